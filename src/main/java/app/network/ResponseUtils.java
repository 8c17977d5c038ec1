/*
 * Static helpers for reading typed values out of Gson objects, styling toolbar titles with fonts
 * from the app's assets, building an id string and filtering text. Each JSON getter catches its
 * own exceptions and falls back to 0, an empty string, or a new empty object or array. Callers
 * therefore get a value even when the key is missing, JSON null or of the wrong type.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util2.UserPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.NavigableMap;
import java.util.TreeMap;

import timber.log.Timber;

public class ResponseUtils {
    /**
     * Powers of 1000 from 10^3 to 10^18, kept sorted so floorEntry finds the largest threshold not
     * above a value, e.g. 2500000 maps to 1000000 and M; 10^18 is the largest power of 1000 that
     * fits in a long.
     */
    public static final NavigableMap<Long, String> UNIT_SUFFIXES = new TreeMap();

    static {
        UNIT_SUFFIXES.put(1000L, "k");
        UNIT_SUFFIXES.put(1000000L, "M");
        UNIT_SUFFIXES.put(1000000000L, "G");
        UNIT_SUFFIXES.put(1000000000000L, "T");
        UNIT_SUFFIXES.put(1000000000000000L, "P");
        UNIT_SUFFIXES.put(1000000000000000000L, "E");
    }
    /**
     * Returns 0 for a missing key, JSON null or a non-numeric value; failures are logged except
     * for the key owner, in any letter case.
     */
    public static long getLong(JsonObject json, String key) {
        try {
            return json.get(key).getAsLong();
        } catch (Exception e) {
            if (!key.equalsIgnoreCase("owner")) {
                Timber.d(e.getMessage() + "key ==" + key);
            }
        }
        return 0;
    }
    public static JsonArray getJsonArray(JsonObject response, String key) {
        JsonArray array = null;
        try {
            array = response.get(key).getAsJsonArray();
        } catch (Exception e) {
            // A missing key or a non-array value gives a fresh empty array, never null, so callers
            // can iterate without a null check.
            array = new JsonArray();
        }
        return array;
    }

    public static JsonObject getJsonObject(JsonObject response, String key) {
        JsonObject json = null;
        try {
            json = response.get(key).getAsJsonObject();
        } catch (Exception e) {
            // Same fallback as getJsonArray: a fresh empty object instead of null.
            json = new JsonObject();
        }

        return json;
    }
    public static double getDouble(JsonObject json, String key) {
        try {
            return json.get(key).getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }
    public static void applyLightTitleFont(Toolbar toolbar, Activity activity) {

        // Only the first TextView whose text equals the toolbar title gets the font; with no match
        // the toolbar is left unchanged, and the Typeface is loaded from assets on every call.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Light.ttf"));
                    break;
                }
            }
        }
    }
    public static void applySemiBoldTitleFont(Toolbar toolbar, Activity activity) {


        // Same search as applyLightTitleFont, with the SemiBold asset.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf"));
                    break;
                }
            }
        }
    }
    public static String getString(JsonObject json, String key) {
        try {

            // For the phone key, false and 0 (after trimming, any case) count as no number, so
            // {"phone":" 0 "} gives an empty string.
            if ("phone".equalsIgnoreCase(key)) {
                String temp = json.get(key).getAsString().trim();
                if (temp.equalsIgnoreCase("false") || temp.equalsIgnoreCase("0")) {
                    return "";
                }
            }

            // A missing key throws NullPointerException and JSON null throws on getAsString; both
            // are logged and give an empty string.
            return   json.get(key).getAsString().trim();
        } catch (Exception e) {
            Timber.e(e);
            return "";
        }
    }
    public static float getFloat(JsonObject json, String key) {
        try {
            return json.get(key).getAsFloat();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInt(JsonObject json, String key) {
        try {
            // A numeric string such as "12" is parsed to 12, but the string "1.5" fails and gives
            // 0, while the number 1.5 gives 1.
            return json.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Any exception, including the cast to JsonObject, yields a new empty JsonObject.
     */
    public static JsonObject parseJson(String data) {
        JsonObject json = null;
        try {
            JsonParser parser = new JsonParser();
            // Input that parses to an array or primitive, such as "[1]", fails this cast.
            json = (JsonObject) parser.parse(data);
        } catch (Exception e) {
            json = new JsonObject();
        }
        return json;
    }
    public static Typeface getRegularTypeface(Context sContext){
        return Typeface.createFromAsset(sContext.getAssets(), "fonts/Poppins-Regular.ttf");
    }
    public static String buildTimestampId(Context context){
       // Whole seconds since the epoch, then the stored user id and identity, joined by
       // underscores; 1234567 ms gives the prefix 1234_.
       return ((System.currentTimeMillis() / 1000L) + "_" + UserPreferences.getStoredUserId(context) + "_" +
                UserPreferences.getIdentity(context));
    }
    public static String stripControlChars(String str) {
        StringBuilder result = new StringBuilder();
        if (str == null || "".equals(str)) {
            return "";
        }
        // Keeps tab, newline, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
        // Surrogate halves are dropped, so characters outside the Basic Multilingual Plane, such
        // as most emoji, vanish.
        for (int i = 0; i < str.length(); i++) {
            char chr = str.charAt(i);
            if ((chr == 0x9) ||
                    (chr == 0xA) ||
                    (chr == 0xD) ||
                    ((chr >= 0x20) && (chr <= 0xD7FF)) ||
                    ((chr >= 0xE000) && (chr <= 0xFFFD))) {
                result.append(chr);
            }
        }
        //replace all whitespace with a plain space
        return result.toString().replaceAll("\\s", " ");
    }
}
