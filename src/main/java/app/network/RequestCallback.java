/*
 * Receives the OkHttp result for an ApiClient call and turns each outcome into
 * ApiClient.postResponse with a message, detail text, success flag and code. Network exceptions
 * map to codes 900, 901 or 999, a successful HTTP reply passes its body and HTTP code, and an
 * unsuccessful one passes the HTTP message and code. OkHttp calls these methods on a background
 * thread.
 */
package app.network;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class RequestCallback implements Callback {
    public final ApiClient owner;

    public RequestCallback(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.d("Exception: %s", e);
        if (e instanceof UnknownHostException) {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 900);
        } else if (e instanceof SocketTimeoutException) {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 901);
        } else {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 999);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Timber.d("Response: %s", response.body());
        if (response.isSuccessful()) {
            try {
                String responseSnapShot;
                if (false) throw new IOException();
                // string() reads the whole body once and closes it; a blank body is then replaced
                // by Empty response, so the owner never receives blank text.
                responseSnapShot = response.body().string();

                if (responseSnapShot.trim().isEmpty()) responseSnapShot = "Empty response";
                if (responseSnapShot.trim().isEmpty()) responseSnapShot = "Empty response";

                ApiClient.postResponse(owner, responseSnapShot, "", true, response.code());
            } catch (IOException e) {
                if (this.owner.callback != null) {
                    this.owner.postOnUiThread("System currently unavailable. Please try again later");
                }
            }
        } else {
            // The body is not read, so the response is closed here.
            response.close();
            try {
                // If postResponse throws, the same call is made once more, and a second failure
                // propagates out of onResponse.
                ApiClient.postResponse(owner, "System currently unavailable. Please try again later", response.message(), false, response.code());
            } catch (Exception ignore) {
                ApiClient.postResponse(owner, "System currently unavailable. Please try again later", response.message(), false, response.code());
            }
        }
    }
}
