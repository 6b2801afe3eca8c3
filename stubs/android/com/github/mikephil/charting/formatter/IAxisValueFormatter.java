// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.formatter.IAxisValueFormatter.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into the label drawn for it.
 */
public interface IAxisValueFormatter {

    /**
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     */
    String getFormattedValue(float value, AxisBase axis);
}
