// Stand-in for MPAndroidChart's BarDataSet (not served by any registry here): a labelled list of bars and
// how they are coloured.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mValues;
    private final String mLabel;
    private int[] mColors = {0xFF8CEAFF};
    private int mBarShadowColor = 0xFFD7D7D7;
    /**
     * Never read; MPAndroidChart draws each bar's value while this is on.
     */
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public int getColor() {
        return mColors[0];
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
