/*
 * Gson TypeToken subclass that captures the generic type Map<String, Float>; its constructor
 * ignores the fragment argument.
 */
package app.home;

import com.renlelor.dashboard.HomeFragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FloatMapAdapter extends TypeToken<Map<String, Float>> {

    public FloatMapAdapter(HomeFragment fragment) {
    }
}
