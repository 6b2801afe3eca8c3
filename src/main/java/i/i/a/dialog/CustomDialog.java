/*
 * Builds an Android dialog from the dialog_custom layout binding, with an optional title, message
 * and icon and up to two buttons. Callers set the public fields or use the chained setType and
 * setIcon, then show it. onCreate copies the fields into the views once, so values must be in
 * place before the first show. Button taps come back through onClick, which hands the dialog to
 * the matching ButtonClickListener or dismisses it when none is set, and onBackPressed obeys the
 * cancelable flag.
 */
package i.i.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gofastgo.android.R;
import com.vendor.suite.dialog.databinding.DialogCustomBinding;

public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Picks the stock icon that setType loads; NORMAL and CUSTOM load none, so the icon stays
     * whatever setIcon or the layout gave.
     */
    public enum DialogType {
        SUCCESS_TYPE_DIALOG,
        ERROR_TYPE_DIALOG,
        WARNING_TYPE_DIALOG,
        NORMAL_TYPE_DIALOG,
        CUSTOM_TYPE_DIALOG
    }

    /**
     * Called instead of the automatic dismiss, so an implementation that wants the dialog closed
     * must call dismiss on the dialog it receives.
     */
    public interface ButtonClickListener
    {
        public void onButtonClick(CustomDialog dialog);
    }

    public DialogCustomBinding binding;

    public Context context;
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public Drawable iconDrawable;
    /**
     * Both sizes go to TextView.setTextSize(float), so they are in scaled pixels.
     */
    public int titleSize = 20;
    public int messageSize = 16;
    /**
     * Zero keeps the layout's button colours; because 0 is also fully transparent black, that
     * colour cannot be applied through this field.
     */
    public int textColor;
    public boolean showPositive = false;
    public boolean showNegative = false;
    /**
     * Only the back key checks this flag; Dialog's own setCancelable is never called here.
     */
    public boolean cancelable = true;
    public int orientation = LinearLayout.HORIZONTAL;
    public int gravity = Gravity.END;

    public ButtonClickListener positiveListener = null,negativeListener = null;

    public CustomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // requestWindowFeature has to run before setContentView below, since Android rejects it
        // once content has been added; the transparent window background leaves all drawing to the
        // layout.
        if(this.getWindow() != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with no parent and then set as content; the constructor ends with the NORMAL
        // type, so no stock icon is loaded unless the caller asks for one.
        this.binding = DialogCustomBinding.inflate(LayoutInflater.from(context), null, false);
        this.setContentView(binding.getRoot());
        setType(DialogType.NORMAL_TYPE_DIALOG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title and message must not be null because isEmpty is called on them; an empty string
        // hides its view entirely instead of showing a blank line.
        if(!title.isEmpty()) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
        } else binding.titleText.setVisibility(View.GONE);

        if(!message.isEmpty()) {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        } else binding.messageText.setVisibility(View.GONE);

        binding.titleText.setTextSize(titleSize);
        binding.messageText.setTextSize(messageSize);

        if(iconDrawable != null) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.iconView.setImageDrawable(iconDrawable);
        } else {
            // With no icon set in code, the view stays visible only if the layout already gave it
            // a drawable.
            if(binding.iconView.getDrawable() != null) binding.iconView.setVisibility(View.VISIBLE);
            else binding.iconView.setVisibility(View.GONE);
        }

        binding.positiveButton.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        binding.negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);

        binding.positiveButton.setText(positiveText);
        binding.negativeButton.setText(negativeText);

        if(textColor != 0) {
            binding.positiveButton.setTextColor(textColor);
            binding.negativeButton.setTextColor(textColor);
        }

        // Both buttons share this dialog as listener; onClick tells them apart by view id.
        binding.positiveButton.setOnClickListener(this);
        binding.negativeButton.setOnClickListener(this);

        binding.buttonLayout.setOrientation(orientation);
        binding.buttonLayout.setGravity(gravity);
    }

    @Override
    public void onBackPressed() {
        if(cancelable) super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A listener takes over closing: with one set, the dialog stays open unless the listener
        // dismisses it; ids other than the two buttons are ignored.
        int vId = v.getId();
        if(vId == R.id.positive_button) {
            if(positiveListener != null) positiveListener.onButtonClick(this);
            else dismiss();
        } else if(vId == R.id.negative_button) {
            if(negativeListener != null) negativeListener.onButtonClick(this);
            else dismiss();
        }
    }

    public CustomDialog setIcon(@DrawableRes int resId) {
        // Resolved at once against the constructor's context and returned for chaining; it
        // replaces any icon set by an earlier setType call.
        this.iconDrawable = ContextCompat.getDrawable(context,resId);
        return this;
    }

    public CustomDialog setType(DialogType type) {
        // Calling setType after setIcon overwrites the icon for the three stock types; default
        // falls into the empty NORMAL case, leaving the icon as it was.
        switch (type) {
            case CUSTOM_TYPE_DIALOG:
                break;
            case WARNING_TYPE_DIALOG:
                setIcon(DrawableIds.ic_vector_custom_dialog_warning_icon);
                break;
            case ERROR_TYPE_DIALOG:
                setIcon(DrawableIds.ic_vector_custom_dialog_error_icon);
                break;
            case SUCCESS_TYPE_DIALOG:
                setIcon(DrawableIds.ic_vector_custom_dialog_success_icon);
                break;
            default:
            case NORMAL_TYPE_DIALOG:
        }
        return this;
    }
}
