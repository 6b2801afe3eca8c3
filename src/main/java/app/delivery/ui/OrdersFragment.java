/*
 * Paged list of orders fetched from the delivery boy order list endpoint. The arguments choose the
 * mode: a delivery boy's orders with an order type, orders by assign and accept status, or any
 * other arguments, which mean a filter type limited to today's date. onActivityCreated sets the
 * default sort, resets paging and calls loadOrders. loadOrders sends the current filters with the
 * page number and then increments it. OrdersSubscriber fills the list, and OrdersScrollListener
 * asks for further pages. The public fields are the shared state that those helpers read and
 * write.
 */
package app.delivery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderListResponseData;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.databinding.OrdersBaseBinding;
import app.network.ApiClient;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

public class OrdersFragment extends Fragment {
    public interface OrdersListener {}

    public OrdersBaseBinding binding;

    /**
     * Holds the first page's response. The subscriber appends later pages to its order list, and
     * the scroll listener compares that list's size with its total count.
     */
    public OrderListResponseData orderListResponse;
    /**
     * Null means the current view still needs its divider and paging scroll listener; the
     * subscriber sets it when it adds them.
     */
    public DividerItemDecoration itemDecoration;

    public String deliveryBoyId;
    /**
     * Number of the next page to request. loadOrders sends the current value and then increments
     * it, so after the first request it is 2, which the subscriber reads as the first page's
     * reply.
     */
    public int page = 1;
    /**
     * When true, an empty result leaves the filter bar visible.
     */
    public boolean keepFilterBarWhenEmpty = false;
    public String searchKeyword = "";
    /**
     * Flat array of a field name followed by a value; onActivityCreated fills it with created_at
     * and 1 if it is empty.
     */
    public JSONArray sortFields = new JSONArray();
    /**
     * Dates in yyyy-MM-dd form; an empty string sends an empty bound.
     */
    public String fromDate = "";
    public String toDate = "";
    public String filterType = "";
    /**
     * Mapped in loadOrders: delivered, undelivered and all each have a case, and any other value
     * is sent as an empty string.
     */
    public String orderType = "all";
    public String assignStatus = "";
    public String acceptStatus = "";
    /**
     * If set, it must be a DashboardFragment, because onDestroyView casts it to restore the
     * dashboard title.
     */
    public OrdersListener listener = null;

    /**
     * The deliveryBoyId key selects the order type branch in onCreate. loadOrders reads it again
     * to scope the request, and the orderType argument hides the filter bar.
     */
    public static OrdersFragment newInstanceForDeliveryBoy(String deliveryBoyId, String orderType) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString("deliveryBoyId", deliveryBoyId);
        args.putString("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the two status strings go into the arguments. The assignStatus key selects the status
     * branch in onCreate and lets the subscriber show the filter bar.
     */
    public static OrdersFragment newInstanceByAssignment(boolean assignable, String assignStatus, String acceptStatus) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString("assignStatus", assignStatus);
        args.putString("acceptStatus", acceptStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every filter keeps its default: order type all, no dates and no
        // filter type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("deliveryBoyId")) {
                orderType = bundle.getString("orderType", "all");
            } else if (bundle.containsKey("assignStatus")) {
                assignStatus = bundle.getString("assignStatus", "");
                acceptStatus = bundle.getString("acceptStatus", "");
            } else {
                // Any other arguments mean a fixed filter type for today: both dates are set to
                // the current date, which loadOrders widens to that day's 00:00:00 through
                // 23:59:59.
                filterType = bundle.getString("filterType");

                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Locale.US keeps ASCII digits in the date string whatever the device locale is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                fromDate = simpleDateFormat.format(instance.getTime());
                toDate = simpleDateFormat.format(instance.getTime());

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_orders, container, false);

        // A fixed filter type, or an order type from the arguments, hides the filter bar.
        if (!filterType.isEmpty()) {
            binding.filterLayout.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!bundle.getString("orderType", "").isEmpty()) {
                binding.filterLayout.setVisibility(View.GONE);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(listener != null) {
            // Sets the dashboard title on the listener's activity, which must be a
            // LocationActivity.
            Fragment fragment = (DashboardFragment)listener;
            if (fragment.getActivity() != null) {
                ((LocationActivity)fragment.getActivity()).setActionBarTitle(fragment.getString(R.string.dashboard));
            }
        }
    }

    public void loadOrders() {
        // The delivery boy id is read from the arguments on every call; if it is blank or absent,
        // null is sent for that parameter.
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.getString("deliveryBoyId", "").isEmpty()) {
            deliveryBoyId = getArguments().getString("deliveryBoyId", "");
        } else {
            deliveryBoyId = null;
        }

        ((HomeActivity)getContext()).showLoader();
        // The loader shown here is what OrdersScrollListener checks, so it asks for no second page
        // while this request runs.
        Context context = getContext();

        // Post-increment: the first call sends page 1 and leaves page at 2. A failed request
        // decrements it again in OrdersSubscriber.
        int pageNumber = page++;
        // A date D becomes "D 00:00:00" and "D 23:59:59"; an empty date stays empty.
        String startFilterDate = fromDate.isEmpty() ? "" : fromDate + " 00:00:00";
        String endFilterDate = toDate.isEmpty() ? "" : toDate + " 23:59:59";
        // Local copies, so the switch can change the values for this request without touching the
        // fragment's fields.
        String filterType = this.filterType;
        String orderType = this.orderType;

        OrdersSubscriber observer = new OrdersSubscriber(this, getContext());

        // The order type becomes the delivery status sent to the server
        switch (orderType) {
            // delivered and undelivered also force the filter type; all sends null, and any other
            // value sends an empty string.
            case "delivered":
                orderType = "1";
                filterType = "complete";
                break;
            case "undelivered":
                orderType = "0";
                filterType = "pending";
                break;
            case "all":
                orderType = null;
                break;
            default:
                orderType = "";
        }

        // Admins and sellers send their email and 0 in the next argument, and other users send 1.
        // Admins send user id "0". The seller flag is 1 or null. The request runs on the io
        // scheduler, and its result reaches OrdersSubscriber on the main thread.
        ApiClient
                .getRetrofit()
                .create(ApiDetails.class)
                .getDeliveryBoyOrderList(
                        AppUtils.getStoreId(context),
                        (AppUtils.isAdmin(context) || AppUtils.isSeller(context)) ? AppUtils.getUserEmail(context) : "",
                        !AppUtils.isAdmin(context) && !AppUtils.isSeller(context) ? 1 : 0,
                        !AppUtils.isAdmin(context) ? AppUtils.getUserId(context) : "0",
                        deliveryBoyId,
                        pageNumber,
                        searchKeyword,
                        sortFields,
                        startFilterDate,
                        endFilterDate,
                        filterType,
                        acceptStatus,
                        assignStatus,
                        orderType,
                        AppUtils.isSeller(context) ? 1 : null,
                        AppUtils.getUserOwnerId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pull distance, 400 px, before a refresh starts.
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setOnRefreshListener(new OrdersRefreshListener(this));

        // The default sort is set before the first request, because loadOrders sends sortFields as
        // they are. A view made anew keeps the sort chosen, starts at page 1 and gets its divider
        // and scroll listener again.
        if (sortFields.length() == 0) {
            sortFields.put("created_at");
            sortFields.put("1");
        }
        page = 1;
        itemDecoration = null;
        loadOrders();
    }
}
