/*
 * Maps an axis value to labels entry (int) value, so 4.9 gives entry 4. Any exception, such as an
 * index out of range, yields "".
 */
package app.delivery.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class WeeklyAxisFormatter implements IAxisValueFormatter {

    public final ArrayList labels;

    public WeeklyAxisFormatter(StatsFragment fragment, final ArrayList labels) {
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
