/*
 * A form row for choosing one guarantor. It inflates guarantor_item into itself, binds the member
 * and amount fields, and records them as a FormFields entry in the shared guarantorMap under its
 * position. Tapping the member field opens MemberPickerActivity for a single choice and uses that
 * same position as the request code, so a result with request code N belongs to the row stored at
 * key N.
 */
package com.renlelor.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextViewBold;

import app.search.FormFields;

import java.util.HashMap;

public class GuarantorItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    public AppCompatActivity activity;
    public HashMap<Integer, FormFields> guarantorMap;
    public int position;

    public EditText select_guarantor;
    public EditText select_guarantor_amount;
    public PoppinsTextViewBold number;
    public CustomTextInputLayout memberInputLayout;
    public CustomTextInputLayout amountInputLayout;

    public GuarantorItem(AppCompatActivity activity, LinearLayout layout, HashMap<Integer, FormFields> guarantorMap, int position) {
        super(activity);
        this.activity = activity;
        this.guarantorMap = guarantorMap;
        this.position = position;

        // Passing this as the root attaches the inflated children to this LinearLayout; it must
        // come before binding, because the views looked up there do not exist until now.
        LinearLayout.inflate(getContext(), R.layout.guarantor_item, this);

        // Binding fills the five view fields; the listener and map entry below would otherwise
        // read null.
        ButterKnife.bind(this, this);

        select_guarantor.setOnClickListener(this);

        // register this row's fields under its position, which is also the picker's request code
        FormFields item = new FormFields();
        item.nameInput = select_guarantor;
        item.amountInput = select_guarantor_amount;
        item.nameLayout = memberInputLayout;
        item.amountLayout = amountInputLayout;

        // A second row built with the same position replaces this entry and opens the picker with
        // the same request code.
        guarantorMap.put(position,item);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MemberPickerActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("allow_select_multiple", false);
        intent.putExtras(args);
        // Starting through the hosting activity makes its onActivityResult receive the picked
        // member with requestCode equal to this row's position.
        activity.startActivityForResult(intent,position);
    }
}
