/*
 * Binds the stats chart layout and turns taps on the four period radio buttons into chart updates.
 * The constructor maps the layout's views and creates one ClickListener per button, with ids 1 to
 * 4. It then calls invalidateAll, so the first executeBindings attaches those listeners and sizes
 * the chart. Setting the view model only marks it dirty. onItemClick reads the model at tap time:
 * the daily button leaves drawing to the fragment, and the other three build a filled line series
 * from the fragment's sales or order-count lists and give it to the fragment's chart.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.gofastgo.android.R;

import java.util.ArrayList;

import i.i.a.b.n.click.ClickListener;
import app.delivery.ui.MonthlyAxisFormatter;
import app.delivery.ui.StatsFragment;
import app.delivery.ui.WeeklyAxisFormatter;
import app.delivery.ui.YearlyAxisFormatter;
import app.deliveryboy.tasks.StatsHolder;
import app.util.AppUtils;

public class ChartBindingImpl extends ChartBinding implements ClickListener.ClickCallback {

  /**
   * Only the radio group is found by its view id, into slot 6. The other slots come from binding
   * tags, which the constructor clears with setTag(null).
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.state_buttons, 6);
  }

  // bits: 0x1 viewModel, 0x2 all
  public long mDirtyFlags = -1L;

  @NonNull
  public final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.widget.RadioButton weeklyButton;
  @NonNull
  public final android.widget.RadioButton monthlyButton;
  @NonNull
  public final android.widget.RadioButton yearlyButton;
  @NonNull
  public final android.view.View.OnClickListener mCallback11;
  @NonNull
  public final android.view.View.OnClickListener mCallback12;
  @NonNull
  public final android.view.View.OnClickListener mCallback10;
  @NonNull
  public final android.view.View.OnClickListener mCallback13;

  /**
   * Maps seven views, slots 0 to 6, from the inflated root and passes the array to the private
   * constructor.
   */
  public ChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 6, 1 and 2 are the radio group, chart and daily button held by the base class. Slots 0
    // and 3 to 5 are the root layout and the weekly, monthly and yearly buttons.
    super(bindingComponent, root, 0
        , (android.widget.RadioGroup) bindings[6]
        , (com.github.mikephil.charting.charts.LineChart) bindings[1]
        , (android.widget.RadioButton) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.weeklyButton = (android.widget.RadioButton) bindings[3];
    this.weeklyButton.setTag(null);
    this.monthlyButton = (android.widget.RadioButton) bindings[4];
    this.monthlyButton.setTag(null);
    this.yearlyButton = (android.widget.RadioButton) bindings[5];
    this.yearlyButton.setTag(null);
    this.chart.setTag(null);
    this.dailyButton.setTag(null);
    // Registers this binding on the root view under the data binding tag, so the binding can be
    // looked up from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Each listener's id is the sourceId that onItemClick switches on: 1 is daily (mCallback10), 2
    // weekly (mCallback11), 3 monthly (mCallback12) and 4 yearly (mCallback13). executeBindings
    // attaches each one to its matching button.
    mCallback11 = new ClickListener(this, 2);
    mCallback13 = new ClickListener(this, 4);
    mCallback12 = new ClickListener(this, 3);
    mCallback10 = new ClickListener(this, 1);
    // Sets the all bit, so the first pass attaches the listeners and sets the chart height.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of OR-ing them, which leaves only the all bit. requestRebind
        // then schedules executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings has not yet consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // id as passed to notifyPropertyChanged in setViewModel
      boolean variableSet = true;
      // Id 11 is the view model. Any other id returns false, which tells the caller the variable
      // does not belong to this layout.
      if (11 == variableId) {
          setViewModel((StatsHolder) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable StatsHolder ViewModel) {
      // Stores the model and sets bit 0x1. executeBindings acts only on bit 0x2, so this rebind
      // changes no view. The new model takes effect on the next button tap, when onItemClick reads
      // it.
      this.viewModel = ViewModel;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so bits set by a setter while this pass runs are
    // kept for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the all bit, set by invalidateAll, does work here. It attaches the four click listeners
    // and sets the chart height to half of AppUtils.getScreenWidth() using integer division, so a
    // width of 1081 gives 540.
    if ((dirtyFlags & 0x2L) != 0) {
        this.weeklyButton.setOnClickListener(mCallback11);
        this.monthlyButton.setOnClickListener(mCallback12);
        this.yearlyButton.setOnClickListener(mCallback13);
        AppUtils.setViewHeight(this.chart, AppUtils.getScreenWidth() / 2);
        this.dailyButton.setOnClickListener(mCallback10);
    }
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // Any sourceId other than 1 to 4 matches no case and the tap has no effect.
    switch(sourceId) {
      case 1: {
        StatsHolder viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a daily tap is ignored. Otherwise the fragment's renderChart
        // does the drawing.
        if (viewModelJavaLangObjectNull) {
            viewModel.fragment.renderChart();
        }
        break;
      }
      case 2: {
        boolean viewModelJavaLangObjectNull = false;
        StatsHolder viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            StatsFragment fragment = viewModel.fragment;
            // Seven weekday labels starting on Sunday, passed with the fragment to
            // WeeklyAxisFormatter for the x axis.
            ArrayList<String> labels = new ArrayList<>();
            labels.add(fragment.getString(R.string.sun));
            labels.add(fragment.getString(R.string.mon));
            labels.add(fragment.getString(R.string.tues));
            labels.add(fragment.getString(R.string.wed));
            labels.add(fragment.getString(R.string.thur));
            labels.add(fragment.getString(R.string.fri));
            labels.add(fragment.getString(R.string.sat));
            ArrayList<Entry> entries = new ArrayList<>();
            // A type of "sales" selects the sales list and any other value selects the order
            // counts. Each value becomes an entry at x equal to its index, so weeklySales of [5,
            // 3] gives the points (0, 5) and (1, 3).
            if (fragment.type.equals("sales")) {
                for (int i = 0; i < fragment.weeklySales.size(); i++) {
                    entries.add(new Entry(i, fragment.weeklySales.get(i).floatValue()));
                }
            } else {
                for (int i = 0; i < fragment.weeklyOrderCounts.size(); i++) {
                    entries.add(new Entry(i, fragment.weeklyOrderCounts.get(i).floatValue()));
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, fragment.getString(R.string.weekly_sales));
            // A fill alpha of 110 on the 0 to 255 scale shades the area under the line partly
            // transparent. Point values are not drawn.
            dataSet.setFillAlpha(110);
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            // The new series replaces any data on the chart reached through the fragment's
            // binding. The formatter set next names its x positions.
            fragment.binding.chart.setData(data);
            fragment.binding.chart.getXAxis().setValueFormatter(new WeeklyAxisFormatter(fragment, labels));
            // Redrawn after the new data is set, so the chosen series shows at once.
            fragment.binding.chart.invalidate();
        }
        break;
      }
      case 4: {
        StatsHolder viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            StatsFragment fragment = viewModel.fragment;
            // Twelve month labels starting with January, one for each x index of the yearly
            // series.
            ArrayList<String> labels = new ArrayList<>();
            labels.add(fragment.getString(R.string.jan));
            labels.add(fragment.getString(R.string.feb));
            labels.add(fragment.getString(R.string.mar));
            labels.add(fragment.getString(R.string.apr));
            labels.add(fragment.getString(R.string.may));
            labels.add(fragment.getString(R.string.jun));
            labels.add(fragment.getString(R.string.jul));
            labels.add(fragment.getString(R.string.aug));
            labels.add(fragment.getString(R.string.sept));
            labels.add(fragment.getString(R.string.oct));
            labels.add(fragment.getString(R.string.nov));
            labels.add(fragment.getString(R.string.dec));
            ArrayList<Entry> entries = new ArrayList<>();
            // Same selection as the weekly case. Twelve yearly values give x positions 0 to 11.
            if (fragment.type.equals("sales")) {
                for (int i = 0; i < fragment.yearlySales.size(); i++) {
                    entries.add(new Entry(i, fragment.yearlySales.get(i).floatValue()));
                }
            } else {
                for (int i = 0; i < fragment.yearlyOrderCounts.size(); i++) {
                    entries.add(new Entry(i, fragment.yearlyOrderCounts.get(i).floatValue()));
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, fragment.getString(R.string.yearly_sales));
            dataSet.setFillAlpha(110);
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            fragment.binding.chart.setData(data);
            fragment.binding.chart.getXAxis().setValueFormatter(new YearlyAxisFormatter(fragment, labels));
            // Redrawn after the new data is set, so the chosen series shows at once.
            fragment.binding.chart.invalidate();
        }
        break;
      }
      case 3: {
        StatsHolder viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            StatsFragment fragment = viewModel.fragment;
            // day numbers 1..n as x labels
            ArrayList<String> labels = new ArrayList<>();
            // The label count comes from monthlySales in both branches. With 30 sales values, the
            // labels run from "1" to "30" for x positions 0 to 29.
            for (int i = 1; i <= fragment.monthlySales.size(); i++) {
                labels.add(String.valueOf(i));
            }
            ArrayList<Entry> entries = new ArrayList<>();
            // Same sales or order-count choice as the other periods, with entries placed at their
            // list index.
            if (fragment.type.equals("sales")) {
                for (int i = 0; i < fragment.monthlySales.size(); i++) {
                    entries.add(new Entry(i, fragment.monthlySales.get(i).floatValue()));
                }
            } else {
                for (int i = 0; i < fragment.monthlyOrderCounts.size(); i++) {
                    entries.add(new Entry(i, fragment.monthlyOrderCounts.get(i).floatValue()));
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, fragment.getString(R.string.monthly_sales));
            dataSet.setFillAlpha(110);
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            fragment.binding.chart.setData(data);
            // MonthlyAxisFormatter receives the day-number labels built above.
            fragment.binding.chart.getXAxis().setValueFormatter(new MonthlyAxisFormatter(fragment, labels));
            // Redrawn after the new data is set, so the chosen series shows at once.
            fragment.binding.chart.invalidate();
        }
        break;
      }
    }
  }
}
