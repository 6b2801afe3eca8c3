/*
 * Renders one order item into a row: the thumbnail into the product icon, the name into one text
 * view, and a combined amount-and-quantity string into another. setItem stores the item, sets the
 * item bit and requests a rebind. executeBindings then reads the item once and updates all three
 * views together. The first-binding bit set by the constructor makes an initial pass run with
 * whatever item is present at that time, even a null one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.orders.ItemList;
import com.lorvilia.mobikul.deliveryboy.models.orders.Qty;

public class ItemListBindingImpl extends ItemListBinding {

    /**
     * Only the options list is found by id, at slot 4; slots 0 to 3 come from the layout's binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_options_rv, 4);
    }
    // views
    public final LinearLayout mboundView0;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final ImageView productIcon;

    public ItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[4]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productIcon = (ImageView) bindings[1];
        this.productIcon.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(ItemList Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped out under the lock, so a setItem call during this pass
            // schedules a fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        ItemList item = mItem;
        String itemName;
        String itemThumbNail;
        String amountAndQtyText;
        if ((dirtyFlags & 0x3L) != 0) {
            Qty itemQty;
            String itemSubTotal;
            // A null item gives a null name, thumbnail, subtotal and quantity, and these still
            // flow through formatting and into the views.
            if (item != null) {
                itemQty = item.getQty();
                itemSubTotal = item.getSubTotal();
                itemName = item.getName();
                itemThumbNail = item.getThumbNail();
            } else {
                itemThumbNail = null;
                itemQty = null;
                itemSubTotal = null;
                itemName = null;
            }
            // The ordered count is read through the nested Qty object, so a missing Qty leaves the
            // count null rather than failing.
            String itemQtyOrdered = itemQty != null ? itemQty.getOrdered() : null;
            String amountText = mboundView3.getResources().getString(R.string.amount_x, itemSubTotal);
            // Both strings are formatted with the text view's resources. For instance, if amount_x
            // gave "Amount 40" and qty_x gave "Qty 2", the joined text would read "Amount 40 (Qty
            // 2)".
            String qtyText = mboundView3.getResources().getString(R.string.qty_x, itemQtyOrdered);
            // "<amount> (<qty>)"
            amountAndQtyText = amountText + " (" + qtyText + ")";
        } else {
            itemThumbNail = null;
            amountAndQtyText = null;
            itemName = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The image load gets only the thumbnail value and no drawable.
            AppUtils.loadImage(this.productIcon, itemThumbNail, null);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
            TextViewBindingAdapter.setText(this.mboundView3, amountAndQtyText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // dirty flag: 0x1 item changed, 0x2 first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
