// Stand-in for MPAndroidChart's ValueFormatter (not served by any registry here): turns a chart value into
// the text shown for it; the app's formatters override getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
