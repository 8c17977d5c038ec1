package app.network;

import android.content.Context;

import com.renlelor.configurations.MyApplication;

import app.callbacks.ResultWithFlagCallback;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import d.f.c.r;

import i.b0;
import i.e_2;
import i.v;
import i.z;

import l.a.a_2;

/**
 * Sends an encrypted POST and reports the parsed JSON to callback together with a success flag.
 */
public class ApiRequest {
    public static final v JSON_MEDIA_TYPE;
    public ResultWithFlagCallback callback;
    public String url;
    public r params;
    public Context context;
    public String authToken;

    static {
        v.b("text/plain; charset=utf-8");
        JSON_MEDIA_TYPE = v.b("application/json; charset=utf-8");
    }

    /**
     * Always finishes through callback when one is set. Text that can't be parsed, such as the
     * offline or unavailable messages, yields {"status":0,"message":res} with flag false.
     */
    public final void parseResponse(String res) {
        a_2.d_4.a("Background Response: %s", res);
        try {
            d.f.c.j_2 gson = new d.f.c.j_2();
            r json = gson.a(res, r.class);
            // Unwraps a "response" wrapper, so {"response":{"status":1}} is read the same as
            // {"status":1}.
            if (json.b("response"))
                json = json.a("response").g();

            int status;
            // "response_code" takes precedence over "status"; only the value 1 counts as success.
            if (json.b("response_code"))
                status = ResponseUtils.getInt(json, "response_code");
            else
                status = ResponseUtils.getInt(json, "status");

            if (status != 1) {
                if (callback != null)
                    callback.onResultWithFlag(false, json);
                return;
            }

            if (callback != null)

                callback.onResultWithFlag(true, json);
        } catch (Exception e) {
            a_2.d_4.a(e);
            if (callback != null) {
                r error = new r();
                error.a("status", error.a(0));
                error.a("message", error.a((Object) res));
                callback.onResultWithFlag(false, error);
            }
        }
    }

    public static void deliver(ApiRequest request, String message, String errorMsg, boolean success, int code) {
        request.parseResponse(message);
    }


    public void sendRequest(Context context, String url, r params) {
        this.context = context;
        this.url = url;
        this.params = params;
        authToken = UserPreferences.getAccessToken(context);

        // When offline no request is sent, and the callback gets a failure carrying this message.
        if (!AppUtils.isNetworkAvailable(context))
            parseResponse("You are currently offline. Please check your internet");
        else {
            // A new 16-character key and IV are made for every request; encryptAes pads or cuts
            // the key to 16 characters.
            String AESkey = ResponseUtils.stripControlChars(d.f.a.a.d.n.r.e_2.b(16));
            String AESiv = ResponseUtils.stripControlChars(d.f.a.a.d.n.r.e_2.b(16));
            // The AES key travels RSA-encrypted in the Secret header; the IV is carried inside the
            // body after the colon.
            String secret = new Crypto(this.context, authToken).encryptRsa(AESkey);

            String jsonString = "";
            try {
                new Crypto(this.context, AESkey);
                // If encryption throws, the body is sent as an empty string.
                jsonString = Crypto.encryptAes(AESkey, AESiv, ResponseUtils.stripControlChars("" + this.params));
            } catch (Exception e) {
            }

            b0 body = b0.a(JSON_MEDIA_TYPE, jsonString);
            z.a_2 builder = new z.a_2();

            builder.a(this.url);
            builder.c.a("Method", "POST");
            builder.c.a("Authorization", authToken);
            builder.c.a("VersionCode", "16");
            builder.c.c("Secret", secret);
            builder.a("POST", body);
            z request = builder.a();

            e_2 call = MyApplication.httpClient.a(request);
            // Returns at once; the reply arrives later through BackgroundCallback, off the UI
            // thread.
            call.a(new BackgroundCallback(this));
        }
    }
}
