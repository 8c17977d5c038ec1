/*
 * Sends a JSON object as an encrypted POST and turns the reply into a success flag plus a JSON
 * object for a ResultWithFlagCallback. sendRequest stores the context, url, params and access
 * token. Offline, it parses an offline message at once. Otherwise it encrypts the params with a
 * fresh AES key and IV, RSA-encrypts the key into the Secret header, and enqueues the call with
 * BackgroundCallback. Every reply, error text included, reaches the callback through
 * parseResponse.
 */
package app.network;

import android.content.Context;

import com.renlelor.configurations.MyApplication;

import app.callbacks.ResultWithFlagCallback;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import d.f.a.a.d.n.r.UiUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import timber.log.Timber;

public class ApiRequest {
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * When callback is null, parseResponse still parses the reply but the result goes nowhere.
     */
    public ResultWithFlagCallback callback;
    public String url;
    public JsonObject params;
    public Context context;
    public String authToken;

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Accepts any string. Text that is not a JSON object, such as the offline message, throws
     * inside the try and is reported as a failure object with status 0 and the text as its
     * message.
     */
    public final void parseResponse(String res) {
        Timber.d("Background Response: %s", res);
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(res, JsonObject.class);
            // A reply wrapped in a response member is unwrapped first, so a wrapped object and a
            // flat one are read the same way.
            if (json.has("response"))
                json = json.get("response").getAsJsonObject();

            int status;
            // response_code wins over status; e.g. an object with response_code 1 and status 0
            // counts as success.
            if (json.has("response_code"))
                status = ResponseUtils.getInt(json, "response_code");
            else
                status = ResponseUtils.getInt(json, "status");

            // Any status other than 1 is a failure, and the callback still gets the parsed object
            // so it can read the server's own fields.
            if (status != 1) {
                if (callback != null)
                    callback.onResultWithFlag(false, json);
                return;
            }

            if (callback != null)

                callback.onResultWithFlag(true, json);
        } catch (Exception e) {
            Timber.e(e);
            if (callback != null) {
                JsonObject error = new JsonObject();
                error.addProperty("status", 0);
                error.addProperty("message", res);
                callback.onResultWithFlag(false, error);
            }
        }
    }

    /**
     * Routes a reply or error text into parseResponse, which decides success from the text alone.
     */
    public static void deliver(ApiRequest request, String message, String errorMsg, boolean success, int code) {
        request.parseResponse(message);
    }


    public void sendRequest(Context context, String url, JsonObject params) {
        this.context = context;
        this.url = url;
        this.params = params;
        // The token is read again on each send, so a token refreshed between calls is picked up.
        authToken = UserPreferences.getAccessToken(context);

        // The offline text is not JSON, so the callback receives it as a failure with status 0.
        if (!AppUtils.isNetworkAvailable(context))
            parseResponse("You are currently offline. Please check your internet");
        else {
            // Each send makes a new random key and IV, with control characters stripped;
            // encryptAes then pads or trims the key to 16 characters.
            String aesKey = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            String aesIv = ResponseUtils.stripControlChars(UiUtils.randomString(16));
            // The AES key travels RSA-encrypted in the Secret header, so only the holder of the
            // matching private key can recover it and decrypt the body.
            String secret = new Crypto(this.context, authToken).encryptRsa(aesKey);

            String jsonString = "";
            try {
                // The body is the params' JSON text encrypted with AES-CBC, in the form Base64
                // ciphertext, a colon, then the Base64 IV.
                jsonString = Crypto.encryptAes(aesKey, aesIv, ResponseUtils.stripControlChars("" + this.params));
            } catch (Exception e) {
            }

            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
            Request.Builder builder = new Request.Builder();

            builder.url(this.url);
            builder.addHeader("Method", "POST");
            builder.addHeader("Authorization", authToken);
            builder.addHeader("VersionCode", "16");
            // header() replaces any earlier Secret value, while addHeader above appends.
            builder.header("Secret", secret);
            builder.method("POST", body);
            Request request = builder.build();

            Call call = MyApplication.httpClient.newCall(request);
            // The call runs asynchronously, and BackgroundCallback feeds the outcome to
            // parseResponse on an OkHttp thread, so the callback does not run on the UI thread.
            call.enqueue(new BackgroundCallback(this));
        }
    }
}
