/*
 * Renders a store row and keeps it in step with its Store. setStore registers the store as
 * observed field 0, so store notifications arrive in onFieldChange and set dirty bits: 0x1 for
 * field id 0 and 0x2 for field id 10. executeBindings acts on these bits. 0x1, or the
 * first-binding bit 0x4, redraws the name, the current-store tick, the container padding and the
 * arrow visibility. Any of the three bits updates the sub-store visibility, and only 0x4 picks the
 * arrow direction from the store code.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.Store;

import java.util.List;

public class StoreItemBindingImpl extends StoreItemBinding {

    // views
    public final RelativeLayout mboundView0;
    public final AppCompatTextView mboundView3;

    public StoreItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private StoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed slot that updateRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
                , (LinearLayoutCompat) bindings[2]
                , (AppCompatTextView) bindings[4]
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.subStoreList.setTag(null);
        this.container.setTag(null);
        this.arrowText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 falls in both the 0x7 and 0x5 masks, so the first pass fills every view, and the
            // arrow block then runs on its own 0x4 test.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeStore((Store)object, fieldId);
            }
        }
        return false;
    }
    /**
     * Turns a store notification into dirty bits and returns true, so the base class schedules a
     * rebind; any other field id returns false and changes nothing.
     */
    private boolean onChangeStore(Store Store, int fieldId) {
        // 0: whole object changed, 10: expanded changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStore(Store Store) {
        // Registration comes first, so notifications from the new store reach onFieldChange and
        // the previous store stops being observed.
        updateRegistration(0, Store);
        this.mStore = Store;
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
            // Bits are taken and cleared together under the lock, so a notification during this
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        Store store = mStore;
        Drawable tickDrawable = null;
        int subStoreListVisibility;
        boolean isCurrentStore;
        float containerPaddingStart;
        String storeName;
        int arrowTextVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null store or a null expanded value counts as collapsed, which gives GONE for the
            // sub-store list.
            boolean expanded = ViewDataBinding.safeUnbox(store != null ? store.getExpanded() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (expanded) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            subStoreListVisibility = expanded ? View.VISIBLE : View.GONE;
            // The name, sub-store count and current-store check are recomputed only for a store
            // change or the first pass, never for a pass with only 0x2.
            if ((dirtyFlags & 0x5L) != 0) {
                List<Store> stores;
                String storeId;
                if (store != null) {
                    stores = store.getStores();
                    storeName = store.getName();
                    storeId = store.getId();
                } else {
                    storeId = null;
                    stores = null;
                    storeName = null;
                }
                int storeCount = stores != null ? stores.size() : 0;
                if (storeId != null) {
                    // The store is current when its id equals the value AppUtils.getStoreId
                    // returns for the root's context; a null id is never current.
                    isCurrentStore = storeId.equals(AppUtils.getStoreId(getRoot().getContext()));
                } else {
                    isCurrentStore = false;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (isCurrentStore) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                boolean hasStores = storeCount > 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    if (hasStores) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // Stores with children get the small start padding and a visible arrow; leaf
                // stores get the huge padding and no arrow, so a store with 3 sub-stores gets
                // spacing_small.
                containerPaddingStart = this.container.getResources().getDimension(hasStores ? R.dimen.spacing_small : R.dimen.spacing_huge);
                arrowTextVisibility = hasStores ? View.VISIBLE : View.GONE;
            } else {
                // When only 0x2 is set these defaults are never applied, because every block that
                // uses them also tests 0x5.
                storeName = null;
                containerPaddingStart = 0.0F;
                isCurrentStore = false;
                arrowTextVisibility = 0;
            }
        } else {
            storeName = null;
            containerPaddingStart = 0.0F;
            isCurrentStore = false;
            subStoreListVisibility = 0;
            arrowTextVisibility = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }

        // the store code is only compared when the store id matches
        boolean isCurrentCode;
        if ((dirtyFlags & 0x40L) != 0) {
            String code;
            if (store != null) {
                code = store.getCode();
            } else {
                code = null;
            }
            if (code != null) {
                isCurrentCode = code.equals(AppUtils.getStoreCode(getRoot().getContext()));
            } else {
                isCurrentCode = false;
            }
        } else {
            isCurrentCode = false;
        }
        // The tick needs both id and code to match. With saved id 7 and code en, a store with id 7
        // and code en shows the tick, while id 7 with code fr shows none.
        if ((dirtyFlags & 0x5L) != 0) {
            if (!isCurrentStore) {
                isCurrentCode = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isCurrentCode) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if (isCurrentCode) {
                tickDrawable = AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_tick_accent);
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // A null drawable here removes any tick the text view showed before.
            TextViewBindingAdapter.setDrawableEnd(this.mboundView3, tickDrawable);
            TextViewBindingAdapter.setText(this.mboundView3, storeName);
            View container = this.container;
            // Rounds the pixel dimension to the nearest int, then keeps a nonzero value from
            // becoming 0: 12.6 gives 13, 0.3 gives 1 and -0.3 gives -1.
            int paddingStart = (int) (0.5F + containerPaddingStart);
            // Only the start padding changes; top, end and bottom are read back from the view, so
            // they keep their current values.
            container.setPaddingRelative(paddingStart != 0 ? paddingStart : containerPaddingStart == 0.0F ? 0 : containerPaddingStart > 0.0F ? 1 : -1, container.getPaddingTop(),
                    container.getPaddingEnd(), container.getPaddingBottom());
            this.arrowText.setVisibility(arrowTextVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.subStoreList.setVisibility(subStoreListVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // the arrow points left for Arabic
            AppCompatTextView arrowText = this.arrowText;
            Context context;
            int arrowRes;
            // A code of "ar" picks the left arrow and any other code the right arrow; this runs
            // only on the first pass, so a later code change does not flip the arrow.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                context = this.arrowText.getContext();
                arrowRes = R.drawable.ic_left_arrow_grey;
            } else {
                context = this.arrowText.getContext();
                arrowRes = R.drawable.ic_right_arrow_grey;
            }
            TextViewBindingAdapter.setDrawableEnd(arrowText, AppCompatResources.getDrawable(context, arrowRes));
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
    // dirty flag: 0x1 store changed, 0x2 store code changed, 0x4 first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
