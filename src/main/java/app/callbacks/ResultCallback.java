package app.callbacks;

import com.google.gson.JsonObject;

public interface ResultCallback {
    /**
     * Single-method callback that receives one result of type JsonObject.
     */
    void onResult(JsonObject result);
}
