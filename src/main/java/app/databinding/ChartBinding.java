/*
 * Abstract data binding for the stats chart layout. It holds the line chart, the daily radio
 * button and a StatsHolder, whose fragment the concrete binding uses when a period button is
 * tapped. The radio group passed to the constructor is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import app.deliveryboy.tasks.StatsHolder;

public abstract class ChartBinding extends ViewDataBinding {
  public StatsHolder viewModel;

  public final LineChart chart;
  public final RadioButton dailyButton;

  public ChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup stateButtons, LineChart chart, RadioButton dailyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.dailyButton = dailyButton;
  }

  public abstract void setViewModel(@Nullable StatsHolder viewModel);
}
