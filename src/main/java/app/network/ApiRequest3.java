package app.network;

import android.content.Context;

import com.renlelor.configurations.MyApplication;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.callbacks.ResultWithFlagCallback;

import d.f.c.j_2;
import d.f.c.r;

import i.b0;
import i.e_2;
import i.v;
import i.y;
import i.z;

import l.a.a_2;

/**
 * Same request format as ApiClient but with no UI. Results go only to the callback, where status 1
 * is success and every other status is failure.
 */
public class ApiRequest3 {

    public r params;
    public String url;
    public Context context;
    public String token;
    public ResultWithFlagCallback callback;

    private final static v textMediaType = v.b("text/plain; charset=utf-8");
    public final static v jsonMediaType = v.b("application/json; charset=utf-8"); //media type json

    /**
     * When offline, handleResponse gets the plain offline message directly, on the caller's
     * thread.
     */
    public void sendWithStoredToken(final Context context, String url, r params) {

        this.context = context;
        this.url = url;
        this.params = params;

        this.token = UserPreferences.getAccessToken(context);

        if (!AppUtils.isNetworkAvailable(context)) {
            String message = "You are currently offline. Please check your internet";
            handleResponse(message);
        } else {
            executeRequest();
        }
    }

    public void sendWithDefaultToken(final Context context, String url, r params) {

        this.context = context;
        this.url = url;
        this.params = params;
        // This literal is both the Authorization header and the value Crypto is built with.
        this.token = "YOUR_DEFAULT_TOKEN";

        if (!AppUtils.isNetworkAvailable(context)) {
            String message = "You are currently offline. Please check your internet";
            handleResponse(message);
        } else {
            executeRequest();
        }
    }

    /**
     * Uses the fields set by the send methods, so calling it directly reuses the previous context,
     * url, params and token. The key and IV are new on every call.
     */
    public final void executeRequest() {
        String requestBody;
        String aesPass = ResponseUtils.stripControlChars(d.f.a.a.d.n.r.e_2.b(16));
        String aesIv = ResponseUtils.stripControlChars(d.f.a.a.d.n.r.e_2.b(16));
        Crypto crypto = new Crypto(context, token);

        String encryptedAesPass = crypto.encryptRsa(aesPass);
        requestBody = "";
        try {
            Crypto encrypto = new Crypto(context, aesPass);
            // Concatenating null params gives the text "null" rather than throwing.
            requestBody = Crypto.encryptAesWithJson(aesPass, aesIv, ResponseUtils.stripControlChars(params + ""));

        } catch (Exception e) {
            // the request is sent with an empty body
        }
        b0 rBody = b0.a(jsonMediaType, requestBody);
        z.a_2 builder = new z.a_2();
        builder.a(url);
        builder.c.a("Method", "POST");
        builder.c.a("Authorization", token);
        builder.c.c("Secret", encryptedAesPass);
        builder.a("POST", rBody);
        z request = builder.a();

        e_2 call = MyApplication.httpClient.a(request);
        ((y) call).a(new RequestCallback2(this));
    }

    public final void handleResponse(final String responseBody) {
        a_2.d_4.a("Response: %s", responseBody);
        try {
            r response;

            j_2 gson = new j_2();
            response = gson.a(responseBody, r.class);

            // A reply wrapped as {"response": {...}} is unwrapped first.
            if (response.b("response")) {
                response = response.a("response").g();
            }
            int status;
            if (response.b("response_code")) {
                status = ResponseUtils.getInt(response, "response_code");
            } else {
                status = ResponseUtils.getInt(response, "status");
            }
            switch (status) {
                case 1://success
                    if (callback != null) {
                        callback.onResultWithFlag(true, response);
                    }
                    break;


                // This also covers a missing or unreadable status, which getInt turns into 0.
                default:
                    if (callback != null) {
                        callback.onResultWithFlag(false, response);
                    }
            }

        } catch (Exception e) {
            a_2.d_4.a(e);

            // On any failure the callback gets status 0 with the raw text under "message".
            if (callback != null) {
                r json = new r();
                json.a("status", json.a(0));
                json.a("message", json.a((Object) responseBody));
                callback.onResultWithFlag(false, json);
            }
        }
    }

    /**
     * Only responseBody is used, and handleResponse runs on the calling thread.
     */
    public static void forwardResponse(ApiRequest3 obj, String responseBody,
                                       String error, boolean hasResponse, int code) {
        obj.handleResponse(responseBody);
    }
}
