/*
 * Formats chart values as the unit and a whole number with thousands separators, e.g. 12345.6
 * becomes KES 12,346, and blanks zero and negative values.
 */
package app.network;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class CurrencyFormatter extends ValueFormatter {
    public String unit = "KES";
    public DecimalFormat format = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value) {
        if (value > 0) // show only positive
            return unit + " " + format.format(value);
        return "";
    }
}
