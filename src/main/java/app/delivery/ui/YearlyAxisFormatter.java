/*
 * Labels an axis value with the list entry at its truncated int index. Example: 0.5 gives entry 0;
 * an out-of-range index is printed and returns "".
 */
package app.delivery.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class YearlyAxisFormatter implements IAxisValueFormatter {

    public final ArrayList labels;

    public YearlyAxisFormatter(StatsFragment fragment, final ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {
            return (String) labels.get((int) value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
