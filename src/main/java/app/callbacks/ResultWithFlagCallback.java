package app.callbacks;

import d.f.c.r;

public interface ResultWithFlagCallback {
    /**
     * Delivers failedFlag and the result together in a single call.
     */
    void onResultWithFlag(boolean failedFlag, r result);
}
