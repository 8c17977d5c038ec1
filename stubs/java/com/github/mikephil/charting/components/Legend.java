// Stand-in for MPAndroidChart's Legend (not served by any registry here): the chart's legend component, which
// the app only switches off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
