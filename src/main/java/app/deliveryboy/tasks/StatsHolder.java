/*
 * Keeps one StatsFragment reference in a public field for other objects.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.StatsFragment;

public class StatsHolder {

    public StatsFragment fragment;

    public StatsHolder(StatsFragment fragment) {
        this.fragment = fragment;
    }
}
