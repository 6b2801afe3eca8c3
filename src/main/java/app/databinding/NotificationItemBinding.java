/*
 * Binds one row of a notification list to a TimedRecord: it builds a title from a status-changed
 * string resource and shows how long ago the record's timestamp was, in seconds, minutes, hours or
 * days, or else as an absolute date. setNotification and setHandler mark dirty bits and request a
 * rebind; executeBindings rewrites the texts when the record changes or on the first pass. A tap
 * opens order details for order-related paths when both handler and record are set.
 */
package app.databinding;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import i.i.a.b.n.click.ClickListener;
import i.i.a.b.q.records.TimedRecord;
import app.deliveryboy.tasks.NotificationHandler;
import app.util.AppUtils;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationItemBinding extends NotificationItemBaseBinding implements ClickListener.ClickCallback {

    // views
    public final View.OnClickListener clickListener;
    public final LinearLayout container;
    public final TextView timeText;
    public final TextView titleText;
    // runtime
    public long dirtyFlags;

    public NotificationItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings is asked for four slots with no id table: 0 is the row container, 1 the
        // title, 2 the time and 3 the icon passed to the super constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    // the layout's views are mapped once and handed to the super constructor
    private NotificationItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3]);
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The single listener uses source id 1; onItemClick ignores the id, so every tap on the
        // row runs the same code.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // 0x4 is the initial-pass bit, so the first executeBindings() sets the icon and click listener. 0x1
            // and 0x2 are set later by setHandler and setNotification.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // Both fields are read once at tap time; if either is null, the tap does nothing.
        final NotificationHandler handler = this.handler;
        final TimedRecord notificationItem = this.notification;
        if ((handler != null) & (notificationItem != null)) {
            final String messagePath = notificationItem.path;
            final String orderID = notificationItem.tag;
            // only order notifications open the order details
            if (messagePath.equals("deliveryBoyNewOrder") || messagePath.equals("orderAcceptanceStatus")
                    || messagePath.equals("orderStatus")) {
                // Other paths fall through with no action; for an order path, the record's tag
                // becomes the "incrementId" extra, and the activity starts from the tapped view's
                // context.
                final Intent intent = new Intent(view.getContext(), OrderDetailsActivity.class);
                intent.putExtra("incrementId", orderID);
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void executeBindings() {
        // Reset pending change flags
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TimedRecord notificationItem = this.notification;
        final long directionFlags = dirtyFlags & 0x4L;
        if (directionFlags != 0L && directionFlags != 0L) {
            // On the first pass this ORs 0x10 into the local flags when the store code is "ar" and
            // 0x8 otherwise; the icon block below makes the same store-code check itself.
            dirtyFlags |= AppUtils.getStoreCode(getRoot().getContext()).equals("ar") ? 0x10L : 0x8L;
        }
        // 0x6 means the record changed (0x2) or this is the first pass (0x4); a handler change
        // alone (0x1) leaves the texts untouched.
        final long itemFlags = 0x6L & dirtyFlags;
        String orderId = null;
        String displayTime = null;
        String fullStatusOverview;
        if (itemFlags != 0L) {
            String status;
            if (notificationItem != null) {
                status = notificationItem.type;
                displayTime = "";
                // attempts conversion from unix timestamp to a displayable string
                try {
                    // The pattern is built on each bind; if formatting or the relative span
                    // throws, the catch keeps the last value assigned, either the empty string or
                    // the absolute date.
                    final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
                    // The absolute "dd/MM/yy HH:mm" form stays when the item is 30 days or older.
                    // A future timestamp gives a negative difference, which takes the first
                    // relative branch.
                    displayTime = formatter.format(notificationItem.timestamp);
                    // if the time elapsed since this notification is less than 60 seconds
                    if ((System.currentTimeMillis() - notificationItem.timestamp) / 1000 < 60) {
                        // Each test uses integer division, which truncates: a record 90 seconds
                        // old gives 90 here, which fails, then 1 minute, so the minute span is
                        // shown; one 3 hours old reaches the hour span; one 40 days old keeps the
                        // absolute date.
                        displayTime = String.valueOf(DateUtils.getRelativeTimeSpanString(notificationItem.timestamp, Calendar.getInstance().getTimeInMillis(), DateUtils.SECOND_IN_MILLIS));
                    }
                    // if the time elapsed since this notification is less than 60 minutes
                    else if ((System.currentTimeMillis() - notificationItem.timestamp) / (1000 * 60) < 60) {
                        displayTime = String.valueOf(DateUtils.getRelativeTimeSpanString(notificationItem.timestamp, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS));
                    }
                    // if the time elapsed since this notification is less than 24 hours
                    else if ((System.currentTimeMillis() - notificationItem.timestamp) / (1000 * 60 * 60) < 24) {
                        displayTime = String.valueOf(DateUtils.getRelativeTimeSpanString(notificationItem.timestamp, Calendar.getInstance().getTimeInMillis(), DateUtils.HOUR_IN_MILLIS));
                    }
                    // if the time elapsed since this notification is less than 30 days
                    else if ((System.currentTimeMillis() - notificationItem.timestamp) / (1000 * 60 * 60 * 24) < 30) {
                        displayTime = String.valueOf(DateUtils.getRelativeTimeSpanString(notificationItem.timestamp, Calendar.getInstance().getTimeInMillis(), DateUtils.DAY_IN_MILLIS));
                    }

                }
                // catch any errors
                catch (final Exception e) {
                    // log any errors found
                    e.printStackTrace();
                }
                // The tag serves as the order id in the title and as the "incrementId" extra on
                // tap.
                orderId = notificationItem.tag;
            } else {
                displayTime = null;
                status = null;
            }
            // The title is formatted even for a null record, with null for order id, status and
            // time.
            fullStatusOverview = this.titleText.getResources().getString(R.string.order_status_changed, orderId, status, displayTime);
        } else {
            fullStatusOverview = null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // A store code of "ar" selects the left arrow drawable, any other code the side arrow;
            // like the click listener, this is set only on the first pass.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {

                this.iconView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_left_arrow_grey));
            } else {
                this.iconView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_vector_side_arrow));
            }
            this.container.setOnClickListener(this.clickListener);
        }
        if (itemFlags != 0) {
            AppUtils.setHtmlText(this.titleText, fullStatusOverview);
            TextViewBindingAdapter.setText(this.timeText, displayTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass clears 0x4, and again after each setter
        // until the next pass.
        synchronized (this) {
            {
                return (dirtyFlags != 0);
            }
        }
    }

    @Override
    public void setNotification(TimedRecord notification) {
        this.notification = notification;
        synchronized (this) {
            // 0x2 is caught by the 0x6 mask in executeBindings, so a new record rewrites the title
            // and time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setHandler(NotificationHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // No mask in executeBindings tests 0x1; the handler matters only for the null check in
            // onItemClick.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet = true;
        // With only a default branch this always returns false; no observable fields are tracked.
        switch (localFieldId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }
}
