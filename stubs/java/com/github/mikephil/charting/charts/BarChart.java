// Stand-in for MPAndroidChart's BarChart (not served by any registry here): a View that keeps its BarData and
// axes, draws a plain shape with the x-axis labels, and selects the bar the user taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarChart extends View {
    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlighted;
    /**
     * These three are stored but never read; MPAndroidChart draws a shadow behind each bar, widens
     * the x range to fit whole bars and allows pinch zoom with them, while here none changes
     * drawing or touch.
     */
    private boolean mDrawBarShadow;
    private boolean mFitBars;
    private boolean mScaleEnabled = true;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        // A plain shape has no bars to raise: it is redrawn at once.
        invalidate();
    }

    // The bars' x values, from the lowest to the highest, share the width equally: each bar stands in the
    // middle of its own slot, barWidth x units wide.
    private float toPixel(float x) {
        float min = mData.getXMin() - 0.5f;
        return (x - min) / (mData.getXMax() + 0.5f - min) * getWidth();
    }

    private float toValue(float px) {
        float min = mData.getXMin() - 0.5f;
        return min + px / getWidth() * (mData.getXMax() + 0.5f - min);
    }

    /**
     * Fills the whole view with the first set's colour and, once a formatter is set, draws only
     * the x labels along the bottom, unlike MPAndroidChart, which draws the bars, axes and grid
     * lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSets().isEmpty()) {
            canvas.drawColor(Color.LTGRAY);
            return;
        }
        canvas.drawColor(mData.getDataSets().get(0).getColor());
        ValueFormatter formatter = mXAxis.getValueFormatter();
        if (formatter == null) return;
        mLabelPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry e : mData.getDataSets().get(0).getValues()) {
            canvas.drawText(formatter.getFormattedValue(e.getX()), toPixel(e.getX()),
                    getHeight() - mLabelPaint.descent(), mLabelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || getWidth() == 0) return false;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        float value = toValue(event.getX());
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (BarEntry e : sets.get(i).getValues()) {
                if (Math.abs(e.getX() - value) <= mData.getBarWidth() / 2f) {
                    mHighlighted = new Highlight(e.getX(), e.getY(), i);
                    invalidate();
                    if (mSelectionListener != null) mSelectionListener.onValueSelected(e, mHighlighted);
                    return true;
                }
            }
        }
        mHighlighted = null;
        invalidate();
        if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        return true;
    }
}
