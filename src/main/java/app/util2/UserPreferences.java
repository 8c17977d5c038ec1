/*
 * Reads and writes app state in one private SharedPreferences file, storing the user and the group
 * as JSON strings and the user's groups as a JSON array. The field getters parse the stored JSON
 * on every call and turn parse failures into empty results. Instance methods such as
 * getUserFullName read through the static instance, so one of the static getters must run before
 * them.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wraps the RENLELOR SharedPreferences file. The static getters lazily create one shared instance
 * from the first Context they receive.
 */
public class UserPreferences {

    public static UserPreferences instance = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    public UserPreferences(Context context)
    {
        // Opens the file in MODE_PRIVATE. The editor is kept for later writes by saveUserField.
        prefs = context.getSharedPreferences("RENLELOR", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Commit the edits
        editor.apply();
    }

    /**
     * Clears every key in the RENLELOR file, including user, group, groups, token, loan limit,
     * night mode and identity.
     */
    public void clearPreferences(Context context){

        // Android hands back the same SharedPreferences object for a given file name within a
        // process, so the shared instance also sees the cleared state.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RENLELOR", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    public boolean hasReachedDashboard(){
        return prefs.getBoolean("RENLELOR.KEY_REACHED_DASHBOARD", false);
    }

    public String getGroupField(String key)
    {
        String details = prefs.getString("RENLELOR.KEY_GROUP", null);

        // A null, empty or "0" key skips parsing and returns the raw stored JSON, which is null
        // when no group is saved.
        if (key != null && !key.isEmpty() && !key.equals("0")) {

            try {

                JSONObject jsonObject = (JSONObject)new JSONTokener(details).nextValue();

                // A phone stored as "0" or "false" reads as empty, so {"phone":"false"} gives ""
                // rather than "false".
                if(key.equalsIgnoreCase("phone") && (jsonObject.getString(key).equalsIgnoreCase("0") ||  jsonObject.getString(key).equalsIgnoreCase("false"))){
                    return "";
                } else {
                    return jsonObject.getString(key);
                }

            } catch (Exception e){
                // This branch covers a missing key, a missing record and stored text that is not a
                // JSON object.
                return "";
            }
        }
        else {
            return details;
        }
    }

    public String getUserField(String key)
    {
        String details = prefs.getString("RENLELOR.KEY_USER", null);

        // The same rules as getGroupField apply here, to the stored user record.
        if (key != null && !key.isEmpty() && !key.equals("0")) {

            try {

                JSONObject jsonObject = (JSONObject)new JSONTokener(details).nextValue();

                if(key.equalsIgnoreCase("phone") && (jsonObject.getString(key).equalsIgnoreCase("0") ||  jsonObject.getString(key).equalsIgnoreCase("false"))){
                    return "";
                } else {
                    return jsonObject.getString(key);
                }

            } catch (Exception e){
                return "";
            }
        }
        else {
            return details;
        }
    }

    public JsonArray getUserGroups()
    {
        // Missing or unreadable data yields a freshly constructed JsonArray.
        String details = prefs.getString("RENLELOR.KEY_USER_GROUPS", null);

        try {
            return new JsonParser().parse(details).getAsJsonArray();

        }catch (Exception e){
            return new JsonArray();
        }
    }

    public final String getUserFullName(){
        // Missing names come back as "", so a user with no stored record yields a single space.
        return instance.getUserField("first_name")+" "+instance.getUserField("last_name");
    }

    public final String getUserId(){
        return instance.getUserField("id");
    }

    public static String getStoredUserId(Context context){

        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        return UserPreferences.instance.getUserId();
    }

    public static String getGroupId(Context context){

        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        return UserPreferences.instance.getGroupField("id");
    }

    public static String getAccessToken(Context context)
    {
        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        // When no token is stored, a fixed default string is returned instead of null.
        return UserPreferences.instance.prefs.getString("RENLELOR.KEY_ACCESS_TOKEN", "1234567890");
    }

    public static String getLoanLimit(Context context)
    {
        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        return UserPreferences.instance.prefs.getString("RENLELOR.LOAN_LIMIT", "");
    }

    public static int getNightMode(Context context)
    {
        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        // Defaults to 0 when no night mode has been saved.
        return UserPreferences.instance.prefs.getInt("RENLELOR.NIGHT_MODE", 0);
    }

    public static String getIdentity(Context context)
    {
        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        return UserPreferences.instance.prefs.getString("RENLELOR.KEY_IDENTITY", "");
    }

    public static String getCurrency(Context context)
    {
        if (UserPreferences.instance == null)
        {
            UserPreferences.instance = new UserPreferences(context);
        }
        return UserPreferences.instance.getCurrencyCode();
    }

    public final String getCurrencyCode()
    {
        // Always returns the same literal code, and nothing in the preferences file affects it.
        return "KES";
    }

    public void saveUserField(String key, String value) {

        // Updates one key inside the stored user JSON. If no user record is saved, parsing fails
        // and nothing is written.
        String details = prefs.getString("RENLELOR.KEY_USER", null);

        try {
            JSONObject jsonObject = (JSONObject)new JSONTokener(details).nextValue();
            jsonObject.put(key, value);

            String record = jsonObject.toString();

            // The value is stored as a JSON string even if it looks numeric. apply writes to disk
            // asynchronously, while later reads see the new value at once.
            editor.putString("RENLELOR.KEY_USER", record);

            editor.apply();

        } catch (Exception ignored) {

        }
    }
}
