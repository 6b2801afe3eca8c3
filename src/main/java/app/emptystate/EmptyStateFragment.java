package app.emptystate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gofastgo.android.R;

/**
 * Shown in place of a list that came back empty. It is either put into a container by the list's
 * own fragment manager, or laid over a container of the activity with showInLayout, which adds a
 * back-stack entry so that the list screen pops it once data arrives.
 */
public class EmptyStateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty_state, container, false);
    }

    /**
     * Adds this fragment over containerId in the activity. Nothing happens if an empty state already
     * sits there or the activity's state is saved.
     */
    public void showInLayout(FragmentActivity activity, int containerId) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentById(containerId) instanceof EmptyStateFragment) {
            return;
        }
        fragmentManager.beginTransaction()
                .add(containerId, this, EmptyStateFragment.class.getSimpleName())
                .addToBackStack(EmptyStateFragment.class.getSimpleName() + "backstack")
                .commit();
    }
}
