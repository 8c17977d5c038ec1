// Stand-in for MPAndroidChart's Description (not served by any registry here): the chart's description text
// component, which the app only switches off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
