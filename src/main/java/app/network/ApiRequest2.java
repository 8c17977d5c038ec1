/*
 * Sends a JSON request to the server in encrypted form and turns the server's reply into UI
 * feedback and callbacks. send stores the target, parameters and callback, reads the access token,
 * and calls onToggle(true). onToggle draws a random key and IV, encrypts the key and the body,
 * checks connectivity, shows a loading dialog and enqueues the call with an ApiCallback that holds
 * this instance. handleResponse reads a status code from the reply JSON and picks an alert, a
 * toast, a redirect to login or the success path, while showError covers failures with no usable
 * reply. Both report to the boolean callback, the optional JSON successCallback and the optional
 * errorCallback.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renlelor.R;
import com.renlelor.configurations.MyApplication;
import com.renlelor.onBoarding.GenerateCodeActivity;

import d.f.a.a.d.n.r.UiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.util.GeneralUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.loading.LoadingDialog;
import app.callbacks.BooleanCallback;
import app.callbacks.ErrorCallback;
import app.callbacks.ResultCallback;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.Request;

import timber.log.Timber;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

/* Api Request V2 */
public class ApiRequest2 implements BooleanCallback {
    /**
     * Content type sent on every request, even though the body is the output of Crypto.encryptAes
     * rather than the raw JSON object.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set to POST by send and only used for the Method header, since the builder always uses POST
     * as the HTTP verb.
     */
    public String method;
    public JsonObject requestParams;
    public Context context;
    public String url;
    /**
     * Receives true on success and false on failure paths; kept apart from successCallback, which
     * receives the parsed reply object.
     */
    public BooleanCallback callback;
    public ResultCallback successCallback;
    /**
     * Defaults to true but send overwrites it; when false, no loading dialog or no-internet alert
     * appears and showError shows no alert.
     */
    public boolean showLoading = true;
    public Activity activity = null;
    /**
     * Read from UserPreferences at send time and used both as the Authorization header and as
     * input to the Crypto instance that encrypts the secret key.
     */
    public String authToken;
    /**
     * Created lazily in onToggle and then kept, so a second send on the same instance shows this
     * dialog again instead of stacking another one.
     */
    public LoadingDialog progressDialog;
    /**
     * Optional, but wherever it is used it is cast to ErrorStateView, so it must be one.
     */
    public ErrorCallback errorCallback;

    public ApiRequest2() {

    }

    /**
     * Set successCallback and errorCallback before calling this, since onToggle may use
     * errorCallback at once when offline and the reply handling uses both.
     */
    public void send(String url, Context context, final JsonObject requestParams, BooleanCallback callback, boolean showLoading) {
        this.url = url;
        this.showLoading = showLoading;
        this.method = "POST";
        this.context = context;
        this.requestParams = requestParams;
        this.callback = callback;
        this.authToken = UserPreferences.getAccessToken(context);

        onToggle(true);
    }

