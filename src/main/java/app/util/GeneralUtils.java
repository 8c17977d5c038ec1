/*
 * Static helpers used elsewhere for arithmetic, string building, view inflation and filling maps,
 * lists and sets. No method keeps state. Several methods mutate the map, list, set or builder
 * passed in as well as returning a value.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

public class GeneralUtils {
    public static float lerp(float a, float b, float f, float g) {
        // Despite the name, this computes (a - b) * f + g: a=10, b=4, f=0.5, g=1 gives 4.
        return (a - b) * f + g;
    }

    public static int lengthWithOffset(String s, int n) {
        // String.valueOf turns a null string into "null", so null with n=2 returns 6.
        return String.valueOf(s).length() + n;
    }

    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the Context. The view attaches to root, not parent, and only
        // when attachToRoot is true.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * The returned character is returnValue, not anything read from the map. The map is changed as
     * a side effect.
     */
    public static Character putChar(char value, HashMap map, Character key, char returnValue) {
        map.put(key, value);
        return returnValue;
    }

    public static String concatWithCapacity(int capacity, String a, String b, String c) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(a).append(b).append(c);
        return builder.toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment is joined through its toString form, so a null fragment appears as "null".
        return prefix + fragment + suffix;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder is modified in place and keeps the appended text after the call.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        StringBuilder builder = new StringBuilder();
        builder.append(initial);
        return builder;
    }

    public static StringBuilder newBuilderWith(String initial, String append) {
        StringBuilder builder = new StringBuilder();
        return builder.append(initial).append(append);
    }

    /**
     * The list passed in is stored under key as given. The result is a new list that holds only
     * item.
     */
    public static ArrayList putListAndCreate(int key, HashMap map, ArrayList list, int capacity, String item) {
        map.put(key, list);
        ArrayList newList = new ArrayList(capacity);
        newList.add(item);
        return newList;
    }

    /**
     * The item goes into the old list before value is stored, and the returned list is empty with
     * the requested capacity.
     */
    public static ArrayList addAndCreateList(ArrayList list, String item, int key, HashMap map, ArrayList value, int newCapacity) {
        list.add(item);
        map.put(key, value);
        return new ArrayList(newCapacity);
    }

    public static void setTextColorRes(Context ctx, int colorRes, TextView view) {
        //noinspection deprecation
        view.setTextColor(ctx.getResources().getColor(colorRes));
    }

    public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }
}
