/*
 * Keeps the header TextViews of the full-range chart in step with bar selection. A tap shows the
 * month named by the chart's x-axis formatter for the bar's x and the bar's value in the adapter's
 * currency. Clearing the selection shows the last label and last entry again. These lists are the
 * adapter's shared fields themselves, so deselection shows whatever is last in them at that
 * moment.
 */
package app.loans;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.util2.AppUtils;

import java.util.List;

public class TwelveBarSelectionListener implements OnChartValueSelectedListener {
    public final DepositGraphAdapter adapter;
    public final TextView xValueView;
    public final TextView yValueView;
    public final BarChart chart;
    public final List labels;
    public final List entries;

    public TwelveBarSelectionListener(DepositGraphAdapter adapter, BarChart chart,
            TextView xValueView, TextView yValueView,
            List labels, List entries) {
        this.adapter = adapter;
        this.chart = chart;
        this.xValueView = xValueView;
        this.yValueView = yValueView;
        this.labels = labels;
        this.entries = entries;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        AxisBase xAxis = chart.getXAxis();
        ValueFormatter formatter = xAxis.getValueFormatter();
        // An entry's x is its original value here, so the label is right only while x equals the
        // label index.
        String xValue = formatter.getFormattedValue(e.getX());
        xValueView.setText(AppUtils.expandMonthName(xValue));
        yValueView.setText(AppUtils.formatBoldAmount(adapter.currency, ""+e.getY()));
    }

    @Override
    public void onNothingSelected() {
        xValueView.setText(AppUtils.expandMonthName((String)labels.get(labels.size()-1)));
        // Both shared lists must be non-empty at deselection time.
        yValueView.setText(AppUtils.formatBoldAmount(adapter.currency, ""+((BarEntry)entries.get(entries.size()-1)).getY()));
    }
}
