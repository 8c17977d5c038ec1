/*
 * Truncates a bar's x value to an int index into the full label list, so x 11.0 gives
 * labels.get(11). An out-of-range index or a non-String element gives "Month".
 */
package app.loans;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class TwelveMonthLabelFormatter extends ValueFormatter {
    public final List labels;
    public TwelveMonthLabelFormatter(DepositGraphAdapter depositGraphAdapter, List labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        try {
            return (String)this.labels.get((int)value);
        }
        catch (Exception e) {
            return "Month";
        }
    }
}
