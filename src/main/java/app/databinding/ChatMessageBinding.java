package app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amulyakhare.textdrawable.TextDrawable;
import com.gofastgo.android.R;

import java.util.Locale;

import i.i.a.b.q.labels.LabelSet;

/**
 * Binds one LabelSet to a chat row. It sets the letter icon, the title, day and message texts,
 * and whether the mark is shown.
 */
public class ChatMessageBinding extends ImageTextBaseBinding {

    /**
     * Bit 0x1 means the model changed and 0x2 requests a full first pass. Bits 0x4 to 0x20 only
     * record which branch one pass took. Starting at -1 keeps every bit dirty until the
     * constructor narrows it to 0x2.
     */
    public long mDirtyFlags = -1;
    public final TextView messageText;
    public final TextView markText;
    public final TextView dayText;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container has an id but no binding expression, so it lands at index 6 of the
        // bindings array.
        sViewsWithIds.put(R.id.msg_container, 6);
    }

    public ChatMessageBinding(DataBindingComponent bindingComponent, View view) {
        // 7 is the view count, so the bindings array uses indices 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ChatMessageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2], (LinearLayout) bindings[6]);
        icon.setTag(null);
        container.setTag(null);
        messageText = (TextView) bindings[3];
        messageText.setTag(null);
        markText = (TextView) bindings[4];
        markText.setTag(null);
        dayText = (TextView) bindings[5];
        dayText.setTag(null);
        titleText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Makes the first pass run every block even when no model has been set yet.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass stays set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LabelSet model = mModel;
        java.lang.String modelDayName = null;
        java.lang.String modelTitle = null;
        java.lang.String modelSenderName = null;
        java.lang.String modelMessage = null;
        boolean modelMessageNull = false;
        boolean modelMessageEmpty = false;
        int markTextVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelDayName = model.dayName;
                modelTitle = model.title;
                modelSenderName = model.senderName;
                modelMessage = model.message;
            }

            modelMessageNull = (modelMessage == null);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelMessageNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Bit 0x10 is set only when the message is non-null, so emptiness is checked only for real
        // strings.
        if ((dirtyFlags & 0x10L) != 0) {

                if (modelMessage != null) {
                    modelMessageEmpty = modelMessage.isEmpty();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // a missing message counts as empty
                if (modelMessageNull) {
                    modelMessageEmpty = true;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= modelMessageEmpty ? 0x8L : 0x4L;
                }
                // A null or empty message hides the mark, and any text shows it.
                markTextVisibility = modelMessageEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // rounded icon showing the upper-cased first letter of the sender name
            ImageView iconView = this.icon;
            TextDrawable.IConfigBuilder config = TextDrawable.builder().beginConfig();
            config.textColor(Color.WHITE);
            config.toUpperCase();
            // A null or empty sender name (also the first pass, before a model is set) gives no letter.
            // For example, "anna" becomes "A" in an English default locale.
            java.lang.String firstLetter = modelSenderName == null || modelSenderName.isEmpty() ? "" : String.valueOf(modelSenderName.charAt(0)).toUpperCase(Locale.getDefault());
            int color = iconView.getResources().getColor(android.R.color.holo_blue_light);
            // The dimension is cut to whole pixels before use, so 24.6 becomes 24.0.
            float radius = (int) iconView.getResources().getDimension(R.dimen.chat_message_icon_dimen);
            // The same radius goes to each of the four corners.
            iconView.setImageDrawable(config.endConfig().buildRoundRect(firstLetter, color, (int) radius));
            TextViewBindingAdapter.setText(this.messageText, modelMessage);
            this.markText.setVisibility(markTextVisibility);
            TextViewBindingAdapter.setText(this.dayText, modelDayName);
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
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
    public void setModel(LabelSet Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
