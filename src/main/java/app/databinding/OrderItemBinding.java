/*
 * Binds one order row: state icon, order title, ship-to name, amount with status, date, and an
 * assign icon whose visibility depends on the user's role and the delivery-boy id. setOrder and
 * setHandler store their value, set a dirty bit and request a rebind. executeBindings recomputes
 * every row view when the order bit or the first-pass bit is set. Tapping the row container opens
 * OrderDetailsActivity for the order's increment id, but only when both order and handler are set.
 */
package app.databinding;

import android.content.Intent;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderList;

import app.deliveryboy.tasks.OrderHandler;
import i.i.a.b.n.click.ClickListener;
import app.util.AppUtils;

public class OrderItemBinding extends OrderItemBaseBinding implements ClickListener.ClickCallback {
    public final android.widget.TextView dateText;
    public final android.view.View.OnClickListener detailsClickListener;
    public final android.widget.ImageView assignIcon;
    /**
     * Dirty bits: 0x1 order, 0x2 handler, 0x4 first pass. The higher bits are set only on the
     * local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView stateIcon;
    public final android.widget.TextView orderIdText;
    public final android.widget.TextView shipToText;
    public final android.widget.TextView amountText;

    public OrderItemBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // There is no id map, so all seven views are found by binding tag in slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.stateIcon = (android.widget.ImageView) bindings[1];
        this.stateIcon.setTag(null);
        this.orderIdText = (android.widget.TextView) bindings[2];
        this.orderIdText.setTag(null);
        this.shipToText = (android.widget.TextView) bindings[3];
        this.shipToText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[4];
        this.amountText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[5];
        this.dateText.setTag(null);
        this.assignIcon = (android.widget.ImageView) bindings[6];
        this.assignIcon.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.detailsClickListener = new ClickListener(this,1);
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        OrderHandler handler = this.mHandler;
        OrderList order = this.mOrder;
        boolean variableHandler = (handler) != (null);
        boolean variableOrder = (order) != (null);
        // The handler is only checked for null, yet a missing handler still blocks opening the
        // details.
        if (variableHandler && variableOrder) { 
            java.lang.String orderIncrementId = order.getIncrementId();
            Intent intent = new Intent(view.getContext(), OrderDetailsActivity.class);
            // The details screen receives the order's increment id under the key "incrementId".
            intent.putExtra("incrementId", orderIncrementId);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderList order = mOrder;
        // The mask 0x5 is nonzero for a new order or the first pass. A handler change alone (0x2)
        // skips every view update below.
        long dirtyOrder = dirtyFlags & 0x5L;
        int assignIconVisibility = 0;
        java.lang.String state;
        java.lang.String date;
        java.lang.String shipTo;
        java.lang.String orderTitle;
        java.lang.String amountStatus;
        if (dirtyOrder != 0L) {
            if (dirtyOrder != 0L) {
                dirtyFlags |= AppUtils.isAdmin(getRoot().getContext()) ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                // Admins and sellers get bit 0x100, which makes the code below consult the
                // delivery-boy id. Everyone else gets 0x80, which leaves showAssignIcon false.
                if (AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            java.lang.String orderTotal;
            java.lang.String status;
            java.lang.String incrementId;
            if (order != null) {
                orderTotal = order.getOrderTotal();
                state = order.getState();
                date = order.getDate();
                status = order.getStatus();
                incrementId = order.getIncrementId();
                shipTo = order.getShipTo();
            } else {
                orderTotal = null;
                state = null;
                status = null;
                date = null;
                incrementId = null;
                shipTo = null;
            }
            // Both strings come from formatted resources. With a null order they are formatted
            // with null arguments.
            java.lang.String amount = this.amountText.getResources().getString(R.string.amount_x, orderTotal);
            orderTitle = this.orderIdText.getResources().getString(R.string.order_x, incrementId);
            // String concatenation renders a null status as the text "null".
            amountStatus = amount + " - " + status;
        } else {
            amountStatus = null;
            orderTitle = null;
            shipTo = null;
            state = null;
            date = null;
        }
        boolean showAssignIcon;
        // Example: id "12" gives true and the icon shows; "0" gives false. A null id also gives
        // true, because the ternary yields false before the negation.
        if ((dirtyFlags & 0x100L) != 0L) {
            java.lang.String deliveryboyId;
            if (order != null) {
                deliveryboyId = order.getDeliveryboyId();
            } else {
                deliveryboyId = null;
            }
            // a delivery boy id of "0" means nobody is assigned yet
            showAssignIcon = !(deliveryboyId != null ? deliveryboyId.equals("0") : false);
        } else {
            showAssignIcon = false;
        }
        long dirtyAssign = dirtyFlags & 0x5L;
        if (dirtyAssign != 0L) {
            // The role is checked again, so users who are neither admin nor seller always get the
            // icon hidden.
            if (!AppUtils.isAdmin(getRoot().getContext()) && !AppUtils.isSeller(getRoot().getContext())) {
                showAssignIcon = false;
            }
            if (dirtyAssign != 0L) {
                dirtyFlags |= showAssignIcon ? 0x10L : 0x8L;
            }
            if (!showAssignIcon) {
                // Visibility otherwise stays 0, which is View.VISIBLE; GONE removes the icon from
                // the layout.
                assignIconVisibility = android.view.View.GONE;
            }
        }
        // Bit 0x4 is set only in the constructor, so the row listener is attached once.
        if ((dirtyFlags & 0x4L) != 0) {
            // apply click events
            this.container.setOnClickListener(this.detailsClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // AppUtils.setStateIcon picks the icon from the state string; a null state is passed
            // through unchanged.
            AppUtils.setStateIcon(this.stateIcon, state);
            TextViewBindingAdapter.setText(this.orderIdText, orderTitle);
            TextViewBindingAdapter.setText(this.shipToText, shipTo);
            TextViewBindingAdapter.setText(this.amountText, amountStatus);
            TextViewBindingAdapter.setText(this.dateText, date);
            this.assignIcon.setVisibility(assignIconVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, since the local field count is zero.
        return false;
    }

    @Override
    public void setOrder(OrderList Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setHandler(OrderHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 is in no mask, so a new handler refreshes nothing; onItemClick reads it at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
