/*
 * Lets the user change one profile detail (name, email or phone number), picked by the int flag
 * extra stored in mode. onCreate shows either the single-input section (modes 0 and 1) or the
 * phone section (mode 2), prefills it from the stored user fields, and wires both save buttons to
 * validateInput and then submitUpdate. submitUpdate posts the value to the matching endpoint. On
 * success, modes 0 and 1 save the returned fields locally and finish with RESULT_OK. Mode 2 opens
 * VerifyNewNumberActivity and finishes only when that returns RESULT_OK.
 */
package com.renlelor.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextInputLayout;

import com.google.gson.JsonObject;

import app.network.ApiRequest2;
import app.network.ResponseUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import d.f.a.a.d.n.r.UiUtils;

public class UpdateDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;

    public PoppinsTextInputEditTextRegular input;

    public PoppinsTextInputLayout inputLayout;

    public MaterialButton save;

    public PoppinsTextInputEditTextRegular phoneNumber;

    public TextInputLayout phoneInputLayout;

    public MaterialButton savePhoneNumber;

    public LinearLayout defaultContainer;

    public LinearLayout container;

    public UserPreferences session;

    /**
     * 0 is name, 1 email, 2 phone; other values leave the layout as inflated, pass validateInput
     * unconditionally and submit only user_id to the name endpoint.
     */
    public int mode = 0;

    /**
     * Filled by the request's success callback and read by the success branch of submitUpdate for
     * the name and email fields it saves.
     */
    public JsonObject userData = new JsonObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        ResponseUtils.applySemiBoldTitleFont(toolbar, this);
        mode = getIntent().getIntExtra("flag", 0);
        session = new UserPreferences(this);
        if (mode == 0) {
            defaultContainer.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Update Name");
            inputLayout.setHint("Your full name");
            inputLayout.setStartIconDrawable(R.drawable.ic_person_outline_black_24dp);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // The prefill joins the stored first and last name with one space; the update sends
            // the whole text as a single name field.
            input.setText(String.format("%s %s", session.getUserField("first_name"), session.getUserField("last_name")));
        } else if (mode == 1) {
            defaultContainer.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Update Email");
            inputLayout.setHint("Your email address");
            inputLayout.setStartIconDrawable(R.drawable.ic_mail_outline_black_24dp);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            input.setText(String.format("%s", session.getUserField("email")));
        } else if (mode == 2) {
            defaultContainer.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Update Phone Number");
            phoneNumber.setText(String.format("%s", session.getUserField("phone")));
        }
        save.setOnClickListener(view -> {
            if (validateInput()) {
                submitUpdate();
            }
        });
        // The phone button rejects an unchanged number before validating, comparing without regard
        // to case. Of the other modes, only email gets an unchanged-value check, inside
        // validateInput.
        savePhoneNumber.setOnClickListener(view -> {
            if (phoneNumber.getText().toString().equalsIgnoreCase(session.getUserField("phone"))) {
                UiUtils.showToast(this, "Enter a different number");
            } else {
                if (validateInput()) {
                    submitUpdate();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts as Back; super still runs and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns true only when the current mode's input passes. On failure it sets an error on the
     * field's layout or, for an unchanged email, shows a toast and leaves the field error as it
     * was. On success it turns off helper text and error so stale messages disappear.
     */
    public final boolean validateInput() {
        if (mode == 0) {
            if (TextUtils.isEmpty(input.getText().toString()))
                inputLayout.setError("Enter your name");
            else {
                inputLayout.setHelperTextEnabled(false);
                inputLayout.setErrorEnabled(false);
                return true;
            }
        } else if (mode == 1) {
            String mail = input.getText().toString();
            if (TextUtils.isEmpty(mail))
                inputLayout.setError("Enter your email address");
            else if (session.getUserField("email").equalsIgnoreCase(mail)) {
                UiUtils.showToast(this, "Enter a different email address");
            } else {
                inputLayout.setHelperTextEnabled(false);
                inputLayout.setErrorEnabled(false);
                return true;
            }
        } else if (mode == 2) {
            if (!AppUtils.isValidContact(phoneNumber.getText().toString()))
                phoneInputLayout.setError("Enter a valid phone number");
            else {
                phoneInputLayout.setHelperTextEnabled(false);
                phoneInputLayout.setErrorEnabled(false);
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * url starts at the name endpoint, so a mode outside 0 to 2 posts only user_id there. Mode 2
     * sends both the new number and the stored current one.
     */
    public final void submitUpdate() {
        JsonObject data = new JsonObject();
        String userId = UserPreferences.getStoredUserId(this);
        data.addProperty("user_id", userId);
        String url = "https://members.example/mobile/users/update_name";
        if (mode == 0) {
            String name = input.getText().toString();
            data.addProperty("name", name);
            url = "https://members.example/mobile/users/update_name";
        } else if (mode == 1) {
            String email = input.getText().toString();
            data.addProperty("email", email);
            url = "https://members.example/mobile/users/update_email";
        } else if (mode == 2) {
            String newPhone = phoneNumber.getText().toString();
            data.addProperty("new_phone", newPhone);
            String phone = session.getUserField("phone");
            data.addProperty("phone", phone);
            url = "https://members.example/mobile/users/change_user_phone_number";
        }
        ApiRequest2 req = new ApiRequest2();
        // The success branch below reads first_name, last_name or email from userData, so it
        // depends on this callback having stored the response body.
        req.successCallback = response -> userData = response;
        req.send(url, this, data, success -> {
            if (success) {
                if (mode == 0) {
                    UiUtils.showToast(this, "Name updated successfully");
                    session.saveUserField("first_name", ResponseUtils.getString(userData, "first_name"));
                    session.saveUserField("last_name", ResponseUtils.getString(userData, "last_name"));
                    setResult(RESULT_OK);
                    finish();
                } else if (mode == 1) {
                    UiUtils.showToast(this, "Email updated successfully");
                    session.saveUserField("email", ResponseUtils.getString(userData, "email"));
                    setResult(RESULT_OK);
                    finish();
                } else if (mode == 2) {
                    UiUtils.showToast(this, "Verify your new number");
                    Intent intent = new Intent(this, VerifyNewNumberActivity.class);
                    intent.putExtra("number", phoneNumber.getText().toString());
                    // Uses request code 100; onActivityResult does not check it and ends this
                    // screen on any RESULT_OK.
                    startActivityForResult(intent, 100);
                }
            }
        }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
