package com.renlelor.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import b.b.k.l_2;

import butterknife.ButterKnife;

import com.renlelor.R;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextViewBold;

import app.search.GuarantorFields;

import java.util.HashMap;

/**
 * One guarantor row. It inflates guarantor_item into itself and records its input fields in the
 * shared map, keyed by the row's position.
 */
public class GuarantorItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    public l_2 activity;
    public HashMap<Integer, GuarantorFields> guarantorMap;
    public int position;

    public EditText select_guarantor;
    public EditText select_guarantor_amount;
    public PoppinsTextViewBold number;
    public CustomTextInputLayout memberInputLayout;
    public CustomTextInputLayout amountInputLayout;

    public GuarantorItem(l_2 activity, LinearLayout layout, HashMap<Integer, GuarantorFields> guarantorMap, int position) {
        super(activity);
        this.activity = activity;
        this.guarantorMap = guarantorMap;
        this.position = position;

        LinearLayout.inflate(getContext(), R.layout.guarantor_item, this);

        ButterKnife.a(this, this);

        // Tapping the member field opens the member picker rather than taking typed input.
        select_guarantor.setOnClickListener(this);

        // register this row's fields under its position, which is also the picker's request code
        GuarantorFields item = new GuarantorFields();
        item.member = select_guarantor;
        item.amount = select_guarantor_amount;
        item.memberInputLayout = memberInputLayout;
        item.amountInputLayout = amountInputLayout;

        // A later row built with the same position replaces this entry in the map.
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
        // The result returns with this position as its request code, which is the same key used in
        // guarantorMap.
        activity.startActivityForResult(intent,position);
    }
}
