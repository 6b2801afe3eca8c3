/*
 * Fetches the delivery boy list through AppUtils.fetchDeliveryBoyList, a page at a time, and shows
 * it with DeliveryBoySelectAdapter. page holds the next page to ask for. loadDeliveryBoys sends it
 * and increments it, so the handler treats page being 2 as the first page arriving. Reloads come
 * from DeliveryBoyListRefreshListener, from DeliveryBoyListScrollListener and from a result with
 * request code 100. The HomeActivity loader also serves as the busy flag that the scroll listener
 * checks. An empty first page shows EmptyStateFragment in delivery_boy_list_layout, and a later
 * non-empty first page removes it.
 */
package app.delivery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;

import app.adapter.DeliveryBoySelectAdapter;
import app.databinding.DeliveryBoyListBaseBinding;
import app.deliveryboy.tasks.DeliveryBoyListHolder;
import app.emptystate.EmptyStateFragment;
import app.network.ResponseObserver;
import app.util.AppUtils;

/**
 * Lists the delivery boys to manage, page by page. The first page replaces the list and later
 * pages append to it.
 */
public class DeliveryBoyListFragment extends Fragment implements DeliveryBoyOrdersFragment.OrdersListener {

    public DeliveryBoyListBaseBinding binding;
    /**
     * Holds the first page. Later pages are appended to its list, and the scroll listener compares
     * that list's size with getTotalCount().
     */
    public GetDeliveryBoyListResponseData deliveryBoyList;
    /**
     * Next page to request. It is reset to 1 by onViewCreated, refresh and a successful result,
     * and it is stepped back on error.
     */
    public int page = 1;
    /**
     * Null marks a view that has no layout manager or scroll listener yet, so both are added once
     * per view.
     */
    public LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_boy, container, false);
        // Pull distance in pixels before a refresh fires.
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setOnRefreshListener(new DeliveryBoyListRefreshListener(DeliveryBoyListFragment.this));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new view always starts again from the first page.
        page = 1;
        // A view made anew (back from a boy's orders) has a list without a layout manager yet.
        layoutManager = null;
        loadDeliveryBoys();
    }

    public void loadDeliveryBoys() {
        ((HomeActivity) getContext()).showLoader();
        // The current page is sent, then incremented. Example: page 1 is requested and page
        // becomes 2, which the handler reads as the first page.
        AppUtils.fetchDeliveryBoyList(getContext(), page++, "creation", new ResponseObserver(getContext()) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // the failed page is asked for again on the next scroll
                page--;
                // a fragment left while the request ran has no context any more
                if (DeliveryBoyListFragment.this.getContext() != null) {
                    ((HomeActivity) DeliveryBoyListFragment.this.getContext()).hideLoader();
                }
            }

            @Override
            public void onNext(Object o) {
                GetDeliveryBoyListResponseData getDeliveryBoyListResponseData = (GetDeliveryBoyListResponseData) o;
                super.onNext(getDeliveryBoyListResponseData);
                // A response after getContext() has become null is dropped, and the loader is not
                // hidden by it.
                if (DeliveryBoyListFragment.this.getContext() != null) {
                    // An unsuccessful response leaves the list unchanged; only the loader is
                    // hidden.
                    if (getDeliveryBoyListResponseData.isSuccess()) {
                        // page was already incremented, so 2 means the first page arrived
                        if (page == 2) {
                            deliveryBoyList = getDeliveryBoyListResponseData;
                            if (getDeliveryBoyListResponseData.getDeliveryboyList() != null && deliveryBoyList.getDeliveryboyList().size() > 0) {
                                // An empty state left by an earlier empty load is removed before
                                // the list is shown.
                                if (DeliveryBoyListFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.delivery_boy_list_layout) instanceof EmptyStateFragment) {
                                    FragmentManager fragmentManager = DeliveryBoyListFragment.this.getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.remove(DeliveryBoyListFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.delivery_boy_list_layout));
                                    transaction.commit();
                                }
                                // A first page always gets a new adapter, so a refresh replaces
                                // the old rows.
                                binding.list.setAdapter(new DeliveryBoySelectAdapter("", DeliveryBoyListFragment.this.getContext(), deliveryBoyList.getDeliveryboyList()));
                                if (layoutManager == null) {
                                    layoutManager = new LinearLayoutManager(DeliveryBoyListFragment.this.getContext(), RecyclerView.VERTICAL, false);
                                    binding.list.setLayoutManager(layoutManager);
                                    binding.list.addOnScrollListener(new DeliveryBoyListScrollListener(DeliveryBoyListFragment.this));
                                }
                            } else {
                                EmptyStateFragment emptyFragment = new EmptyStateFragment();
                                emptyFragment.showInLayout(DeliveryBoyListFragment.this.getActivity(), R.id.delivery_boy_list_layout);
                            }
                            // The handler is bound for every first page, whether it is empty or
                            // not.
                            binding.setHandler(new DeliveryBoyListHolder(DeliveryBoyListFragment.this));
                        } else {
                            // Needs an earlier first page to have set deliveryBoyList and the
                            // adapter.
                            deliveryBoyList.getDeliveryboyList().addAll(getDeliveryBoyListResponseData.getDeliveryboyList());
                            binding.list.getAdapter().notifyDataSetChanged();
                        }
                    }
                    ((HomeActivity) DeliveryBoyListFragment.this.getContext()).hideLoader();
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK restores the title and reloads from page 1; every
        // other result is ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                ((HomeActivity) getActivity()).setActionBarTitle(getString(R.string.delivery_boy_list));
                page = 1;
                loadDeliveryBoys();
            }
        }
    }

}
