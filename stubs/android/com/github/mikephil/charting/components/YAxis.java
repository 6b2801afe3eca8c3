// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/**
 * A vertical axis of the chart, on the left or on the right.
 */
public class YAxis extends AxisBase {

    public YAxis() {
    }
}