    /**
     * Only true starts the request; false does nothing.
     */
    @Override
    public void onToggle(boolean proceed) {
        if (proceed) {
            Timber.d("Url:%s", url);

            // secret key
            String plain = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            String iv = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            // A fresh 16-character key and IV are drawn for every request; the key passes through
            // encryptRsa into the Secret header, and both go to encryptAes for the body.
            String secretKey = new Crypto(context, this.authToken).encryptRsa(plain);

            // body
            String raw = "" + requestParams;
            // Concatenating with an empty string turns a null requestParams into the text null
            // instead of throwing; if encryptAes throws, body stays empty and that empty body is
            // still sent.
            String body = "";
            try {
                body = Crypto.encryptAes(plain, iv, ResponseUtils.stripControlChars(raw));
            } catch (Exception ignored) {
            }

            // When offline, no_internet is reported through each channel that is present, a dialog
            // left from an earlier send is dismissed, and nothing is enqueued.
            if (!AppUtils.isNetworkAvailable(context)) {
                if (showLoading) {
                    UiUtils.showAlert(context, context.getString(R.string.no_internet));
                }
                if (errorCallback != null) {
                    ((ErrorStateView) errorCallback).showError(context.getString(R.string.no_internet));
                }
                if (callback != null) {
                    callback.onToggle(false);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return;
            }

            // don't show twice
            if (this.showLoading) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(context);
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            Timber.d("Request: %s", body);

            RequestBody requestBody = RequestBody.create(JSON_TYPE, body);
            final Request.Builder builder = new Request.Builder();
            builder.url(url);
            String upperMethod = this.method.toUpperCase();
            builder.addHeader("Method", upperMethod);
            builder.addHeader("Authorization", authToken);
            builder.addHeader("VersionCode", "16");
            builder.header("Secret", secretKey);
            builder.method("POST", requestBody);
            final Request request = builder.build();

            // activity is taken from context only when it is an Activity; otherwise it keeps its
            // earlier value, null on a fresh instance, and then no call is made.
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            // A finishing Activity gets no call at all, so neither callback hears back from this
            // request.
            if (activity != null && !activity.isFinishing()) {
                Call call = MyApplication.httpClient.newCall(request);
                call.enqueue(new ApiCallback(this));
            }
        }
    }

    /**
     * Parses the reply and dispatches on its status code; callback and showToast come from the
     * caller, while successCallback and errorCallback come from the fields. A null or blank reply
     * makes Gson return null and a non-JSON reply makes it throw, so both end in the catch branch
     * with the generic maintenance message.
     */
    public final void handleResponse(final Context context, String response, BooleanCallback callback, boolean showToast) {
        Timber.d("Response: %s", response);
        // Debug suffix added to some messages: a reply abc gives {Debug ['abc']}, while a null or
        // blank reply gives the connection-failed text.
        String showResponse = " {Debug ['" + response + "']} ";
        if (response == null) {
            showResponse = " {Debug ['Connection to server failed']} ";
        }
        if (response != null && response.trim().isEmpty()) {
            showResponse = " {Debug ['Connection to server failed']} ";
        }
        // The literal release never equals debug, so the suffix is kept only when the stored user
        // field is_admin is exactly 1.
        if (!"release".toLowerCase().trim().equalsIgnoreCase("debug")
                && !new UserPreferences(context).getUserField("is_admin").equals("1"))
            showResponse = "";
        try {
            JsonObject jsonResponse = (new Gson()).fromJson(response, JsonObject.class);
            // Replies may wrap the payload, e.g. {"response":{"status":1}} is unwrapped to
            // {"status":1} before the code is read.
            if (jsonResponse.has("response")) {
                jsonResponse = jsonResponse.get("response").getAsJsonObject();
            }
            // response_code takes precedence over status when both are present.
            int statusCode = jsonResponse.has("response_code") ? ResponseUtils.getInt(jsonResponse, "response_code") :
                    ResponseUtils.getInt(jsonResponse, "status");
            switch (statusCode) {
                // 1 is plain success: successCallback gets the unwrapped object first, then
                // callback gets true.
                case 1:
                    if (successCallback != null) {
                        successCallback.onResult(jsonResponse);
                    }
                    if (callback != null) {
                        callback.onToggle(true);
                    }
                    return;
                // 2 and 3 fail, showing the server message in an alert titled Ooops!.
                case 2:
                case 3:
                    if (callback != null) {
                        callback.onToggle(false);
                    }
                    UiUtils.showAlert(context, ResponseUtils.getString(jsonResponse, "message"), "Ooops!");
                    return;
                // 4, 8 and 9 show the message, then clear stored preferences and restart at the
                // login screen through redirectToLogin.
                case 4:
                case 8:
                case 9:
                    if (callback != null) {
                        callback.onToggle(false);
                    }
                    Toast.makeText(context, ResponseUtils.getString(jsonResponse, "message"), Toast.LENGTH_LONG).show();
                    redirectToLogin();
                    return;
                // 12 counts as success like 1, but first shows the server message when showToast
                // is set.
                case 12:
                    if (showToast) {
                        UiUtils.showAlert(context, ResponseUtils.getString(jsonResponse, "message"));
                    }
                    if (successCallback != null) {
                        successCallback.onResult(jsonResponse);
                    }
                    if (callback != null) {
                        callback.onToggle(true);
                    }
                    return;
                // 5, 6, 7 and 10 fail with the message as a long toast and no redirect.
                case 5:
                case 6:
                case 7:
                case 10:
                    if (callback != null) {
                        callback.onToggle(false);
                    }
                    Toast.makeText(context, ResponseUtils.getString(jsonResponse, "message"), Toast.LENGTH_LONG).show();
                    return;
                // 0 is a failed request; validation_errors, when present, takes precedence over
                // message and error.
                case 0:
                    if (jsonResponse.has("validation_errors")) {
                        JsonObject errors = jsonResponse.get("validation_errors").getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entries = errors.entrySet();
                        StringBuilder message = new StringBuilder();
                        // Each field's message is followed by a newline, e.g.
                        // {"email":"Required","name":"Too short"} gives Required, newline, Too
                        // short, newline; a value getAsString cannot convert throws and falls into
                        // the catch branch.
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            message.append(errors.get(entry.getKey()).getAsString());
                            message.append("\n");
                        }
                        final String text = message.toString();

                        Log.e("showResponse", "" + showToast);
                        if (showToast) {
                            UiUtils.showAlert(context, text, "Form Validation Errors");
                        }
                        if (this.errorCallback != null) {
                            ((ErrorStateView) this.errorCallback).showError(text);
                        }
                        if (callback != null) {
                            callback.onToggle(false);
                        }
                    } else {
                        if (showToast) {
                            // message is preferred over error; if neither exists, get returns null
                            // and the catch branch reports the generic message instead.
                            JsonElement error = jsonResponse.has("message") ? jsonResponse.get("message") : jsonResponse.get("error");
                            UiUtils.showAlert(context, error.getAsString());
                        }

                        if (this.errorCallback != null) {
                            if (jsonResponse.has("message")) {
                                ((ErrorStateView) this.errorCallback).showError(jsonResponse.get("message").getAsString());
                            } else {
                                ((ErrorStateView) this.errorCallback).showError(jsonResponse.get("error").getAsString());
                            }
                        }

                        if (callback != null) {
                            callback.onToggle(false);
                        }
                    }
                    return;
                // 400 only redirects to login; neither callback is told.
                case 400:
                    redirectToLogin();
                    break;

                // With showToast false, 404 reports nothing through errorCallback either, and only
                // callback hears false.
                case 404:
                    if (showToast) {
                        if (jsonResponse.has("message")) {
                            if (this.errorCallback != null) {
                                ((ErrorStateView) this.errorCallback).showError("Error: " + jsonResponse.get("message").getAsString());
                            }
                            UiUtils.showAlert(context, jsonResponse.get("message").getAsString());
                        } else {
                            UiUtils.showAlert(context, "Try again later");

                            if (this.errorCallback != null) {
                                ((ErrorStateView) this.errorCallback).showError(
                                        "Error occurred: please try again later" + showResponse);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onToggle(false);
                    }
                    break;
                // Any other code, e.g. 500, is shown as a maintenance message and fails.
                default:
                    if (showToast) {
                        UiUtils.showAlert(context, "System currently unavailable. System under maintenance." +
                                " Please Try again later." + showResponse);
                    }
                    if (this.errorCallback != null) {
                        ((ErrorStateView) this.errorCallback).showError("System currently unavailable. System under maintenance." +
                                " Please Try again later." + showResponse);
                    }
                    if (callback != null) {
                        callback.onToggle(false);
                    }
            }
        } catch (Exception e) {
            // Reached on parse errors and on any exception thrown inside the branches above, such
            // as a reply with neither message nor error.
            Timber.e(e);

            if (this.errorCallback != null) {
                ((ErrorStateView) this.errorCallback).showError(GeneralUtils.concatStrings("System currently unavailable. System under maintenance." +
                        " Please Try again later.", showResponse));
            }
            if (callback != null) {
                callback.onToggle(false);
            }
            if (showToast) {
                UiUtils.showAlert(context, "System currently unavailable. System under maintenance." +
                        " Please Try again later." + showResponse);
            }
        }
    }

    /**
     * Handles failures where no usable reply exists; response is appended only for admin users, by
     * the same rule as handleResponse. The dialog is dismissed only while the Activity is alive,
     * callback hears false before errorCallback, and any exception from errorCallback is
     * swallowed.
     */
    public final void showError(String response) {

        String responsePrefix = GeneralUtils.concatStrings("\nHTTP Response: ", response);
        if (!"release".toLowerCase().trim().equalsIgnoreCase("debug")
                && !new UserPreferences(context).getUserField("is_admin").equals("1"))
            responsePrefix = "";

        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
        if (!(activity == null || activity.isFinishing()) && showLoading) {
            UiUtils.showAlert(context, "System currently unavailable. System under maintenance." +
                    " Please Try again later." + responsePrefix);
        }

        if (callback != null) callback.onToggle(false);

        try {
            if (this.errorCallback != null)
                ((ErrorStateView) this.errorCallback).showError("System currently unavailable. System under maintenance." +
                        " Please Try again later." + responsePrefix);
        } catch (Exception ignored) {
        }

    }

    // Created a static function to allow showError to be called onCallback
    public static void showErrorStatic(ApiRequest2 request, String response) {
        request.showError(response);
    }

    /**
     * Clears all stored preferences, then starts GenerateCodeActivity as the root of a fresh task
     * and finishes context, which must therefore be an Activity or the cast throws after the new
     * screen has started.
     */
    public final void redirectToLogin() {
        new UserPreferences(context).clearPreferences(context);

        Intent intent = new Intent(context, GenerateCodeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
