/*
 * Sends an encrypted JSON POST without touching the UI and reports the outcome only through
 * callback. Either send method stores context, url and params, picks a token and checks the
 * network. Offline, it calls handleResponse directly; online, executeRequest enqueues the call
 * with RequestCallback2, which feeds the reply back through forwardResponse. handleResponse maps
 * status 1 to true and everything else to false.
 */
package app.network;

import android.content.Context;

import com.renlelor.configurations.MyApplication;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.callbacks.ResultWithFlagCallback;
import d.f.a.a.d.n.r.UiUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import timber.log.Timber;

public class ApiRequest3 {

    public JsonObject params;
    public String url;
    public Context context;
    public String token;
    public ResultWithFlagCallback callback;

    public final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8"); //media type json

    public void sendWithStoredToken(final Context context, String url, JsonObject params) {

        this.context = context;
        this.url = url;
        this.params = params;

        this.token = UserPreferences.getAccessToken(context);

        if (!AppUtils.isNetworkAvailable(context)) {
            String message = "You are currently offline. Please check your internet";
            // The offline text is not JSON, so handleResponse's catch reports
            // {"status":0,"message":<that text>} to the callback on the caller's thread, before
            // this method returns.
            handleResponse(message);
        } else {
            executeRequest();
        }
    }

    public void sendWithDefaultToken(final Context context, String url, JsonObject params) {

        this.context = context;
        this.url = url;
        this.params = params;
        // A fixed literal token takes the place of the stored one; the rest matches
        // sendWithStoredToken.
        this.token = "YOUR_DEFAULT_TOKEN";

        if (!AppUtils.isNetworkAvailable(context)) {
            String message = "You are currently offline. Please check your internet";
            handleResponse(message);
        } else {
            executeRequest();
        }
    }

    /**
     * Reads context, token, params and url from the fields, so one of the send methods must have
     * set them first; a fresh pass and iv are drawn on every call.
     */
    public final void executeRequest() {
        String requestBody;
        String aesPass = ResponseUtils.stripControlChars(UiUtils.randomString(16));
        String aesIv = ResponseUtils.stripControlChars(UiUtils.randomString(16));
        Crypto crypto = new Crypto(context, token);

        String encryptedAesPass = crypto.encryptRsa(aesPass);
        requestBody = "";
        try {
            requestBody = Crypto.encryptAes(aesPass, aesIv, ResponseUtils.stripControlChars(params + ""));

        } catch (Exception e) {
            // the request is sent with an empty body
        }
        RequestBody rBody = RequestBody.create(jsonMediaType, requestBody);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Method", "POST");
        builder.addHeader("Authorization", token);
        builder.header("Secret", encryptedAesPass);
        builder.method("POST", rBody);
        Request request = builder.build();

        Call call = MyApplication.httpClient.newCall(request);
        // RequestCallback2 runs on OkHttp's dispatcher threads and calls handleResponse there
        // directly, so callback results arrive off the main thread.
        call.enqueue(new RequestCallback2(this));
    }

    /**
     * Shows nothing, so it may run on whichever thread delivers the reply.
     */
    public final void handleResponse(final String responseBody) {
        Timber.d("Response: %s", responseBody);
        try {
            JsonObject response;

            Gson gson = new Gson();
            response = gson.fromJson(responseBody, JsonObject.class);

            if (response.has("response")) {
                response = response.get("response").getAsJsonObject();
            }
            int status;
            if (response.has("response_code")) {
                status = ResponseUtils.getInt(response, "response_code");
            } else {
                status = ResponseUtils.getInt(response, "status");
            }
            // Only 1 succeeds; 0, a missing or non-numeric code (read as 0 by getInt) and every
            // other value report false with the parsed object.
            switch (status) {
                case 1://success
                    if (callback != null) {
                        callback.onResultWithFlag(true, response);
                    }
                    break;


                default:
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
            }

        } catch (Exception e) {
            // Parse failures and exceptions thrown by the callback both land here, so a callback
            // that throws on success is called again with false.
            Timber.e(e);

            if (callback != null) {
                JsonObject json = new JsonObject();
                json.addProperty("status", 0);
                json.addProperty("message", responseBody);
                callback.onResultWithFlag(false, json);
            }
        }
    }

    public static void forwardResponse(ApiRequest3 request, String responseBody,
                                       String error, boolean hasResponse, int code) {
        // Runs handleResponse with responseBody on the calling thread.
        request.handleResponse(responseBody);
    }
}
