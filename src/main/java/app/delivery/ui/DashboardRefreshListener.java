/*
 * Answers a pull-to-refresh gesture on the dashboard by hiding the swipe spinner, then calling the
 * fragment's loadDashboard.
 */
package app.delivery.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DashboardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DashboardFragment fragment;

    public DashboardRefreshListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once, not when loading ends.
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.loadDashboard();
    }
}
