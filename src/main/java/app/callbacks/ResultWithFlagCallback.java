package app.callbacks;

import com.google.gson.JsonObject;

public interface ResultWithFlagCallback {
    /**
     * Delivers success and the result together in a single call.
     */
    void onResultWithFlag(boolean success, JsonObject result);
}
