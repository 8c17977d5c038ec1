package app.network;

import i.c0;
import i.e_2;
import i.f_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import l.a.a_2;

/**
 * Finishes an ApiRequest on the HTTP client's callback thread. Every outcome ends in
 * ApiRequest.deliver, which uses only the message text.
 */
public class BackgroundCallback implements f_2 {
    public final ApiRequest request;

    public BackgroundCallback(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void a(e_2 call, IOException e) {
        // The codes 900, 901 and 999 tell unknown host, timeout and other I/O errors apart. The
        // message is not JSON, so the callback receives status 0 with that text.
        if (e instanceof UnknownHostException)
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 900);
        else if (e instanceof SocketTimeoutException)
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 901);
        else
            ApiRequest.deliver(request, "System currently unavailable. Please try again later", e.toString(), false, 999);
    }

    @Override
    public void a(e_2 call, c0 response) {
        a_2.d_4.a("Background Response: %s", response.h);

        if (response.a()) {
            try {
                // A blank body is replaced with "Empty response", so parseResponse never gets an
                // empty string.
                String res = response.h.k();
                if (res.trim().isEmpty()) {
                    res = "Empty response";
                }

                String packaged;
                if (res.trim().isEmpty()) {
                    packaged = "Empty response";
                } else
                    packaged = res;

                ApiRequest.deliver(request, packaged, "", true, response.d_4);
            } catch (IOException e) {
                // If the body can't be read, the callback gets the unavailable message; nothing
                // happens when no callback is set.
                if (request.callback != null)
                    request.parseResponse("System currently unavailable. Please try again later");
            }
        } else {
            try {
                // The status code and reason are passed to deliver, but only the fixed message
                // reaches the callback.
                ApiRequest.deliver(request, "System currently unavailable. Please try again later", response.e, false, response.d_4);
            } catch (Exception e) {
                ApiRequest.deliver(request, "System currently unavailable. Please try again later", response.e, false, response.d_4);
            }
        }
    }
}
