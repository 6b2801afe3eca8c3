package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;

import app.adapter.DeliveryBoyAdapter;
import app.databinding.DeliveryBoyChatListBinding;
import app.emptystate.EmptyStateFragment;
import app.network.ResponseObserver;
import app.util.AppUtils;

/**
 * Lists delivery boys page by page. The first page replaces the list and later pages are appended
 * to it.
 */
public class DeliveryBoyChatFragment extends Fragment {

    public DeliveryBoyChatListBinding binding;
    public GetDeliveryBoyListResponseData deliveryBoyList;
    /**
     * The next page to request. loadDeliveryBoys increments it when sending, and a failed request
     * takes it back.
     */
    public int page = 1;
    /**
     * Created with the first non-empty page of each new view. The null check also keeps the scroll
     * listener from being added twice.
     */
    public DividerItemDecoration itemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_boy_chat_list, container, false);
        // a view made anew (back to this tab) has a list without the divider and scroll listener
        itemDecoration = null;
        binding.container.setDistanceToTriggerSync(300);
        binding.container.setOnRefreshListener(new DeliveryBoyChatRefreshListener(DeliveryBoyChatFragment.this));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always restarts from page 1 here, so the first response replaces any earlier list.
        page = 1;
        loadDeliveryBoys();
    }

    public void loadDeliveryBoys() {
        binding.setLoading(true);
        // The current page is sent, then incremented. Example: page 1 is requested and page
        // becomes 2. The response is handled as the page it answers.
        final int requestedPage = page++;
        AppUtils.fetchDeliveryBoyList(getContext(), requestedPage, "creation", new ResponseObserver(getContext()) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                page--;
                binding.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                GetDeliveryBoyListResponseData getDeliveryBoyListResponseData = (GetDeliveryBoyListResponseData) o;
                super.onNext(getDeliveryBoyListResponseData);
                // A response arriving after getContext() has become null is dropped, including the loading
                // reset.
                if (DeliveryBoyChatFragment.this.getContext() != null) {
                    if (getDeliveryBoyListResponseData.isSuccess()) {
                        if (requestedPage == 1) {
                            deliveryBoyList = getDeliveryBoyListResponseData;
                            // A null or empty first page shows EmptyStateFragment in
                            // delivery_boy_list_layout. A non-empty one pops an empty state left
                            // from before.
                            if (getDeliveryBoyListResponseData.getDeliveryboyList() != null && deliveryBoyList.getDeliveryboyList().size() > 0) {
                                if (DeliveryBoyChatFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.delivery_boy_list_layout) instanceof EmptyStateFragment) {
                                    DeliveryBoyChatFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                                }
                                binding.deliveryBoyListRv.setAdapter(new DeliveryBoyAdapter(DeliveryBoyChatFragment.this.getContext(), deliveryBoyList.getDeliveryboyList()));
                                if (itemDecoration == null) {
                                    itemDecoration = new DividerItemDecoration(DeliveryBoyChatFragment.this.getContext(), RecyclerView.VERTICAL);
                                    binding.deliveryBoyListRv.addItemDecoration(itemDecoration);
                                    binding.deliveryBoyListRv.addOnScrollListener(new DeliveryBoyChatScrollListener(DeliveryBoyChatFragment.this));
                                }
                            } else {
                                EmptyStateFragment emptyFragment = new EmptyStateFragment();
                                emptyFragment.showInLayout(DeliveryBoyChatFragment.this.getActivity(), R.id.delivery_boy_list_layout);
                            }
                        } else {
                            // Later pages are appended to the list from the first page, so that
                            // page must have arrived first.
                            deliveryBoyList.getDeliveryboyList().addAll(getDeliveryBoyListResponseData.getDeliveryboyList());
                            binding.deliveryBoyListRv.getAdapter().notifyDataSetChanged();
                        }
                    }
                    // The loading flag clears after every response while attached, whether or not
                    // it succeeded.
                    binding.setLoading(false);
                }
            }

        });
    }

}
