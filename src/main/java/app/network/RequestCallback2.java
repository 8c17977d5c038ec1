/*
 * Delivers the outcome of one OkHttp call to its owning ApiRequest3 by calling
 * owner.handleResponse. A readable successful body is passed on as is. Network failures, HTTP
 * error statuses and empty bodies are turned into plain text, which handleResponse reports as
 * status 0.
 */
package app.network;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class RequestCallback2 implements Callback {
    public final ApiRequest3 owner;

    public RequestCallback2(ApiRequest3 request){
        owner = request;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        String message;
        int response_code;
        // The exception type picks a code: 900 for an unknown host, 901 for a timeout and 999
        // otherwise; the body text is the same fixed message in all three.
        if (e instanceof UnknownHostException) {
            message = e.toString();
            response_code = 900;
        } else if (e instanceof SocketTimeoutException) {
            message = e.toString();
            response_code = 901;
        } else {
            message = e.toString();
            response_code = 999;
        }
        ApiRequest3.forwardResponse(owner, "System currently unavailable. Please try again later", message, false, response_code);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Timber.d("Response: %s", response.body());

        boolean isSuccess = response.isSuccessful();
        if (isSuccess) {
            try {
                // string() reads the whole body and closes it, and it can be read only once.
                String body = response.body().string();
                if (body.trim().isEmpty()) {
                    // "Empty response" is not JSON, so the owner reports it as status 0 with that
                    // text as message.
                    body = "Empty response";
                }
                if (body.trim().isEmpty()) {
                    body = "Empty response";
                }
                ApiRequest3.forwardResponse(owner, body, "", true, response.code());

            } catch (IOException e) {
                // With no callback set, a read failure is dropped without calling handleResponse.
                if (owner.callback != null) {

                    String errorMessage = "System currently unavailable. Please try again later";
                    owner.handleResponse(errorMessage);
                }
            }
        } else {
            // The body is not read, so the response is closed here.
            response.close();
            try {
                String msg = "System currently unavailable. Please try again later";
                ApiRequest3.forwardResponse(owner, msg, response.message(), false, response.code());
            } catch (Exception e) {
                ApiRequest3.forwardResponse(owner, "System currently unavailable. Please try again later",
                        response.message(), false, response.code());
            }
        }
    }
}
