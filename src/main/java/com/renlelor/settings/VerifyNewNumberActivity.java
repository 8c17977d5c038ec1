/*
 * Confirms a change of the user's phone number by checking a four-digit code sent by SMS. onCreate
 * starts the SMS User Consent API. While the activity is resumed, smsReceiver turns a retrieved
 * message into the consent screen, and onActivityResult takes the first four digits of the shared
 * message into pinView. Once the pin has four characters, whether filled in or typed, the text
 * watcher calls verifyCode. verifyCode posts the user id, the old and new numbers and the code,
 * and on success stores the new number and finishes with RESULT_OK. The resend link starts greyed
 * and disabled, and resendRunnable, posted on handler, re-enables it 60 seconds later; each
 * successful resend disables it again for another 60 seconds.
 */
package com.renlelor.settings;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.renlelor.R;
import com.renlelor.fonts.PoppinsTextViewRegular;

import app.loading.LoadingDialog;
import app.network.ApiRequest3;
import app.network.ResponseErrorHandler;
import app.network.ResponseUtils;
import app.util2.UserPreferences;
import d.f.a.a.d.n.r.UiUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyNewNumberActivity extends AppCompatActivity {

    /**
     * These four view fields are public and stay null until ButterKnife.bind runs in onCreate,
     * where VerifyNewNumberActivity_ViewBinding assigns them.
     */
    public PinView pinView;
    public PoppinsTextViewRegular resendPin;
    public LinearLayout verifyPin;
    public PoppinsTextViewRegular userPhoneNumber;

    /**
     * Read from the "number" extra near the end of onCreate and sent as new_phone by both the
     * resend and verify requests; on success verifyCode also stores it under the identity
     * preference key.
     */
    public String newPhoneNumber;
    public LoadingDialog progressDialog;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the main
     * thread, where resendRunnable may safely update views.
     */
    public Handler handler;
    /**
     * Assigned once by setUpResendRunnable. It is posted 60000 ms (60 * 1000) ahead from onCreate,
     * after each successful resend and from onRestart, and it is removed on successful
     * verification, onStop and onDestroy.
     */
    public Runnable resendRunnable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one smsReceiver passes to startActivityForResult for the
        // consent screen; RESULT_OK means the user agreed to share the message.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    String code = "";
                    // get the code from the received sms
                    Pattern fourDigitPin = Pattern.compile("(\\d{4})");
                    // find() takes the first run of four digits anywhere in the text, so "Your
                    // code is 4821." gives "4821", while a longer run such as "123456" gives its
                    // first four digits, "1234".
                    Matcher matcher = fourDigitPin.matcher(message);
                    if (matcher.find()) {
                        code = matcher.group(0);
                    }

                    // Setting pinView's text fires the text watcher, which submits once there are
                    // four characters, so an accepted SMS verifies without a tap. With no four
                    // digits the pin is left unchanged; a null data or message throws inside the
                    // try and is ignored.
                    if (!TextUtils.isEmpty(code)) {
                        pinView.setText(code);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored night mode is applied before setContentView so the layout inflates with the
        // chosen theme.
        int nightMode = UserPreferences.getNightMode(this);
        AppCompatDelegate.setDefaultNightMode(nightMode);
        setContentView(R.layout.activity_verify_new_number);
        ButterKnife.bind(this);

        // start the SMS retriever
        SmsRetrieverClient smsClient = SmsRetriever.getClient(this);
        // Passing null accepts a message from any sender; the consent prompt itself is raised
        // later by smsReceiver when the retrieved-message broadcast arrives.
        smsClient.startSmsUserConsent((String) null);

        // setUpResendRunnable assigns resendRunnable, so it has to run before the handler posts
        // that field below.
        resendPin.setAlpha(0.4f);
        // A disabled view does not run its click listener, so the link stays inert until
        // resendRunnable re-enables it.
        resendPin.setEnabled(false);
        setUpResendRunnable(resendPin);
        // progressDialog is assigned at the end of onCreate, which still comes before any click,
        // so the listener can show it.
        resendPin.setOnClickListener(v -> {
            progressDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("user_id", UserPreferences.getStoredUserId(this));
            params.addProperty("new_phone", newPhoneNumber);
            params.addProperty("phone", new UserPreferences(this).getUserField("phone"));
            ApiRequest3 apiRequest = new ApiRequest3();
            apiRequest.callback = (success, record) -> runOnUiThread(() -> {
                // hide progress dialog
                progressDialog.dismiss();
                if (success) {
                    // Replaces the spanned text with plain "Resend Pin", greys and disables the
                    // link again, then schedules a fresh 60-second re-enable.
                    resendPin.setText("Resend Pin");
                    resendPin.setAlpha(0.4f);
                    resendPin.setEnabled(false);
                    handler.postDelayed(resendRunnable, 60 * 1000);
                } else {
                    // On failure the link keeps its enabled state, so the user can retry at once.
                    new ResponseErrorHandler(this, record);
                }
            });
            apiRequest.sendWithStoredToken(this, "https://mobile-backend.example/mobile/users/resend_code", params);
        });

        // The handler must exist before the postDelayed below and before any resend callback or
        // lifecycle method uses it.
        handler = new Handler();
        handler.postDelayed(resendRunnable, 60 * 1000);

        verifyPin.setOnClickListener(v -> {
            // Guards manual taps: a two-digit entry such as "48" only shows the toast.
            if (pinView.getText().length() < 4) {
                Toast.makeText(this, "Enter Pin", Toast.LENGTH_SHORT).show();
            } else {
                verifyCode();
            }
        });

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves four or more characters submits; clearing the pin after
                // a failed check leaves length 0, so it does not resubmit.
                if (s.length() >= 4) {
                    hideSoftKeyboard();
                    verifyCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // If the extra is missing, newPhoneNumber is null and String.format writes "null" into the
        // label.
        newPhoneNumber = getIntent().getStringExtra("number");
        userPhoneNumber.setText(String.format("A verification code has been sent to %s", newPhoneNumber));

        progressDialog = new LoadingDialog(this);
    }

    public final void verifyCode() {
        // The callback is moved onto the UI thread with runOnUiThread because it dismisses the
        // dialog and updates views.
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("user_id", UserPreferences.getStoredUserId(this));
        params.addProperty("phone", new UserPreferences(this).getUserField("phone"));
        params.addProperty("new_phone", newPhoneNumber);
        params.addProperty("code", pinView.getText().toString());
        ApiRequest3 apiRequest = new ApiRequest3();
        apiRequest.callback = (success, record) -> runOnUiThread(() -> {
            // hide progress dialog
            progressDialog.dismiss();
            if (success) {
                // edit username in preferences
                handler.removeCallbacks(resendRunnable);
                UserPreferences preferences = new UserPreferences(this);
                // commit() writes synchronously, so the new identity is saved before finish()
                // runs.
                preferences.editor.putString("RENLELOR.KEY_IDENTITY", newPhoneNumber);
                preferences.editor.commit();
                // The stored phone field takes the value returned in the response record, not the
                // local newPhoneNumber.
                preferences.saveUserField("phone", ResponseUtils.getString(record, "phone"));

                UiUtils.showToast(this, "Phone number updated");
                // RESULT_OK tells the calling screen that the number changed.
                setResult(RESULT_OK);
                finish();
            } else {
                pinView.setText("");
                new ResponseErrorHandler(this, record);
            }
        });
        apiRequest.sendWithStoredToken(this, "https://mobile-backend.example/mobile/users/verify_code", params);
    }

    public final void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the exception that follows is
            // swallowed and the keyboard is left as it is.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    private void startSMSListener() {
        // Called from onResume, so the receiver listens only while the activity is in the
        // foreground.
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only broadcasters holding this permission can deliver to smsReceiver. Unregistered in
        // onPause.
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Only the SMS_RETRIEVED action with a status whose getStatusCode() is 0 opens the consent screen.
     * Anything else, including missing extras, is dropped silently.
     */
    public final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                        // the consent intent lets the user share the received message
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        // Request code 2 routes the consent screen's result to onActivityResult;
                        // if no activity can handle the intent, the prompt is skipped.
                        try {
                            // start the consent activity to get the code
                            startActivityForResult(consentIntent, 2);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Builds the "Resend Pin" text with a colour span and a clickable span once, and captures it
     * in resendRunnable, so every re-enable reuses the same spanned text.
     */
    private void setUpResendRunnable(PoppinsTextViewRegular resendLink) {
        SpannableString ss = new SpannableString("Resend Pin");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The span's click only redraws the view; the resend request itself is sent by the
                // OnClickListener set in onCreate.
                textView.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(VerifyNewNumberActivity.this, R.color.keyboardTextColor));
            }
        };

        // Both spans run from 0 to the length of the link's current text, which is read from the
        // view rather than from ss.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, resendLink.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, 0, resendLink.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resendRunnable = () -> {
            resendLink.setAlpha(1.0f);
            resendLink.setText(ss);
            // LinkMovementMethod lets touch events reach the ClickableSpan in the text.
            resendLink.setMovementMethod(LinkMovementMethod.getInstance());
            resendLink.setEnabled(true);
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending re-enable so that it cannot run against a destroyed activity's views.
        handler.removeCallbacks(resendRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start listening to sms
        startSMSListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause follows a resume that registered smsReceiver, so unregisterReceiver does not
        // throw and the progress dialog is dismissed.
        try {
            unregisterReceiver(smsReceiver);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the countdown while the screen is hidden. onRestart starts it again from a full
        // 60 seconds, so leaving after 40 seconds and coming back means another 60 seconds before
        // the link enables.
        handler.removeCallbacks(resendRunnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A link still disabled on return gets its cancelled re-enable posted again.
        if (!resendPin.isEnabled()) {
            handler.postDelayed(resendRunnable, 60 * 1000);
        }
    }

}
