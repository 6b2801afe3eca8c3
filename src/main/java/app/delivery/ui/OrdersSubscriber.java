/*
 * Handles each reply to the order list request for OrdersFragment. A successful first page becomes
 * the list and gets its adapter, divider, paging listener and presenter, or the empty state is
 * shown when it has no orders. A later page is appended. An error rolls back the fragment's page
 * counter. Both paths hide the activity loader while the fragment is attached, and a reply also
 * asks the activity to fetch assigned orders.
 */
package app.delivery.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderList;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderListResponseData;

import app.adapter.OrderAdapter;
import app.network.ResponseObserver;
import app.deliveryboy.tasks.OrdersHolder;
import app.emptystate.EmptyStateFragment;

import java.util.List;

public class OrdersSubscriber extends ResponseObserver {
    public final OrdersFragment fragment;

    public OrdersSubscriber(OrdersFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // If page 3 was requested, page is now 4; the decrement below sets it back to 3.
        super.onError(e);
        // the failed page is asked for again on the next scroll
        fragment.page--;

        if (fragment.getContext() != null) {
            ((HomeActivity)fragment.getContext()).hideLoader();
        }
    }

    @Override
    public void onNext(Object data) {
        OrderListResponseData orderListResponseData = (OrderListResponseData) data;
        // The base observer handles the reply before the check whether the fragment is still
        // attached.
        super.onNext(orderListResponseData);

        // A reply that arrives after the fragment is detached is ignored entirely, loader
        // included.
        if (fragment.getContext() != null) {
            if (orderListResponseData.isSuccess()) {
                // The first page replaces the list, later pages are appended
                if (fragment.page == 2) {
                    // loadOrders increments page before the reply comes, so 2 means this reply
                    // answers page 1.
                    fragment.orderListResponse = orderListResponseData;
                    // An adapter that already exists, such as after a pull to refresh, gets the
                    // new list and is told to redraw.
                    if (fragment.binding.ordersRecyclerView.getAdapter() != null) {
                        OrderAdapter adapter = (OrderAdapter) fragment.binding.ordersRecyclerView.getAdapter();
                        adapter.orders = orderListResponseData.getOrderList();
                        adapter.notifyDataSetChanged();
                    }
                    List<OrderList> orderList = fragment.orderListResponse.getOrderList();
                    if (orderList != null && fragment.orderListResponse.getOrderList().size() > 0) {
                        fragment.binding.emptyLayout.setVisibility(View.GONE);
                        // Lists opened with a fixed filter (dashboard tile, delivery boy tab) keep the bar hidden.
                        if (fragment.getArguments() == null || fragment.getArguments().containsKey("assignStatus")) {
                            fragment.binding.filterLayout.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built on the first page's order list, which later pages
                        // are added to.
                        fragment.binding.ordersRecyclerView.setAdapter(new OrderAdapter(fragment.getContext(), fragment.orderListResponse.getOrderList()));
                        // The divider and the paging scroll listener are attached only once per
                        // view of the fragment. Repeat refreshes do not add more.
                        if (fragment.itemDecoration == null) {
                            fragment.itemDecoration = new DividerItemDecoration(fragment.getContext(), DividerItemDecoration.VERTICAL);
                            fragment.binding.ordersRecyclerView.addItemDecoration(fragment.itemDecoration);
                            fragment.binding.ordersRecyclerView.addOnScrollListener(new OrdersScrollListener(fragment));
                        }
                        // The presenter is given the fragment, so it can change the shared filter
                        // fields.
                        fragment.binding.setPresenter(new OrdersHolder(fragment));
                    } else {
                        fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                        // A fragment transaction after state is saved would throw, so the empty
                        // state fragment is skipped then; the empty layout is still shown.
                        if (!fragment.isStateSaved()) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            // Replacing with a tag keeps a single empty state in the container
                            // across repeated loads.
                            transaction.replace(R.id.empty, new EmptyStateFragment(), EmptyStateFragment.class.getSimpleName());
                            transaction.commit();
                        }
                        // Unless keepFilterBarWhenEmpty is set, the filter bar is hidden when
                        // there are no orders.
                        if (!fragment.keepFilterBarWhenEmpty) {
                            fragment.binding.filterLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Adds the later page to the first page's list and notifies the adapter; this
                    // needs orderListResponse from an earlier first page.
                    fragment.orderListResponse.getOrderList().addAll(orderListResponseData.getOrderList());
                    fragment.binding.ordersRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            ((HomeActivity)fragment.getContext()).hideLoader();

            ((HomeActivity)fragment.getContext()).fetchAssignedOrders();
        }
    }
}
