/*
 * Bottom sheet that lists the stores from the home activity's dashboard data. onCreateView hooks
 * up the full-height show listener and inflates the layout. onActivityCreated then attaches
 * LanguageHolder and, if dashboard data exists, fills the list through StoreAdapter.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.adapter.StoreAdapter;
import app.databinding.ListContainerBinding;
import app.deliveryboy.tasks.LanguageHolder;

public class LanguageBottomSheetFragment extends BaseBottomSheetDialogFragment {
    public ListContainerBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener is set before the dialog is shown, so it runs on the first show.
        // getDialog() is only non-null when this fragment is shown as a dialog.
        getDialog().setOnShowListener(new BottomSheetShowListener(this));

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_language_bottom_sheet, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding.setHolder(new LanguageHolder(this));

        // The context is cast to HomeActivity, so this sheet needs that activity as host. While
        // dashboardData is null, the list gets no adapter and stays empty.
        if(((HomeActivity)getContext()).dashboardData != null) {
            mBinding.list.setAdapter(new StoreAdapter(this, ((HomeActivity)getContext()).dashboardData.getStoreData()));
            mBinding.list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // Stops the list from passing nested scroll events up to its parent.
            mBinding.list.setNestedScrollingEnabled(false);
        }
    }
}
