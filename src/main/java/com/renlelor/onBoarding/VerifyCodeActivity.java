/*
 * Runs the SMS PIN step of sign-in for the identity passed in the "identity" extra. A four-digit
 * PIN, typed or taken from a consented SMS, is posted with that identity to the verify endpoint;
 * on success the token, user and groups are saved and the next screen is chosen by group count.
 * smsReceiver is registered in onResume and removed in onPause; it opens the consent prompt, and
 * onActivityResult copies the code into the PIN view, whose text watcher starts verification. One
 * Handler holds the 60-second delay before the resend link is enabled again; it is posted on
 * create, after each resend and on restart, and removed on stop, destroy and success.
 */
package com.renlelor.onBoarding;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.renlelor.dashboard.MainActivity;
import com.renlelor.fonts.PoppinsTextViewRegular;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.util2.UserPreferences;
import app.loading.LoadingDialog;
import app.network.ApiRequest3;
import app.network.ResponseErrorHandler;
import app.network.ResponseUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeActivity extends AppCompatActivity {

    /**
     * Sent in both the resend and the verify request, and stored as RENLELOR.KEY_IDENTITY after a
     * successful verify.
     */
    public String phoneIdentity;
    /**
     * Shown for each network request and dismissed in its callback and in onPause.
     */
    public LoadingDialog progressDialog;
    public Handler handler;

    public PinView pinView;
    public PoppinsTextViewRegular resendPin;
    public LinearLayout verifyPin;
    public PoppinsTextViewRegular userPhoneNumber;
    /**
     * Built in onCreate and posted on handler; every removeCallbacks call passes this same
     * instance, so it removes the pending re-enable.
     */
    public Runnable resendRunnable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Get SMS message content
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String message;
                try {
                    message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // find takes the first run of four digits, so "Code 48213 expires" yields
                    // "4821". A message without four consecutive digits leaves otpCode empty.
                    Pattern pattern = Pattern.compile("(\\d{4})");
                    Matcher matcher = pattern.matcher(message);
                    String otpCode = "";
                    if (matcher.find()) {
                        otpCode = matcher.group(0);
                    }

                    // Setting the text fires the pinView watcher, which hides the keyboard and
                    // calls verifyCode, because the length is four.
                    if (!TextUtils.isEmpty(otpCode))
                        pinView.setText(otpCode);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved night mode before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));
        setContentView(R.layout.activity_verify_code);

        // Fills pinView, resendPin, verifyPin and userPhoneNumber through
        // VerifyCodeActivity_ViewBinding; every view call below depends on it.
        ButterKnife.bind(this);

        // Ask for the user's consent to read the incoming verification SMS
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // A null sender lets a message from any number be offered for consent.
        client.startSmsUserConsent((String) null);
        // 0.4 alpha and a disabled view mark the resend link as inactive. resendRunnable restores
        // both after 60 seconds.
        resendPin.setAlpha(0.4f);
        resendPin.setEnabled(false);

        // Styled label that resendRunnable puts back on the link; the span's onClick only redraws
        // the view, and the clickable span's draw state paints keyboardTextColor.
        final SpannableString content = new SpannableString("Resend Pin");

        ClickableSpan activateColorClickable
                = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                v.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(VerifyCodeActivity.this, R.color.keyboardTextColor));
            }
        };


        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, resendPin.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(activateColorClickable, 0, resendPin.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Makes the resend link active again
        resendRunnable = () -> {
            resendPin.setAlpha(1.0f);
            resendPin.setText(content);
            // LinkMovementMethod lets the clickable span in content receive taps.
            resendPin.setMovementMethod(LinkMovementMethod.getInstance());
            resendPin.setEnabled(true);
        };


        // handler is created only after this listener is set, but the listener reads it only when
        // a click runs, by which time onCreate has assigned it.
        resendPin.setOnClickListener(v -> {
            progressDialog.show();
            JsonObject resendPinRequest = new JsonObject();
            resendPinRequest.addProperty("identity", VerifyCodeActivity.this.phoneIdentity);

            ApiRequest3 request = new ApiRequest3();
            // runOnUiThread keeps the dialog and link changes on the main thread whichever thread
            // reports the result. Success restarts the 60000 ms wait from zero; failure leaves the
            // link enabled.
            request.callback = (success, response) -> runOnUiThread(() -> {
                progressDialog.dismiss();
                if (success) {
                    resendPin.setText("Resend Pin");
                    resendPin.setAlpha(0.4f);
                    resendPin.setEnabled(false);
                    handler.postDelayed(resendRunnable, 60000);
                } else {
                    new ResponseErrorHandler(VerifyCodeActivity.this, response);
                }
            });
            request.sendWithDefaultToken(VerifyCodeActivity.this, "https://backend.example/mobile/resend_pin", resendPinRequest);
        });

        // The resend link stays disabled for one minute
        handler = new Handler();
        handler.postDelayed(resendRunnable, 60000);

        // Fewer than four characters only shows a toast; four or more go straight to verifyCode.
        verifyPin.setOnClickListener(v -> {
            if (pinView.getText().length() < 4)
                Toast.makeText(this, "Enter Pin", Toast.LENGTH_SHORT).show();
            else
                verifyCode();
        });

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change leaving four or more characters triggers a verify, so typing the
                // fourth digit and the SMS fill both submit without the button. Clearing the field
                // after a failed verify gives length 0 and does not loop.
                if (charSequence.length() >= 4) {
                    hideKeyboardOf(VerifyCodeActivity.this);
                    verifyCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Read after the listeners are set, which only read it when they fire; a missing extra
        // makes the label read "... sent to null".
        phoneIdentity = getIntent().getStringExtra("identity");

        userPhoneNumber.setText(String.format("A verification code has been sent to %s", phoneIdentity));
        // Created last; every use is inside a listener or lifecycle callback that runs after
        // onCreate returns.
        progressDialog = new LoadingDialog(this);
    }


    /**
     * Posts identity and the current PIN text to verify_pin. On success it saves the session,
     * starts the next screen by group count and finishes; on failure it clears the PIN and passes
     * the response to ResponseErrorHandler.
     */
    public final void verifyCode() {
        progressDialog.show();
        JsonObject verifyPinRequest = new JsonObject();
        verifyPinRequest.addProperty("identity", VerifyCodeActivity.this.phoneIdentity);
        verifyPinRequest.addProperty("pin", VerifyCodeActivity.this.pinView.getText().toString());
        ApiRequest3 request = new ApiRequest3();
        request.callback = (success, response) -> runOnUiThread(() -> {
            progressDialog.dismiss();
            if (success) {
                // Drops the pending re-enable, since the activity finishes below.
                handler.removeCallbacks(resendRunnable);

                // commit writes the identity synchronously before the response is read.
                UserPreferences userPreferences = new UserPreferences(this);
                userPreferences.editor.putString("RENLELOR.KEY_IDENTITY", phoneIdentity);
                userPreferences.editor.commit();

                JsonObject user = ResponseUtils.getJsonObject(response, "user");
                JsonArray userGroups = ResponseUtils.getJsonArray(response, "user_groups");
                ResponseUtils.getString(user, "first_name");

                userPreferences = new UserPreferences(this);
                String accessToken = ResponseUtils.getString(response, "access_token");
                userPreferences.editor.putString("RENLELOR.KEY_ACCESS_TOKEN", accessToken);
                userPreferences.editor.commit();
                userPreferences.editor.putString("RENLELOR.KEY_USER", user.toString());
                userPreferences.editor.putBoolean("RENLELOR.KEY_LOGGED_IN", true);
                userPreferences.editor.apply();

                // Concatenation stores the array's JSON text, for example [{"id":"7"}].
                String groupsJson = "" + userGroups;

                UserPreferences.instance = null;

                userPreferences.editor.putString("RENLELOR.KEY_USER_GROUPS", groupsJson);
                userPreferences.editor.apply();

                // Exactly one group is saved as RENLELOR.KEY_GROUP and its id is sent to
                // MainActivity as "group_id".
                if (userGroups.size() == 1) {

                    String groupJson = userGroups.get(0).getAsJsonObject().toString();
                    userPreferences.editor.putString("RENLELOR.KEY_GROUP", groupJson);
                    userPreferences.editor.commit();
                    Bundle userSentData = new Bundle();
                    userSentData.putString("group_id", ResponseUtils.getString(userGroups.get(0).getAsJsonObject(), "id"));
                    Intent returnIntent = new Intent(this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back
                    // does not return to the PIN screen.
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    returnIntent.putExtras(userSentData);
                    startActivity(returnIntent);
                } else if (userGroups.size() != 0) {
                    Bundle userSentData = new Bundle();
                    userSentData.putBoolean("is_from_login", false);
                    userSentData.putBoolean("has_any_group", true);
                    Intent returnIntent = new Intent(this, GroupListActivity.class);
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    returnIntent.putExtras(userSentData);
                    startActivity(returnIntent);
                } else {
                    // An empty array opens the group list with is_from_login true, has_any_group
                    // false and an extra has_group false.
                    Bundle userSentData = new Bundle();
                    userSentData.putBoolean("is_from_login", true);
                    userSentData.putBoolean("has_any_group", false);
                    Intent returnIntent = new Intent(this, GroupListActivity.class);
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    returnIntent.putExtras(userSentData);
                    returnIntent.putExtra("has_group", false);
                    startActivity(returnIntent);
                }

                // Runs after whichever branch started the next screen.
                finish();
            } else {
                // The empty text fires the watcher with length 0, so the user can re-enter the PIN
                // without an automatic retry.
                pinView.setText("");
                new ResponseErrorHandler(VerifyCodeActivity.this, response);
            }
        });
        request.sendWithDefaultToken(VerifyCodeActivity.this, "https://backend.example/mobile/verify_pin", verifyPinRequest);
    }

    /**
     * Static entry point used by the anonymous TextWatcher; it delegates to the instance method.
     */
    public static void hideKeyboardOf(VerifyCodeActivity activity) {
        activity.hideSoftKeyboard();
    }

    // Opens the SMS consent prompt once the verification message arrives
    public final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    // Only a SUCCESS status carries the consent intent; any other status is
                    // ignored. Any exception, such as missing extras, is swallowed by the outer
                    // catch.
                    Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                    if (smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                        Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            // Request code 2 routes the user's answer to onActivityResult.
                            VerifyCodeActivity.this.startActivityForResult(messageIntent, 2);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(resendRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Passing SmsRetriever.SEND_PERMISSION limits this receiver to broadcasts from senders
        // holding that permission; onPause removes the registration.
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause follows a resume that registered smsReceiver, so unregisterReceiver does not
        // throw and the dialog is dismissed.
        try {
            unregisterReceiver(smsReceiver);
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (IllegalArgumentException ignored) {
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the re-enable is dropped, and onRestart posts a full 60000 ms again. A
        // link stopped 40 seconds into its wait stays disabled another full minute after return.
        handler.removeCallbacks(resendRunnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A link still disabled on return gets its dropped re-enable posted again.
        if (!resendPin.isEnabled())
            handler.postDelayed(resendRunnable, 60000);
    }

    /**
     * With no focused view, requireNonNull throws; the catch absorbs it and the keyboard stays as
     * it is.
     */
    public final void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }
}
