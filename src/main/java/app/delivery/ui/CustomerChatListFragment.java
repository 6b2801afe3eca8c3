/*
 * Shows the customers the current user can chat with in a swipe-to-refresh list, reloading from
 * the server on every resume and on each pull. loadCustomerChats sets the refreshing flag and
 * requests the list for the store and user ids on an IO thread, then handles the reply on the main
 * thread. A success with customers fills the recycler and removes an earlier empty-state page. An
 * empty success, or a failure that carries a message, puts an empty-state page in the customer
 * list layout instead. Network errors only clear the refreshing flag.
 */
package app.delivery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.chat.ChatListData;

import app.adapter.CustomerAdapter;
import app.databinding.RefreshListBinding;
import app.network.ApiClient;
import app.network.ResponseObserver;
import app.util.AppUtils;
import app.emptystate.EmptyStateFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CustomerChatListFragment extends Fragment {

    /**
     * Last successful reply; it is replaced only when the server reports success.
     */
    public ChatListData chatListData;
    public RefreshListBinding binding;

    /**
     * Divider on the current list view, or null while that view has none yet; reset in
     * onCreateView.
     */
    public DividerItemDecoration itemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_chat_list, container, false);
        // a view made anew has a list without the divider
        itemDecoration = null;
        // A pull has to travel 300 pixels before the refresh fires.
        binding.swipeRefresh.setDistanceToTriggerSync(300);
        binding.swipeRefresh.setOnRefreshListener(new CustomerChatRefreshListener(this));
        return binding.getRoot();
    }

    // Reloads the chat list each time the tab comes back.
    @Override
    public void onResume() {
        super.onResume();
        loadCustomerChats();
    }

    public void loadCustomerChats() {
        // Marks the list as refreshing until onNext or onError clears the flag again.
        binding.setRefreshing(Boolean.TRUE);
        Context context = getContext();
        ResponseObserver observer = new ResponseObserver(getContext()) {
            @Override
            public void onNext(Object responseData) {
                ChatListData chatList = (ChatListData) responseData;
                binding.setRefreshing(Boolean.FALSE);
                // A reply that arrives after the fragment has left its host is dropped, apart from
                // clearing the refreshing flag above.
                if (CustomerChatListFragment.this.getContext() != null) {
                    if (chatList.isSuccess()) {
                        chatListData = chatList;
                        if (chatList.getCustomers() != null && chatListData.getCustomers().size() > 0) {
                            // An empty-state page left in the customer list layout by an earlier
                            // load is found here, and the back stack is popped once before the new
                            // list is shown.
                            if (CustomerChatListFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.customer_list_layout) instanceof EmptyStateFragment) {
                                CustomerChatListFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                            }
                            binding.recyclerView.setAdapter(new CustomerAdapter(CustomerChatListFragment.this.getContext(), chatListData.getCustomers()));
                            // The divider is added once per view and kept across reloads, so
                            // dividers never stack.
                            if (itemDecoration == null) {
                                itemDecoration = new DividerItemDecoration(CustomerChatListFragment.this.getContext(), DividerItemDecoration.VERTICAL);
                                binding.recyclerView.addItemDecoration(itemDecoration);
                            }
                        } else {
                            new EmptyStateFragment().showInLayout(CustomerChatListFragment.this.getActivity(), R.id.customer_list_layout);
                        }
                    } else if (chatList.getMessage() != null && !chatList.getMessage().isEmpty()) {
                        new EmptyStateFragment().showInLayout(CustomerChatListFragment.this.getActivity(), R.id.customer_list_layout);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first; then the flag is cleared so the list
                // is not left marked as loading.
                super.onError(e);
                binding.setRefreshing(Boolean.FALSE);
            }
        };
        // The store id and user id come from the context captured before the request.
        ApiClient.getRetrofit().create(ApiDetails.class)
                .getCustomerChatList(System.getProperty("delivery.functionsUrl", "https://functions.example") + "/getCustomerChatList",
                        AppUtils.getStoreId(context), AppUtils.getUserId(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
