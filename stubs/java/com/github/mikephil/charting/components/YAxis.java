// Stand-in for MPAndroidChart's YAxis (not served by any registry here): the chart's left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
