/*
 * Turns an axis value into the label at index (int) value of the list given at construction.
 * Example: 2.7 reads entry 2; a failed lookup returns an empty label.
 */
package app.delivery.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MonthlyAxisFormatter implements IAxisValueFormatter {

    public final ArrayList labels;

    public MonthlyAxisFormatter(StatsFragment fragment, final ArrayList labels) {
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
