package app.network;

import i.c0;
import i.e_2;
import i.f_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import l.a.a_2;

public class RequestCallback implements f_2 {
    public final ApiClient owner;

    public RequestCallback(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(e_2 call, IOException e) {
        a_2.d_4.a("Exception: %s", e);
        // Each failure kind gets its own code: 900 for an unknown host, 901 for a timeout, 999 for
        // any other IO error.
        if (e instanceof UnknownHostException) {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 900);
        } else if (e instanceof SocketTimeoutException) {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 901);
        } else {
            ApiClient.postResponse(owner, "System currently unavailable. Please try again later", e.toString(), false, 999);
        }
    }

    @Override
    public void a(e_2 call, c0 response) {
        a_2.d_4.a("Response: %s", response.h);
        if (response.a()) {
            try {
                String responseSnapShot;
                if (false) throw new IOException();
                responseSnapShot = response.h.k();

                // A blank body, for example "   ", is passed on as "Empty response", so the owner
                // never receives blank text.
                if (responseSnapShot.trim().isEmpty()) responseSnapShot = "Empty response";
                if (responseSnapShot.trim().isEmpty()) responseSnapShot = "Empty response";

                ApiClient.postResponse(owner, responseSnapShot, "", true, response.d_4);
            } catch (IOException e) {
                // If reading the body fails, the owner gets only the generic message, and only
                // when it has a callback.
                if (this.owner.callback != null) {
                    String errorMessage = response.e;
                    int code = response.d_4;

                    this.owner.postOnUiThread("System currently unavailable. Please try again later");
                }
            }
        } else {
            try {
                // If the first post throws, it is tried once more. A second throw propagates.
                ApiClient.postResponse(owner, "System currently unavailable. Please try again later", response.e, false, response.d_4);
            } catch (Exception ignore) {
                ApiClient.postResponse(owner, "System currently unavailable. Please try again later", response.e, false, response.d_4);
            }
        }
    }
}
