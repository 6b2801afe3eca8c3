/*
 * Shows stored notifications and resets the unread count each time it resumes. onResume saves a
 * count of 0 and updates the bell, reads records from the local notification database, and then
 * either binds them to the recycler or puts an empty state fragment in the notifications layout.
 * When its view is destroyed, it tells an optional listener that the screen closed.
 */
package app.delivery.ui;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.adapter.NotificationAdapter;
import app.deliveryboy.ui.NotificationDbHelper;
import app.databinding.RecyclerLayoutBinding;
import i.i.a.b.q.records.TimedRecord;
import app.emptystate.EmptyStateFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {
    /**
     * Lets a host react when this screen's view goes away.
     */
    public interface OnNotificationsClosedListener {
        void onNotificationsClosed();
    }

    public RecyclerLayoutBinding mBinding;
    public DividerItemDecoration mDividerDecoration;
    /**
     * Set by the host. When it is null, nobody is told about onDestroyView.
     */
    public OnNotificationsClosedListener closeListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (closeListener != null) {
            closeListener.onNotificationsClosed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts as an empty list, so a failed read still reaches the size check below and shows
        // the empty state.
        List<TimedRecord> records = new ArrayList<TimedRecord>();

        // Any exception in the count, badge or database work is only printed; the screen still
        // renders with whatever records were read.
        try {
            AppUtils.saveNotificationCount(getContext(), 0);
            // HomeActivity keeps its bell item; any other host redraws its menu, whose bell reads the
            // new count.
            if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).notificationItem != null) {
                // The badge is given the count just saved, so it shows 0.
                AppUtils.setBadgeCount(getContext(), (LayerDrawable) ((HomeActivity) getContext()).notificationItem.getIcon(), AppUtils.getNotificationCount(getContext()));
            } else if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            // The helper is closed right after getNotifications; the records are used after that.
            NotificationDbHelper notificationDbHelper = new NotificationDbHelper(getContext());
            records = notificationDbHelper.getNotifications();
            notificationDbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (records.size() > 0) {
            // If an empty state fragment is in that container from an earlier resume, popping the
            // back stack is used to remove it now that there are records.
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.notifications_layout) instanceof EmptyStateFragment) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

            // A new adapter is set on every resume, so the list shows the database as it is now.
            mBinding.recyclerView.setAdapter(new NotificationAdapter(getContext(), records));
            // The divider is added once per fragment instance; without this null check, each
            // resume would stack another divider.
            if (mDividerDecoration == null) {
                mDividerDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                mBinding.recyclerView.addItemDecoration(mDividerDecoration);
            }
        } else {
            // With no records, or after a failed read, the empty state is placed in the
            // notifications layout.
            EmptyStateFragment emptyStateFragment = new EmptyStateFragment();
            emptyStateFragment.showInLayout(getActivity(), R.id.notifications_layout);
        }
    }
}
