/*
 * Abstract base for an alert dialog layout with three buttons, an icon, a text input, a progress
 * bar and a message. It stores those views along with text, loading, listener and enabled
 * variables. Its subclass implements the four setters and decides how each variable drives the
 * views.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import app.databinding.mapper.AlertDialogController;

public abstract class OrderReceiveAlertDialogBinding extends ViewDataBinding {
    /**
     * The boxed Boolean fields stay null until their setters run, so a subclass reading them must
     * handle null.
     */
    public String mText;
    public Boolean mLoading;
    public AlertDialogController mListener;
    public Boolean mEnabled;
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;
    public final android.widget.Button tertiaryButton;
    public final android.widget.ImageView iconImage;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final com.google.android.material.textfield.TextInputEditText inputField;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView messageText;

    public OrderReceiveAlertDialogBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ,android.widget.Button primaryButton
        ,android.widget.Button secondaryButton
        ,android.widget.Button tertiaryButton
        ,android.widget.ImageView iconImage
        ,com.google.android.material.textfield.TextInputLayout inputLayout
        ,com.google.android.material.textfield.TextInputEditText inputField
        ,android.widget.ProgressBar progressBar
        ,android.widget.TextView messageText
        ,android.widget.TextView loadingText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.iconImage = iconImage;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
    /**
     * Each setter only declares the variable here; storing it and triggering a rebind happen in
     * the subclass.
     */
    public abstract void setText(String Text);
    public abstract void setLoading(Boolean Loading);
    public abstract void setListener(AlertDialogController Listener);
    public abstract void setEnabled(Boolean Enabled);
}
