package app.callbacks;

import com.google.gson.JsonObject;

public interface ResultWithFlagCallback {
    /**
     * Delivers failedFlag and the result together in a single call.
     */
    void onResultWithFlag(boolean failedFlag, JsonObject result);
}
