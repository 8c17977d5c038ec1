/*
 * The onboarding entry screen, which collects a phone number and requests a verification code for
 * it. It switches to light mode and saves that choice. It then sends users who are already logged
 * in on to MainActivity or GroupListActivity, depending on whether they have reached the dashboard
 * before, and finishes. It builds the terms sentence with styled and clickable spans. The generate
 * button and the keyboard's Done action both validate the number with the country picker before
 * generatePin posts it, and a successful reply opens VerifyCodeActivity with the full number as
 * "identity".
 */
package com.renlelor.onBoarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.renlelor.R;
import com.renlelor.dashboard.MainActivity;
import com.renlelor.fonts.CustomTextInputLayout;
import com.renlelor.fonts.PoppinsTextInputEditTextRegular;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loading.LoadingDialog;
import app.network.ApiRequest3;
import app.network.ResponseErrorHandler;
import app.network.ResponseUtils;
import app.util2.UserPreferences;

import com.google.gson.JsonObject;

public class GenerateCodeActivity extends AppCompatActivity {

    public CountryCodePicker cpp;
    public PoppinsTextInputEditTextRegular phoneNumber;
    public CustomTextInputLayout phoneInputLayout;
    public PoppinsTextViewRegular termsPrivacy;
    public LinearLayout generateCode;
    public View mockLayout;

    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        UserPreferences userPreferences = new UserPreferences(this);
        // The forced light mode is also saved under RENLELOR.NIGHT_MODE; apply writes it
        // asynchronously.
        userPreferences.editor.putInt("RENLELOR.NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_NO);
        userPreferences.editor.apply();

        // The shared instance is created on demand so the login check below does not read through
        // null.
        if (UserPreferences.instance == null) {
            UserPreferences.instance = new UserPreferences(this);
        }
        // redirect logged-in users past onboarding
        if (UserPreferences.instance.prefs.getBoolean("RENLELOR.KEY_LOGGED_IN", false)) {
            SharedPreferences sharedPreferences = new UserPreferences(this).prefs;
            // Users who have reached the dashboard before go straight to MainActivity; the others
            // pick a group first.
            if (sharedPreferences.getBoolean("RENLELOR.KEY_REACHED_DASHBOARD",false)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, GroupListActivity.class));
            }
            // finish() does not end onCreate, so the layout below is still inflated and bound
            // before the activity closes.
            finish();
        }

        setContentView(R.layout.activity_generate_code);

        ButterKnife.bind(this);
        // Linking the field lets cpp combine its text with the selected country code for
        // isValidFullNumber and getFullNumber.
        cpp.registerCarrierNumberEditText(phoneNumber);
        // The span offsets below count characters in this literal, where the line break is one
        // character at index 25, so any edit to the text shifts them all.
        SpannableString span = new SpannableString("By continuing I agree to \n the" +
        " Terms & Conditions and Privacy Policy");
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super sets the link colour and the underline; the colour is then replaced with
                // keyboardTextColor, and the underline stays.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GenerateCodeActivity.this,R.color.keyboardTextColor));
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GenerateCodeActivity.this,R.color.keyboardTextColor));
            }
        };
        span.setSpan(new StyleSpan(Typeface.BOLD), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 32, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 54 to the end of the 68-character text is "Privacy Policy".
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 54, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 31 up to 49 is exactly "Terms & Conditions" and 54 up to 68 is "Privacy Policy", so only
        // these ranges react to taps.
        span.setSpan(termsSpan, 31, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(privacySpan, 54, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsPrivacy.setText(span);
        // ClickableSpans receive taps only when the TextView uses LinkMovementMethod.
        termsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        generateCode.setOnClickListener(v -> {
            // Only a number that cpp accepts as complete for the chosen country is sent; otherwise
            // a toast asks for a valid one.
            if (cpp.isValidFullNumber()) {
                generatePin();
            } else {
                Toast.makeText(this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
            }
        });

        phoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            // The view bound as mockLayout turns the primary colour while the number field has
            // focus, and ripple_dark otherwise.
            mockLayout.setBackgroundColor(ContextCompat.getColor(this,hasFocus?R.color.colorPrimary:R.color.ripple_dark));
        });

        // Created before any click or Done action can reach generatePin, which shows it.
        progressDialog = new LoadingDialog(this);

        phoneNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (cpp.isValidFullNumber()) {
                    generatePin();
                } else {
                    Toast.makeText(this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }

    /**
     * Posts the full number under "identity" through ApiRequest3 with its default token, and shows
     * the loading dialog until the reply arrives. The callback is wrapped in runOnUiThread because
     * it dismisses the dialog, shows toasts and starts an activity. On failure, the response goes
     * to ResponseErrorHandler.
     */
    public final void generatePin() {
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("identity", cpp.getFullNumber());

        ApiRequest3 apiRequest = new ApiRequest3();
        apiRequest.callback = (success, response) -> runOnUiThread(() -> {
            progressDialog.dismiss();
            if (success) {
                Toast.makeText(this, ResponseUtils.getString(response, "message"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                // getFullNumber is read again here, so VerifyCodeActivity receives the number as
                // it stands when the reply arrives.
                intent.putExtra("identity",cpp.getFullNumber());
                startActivity(intent);
            } else {
                new ResponseErrorHandler(this, response);
            }
        });
        apiRequest.sendWithDefaultToken(this, "https://groupvault.example/mobile/generate_pin",request);
    }

}
