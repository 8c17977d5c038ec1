/*
 * Handles OkHttp results for an ApiRequest2 on OkHttp's thread and moves the work onto the UI
 * thread of the request's activity. A successful body goes to the request's handleResponse after
 * any loading dialog is dismissed. A non-success status, or a failure while reading the body, goes
 * to ApiRequest2.showErrorStatic with the status code and message. Connection failures become user
 * messages for the request's error callback and, when loading is shown, an alert. Before any UI
 * work the code checks that the activity exists and is not finishing.
 */
package app.network;

import app.util.GeneralUtils;
import app.util2.AppUtils;
import d.f.a.a.d.n.r.UiUtils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;

import timber.log.Timber;

public class ApiCallback implements Callback {
    /**
     * The request supplies the activity, context, callbacks, loading flag and dialog that every
     * handler here reads.
     */
    public final ApiRequest2 request;

    public ApiCallback(ApiRequest2 request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.d("Exception: %s", e.toString());

        if (request.activity == null || request.activity.isFinishing()) {
            if (request.activity == null || request.activity.isFinishing())
                return;
            request.activity.runOnUiThread(() -> {
                if (request.callback != null)
                    request.callback.onToggle(false);

                if (!AppUtils.isNetworkAvailable(request.context)) {
                    if (request.errorCallback == null)
                        return;
                    try {
                        String message = "Connection Failed: Kindly check your internet connection and try again";
                        request.errorCallback.showError(message);
                    } catch (Exception ignored) {

                    }
                    return;
                }

                if (request.errorCallback == null)
                    return;

                try {
                    String message = "System currently unavailable. System under maintenance. Please Try again later.";
                    request.errorCallback.showError(message);
                } catch (Exception ignored) {

                }

            });
        } else
            request.activity.runOnUiThread(() -> {

                // The dialog is dismissed only for requests that showed loading, so a failed call
                // does not leave a spinner on screen.
                if (request.showLoading) {
                    if (request.progressDialog != null) {
                        request.progressDialog.dismiss();
                    }
                }

                // The default text appends the exception message. A socket timeout replaces it
                // with a connection hint, so a read timeout shows the check-your-connection text
                // and not the exception detail.
                String message = GeneralUtils.newBuilder("Failed to connect to server ").append(e.getMessage()).toString();

                if (e instanceof SocketTimeoutException) {
                    message = "Connection failed. Kindly check your internet " +
                            "connection and try again";
                }

                // The alert appears only when loading was shown, while the error callback and the
                // toggle callback receive the outcome whenever they are set.
                if (request.showLoading)
                    UiUtils.showAlert(request.context, message);

                if (request.errorCallback != null)
                    request.errorCallback.showError(message);

                if (request.callback != null)
                    request.callback.onToggle(false);
            });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only the body object is formatted here. Its text is read once below, since an OkHttp
        // body can be consumed only once.
        Timber.d("Response: %s", response.body());
        if (response.isSuccessful()) {
            try {
                // string() reads and closes the body; an IOException here goes to the catch that
                // reports the status code and message.
                String res = response.body().string();
                // A blank body becomes the text Empty response, so handleResponse never receives
                // blank text; e.g. a body of only spaces arrives as Empty response.
                if (res.trim().isEmpty()) {
                    res = "Empty response";
                }

                String packaged;
                if (res.trim().isEmpty()) {
                    packaged = "Empty response";
                } else
                    packaged = res;

                // The body is already read and closed before this check, so returning here leaves
                // no open response.
                if (request.activity == null || request.activity.isFinishing())
                    return;

                // result is an effectively final copy, so the lambda below can capture it.
                String result = packaged;
                request.activity.runOnUiThread(() -> {
                    if (request.showLoading) {
                        if (request.progressDialog != null) {
                            request.progressDialog.dismiss();
                        }
                    }

                    request.handleResponse(request.context, result, request.callback, true);
                });

            } catch (IOException e) {
                if (request.activity == null || request.activity.isFinishing())
                    return;
                request.activity.runOnUiThread(() -> {
                    // A read failure reports the status line through the shared static error path,
                    // e.g. 200 OK for a successful status whose body could not be read.
                    ApiRequest2.showErrorStatic(request, response.code() + " " + response.message());
                });
            } catch (Exception e) {
                // Any other exception raised while preparing the result takes the same path, with
                // the same status text.
                if (request.activity == null || request.activity.isFinishing())
                    return;
                request.activity.runOnUiThread(() -> {
                    ApiRequest2.showErrorStatic(request, response.code() + " " + response.message());
                });
            }
        } else {
            // A non-success status takes the same error path as a failed read, provided the screen
            // is still open. Its body is not read, so the response is closed here.
            response.close();
            if (request.activity == null || request.activity.isFinishing())
                return;
            request.activity.runOnUiThread(() -> {
                ApiRequest2.showErrorStatic(request, response.code() + " " + response.message());
            });
        }
    }
}
