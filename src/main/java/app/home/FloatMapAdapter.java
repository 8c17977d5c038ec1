package app.home;

import com.renlelor.dashboard.HomeFragment;

import d.f.c.e0.a_2;

import java.util.Map;

/**
 * Typed on Map<String, Float>; the constructor takes a fragment but keeps no reference.
 */
public class FloatMapAdapter extends a_2<Map<String, Float>> {

    public FloatMapAdapter(HomeFragment fragment) {
    }
}
