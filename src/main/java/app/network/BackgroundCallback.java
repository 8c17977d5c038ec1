/*
 * Receives OkHttp results for an ApiRequest and turns each into text for its parseResponse, with
 * no UI work. A successful body is passed through, and a blank one becomes the text Empty
 * response. Failures and error statuses pass a fixed unavailable message, which parseResponse
 * reports as a failure.
 */
package app.network;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class BackgroundCallback implements Callback {
    public final ApiRequest request;

    public BackgroundCallback(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Codes 900, 901 and 999 separate unknown host, timeout and other failures, but the text
        // given to parseResponse is the same in each case.
        if (e instanceof UnknownHostException)
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 900);
        else if (e instanceof SocketTimeoutException)
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 901);
        else
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 999);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Formats only the body object; its text is read once below.
        Timber.d("Background Response: %s", response.body());

        if (response.isSuccessful()) {
            try {
                String res = response.body().string();
                // A blank successful reply becomes Empty response, which is not JSON, so the
                // callback receives it as a failure with that message.
                if (res.trim().isEmpty()) {
                    res = "Empty response";
                }

                String packaged;
                if (res.trim().isEmpty()) {
                    packaged = "Empty response";
                } else
                    packaged = res;

                ApiRequest.deliver(request, packaged, "", true, response.code());
            } catch (IOException e) {
                // A read failure is reported only when a callback exists, as a failure carrying
                // the unavailable text.
                if (request.callback != null)
                    request.parseResponse("System currently unavailable. Please try again later");
            }
        } else {
            // The body is not read, so the response is closed here.
            response.close();
            try {
                ApiRequest.deliver(request, "System currently unavailable. Please try again later", response.message(), false, response.code());
            } catch (Exception e) {
                ApiRequest.deliver(request, "System currently unavailable. Please try again later", response.message(), false, response.code());
            }
        }
    }
}
