package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;

import app.adapter.DeliveryBoyAdapter;
import app.databinding.DeliveryBoyChatListBinding;
import app.emptyview.EmptyStateFragment;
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
     * The next page to request. loadDeliveryBoys increments it when sending, so during a response
     * it is one ahead.
     */
    public int page = 1;
    /**
     * Created once, with the first non-empty page. The null check also keeps the scroll listener
     * from being added twice.
     */
    public h.v.c.l_2 layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = h.k.f.d(inflater, R.layout.fragment_delivery_boy_chat_list, container, false);
        binding.refreshLayout.setDistanceToTriggerSync(300);
        binding.refreshLayout.setOnRefreshListener(new DeliveryBoyChatRefreshListener(DeliveryBoyChatFragment.this));
        return binding.g_4;
    }

    @Override
    public void K() {
        super.K();
        // Always restarts from page 1 here, so the first response replaces any earlier list.
        page = 1;
        loadDeliveryBoys();
    }

    public void loadDeliveryBoys() {
        binding.setLoading(true);
        // The current page is sent, then incremented. Example: page 1 is requested and page
        // becomes 2.
        AppUtils.fetchDeliveryBoyList(j(), page++, "creation", new ResponseObserver(j()) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                binding.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                GetDeliveryBoyListResponseData getDeliveryBoyListResponseData = (GetDeliveryBoyListResponseData) o;
                super.onNext(getDeliveryBoyListResponseData);
                // A response arriving after j() has become null is dropped, including the loading
                // reset.
                if (DeliveryBoyChatFragment.this.j() != null) {
                    if (getDeliveryBoyListResponseData.isSuccess()) {
                        // page was already incremented, so 2 means the first page arrived
                        if (page == 2) {
                            deliveryBoyList = getDeliveryBoyListResponseData;
                            // A null or empty first page shows EmptyStateFragment in
                            // delivery_boy_list_layout. A non-empty one pops an empty state left
                            // from before.
                            if (getDeliveryBoyListResponseData.getDeliveryboyList() != null && deliveryBoyList.getDeliveryboyList().size() > 0) {
                                if (DeliveryBoyChatFragment.this.g().r().F(R.id.delivery_boy_list_layout) instanceof EmptyStateFragment) {
                                    DeliveryBoyChatFragment.this.g().r().W();
                                }
                                binding.list.setAdapter(new DeliveryBoyAdapter(DeliveryBoyChatFragment.this.j(), deliveryBoyList.getDeliveryboyList()));
                                if (layoutManager == null) {
                                    layoutManager = new h.v.c.l_2(DeliveryBoyChatFragment.this.j(), RecyclerView.VERTICAL);
                                    binding.list.i(layoutManager);
                                    binding.list.j(new DeliveryBoyChatScrollListener(DeliveryBoyChatFragment.this));
                                }
                            } else {
                                Fragment emptyFragment = new EmptyStateFragment();
                                ((EmptyStateFragment) emptyFragment).show(DeliveryBoyChatFragment.this.g(), R.id.delivery_boy_list_layout);
                            }
                        } else {
                            // Later pages are appended to the list from the first page, so that
                            // page must have arrived first.
                            deliveryBoyList.getDeliveryboyList().addAll(getDeliveryBoyListResponseData.getDeliveryboyList());
                            binding.list.getAdapter().a.b();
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
