/*
 * Binds the orders list screen and turns taps on its sort and filter areas into bottom sheet
 * dialogs built from state on the presenter's fragment. The constructor sets bit 0x2, and
 * executeBindings attaches both click listeners only on that bit. setPresenter only stores the
 * presenter and sets 0x1, which no view step uses. onItemClick reads the presenter when a tap
 * arrives. Source id 1 opens the sort sheet with the current sort preselected, and id 2 opens the
 * filter sheet prefilled with the keyword, date range and status.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.gofastgo.android.R;

import java.util.ArrayList;

import org.json.JSONException;

import app.deliveryboy.tasks.OrdersHolder;
import app.deliveryboy.tasks.SortHandler;
import app.deliveryboy.tasks.ScreenDependencies;
import app.deliveryboy.tasks.OrderStatusSpinnerListener;

public class OrdersBinding extends OrdersBaseBinding implements i.i.a.b.n.click.ClickListener.ClickCallback {

    public long mDirtyFlags = -1;
    public final RelativeLayout sortLayout;
    public final RelativeLayout filterButtonLayout;
    public final View.OnClickListener sortClickListener;
    public final View.OnClickListener filterClickListener;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.orders_layout, 3);
        sViewsWithIds.put(R.id.order_rv, 4);
        sViewsWithIds.put(R.id.filter_layout, 5);
        sViewsWithIds.put(R.id.empty, 6);
    }

    public OrdersBinding(DataBindingComponent bindingComponent, View view) {
        // The seven slots are 0 the refresh layout root, 1 the sort area, 2 the filter button, and
        // 3 to 6 from the id map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private OrdersBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The SwipeRefreshLayout is the root at index 0. The base emptyLayout receives the view at
        // index 6, and ordersLayout at index 3 is not kept.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[6], (LinearLayout) bindings[5], (RecyclerView) bindings[4], (RelativeLayout) bindings[3], (SwipeRefreshLayout) bindings[0]);
        sortLayout = (RelativeLayout) bindings[1];
        sortLayout.setTag(null);
        filterButtonLayout = (RelativeLayout) bindings[2];
        filterButtonLayout.setTag(null);
        this.refreshLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Id 1 is sort and id 2 is filter, matching the cases in onItemClick.
        sortClickListener = new i.i.a.b.n.click.ClickListener(this, 1);
        filterClickListener = new i.i.a.b.n.click.ClickListener(this, 2);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the constructor sets 0x2, so the listeners are attached once and a later
        // setPresenter does not reattach them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.sortLayout.setOnClickListener(sortClickListener);
            this.filterButtonLayout.setOnClickListener(filterClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(app.deliveryboy.tasks.OrdersHolder Presenter) {
        this.presenter = Presenter;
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
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                app.deliveryboy.tasks.OrdersHolder presenter = this.presenter;
                if (presenter != null) {
                    // Theme id 0 lets the dialog take its theme from the context.
                    BottomSheetDialog dialog = new BottomSheetDialog(presenter.fragment.getContext(), 0);
                    SpinnerBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(presenter.fragment.getContext()), R.layout.bottom_sheet_order_filter, null, false);
                    // The sheet starts from the fragment's current keyword, from and to dates, and
                    // status filter.
                    filterBinding.setIncrementId(presenter.fragment.searchKeyword);
                    filterBinding.setFromDate(presenter.fragment.fromDate);
                    filterBinding.setToDate(presenter.fragment.toDate);
                    filterBinding.filterStatus = presenter.fragment.filterType;
                    ArrayList<String> statusLabels = new ArrayList<>();
                    // the first entry is left blank, so spinner positions are shifted by one
                    statusLabels.add("");
                    // Labels follow the order of getOrderStatus, which the selection loop below
                    // relies on when it adds one to the index.
                    for (int i = 0; i < presenter.fragment.orderListResponse.getOrderStatus().size(); i++) {
                        statusLabels.add(presenter.fragment.orderListResponse.getOrderStatus().get(i).getLabel());
                    }
                    filterBinding.statusSpinner.setAdapter(new ArrayAdapter<>(presenter.fragment.getActivity(), R.layout.spinner_item, statusLabels));
                    filterBinding.statusSpinner.setOnItemSelectedListener(new OrderStatusSpinnerListener(presenter, filterBinding));
                    if (!filterBinding.filterStatus.isEmpty()) {
                        for (int i = 0; i < presenter.fragment.orderListResponse.getOrderStatus().size(); i++) {
                            // The match is on the status code, not the label. With statuses
                            // pending then complete and filterStatus complete, i is 1 and position
                            // 2 is selected. If nothing matches, the blank entry stays selected.
                            if (presenter.fragment.orderListResponse.getOrderStatus().get(i).getStatus().equals(filterBinding.filterStatus)) {
                                filterBinding.statusSpinner.setSelection(i + 1);
                                break;
                            }
                        }
                    }
                    // ScreenDependencies receives the fragment, the sheet binding and the dialog.
                    filterBinding.setDialogHandler(new ScreenDependencies(presenter.fragment, filterBinding, dialog));
                    dialog.setContentView(filterBinding.getRoot());
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            }
            case 1: {
                app.deliveryboy.tasks.OrdersHolder presenter = this.presenter;
                if (presenter != null) {
                    BottomSheetDialog dialog = new BottomSheetDialog(presenter.fragment.getContext(), 0);
                    SortBaseBinding sortBinding = DataBindingUtil.inflate(LayoutInflater.from(presenter.fragment.getContext()), R.layout.bottom_sheet_order_sort, null, false);
                    try {
                        // preselect the option from the stored sort field and direction
                        if (presenter.fragment.sortFields != null && presenter.fragment.sortFields.length() > 0) {
                            // Index 0 holds the field name and index 1 the direction. created_at
                            // with 0 gives type 0 and created_at with any other value gives 1. Any
                            // other field gives 2 with 0 and 3 otherwise. For example, created_at
                            // with 1 gives type 1.
                            if (presenter.fragment.sortFields.getString(0).equals("created_at")) {
                                if (presenter.fragment.sortFields.getInt(1) == 0) {
                                    sortBinding.setSortType(0);
                                } else {
                                    sortBinding.setSortType(1);
                                }
                            } else if (presenter.fragment.sortFields.getInt(1) == 0) {
                                sortBinding.setSortType(2);
                            } else {
                                sortBinding.setSortType(3);
                            }
                        }
                    } catch (JSONException e) {
                        // An entry that is missing or of the wrong type, such as index 1 in an
                        // array of length one, throws here. The sheet is still shown, with no type
                        // preselected.
                        e.printStackTrace();
                    }
                    // The SortHandler receives the fragment and this dialog.
                    sortBinding.setSorter(new SortHandler(presenter.fragment, dialog));
                    dialog.setContentView(sortBinding.getRoot());
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            }
        }
    }
}
