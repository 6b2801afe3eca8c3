/*
 * Charts a dashboard's orders as a line of either sales totals or order counts, chosen by the
 * "type" argument. onActivityCreated styles the chart, then sorts each order list from the
 * dashboard argument into buckets by timestamp. Daily orders go by hour, weekly ones by weekday,
 * monthly ones by day of month and yearly ones by month. Each order adds its grand total to a
 * sales bucket and one to a count bucket. renderChart then draws the hourly series, and
 * StatsHolder is bound as the view model. onCreate has to set type and dashboard before
 * onActivityCreated runs.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.DashboardResponseData;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.TimelyOrderList;

import app.databinding.ChartBinding;
import app.deliveryboy.tasks.StatsHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class StatsFragment extends Fragment {

    public ChartBinding binding;

    /**
     * Sales per hour; the index equals Calendar.HOUR_OF_DAY, 0 to 23.
     */
    public ArrayList<Float> hourlySales = new ArrayList<>(Collections.nCopies(24, 0.0f));

    /**
     * Sales per weekday; the index is DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday 6.
     */
    public ArrayList<Float> weeklySales = new ArrayList<>(Collections.nCopies(7, 0.0f));

    /**
     * Sales per day of month; the index is DAY_OF_MONTH minus 1, so day 31 is at index 30.
     */
    public ArrayList<Float> monthlySales = new ArrayList<>(Collections.nCopies(31, 0.0f));

    /**
     * Sales per month; the index is Calendar.MONTH, January 0 to December 11.
     */
    public ArrayList<Float> yearlySales = new ArrayList<>(Collections.nCopies(12, 0.0f));

    /**
     * Order counts laid out like hourlySales; kept as floats so they go straight into chart
     * entries.
     */
    public ArrayList<Float> hourlyOrderCounts = new ArrayList<>(Collections.nCopies(24, 0.0f));

    /**
     * Order counts per weekday, indexed like weeklySales.
     */
    public ArrayList<Float> weeklyOrderCounts = new ArrayList<>(Collections.nCopies(7, 0.0f));

    /**
     * Order counts per day of month, indexed like monthlySales.
     */
    public ArrayList<Float> monthlyOrderCounts = new ArrayList<>(Collections.nCopies(31, 0.0f));

    /**
     * Order counts per month, indexed like yearlySales.
     */
    public ArrayList<Float> yearlyOrderCounts = new ArrayList<>(Collections.nCopies(12, 0.0f));

    public DashboardResponseData dashboard;

    /**
     * "sales" selects totals and any other value selects counts; renderChart calls equals on it,
     * so it must not be null there.
     */
    public String type;

    // Reads the "type" and "dashboardData" arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            dashboard = getArguments().getParcelable("dashboardData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stats, container, false);
        return binding.getRoot();
    }

    public void renderChart() {
        // The daily button is checked because this method only ever draws the hourly series.
        binding.dailyButton.setChecked(true);
        final ArrayList<String> labels = new ArrayList<>();
        // One label per hourly bucket, "0" to "23".
        for (int i = 0; i < hourlySales.size(); i++) {
            labels.add(String.valueOf(i));
        }
        ArrayList<Entry> entries = new ArrayList<>();
        if (type.equals("sales")) {
            for (int i = 0; i < hourlySales.size(); i++) {
                entries.add(new Entry(i, hourlySales.get(i)));
            }
        } else {
            for (int i = 0; i < hourlyOrderCounts.size(); i++) {
                entries.add(new Entry(i, hourlyOrderCounts.get(i)));
            }
        }

        // The data set gets the daily sales label whether it holds totals or counts.
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.daily_sales));

        dataSet.setFillAlpha(110);
        dataSet.setDrawFilled(true);
        dataSet.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);

        binding.chart.setData(lineData);
        // Axis values are cast to int and looked up in the labels; a value outside 0 to 23 throws
        // and is shown as an empty label.
        binding.chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return labels.get((int) value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // Redrawn after the new data is set, so the hourly series shows at once.
        binding.chart.invalidate();
    }

    // Sets up the chart and sums the orders per hour, weekday, day of month and month.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.chart.setTouchEnabled(true);
        binding.chart.setScaleEnabled(false);
        binding.chart.getDescription().setEnabled(false);
        binding.chart.getXAxis().setDrawGridLines(false);
        binding.chart.getAxisLeft().setAxisMinimum(0.0f);
        binding.chart.getAxisLeft().setDrawGridLines(false);
        binding.chart.getAxisRight().setEnabled(false);

        // Each list is read without a null check. An entry whose date or grand total fails to
        // parse is printed and skipped with neither bucket changed, because the total is parsed
        // before either bucket is set.
        for (int i = 0; i < dashboard.getDailyOrderList().size(); i++) {
            TimelyOrderList timelyOrder = dashboard.getDailyOrderList().get(i);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                // The format has no time zone set, so it parses in the device's default zone, the
                // same one Calendar uses; a time of 14:30:00 lands in hour 14.
                Date date = dateFormat.parse(timelyOrder.getDateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                hourlySales.set(hour, hourlySales.get(hour) + (Float.parseFloat(timelyOrder.getGrandTotal())));
                hourlyOrderCounts.set(hour, hourlyOrderCounts.get(hour) + 1.0f);
            } catch (Exception pe) {
                pe.printStackTrace();
            }
        }

        for (int i = 0; i < dashboard.getWeeklyOrderList().size(); i++) {
            TimelyOrderList timelyOrder = dashboard.getWeeklyOrderList().get(i);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                Date date = dateFormat.parse(timelyOrder.getDateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives indexes 0 to 6.
                weeklySales.set(day - 1, weeklySales.get(day - 1) + (Float.parseFloat(timelyOrder.getGrandTotal())));
                weeklyOrderCounts.set(day - 1, weeklyOrderCounts.get(day - 1) + 1.0f);
            } catch (Exception pe) {
                pe.printStackTrace();
            }
        }

        for (int i = 0; i < dashboard.getMonthlyOrderList().size(); i++) {
            TimelyOrderList timelyOrder = dashboard.getMonthlyOrderList().get(i);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                Date date = dateFormat.parse(timelyOrder.getDateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Day 1 of a month goes to index 0 and day 31 to index 30.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                monthlySales.set(day - 1, monthlySales.get(day - 1) + (Float.parseFloat(timelyOrder.getGrandTotal())));
                monthlyOrderCounts.set(day - 1, monthlyOrderCounts.get(day - 1) + 1.0f);
            } catch (Exception pe) {
                pe.printStackTrace();
            }
        }

        for (int i = 0; i < dashboard.getYearlyOrderList().size(); i++) {
            TimelyOrderList timelyOrder = dashboard.getYearlyOrderList().get(i);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                Date date = dateFormat.parse(timelyOrder.getDateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // MONTH is already zero-based, so it is used without a shift.
                int month = calendar.get(Calendar.MONTH);
                yearlySales.set(month, yearlySales.get(month) + (Float.parseFloat(timelyOrder.getGrandTotal())));
                yearlyOrderCounts.set(month, yearlyOrderCounts.get(month) + 1.0f);
            } catch (Exception pe) {
                pe.printStackTrace();
            }
        }
        renderChart();
        // Animates along the x axis over 1000 ms, after the data is in place.
        binding.chart.animateX(1000);
        // Bound last, once every bucket is filled and the hourly chart is drawn.
        binding.setViewModel(new StatsHolder(this));
    }
}
