/*
 * Binds the order filter form: an increment id field kept in two-way sync with the incrementId
 * variable, two date labels with picker icons, a status spinner, and clear and apply buttons. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings later pushes
 * only the changed values into the views, and attaches the click listeners on the first pass. All
 * four click listeners route through onItemClick, which acts only once a ScreenDependencies
 * handler is set: it opens a date dialog, resets the fields or hands the filter to OrdersFragment.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import app.delivery.ui.OrdersFragment;
import app.deliveryboy.tasks.DatePickerEndListener;
import app.deliveryboy.tasks.DatePickerStartListener;
import app.deliveryboy.tasks.ScreenDependencies;
import i.i.a.b.n.click.ClickListener;

public class FilterFormBinding extends SpinnerBinding implements ClickListener.ClickCallback {
    public final android.widget.EditText incrementIdInput;
    public final android.widget.ImageView fromDatePicker;
    public final android.view.View.OnClickListener fromDateClickListener;
    public final android.widget.ImageView toDatePicker;
    public final android.view.View.OnClickListener toDateClickListener;
    public final android.view.View.OnClickListener clearClickListener;
    public final android.view.View.OnClickListener applyClickListener;
    /**
     * Dirty bits: 0x1 dialogHandler, 0x4 incrementId, 0x8 toDate, 0x10 fromDate, 0x20 first full
     * pass. The starting value -1 marks everything dirty until the constructor narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    public static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the spinner is located by view id rather than by a binding tag. It lands in slot 8
        // of the nine-slot array that mapBindings fills, and the private constructor passes it to
        // the SpinnerBinding constructor.
        sViewsWithIds.put(R.id.order_status_sp, 8);
    }
    public final android.widget.LinearLayout container;
    public final android.widget.TextView fromDateText;
    public final android.widget.TextView toDateText;
    public final android.widget.Button clearButton;
    public final android.widget.Button applyButton;

    public FilterFormBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks root once and fills slots 0 to 8; the private constructor then casts
        // each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FilterFormBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[8]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to find this view.
        this.container.setTag(null);
        this.incrementIdInput = (android.widget.EditText) bindings[1];
        this.incrementIdInput.setTag(null);
        this.fromDateText = (android.widget.TextView) bindings[2];
        this.fromDateText.setTag(null);
        this.fromDatePicker = (android.widget.ImageView) bindings[3];
        this.fromDatePicker.setTag(null);
        this.toDateText = (android.widget.TextView) bindings[4];
        this.toDateText.setTag(null);
        this.toDatePicker = (android.widget.ImageView) bindings[5];
        this.toDatePicker.setTag(null);
        this.clearButton = (android.widget.Button) bindings[6];
        this.clearButton.setTag(null);
        this.applyButton = (android.widget.Button) bindings[7];
        this.applyButton.setTag(null);
        // Tagging root with this binding lets the data binding library find the binding again from
        // the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.clearClickListener = new ClickListener(this,3);
        this.applyClickListener = new ClickListener(this,4);
        this.fromDateClickListener = new ClickListener(this,1);
        this.toDateClickListener = new ClickListener(this,2);
        synchronized(this) {
            // Bit 0x20 is part of every mask in executeBindings, so the first pass sets all three
            // texts and attaches every listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                // Each case copies the handler into a local once and does nothing when it is null.
                ScreenDependencies dialogHandler = this.dialogHandler;
                if (dialogHandler != null) {
                    DatePickerStartListener listener = new DatePickerStartListener(dialogHandler);
                    Calendar calendar = Calendar.getInstance();
                    // The dialog opens on today's date and gets a DatePickerStartListener built
                    // around the same handler. The tag names the dialog within the fragment's
                    // child fragment manager.
                    DatePickerDialog.newInstance(listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(dialogHandler.fragment.getChildFragmentManager(), "pickFromDate");
                }
                break;
            }
            case 2: {
                ScreenDependencies dialogHandler = this.dialogHandler;
                if (dialogHandler != null) {
                    DatePickerEndListener listener = new DatePickerEndListener(dialogHandler);
                    Calendar calendar = Calendar.getInstance();
                    // Same as the from-date case, but the dialog uses a DatePickerEndListener and
                    // the tag "pickToDate".
                    DatePickerDialog.newInstance(listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(dialogHandler.fragment.getChildFragmentManager(), "pickToDate");
                }
                break;
            }
            case 3: {
                ScreenDependencies dialogHandler = this.dialogHandler;
                if (dialogHandler != null) {
                    // reset every filter field
                    dialogHandler.binding.setIncrementId("");
                    // These setters run on the handler's binding. Each one marks its own dirty bit
                    // there, so the cleared texts reach the views on that binding's next rebind.
                    // Selection 0 is the spinner's first entry.
                    dialogHandler.binding.setFromDate("");
                    dialogHandler.binding.setToDate("");
                    dialogHandler.binding.statusSpinner.setSelection(0);
                }
                break;
            }
            case 4: {
                ScreenDependencies dialogHandler = this.dialogHandler;
                if (dialogHandler != null) {
                    // copy the filter values into the orders screen and reload from the first page
                    OrdersFragment fragment = dialogHandler.fragment;
                    // Resetting to page 1 makes the filtered results start over instead of
                    // continuing from the current page.
                    fragment.page = 1;
                    SpinnerBinding binding = dialogHandler.binding;
                    fragment.searchKeyword = binding.incrementId;
                    fragment.fromDate = binding.fromDate;
                    fragment.toDate = binding.toDate;
                    fragment.filterType = binding.filterStatus;
                    // keepFilterBarWhenEmpty must be set before loadOrders is called for the load to see it.
                    fragment.keepFilterBarWhenEmpty = true;
                    fragment.loadOrders();
                    // Popping the back stack and dismissing the dialog come after loadOrders has
                    // been called with the new filter values.
                    dialogHandler.fragment.getChildFragmentManager().popBackStack();
                    dialogHandler.dialog.dismiss();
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
            // Taking the flags and zeroing them under the lock means a setter that runs during
            // binding sets its bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String incrementId = this.incrementId;
        java.lang.String toDate = this.toDate;
        java.lang.String fromDate = this.fromDate;
        // Example: setIncrementId alone leaves 0x4, and 0x4 & 0x24 is nonzero, so only this field
        // is updated. The date masks 0x30 and 0x28 both miss 0x4.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.incrementIdInput, incrementId);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // apply click events
            this.fromDatePicker.setOnClickListener(this.fromDateClickListener);
            this.toDatePicker.setOnClickListener(this.toDateClickListener);
            // This installs incrementIdListener as the after-text-changed callback; the null
            // arguments leave the other watcher callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.incrementIdInput, null, null, null, this.incrementIdListener);
            this.clearButton.setOnClickListener(this.clearClickListener);
            this.applyButton.setOnClickListener(this.applyClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Example: setFromDate sets 0x10, and 0x10 & 0x30 is nonzero, so fromDateText is
            // refreshed while toDateText is left as it was.
            TextViewBindingAdapter.setText(this.fromDateText, fromDate);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.toDateText, toDate);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so there are no observed fields to react
        // to.
        return false;
    }

    @Override
    public void setFromDate(java.lang.String FromDate) {
        this.fromDate = FromDate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setToDate(java.lang.String ToDate) {
        this.toDate = ToDate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDialogHandler(ScreenDependencies DialogHandler) {
        this.dialogHandler = DialogHandler;
        synchronized(this) {
            // Bit 0x1 matches no mask in executeBindings, so a new handler changes no view;
            // onItemClick reads the field when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIncrementId(java.lang.String IncrementId) {
        this.incrementId = IncrementId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    // writes text typed into the increment id field back into the binding
    public InverseBindingListener incrementIdListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Feeds the typed text through setIncrementId so the variable follows the field. The
            // rebind that follows writes the same text back, which TextViewBindingAdapter.setText
            // skips when nothing changed, so no update loop forms.
            java.lang.String incrementIdValue = TextViewBindingAdapter.getTextString(incrementIdInput);
            FilterFormBinding binding = FilterFormBinding.this;
            boolean bindingNotNull = (binding) != (null);
            if (bindingNotNull) { 
                binding.setIncrementId(incrementIdValue);
            }
        }
    };
}
