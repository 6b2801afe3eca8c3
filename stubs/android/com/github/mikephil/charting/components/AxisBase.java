// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * What the axes have in common: grid lines, a fixed minimum and the label formatter.
 */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected float mAxisMinimum = 0f;

    public AxisBase() {
    }

    /**
     * Whether grid lines are drawn for this axis.
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * The lowest value of the axis (the stand-in starts at 0 until set; lower data extends it).
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /**
     * The formatter for this axis' labels; null brings back the default (the value as a whole
     * number).
     */
    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("###,###,###,##0");
            mAxisValueFormatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return mAxisValueFormatter;
    }
}
