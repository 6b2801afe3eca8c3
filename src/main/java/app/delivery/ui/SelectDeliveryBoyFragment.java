/*
 * Paged picker of delivery boys for assignment. onActivityCreated starts the first fetch.
 * loadDeliveryBoys sends the page and then increments it. An inline observer then either sets up
 * the list with adapter, divider and scroll listener for the first page, shows an empty state in
 * the main layout, or appends later pages. The binding's loading flag is on during a request and
 * off after the reply.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;

import app.adapter.DeliveryBoySelectAdapter;
import app.databinding.SelectDeliveryBoyBinding;
import app.network.ResponseObserver;
import app.emptystate.EmptyStateFragment;
import app.util.AppUtils;

public class SelectDeliveryBoyFragment extends Fragment {
    public SelectDeliveryBoyBinding binding;
    /**
     * Holds the first page's response; later pages are added to its list.
     */
    public GetDeliveryBoyListResponseData deliveryBoyList;
    /**
     * Next page to fetch. It is 2 after the first request, which onNext reads as the first page's
     * reply.
     */
    public int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String incrementId = bundle.getString("incrementId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_delivery_boy, container, false);

        return binding.getRoot();
    }

    public void loadDeliveryBoys() {
        // Turns the loading flag on before the request; both callbacks turn it off.
        binding.setLoading(true);
        ResponseObserver observer = new ResponseObserver(getContext()) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Undoes the post-increment, so the same page is fetched again next time.
                page--;
                binding.setLoading(false);
            }

            @Override
            public void onNext(Object data) {
                GetDeliveryBoyListResponseData responseData = (GetDeliveryBoyListResponseData) data;
                super.onNext(responseData);
                // a response after the user has left the picker is dropped
                if (getActivity() == null) {
                    return;
                }
                if (responseData.isSuccess()) {
                    // page is incremented before the reply comes, so 2 means this reply answers
                    // page 1.
                    if (page == 2) {
                        deliveryBoyList = responseData;
                        if (deliveryBoyList.getDeliveryboyList() != null && deliveryBoyList.getDeliveryboyList().size() > 0) {
                            // If an empty state fragment is in the main layout, popping the back
                            // stack is used to remove it.
                            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof EmptyStateFragment) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            // The adapter gets the deliveryBoyId argument, which is null if the
                            // key is absent. The arguments must not be null.
                            binding.deliveryBoyList.setAdapter(new DeliveryBoySelectAdapter(getArguments().getString("deliveryBoyId"), getContext(), deliveryBoyList.getDeliveryboyList()));
                            binding.deliveryBoyList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                            // The divider and scroll listener are added each time a first page
                            // arrives; here that happens once, after onActivityCreated.
                            binding.deliveryBoyList.addOnScrollListener(new SelectDeliveryBoyScrollListener(SelectDeliveryBoyFragment.this));
                        } else {
                            // An empty or null list shows the empty state in the main layout
                            // instead.
                            EmptyStateFragment emptyStateFragment = new EmptyStateFragment();
                            emptyStateFragment.showInLayout(getActivity(), R.id.main_layout);
                        }
                    } else {
                        // A later page is added to the first page's list, and the adapter is told
                        // to redraw.
                        deliveryBoyList.getDeliveryboyList().addAll(responseData.getDeliveryboyList());
                        binding.deliveryBoyList.getAdapter().notifyDataSetChanged();
                    }
                }
                // The loading flag goes off after any reply that reaches here, whether or not it
                // succeeded.
                binding.setLoading(false);
            }
        };
        // Sends page and then increments it: the first call fetches 1 and leaves 2. It passes the
        // fixed value "assignment".
        AppUtils.fetchDeliveryBoyList(getContext(), page++, "assignment", observer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadDeliveryBoys();
    }
}
