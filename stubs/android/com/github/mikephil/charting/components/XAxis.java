// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

/**
 * The chart's horizontal axis.
 */
public class XAxis extends AxisBase {

    public XAxis() {
    }
}
