/*
 * Shows the outcome of an already parsed reply as toasts and does all of its work in the
 * constructor. The constructor serializes resultObj, parses it again, and reads response_code or
 * else status. The status then picks a toast, a silent return or a redirect to
 * GenerateCodeActivity. It reports nothing back, never unwraps a nested response object, and only
 * logs exceptions.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renlelor.onBoarding.GenerateCodeActivity;

import app.util2.UserPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ResponseErrorHandler {

    public Context context;
    public JsonObject response;

    /**
     * resultObj must be non-null: toString runs before the try, so a null throws out of the
     * constructor.
     */
    public ResponseErrorHandler(Context context, JsonObject resultObj) {
        this.context = context;
        this.response = resultObj;
        final String responseBody = resultObj.toString();
        Timber.d("Response: %s", responseBody);
        String debug = " {Debug ['" + responseBody + "']} ";
        if (responseBody.trim().isEmpty()) {
            debug = " {Debug ['Connection to server failed']} ";
        }
        if ("release".toLowerCase().trim().equalsIgnoreCase("debug")) {

        } else {
            UserPreferences sessions = new UserPreferences(context);
            if (sessions.getUserField("is_admin").equals("1")) {
            }
        }

        try {
            // Parsing the serialized text gives a separate object, so reads here never touch the
            // response field.
            JsonObject json = new Gson().fromJson(responseBody, JsonObject.class);
            int status;
            // A reply with neither key, or with a non-numeric value, is read as 0 and shows the
            // message toast, which is empty when message is missing too.
            if (json.has("response_code")) {
                status = ResponseUtils.getInt(json, "response_code");
            } else {
                status = ResponseUtils.getInt(json, "status");
            }
            switch (status) {
                case 0:
                    String errorMessages = "";

                    // Values are joined one per line into one short toast; a value getAsString
                    // cannot convert throws and is only logged.
                    if (json.has("validation_errors")) {
                        JsonObject errors = json.get("validation_errors").getAsJsonObject();

                        Set<Map.Entry<String, JsonElement>> entrySet = errors.entrySet();
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            builder.append(errors.get(entry.getKey()).getAsString()).append("\n");
                        }
                        errorMessages = builder.toString();
                        Toast.makeText(this.context, errorMessages, Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(this.context, ResponseUtils.getString(json, "message"), Toast.LENGTH_SHORT).show();
                        if(json.has("message")){
                        }
                    }
                    break;
                case 404:
                case 5:
                case 6:
                case 7:
                case 10:
                    Toast.makeText(this.context, ResponseUtils.getString(json, "message"), Toast.LENGTH_LONG).show();
                    break;
                case 12:
                case 2:
                case 13:
                case 11:
                case 3:
                    // These statuses show nothing and skip the code after the switch.
                    return;
                case 8: //show message using toast, then redirect to code generation
                case 4:
                case 9:
                    Toast.makeText(this.context, ResponseUtils.getString(json, "message"), Toast.LENGTH_LONG).show();
                    redirectToGenerateCode();
                    break;
                case 400:
                    redirectToGenerateCode();
                    break;
                default:
                    Toast.makeText(context, "System is currently unavailable, try again later", Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (Exception e) {
            // Malformed values and failures inside the redirect end here; the user sees nothing
            // more.
            Timber.e(e);

        }
    }

    /**
     * Preferences are cleared and the activity started before the Activity cast, so a context that
     * is not an Activity still gets the redirect; the ClassCastException that follows is logged by
     * the constructor's catch.
     */
    public final void redirectToGenerateCode() {

        new UserPreferences(this.context).clearPreferences(this.context);
        Intent intent = new Intent(context, GenerateCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
