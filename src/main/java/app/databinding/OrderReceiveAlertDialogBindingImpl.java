/*
 * Drives the order received dialog. It shows a message built from the order text, shows the
 * progress bar from the loading flag, swaps the primary button for the icon from the enabled flag,
 * and sends clicks on four views to accept, reject, submit-comment and close actions on the
 * AlertDialogController. Each setter records a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The controller is read only when a click arrives, so setting it changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.databinding.mapper.AlertDialogController;
import app.databinding.mapper.OrderActionSubscriber;
import app.databinding.mapper.OrderReceiveAlertDialog;
import app.databinding.mapper.ViewActionSubscriber;
import app.util.AppUtils;

/**
 * Binds the order received dialog. All four button listeners go through
 * onItemClick and are told apart by source id.
 */
public class OrderReceiveAlertDialogBindingImpl extends OrderReceiveAlertDialogBinding implements i.i.a.b.n.click.ClickListener.ClickCallback {

    /**
     * Bit 0x1 is loading, 0x2 text, 0x4 listener, 0x8 enabled and 0x10 the first full pass. Bits
     * from 0x20 upward are only ever set on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener rejectClickListener;
    public final View.OnClickListener acceptClickListener;
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener closeClickListener;
    /**
     * Maps the layout ids of the title, comment input layout and comment edit text to their slots
     * in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.comment_text_input, 8);
        sViewsWithIds.put(R.id.comment_text_input_edit_text, 9);
    }

    public OrderReceiveAlertDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The ten slots are 0 root, 1 close icon, 2 message, 3 reject button, 4 submit button, 5
        // accept button, 6 progress bar, and 7 to 9 from the id map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private OrderReceiveAlertDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[5], (Button) bindings[3], (Button) bindings[4], (ImageView) bindings[1], (TextInputLayout) bindings[8], (TextInputEditText) bindings[9], (ProgressBar) bindings[6], (TextView) bindings[2], (TextView) bindings[7]);
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        tertiaryButton.setTag(null);
        iconImage.setTag(null);
        progressBar.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        messageText.setTag(null);
        // The root view stores this binding under the data binding tag id, so the binding can be
        // looked up from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source ids 1 to 4 must match the case labels in onItemClick.
        rejectClickListener = new i.i.a.b.n.click.ClickListener(this, 2);
        acceptClickListener = new i.i.a.b.n.click.ClickListener(this, 4);
        submitClickListener = new i.i.a.b.n.click.ClickListener(this, 3);
        closeClickListener = new i.i.a.b.n.click.ClickListener(this, 1);
        synchronized(this) {
            // Every mask in executeBindings includes 0x10, so the first pass sets all listeners,
            // visibilities and the message before any setter has run.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A setter called while this pass runs sets a fresh bit after the clear, so its change
            // gets a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        boolean loadingLoading = false;
        int loadingProgressBarVisible = 0;
        int enabledPrimaryButtonGone = 0;
        int enabledManagedIconVisible = 0;
        java.lang.String text = mText;
        java.lang.String textMessageText = null;
        java.lang.Boolean enabled = mEnabled;
        boolean enabledEnabled = false;

        if ((dirtyFlags & 0x11L) != 0) {

                // safeUnbox turns a null Boolean into false, so a null loading value hides the
                // progress bar.
                loadingLoading = ViewDataBinding.safeUnbox(loading);
            if((dirtyFlags & 0x11L) != 0) {
                if(loadingLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // the progress bar is only shown while loading
                loadingProgressBarVisible = loadingLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // The order text is passed as the format argument of the you_have_received_order
                // string.
                textMessageText = messageText.getResources().getString(R.string.you_have_received_order, text);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // A null enabled value counts as false, which shows the primary button and hides
                // the icon.
                enabledEnabled = ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x18L) != 0) {
                if(enabledEnabled) {
                        dirtyFlags |= 0x40L;
                       dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                       dirtyFlags |= 0x80L;
                }
            }
                // either the icon or the primary button is shown
                enabledManagedIconVisible = enabledEnabled ? View.VISIBLE : View.GONE;
                enabledPrimaryButtonGone = enabledEnabled ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only on the first pass, because no setter sets 0x10 again.
            this.primaryButton.setOnClickListener(acceptClickListener);
            this.secondaryButton.setOnClickListener(rejectClickListener);
            this.tertiaryButton.setOnClickListener(submitClickListener);
            this.iconImage.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.primaryButton.setVisibility(enabledPrimaryButtonGone);
            this.iconImage.setVisibility(enabledManagedIconVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.progressBar.setVisibility(loadingProgressBarVisible);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, textMessageText);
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
    public void setLoading(java.lang.Boolean Loading) {
        // Bit 0x1 reruns only the progress bar step. For example, setLoading(TRUE) from a click
        // makes the bar visible on the next pass.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setListener(AlertDialogController Listener) {
        // Bit 0x4 matches no mask in executeBindings, so this only stores the controller that
        // onItemClick reads later.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setText(java.lang.String Text) {
        // Bit 0x2 reruns only the message text step.
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setEnabled(java.lang.Boolean Enabled) {
        // Bit 0x8 reruns only the primary button and icon visibility step.
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids are 1 close icon, 2 reject, 3 submit comment and 4 accept, as assigned in
        // the constructor.
        switch(sourceId) {
            case 2: {
                AlertDialogController listener = mListener;
                if (listener != null) {
                    // Reject only opens the rejection form and sends no request here.
                    listener.showRejectionForm();
                }
                break;
            }
            case 3: {
                AlertDialogController listener = mListener;
                java.lang.String text = mText;
                if (listener != null) {
                    boolean commentValid = false;
                    // The comment counts only when the input field has text that is not blank
                    // after trimming. Spaces alone set the empty_comment error and move focus to
                    // the field.
                    if (listener.fragment.alertBinding.inputField.getText() != null && listener.fragment.alertBinding.inputField.getText().toString().trim().length() != 0) {
                        listener.fragment.alertBinding.inputLayout.setError(null);
                        commentValid = true;
                    } else {
                        OrderReceiveAlertDialog dialog = listener.fragment;
                        dialog.alertBinding.inputLayout.setError(dialog.getString(R.string.empty_comment));
                        listener.fragment.alertBinding.inputLayout.requestFocus();
                    }
                    if (commentValid) {
                        // Setting loading first shows the progress bar and makes close clicks do
                        // nothing until loading is set back to false.
                        listener.fragment.alertBinding.setLoading(Boolean.TRUE);
                        java.lang.String comment = listener.fragment.alertBinding.inputField.getText().toString().trim();
                        // Action code 0 carries the trimmed comment. The subscriber also receives
                        // the clicked view and the order text.
                        AppUtils.sendOrderAction(listener.fragment.getContext(), text, AppUtils.getUserId(listener.fragment.getContext()), 0, comment,
                                new ViewActionSubscriber(listener, listener.fragment.getContext(), callbackArg_0, text));
                    }
                }
                break;
            }
            case 1: {
                AlertDialogController listener = mListener;
                // closing is ignored while a request is running
                if (listener != null && !listener.fragment.alertBinding.mLoading) {
                    listener.fragment.dismiss();
                }
                break;
            }
            case 4: {
                AlertDialogController listener = mListener;
                java.lang.String text = mText;
                if (listener != null) {
                    listener.fragment.alertBinding.setLoading(Boolean.TRUE);
                    // Accept uses action code 1 with a null comment and checks no input.
                    AppUtils.sendOrderAction(listener.fragment.getContext(), text, AppUtils.getUserId(listener.fragment.getContext()), 1, null,
                            new OrderActionSubscriber(listener, listener.fragment.getContext(), text));
                }
                break;
            }
        }
    }
}
