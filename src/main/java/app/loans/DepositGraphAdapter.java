/*
 * Shows deposit totals as bar charts in a RecyclerView of three rows: row 0 plots the last three
 * months, row 1 the last six, and row 2 every label and entry passed in. For rows 0 and 1, each
 * bind copies the needed tail of the shared lists into new lists, renumbering x from 0. Every row
 * builds a green BarDataSet and attaches a month-label formatter and a selection listener over the
 * same lists it plots. The two TextViews above each chart start on the latest month and amount.
 * The listener changes them when a bar is tapped and restores them on deselection, reading the
 * public currency field when it formats amounts.
 */
package app.loans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.renlelor.R;

import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.network.CurrencyFormatter;
import app.callbacks.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DepositGraphAdapter extends RecyclerView.Adapter {
    /**
     * Month labels line up with entries index by index, and the last element is taken as the
     * latest month.
     */
    public List<String> labels;
    /**
     * Bar values; rows 0 and 1 read only getY from these, while row 2 plots the objects with their
     * own x values.
     */
    public List<BarEntry> entries;
    public String currency;
    public class ChartViewHolder extends RecyclerView.ViewHolder {
        public BarChart chart;
        public TextView xValueView;
        public TextView yValueView;

        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.chart);
            xValueView = itemView.findViewById(R.id.x_value);
            yValueView = itemView.findViewById(R.id.y_value);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_graph,
                parent, false);
        return new ChartViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder viewHolder = (ChartViewHolder)holder;
        BarChart chart;
        // Raw List types let one variable hold either a fresh list or the shared fields across the
        // switch cases.
        List labels;
        List entries;
        TextView xValueView;
        TextView yValueView;
        BarDataSet dataset;

        // The row position selects the time span. Only 0 to 2 occur, because getItemCount returns
        // 3.
        switch (position) {
            case 0:
                // Row 0 needs at least three labels and three entries. These lookups run before
                // the try block, so with fewer items size()-3 goes negative and the
                // IndexOutOfBoundsException leaves onBindViewHolder.
                labels = new ArrayList<String>();
                labels.add(this.labels.get(this.labels.size()-3));
                labels.add(this.labels.get(this.labels.size()-2));
                labels.add(this.labels.get(this.labels.size()-1));

                // x is renumbered 0 to 2 to match the index ThreeMonthLabelFormatter uses. With 12
                // entries, entries 9, 10 and 11 become bars 0, 1 and 2.
                entries = new ArrayList<BarEntry>();
                entries.add(new BarEntry(0, this.entries.get(this.entries.size()-3).getY()));
                entries.add(new BarEntry(1, this.entries.get(this.entries.size()-2).getY()));
                entries.add(new BarEntry(2, this.entries.get(this.entries.size()-1).getY()));

                chart = viewHolder.chart;
                xValueView = viewHolder.xValueView;
                yValueView = viewHolder.yValueView;
                try {
                    // The header starts on the latest month and its amount, the same values
                    // onNothingSelected later restores.
                    xValueView.setText(AppUtils.expandMonthName((String) labels.get(labels.size() - 1)));
                    yValueView.setText(AppUtils.formatBoldAmount(currency, "" + ((BarEntry) entries.get(entries.size() - 1)).getY()));

                    dataset = new BarDataSet(entries, "Amount");
                    // Bars are green at alpha 150 of 255. A shadow colour is set, but
                    // setDrawBarShadow(false) below turns shadows off.
                    dataset.setColors(Color.argb(150, 0, 0x89, 0x21));
                    dataset.setBarShadowColor(Color.argb(40, 150, 150, 150));
                    dataset.setDrawValues(false);
                    BarData data = new BarData(dataset);
                    chart.setData(data);
                    // Bar width is in x-axis units, so 0.12 leaves wide gaps between the three
                    // bars; rows 1 and 2 use 0.2.
                    chart.getData().setBarWidth(0.12f);
                    chart.animateY(2500);
                    chart.getDescription().setEnabled(false);
                    chart.getLegend().setEnabled(false);
                    // Three labels, one per bar, keep the axis labels on the integer x positions
                    // the formatter maps to months.
                    chart.getXAxis().setLabelCount(3);
                    chart.getAxisRight().setEnabled(false);
                    chart.setDrawBarShadow(false);
                    // The left axis is pinned at zero so all bar heights start from a common base.
                    chart.getAxisLeft().setAxisMinimum(0.0f);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    data.setValueFormatter(new CurrencyFormatter());
                    // The formatter turns each x value into the label at that index of this row's
                    // local list.
                    chart.getXAxis().setValueFormatter(new ThreeMonthLabelFormatter(this, labels));
                    chart.setScaleEnabled(false);
                    // The listener gets the same local lists, so deselection restores the latest
                    // of the months this chart shows.
                    chart.setOnChartValueSelectedListener(new ThreeBarSelectionListener(this,
                            chart, xValueView, yValueView, labels, entries
                    ));
                    chart.invalidate();
                }
                catch (Exception e) {
                    Timber.e(e);
                }
                break;

            // Row 1 repeats row 0's steps with the last six items, so it needs at least six labels
            // and six entries.
            case 1:
                labels = new ArrayList<String>();
                labels.add(this.labels.get(this.labels.size()-6));
                labels.add(this.labels.get(this.labels.size()-5));
                labels.add(this.labels.get(this.labels.size()-4));
                labels.add(this.labels.get(this.labels.size()-3));
                labels.add(this.labels.get(this.labels.size()-2));
                labels.add(this.labels.get(this.labels.size()-1));

                // With 12 entries, entries 6 to 11 become bars 0 to 5.
                entries = new ArrayList<BarEntry>();
                entries.add(new BarEntry(0, this.entries.get(this.entries.size()-6).getY()));
                entries.add(new BarEntry(1, this.entries.get(this.entries.size()-5).getY()));
                entries.add(new BarEntry(2, this.entries.get(this.entries.size()-4).getY()));
                entries.add(new BarEntry(3, this.entries.get(this.entries.size()-3).getY()));
                entries.add(new BarEntry(4, this.entries.get(this.entries.size()-2).getY()));
                entries.add(new BarEntry(5, this.entries.get(this.entries.size()-1).getY()));

                chart = viewHolder.chart;
                xValueView = viewHolder.xValueView;
                yValueView = viewHolder.yValueView;
                try {
                    xValueView.setText(AppUtils.expandMonthName((String) labels.get(labels.size() - 1)));
                    yValueView.setText(AppUtils.formatBoldAmount(currency, "" + ((BarEntry) entries.get(entries.size() - 1)).getY()));

                    dataset = new BarDataSet(entries, "Amount");
                    dataset.setColors(Color.argb(150, 0, 0x89, 0x21));
                    dataset.setBarShadowColor(Color.argb(40, 150, 150, 150));
                    dataset.setDrawValues(false);
                    BarData data = new BarData(dataset);
                    chart.setData(data);
                    chart.getData().setBarWidth(0.2f);
                    chart.animateY(2500);
                    // setFitBars pads the x range by half a bar width at each end so the first and
                    // last bars are drawn whole.
                    chart.setFitBars(true);
                    chart.getDescription().setEnabled(false);
                    chart.getLegend().setEnabled(false);
                    chart.getXAxis().setLabelCount(6);
                    chart.getAxisRight().setEnabled(false);
                    chart.setDrawBarShadow(false);
                    chart.getAxisLeft().setAxisMinimum(0.0f);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    data.setValueFormatter(new CurrencyFormatter());
                    chart.getXAxis().setValueFormatter(new SixMonthLabelFormatter(this, labels));
                    chart.setScaleEnabled(false);
                    chart.setOnChartValueSelectedListener(new SixBarSelectionListener(this,
                            chart, xValueView, yValueView, labels, entries
                    ));
                    chart.invalidate();
                }
                catch (Exception e) {
                    Timber.e(e);
                }
                break;

            // Row 2 plots the shared lists directly, so each entry's own x value must equal its
            // label index for the formatter to name the right month.
            case 2:
                chart = viewHolder.chart;
                labels = this.labels;
                entries = this.entries;
                xValueView = viewHolder.xValueView;
                yValueView = viewHolder.yValueView;
                try {
                    xValueView.setText(AppUtils.expandMonthName((String) labels.get(labels.size() - 1)));
                    yValueView.setText(AppUtils.formatBoldAmount(currency, "" + ((BarEntry) entries.get(entries.size() - 1)).getY()));

                    dataset = new BarDataSet(entries, "Amount");
                    dataset.setColors(Color.argb(150, 0, 0x89, 0x21));
                    dataset.setBarShadowColor(Color.argb(40, 150, 150, 150));
                    dataset.setDrawValues(false);
                    BarData data = new BarData(dataset);
                    chart.setData(data);
                    chart.getData().setBarWidth(0.2f);
                    chart.animateY(2500);
                    chart.setFitBars(true);
                    chart.getDescription().setEnabled(false);
                    chart.getLegend().setEnabled(false);
                    // Twelve axis labels give one label per bar when the lists hold twelve months.
                    chart.getXAxis().setLabelCount(12);
                    chart.getAxisRight().setEnabled(false);
                    chart.setDrawBarShadow(false);
                    chart.getAxisLeft().setAxisMinimum(0.0f);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    data.setValueFormatter(new CurrencyFormatter());
                    chart.getXAxis().setValueFormatter(new TwelveMonthLabelFormatter(this, labels));
                    chart.setScaleEnabled(false);
                    chart.setOnChartValueSelectedListener(new TwelveBarSelectionListener(this,
                            chart, xValueView, yValueView, labels, entries
                    ));
                    chart.invalidate();
                }
                catch (Exception e) {
                    Timber.e(e);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed: three rows for the three-month, six-month and full spans.
        return 3;
    }

    /**
     * Stores the lists by reference, so any later change to them shows on the next bind.
     */
    public DepositGraphAdapter(Context context, List<String> labels, List<BarEntry> entries, FragmentCallback callback) {
        this.labels = labels;
        this.entries = entries;
        UserPreferences.getCurrency(context);
        this.currency = "KES";
    }
}
