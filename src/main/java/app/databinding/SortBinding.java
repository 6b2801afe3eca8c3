/*
 * Binds a sort chooser with four radio buttons. setSortType decides which radio is checked, and
 * setSorter supplies the SortHandler that each radio click calls with a field name and a "0" or
 * "1" argument. Setters store their value, set a dirty bit and request a rebind; executeBindings
 * updates the checked states and attaches the listeners on the first pass. Clicks never change
 * mSortOption, so the checked state set by the binding changes only through setSortType.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.gofastgo.android.R;

import app.deliveryboy.tasks.SortHandler;
import i.i.a.b.n.click.ClickListener;

public class SortBinding extends SortBaseBinding implements ClickListener.ClickCallback {
    public final android.widget.RadioButton createdAtDescRadio;
    public final android.view.View.OnClickListener createdAtDescListener;
    public final android.widget.RadioButton incrementIdAscRadio;
    public final android.view.View.OnClickListener incrementIdAscListener;
    public final android.widget.RadioButton incrementIdDescRadio;
    public final android.view.View.OnClickListener incrementIdDescListener;
    public final android.widget.RadioButton createdAtAscRadio;
    public final android.view.View.OnClickListener createdAtAscListener;
    public static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RadioGroup is found by view id and placed in slot 5; the tagged container and the
        // four radios fill slots 0 to 4.
        sViewsWithIds.put(R.id.sort_ny_rg, 5);
    }
    public final android.widget.LinearLayout container;
    public long mDirtyFlags = -1L;

    public SortBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings fills six slots in total, and the constructor casts each slot to its view
        // type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SortBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[5]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.createdAtAscRadio = (android.widget.RadioButton) bindings[1];
        this.createdAtAscRadio.setTag(null);
        this.createdAtDescRadio = (android.widget.RadioButton) bindings[2];
        this.createdAtDescRadio.setTag(null);
        this.incrementIdAscRadio = (android.widget.RadioButton) bindings[3];
        this.incrementIdAscRadio.setTag(null);
        this.incrementIdDescRadio = (android.widget.RadioButton) bindings[4];
        this.incrementIdDescRadio.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.createdAtAscListener = new ClickListener(this,1);
        this.createdAtDescListener = new ClickListener(this,2);
        this.incrementIdAscListener = new ClickListener(this,3);
        this.incrementIdDescListener = new ClickListener(this,4);
        synchronized(this) {
            // Dirty bits: 0x1 sorter, 0x2 sort option, 0x4 first pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                SortHandler sorter = this.mSorter;
                if (sorter != null) { 
                    // createdAtAscRadio passes "created_at" with "0", and createdAtDescRadio
                    // passes the same field with "1". The two increment id radios follow the same
                    // pattern.
                    sorter.sortBy("created_at", "0");
                }
                break;
            }
            case 2: {
                SortHandler sorter = this.mSorter;
                if (sorter != null) { 
                    sorter.sortBy("created_at", "1");
                }
                break;
            }
            case 3: {
                SortHandler sorter = this.mSorter;
                if (sorter != null) { 
                    sorter.sortBy("increment_id", "0");
                }
                break;
            }
            case 4: {
                SortHandler sorter = this.mSorter;
                if (sorter != null) { 
                    sorter.sortBy("increment_id", "1");
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer sortOption = mSortOption;
        boolean createdAtAscChecked = false;
        boolean createdAtDescChecked = false;
        boolean incrementIdAscChecked = false;
        boolean incrementIdDescChecked = false;
        // Mask 0x6 covers a new option and the first pass. Example: setSortType(3) sets 0x2, so
        // only incrementIdDescChecked becomes true.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null option counts as 0, so createdAtAscRadio is checked. Values outside 0 to 3 check
            // none of the four; for example 5 leaves all unchecked.
            int selectedOption = sortOption == null ? 0 : sortOption;
            createdAtAscChecked = selectedOption == 0;
            createdAtDescChecked = selectedOption == 1;
            incrementIdAscChecked = selectedOption == 2;
            incrementIdDescChecked = selectedOption == 3;
        }
        // All four radios are written together, so a newly checked radio always comes with the
        // other three cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.createdAtAscRadio, createdAtAscChecked);
            CompoundButtonBindingAdapter.setChecked(this.createdAtDescRadio, createdAtDescChecked);
            CompoundButtonBindingAdapter.setChecked(this.incrementIdAscRadio, incrementIdAscChecked);
            CompoundButtonBindingAdapter.setChecked(this.incrementIdDescRadio, incrementIdDescChecked);
        }
        // Bit 0x4 is set only in the constructor, so the listeners are attached once.
        if ((dirtyFlags & 0x4L) != 0) {
            // apply click events
            this.createdAtAscRadio.setOnClickListener(this.createdAtAscListener);
            this.createdAtDescRadio.setOnClickListener(this.createdAtDescListener);
            this.incrementIdAscRadio.setOnClickListener(this.incrementIdAscListener);
            this.incrementIdDescRadio.setOnClickListener(this.incrementIdDescListener);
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
        return false;
    }

    @Override
    public void setSortType(java.lang.Integer SortOption) {
        this.mSortOption = SortOption;
        synchronized(this) {
            // A new option reaches the radios through mask 0x6 on the next rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSorter(SortHandler Sorter) {
        this.mSorter = Sorter;
        synchronized(this) {
            // Bit 0x1 is in neither mask, so a new sorter refreshes no view; onItemClick reads
            // mSorter when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
