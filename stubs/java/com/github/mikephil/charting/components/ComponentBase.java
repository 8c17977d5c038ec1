// Stand-in for MPAndroidChart's ComponentBase (not served by any registry here): the on/off switch that
// the chart's axes, description and legend share.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /**
     * Never read here, unlike MPAndroidChart, which hides disabled components.
     */
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
