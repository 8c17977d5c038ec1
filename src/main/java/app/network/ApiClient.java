/*
 * Sends one encrypted JSON POST per call through the shared OkHttp client and turns the reply into
 * dialogs, toasts, a possible redirect and a boolean-flagged callback. send stores context, url
 * and params on the instance, reads the access token and casts the context to an Activity. The
 * offline path and both posting helpers use that activity to run handleResponse on the UI thread.
 * handleResponse reads a status code from the reply, and the status decides which alert, toast,
 * redirect or callback call follows. All state lives in public fields, so a second send before the
 * first reply is handled replaces the context and activity that reply will use.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renlelor.configurations.MyApplication;
import com.renlelor.onBoarding.GenerateCodeActivity;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.callbacks.ResultWithFlagCallback;
import d.f.a.a.d.n.r.UiUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ApiClient {

    public JsonObject params;
    public String url;
    public Context context;
    public String token;
    /**
     * Read only when a reply is handled; while it is null the user still sees alerts but nothing
     * is reported back.
     */
    public ResultWithFlagCallback callback;
    /**
     * Set by send from context; redirectToGenerateCode finishes it, and the posting helpers drop
     * replies while it is null or finishing.
     */
    public Activity activity;

    public final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8"); //media type json

    /**
     * A null context returns at once with nothing reported. When offline, the message reaches
     * handleResponse unless the activity is finishing.
     */
    public void send(Context context, String url, JsonObject params) {

        this.context = context;
        this.url = url;
        this.params = params;
        String requestBody;
        if (context == null) {
            return;
        }
        this.token = UserPreferences.getAccessToken(this.context);
        // Must be set before the network check, because the offline path, postResponse and
        // postOnUiThread drop the result when activity is null or finishing. The cast throws if
        // context is not an Activity.
        this.activity = (Activity) this.context;
        if (!AppUtils.isNetworkAvailable(context)) {
            //notify the user when the network is unavailable
            if (activity != null) {
                if (!activity.isFinishing()) {
                    // Activity.runOnUiThread runs the action at once when send is already on the
                    // UI thread, so in that case the callback fires before send returns and has to
                    // be set beforehand.
                    activity.runOnUiThread(() -> {
                        // Handed on as a status 0 reply, so the notice is shown and the callback
                        // told as for a server failure.
                        JsonObject message = new JsonObject();
                        message.addProperty("status", 0);
                        message.addProperty("message", "You are currently offline. Please check your internet");
                        handleResponse(message.toString());
                    });
                }
            }
        } else {
            String aesPass = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            String aesIv = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            Crypto crypto = new Crypto(context, token);

            String encryptedAesPass = crypto.encryptRsa(aesPass);
            requestBody = "";
            try {
                // params + "" turns a null params into the text null, so a body is still built;
                // the filtered JSON text is what Crypto.encryptAes receives.
                requestBody = Crypto.encryptAes(aesPass, aesIv, ResponseUtils.stripControlChars(params + ""));
            } catch (Exception e) {
                // the request is sent with an empty body
            }

            Timber.d("Request %s %s", params, System.currentTimeMillis());
            RequestBody rBody = RequestBody.create(jsonMediaType, requestBody);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("Method", "POST");
            builder.addHeader("Authorization", token);
            builder.addHeader("VersionCode", "16");
            builder.header("Secret", encryptedAesPass);
            builder.method("POST", rBody);
            Request request = builder.build();

            // MyApplication.httpClient is one shared client, so the cancelAll calls in
            // handleResponse also stop calls started elsewhere.
            Call call = MyApplication.httpClient.newCall(request);

            // enqueue returns at once and runs the call on OkHttp's dispatcher threads, so a reply
            // must be moved to the UI thread, as postOnUiThread and postResponse do, before
            // handleResponse shows anything.
            call.enqueue(new RequestCallback(this));
        }
    }

    /**
     * Must run on the UI thread because it shows dialogs and toasts. It parses the body, unwraps a
     * nested response object, reads the status, and lets the status choose the notice and the
     * callback flag.
     */
    private void handleResponse(final String responseBody) {
        Timber.d("Response: %s", responseBody);
        //debug details are only shown in debug builds or to admins
        String debug = "";
        if ("release".toLowerCase().trim().equalsIgnoreCase("debug")) {
            debug = " {Debug ['" + responseBody + "']} ";

            if (responseBody.trim().isEmpty()) {
                debug = " {Debug ['Connection to server failed']} ";
            }
        } else {
            // is_admin is looked up on every reply; debug is only appended by cases 11 and 13, the
            // default case and the catch.
            UserPreferences sessions = new UserPreferences(context);
            if (sessions.getUserField("is_admin").equals("1")) {
                debug = " {Debug ['" + responseBody + "']} ";
                if (responseBody.trim().isEmpty()) {
                    debug = " {Debug ['Connection to server failed']} ";
                }
            }
        }

        try {
            JsonObject response;

            Gson gson = new Gson();
            // Gson returns null for an empty body, so the has call below throws
            // NullPointerException; text that is not a JSON object throws a parse or cast error
            // instead, and both go to the catch.
            response = gson.fromJson(responseBody, JsonObject.class);
            // A reply shaped {"response": {...}} is unwrapped, and everything below, including the
            // object given to the callback, uses the inner object; a non-object value there throws
            // into the catch.
            if (response.has("response")) {
                response = response.get("response").getAsJsonObject();
            }
            int status;
            String message;
            // response_code wins over status, and getInt gives 0 for a missing or non-numeric
            // value, so {"status": 1, "response_code": "x"} is handled as status 0.
            if (response.has("response_code")) {
                status = ResponseUtils.getInt(response, "response_code");
            } else {
                status = ResponseUtils.getInt(response, "status");
            }
            // The callback gets true only for 1 and 12; 400 is the only case that never calls it.
            switch (status) {
                case 1://success
                    if (callback != null) {
                        callback.onResultWithFlag(true, response);
                    }
                    break;
                case 0:
                    String errorMessages = "";

                    // validation_errors must be an object; its values are joined one per line, so
                    // {"email":"bad","name":"empty"} shows "bad\nempty\n" under the Form
                    // Validation Errors title.
                    if (response.has("validation_errors")) {
                        JsonObject errors = response.get("validation_errors").getAsJsonObject();

                        Set<Map.Entry<String, JsonElement>> entrySet = errors.entrySet();
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            // getAsString throws for a nested object or a multi-element array,
                            // which sends the reply to the catch before any alert or callback.
                            builder.append(errors.get(entry.getKey()).getAsString()).append("\n");
                        }
                        errorMessages = builder.toString();

                        UiUtils.showAlert(this.context, errorMessages, "Form Validation Errors");
                    } else {
                        if (response.has("message")) {
                            UiUtils.showAlert(this.context, response.get("message").getAsString());
                        } else {
                            // Without message, error is required. For {"foo":1}, status reads as
                            // 0, get("error") returns null, and the NullPointerException reaches
                            // the catch, which reports status 0 with the raw body.
                            UiUtils.showAlert(this.context, response.get("error").getAsString());
                        }
                    }

                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
                    break;
                case 12://success with msg
                    UiUtils.showAlert(this.context, ResponseUtils.getString(response, "message"));
                    if (callback != null) {
                        callback.onResultWithFlag(true, response);
                    }
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 10:
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
                    message = ResponseUtils.getString(response, "message");
                    UiUtils.showAlert(this.context, message, "Oh Snap!");
                    break;
                case 8: //show message using toast, then redirect to code generation
                case 4:
                case 9:
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
                    // A toast is used here because it stays visible after redirectToGenerateCode
                    // finishes the activity.
                    Toast.makeText(this.context, ResponseUtils.getString(response, "message"), Toast.LENGTH_LONG).show();
                    redirectToGenerateCode();
                    break;
                case 13:
                case 11:
                    UiUtils.showAlert(this.context, "System currently unavailable. Please try again later" + debug);
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
                    break;
                case 400:
                    redirectToGenerateCode();
                    break;
                case 404:
                    if (response.has("message")) {
                        UiUtils.showAlert(this.context, response.get("message").getAsString());
                    } else {
                        UiUtils.showAlert(this.context, "Try again later");
                    }
                    if (callback == null) {
                        break;
                    }
                    callback.onResultWithFlag(false, response);
                    break;
                default:
                    // Any status not listed, for example 500 in the JSON, cancels every call on
                    // the shared client before the alert.
                    MyApplication.httpClient.dispatcher().cancelAll();
                    UiUtils.showAlert(this.context, "System currently unavailable. Please try again later" + debug);
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse errors, missing fields and exceptions thrown by the callback itself all land
            // here; in that last case the callback is called a second time, now with false.
            Timber.e(e);
            MyApplication.httpClient.dispatcher().cancelAll();

            // A NullPointerException, as from an empty body or a reply lacking both message and
            // error, gets no toast; every other exception shows the generic text plus debug.
            if (!(e instanceof NullPointerException)) {
                Toast.makeText(context, "System currently unavailable. Please try again later" + debug, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                // The substitute reply carries status 0 and the raw body as message, so the
                // callback always gets a JsonObject even when the body was not JSON.
                JsonObject json = new JsonObject();
                json.addProperty("status", 0);
                json.addProperty("message", responseBody);
                callback.onResultWithFlag(false, json);
            }
        }
    }

    /**
     * Clears stored preferences first, then starts GenerateCodeActivity as the root of a new task,
     * which empties the back stack, and finishes activity; activity is non-null only after send
     * ran with an Activity context.
     */
    public final void redirectToGenerateCode() {
        new UserPreferences(this.context).clearPreferences(this.context);
        Intent intent = new Intent(context, GenerateCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        activity.finish();
    }

    /**
     * Runs handleResponse on the UI thread; while activity is null or finishing, the reply is
     * dropped and the callback is never called.
     */
    public final void postOnUiThread(String message) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(() -> handleResponse(message));
            }
        }
    }

    /**
     * Static form of postOnUiThread for a given client, with the same activity checks, so a reply
     * arriving after the screen closes is dropped.
     */
    public static void postResponse(ApiClient client, String responseBody,
                                    String error, boolean hasResponse, int code) {
        if (client.activity != null) {
            if (!client.activity.isFinishing()) {
                client.activity.runOnUiThread(() -> client.handleResponse(responseBody));
            }
        }
    }
}
