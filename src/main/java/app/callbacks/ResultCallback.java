package app.callbacks;

import d.f.c.r;

public interface ResultCallback {
    /**
     * Single-method callback that receives one result of type r.
     */
    void onResult(r result);
}
