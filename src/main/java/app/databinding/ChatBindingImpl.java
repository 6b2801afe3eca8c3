/*
 * Binds the chat layout. Two-way text binding keeps message and the input field in step, loading
 * drives the progress bar, and the send button writes the message to a Firebase Realtime Database
 * chat node. Each setter sets a dirty bit and requests a rebind, and executeBindings updates only
 * the views whose bits changed. A tap on send reads message and the holder's activity, writes one
 * child node with the text, sender id, sender name and server timestamp, and then clears the input
 * field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.ChatActivityHolder;
import app.util.AppUtils;

public class ChatBindingImpl extends ChatBinding implements ClickListener.ClickCallback {

  /**
   * Slots 4 to 6 are found by view id. Slots 0 to 3 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.msg_rv, 4);
    sViewsWithIds.put(R.id.send_message_card_view, 5);
    sViewsWithIds.put(R.id.send_message_button_container, 6);
  }

  // writes the edited text back into message
  public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of the input and copies its text into message through setMessage,
            // which sets bit 0x2 and requests a rebind.
            String messageInputText = TextViewBindingAdapter.getTextString(messageInput);
            ChatBindingImpl binding = ChatBindingImpl.this;
            if(binding != null) {
                binding.setMessage(messageInputText);
            }
        }
    };
  // bits: 0x1 viewModel, 0x2 message, 0x4 loading, 0x8 all
  public long mDirtyFlags = -1L;

  @NonNull
  public final android.view.View.OnClickListener mCallback1;

  public ChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps seven view slots, 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        );
    this.container.setTag(null);
    this.progressBar.setTag(null);
    this.sendButton.setTag(null);
    this.messageInput.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Only the send button has a click callback, which is why onItemClick ignores sourceId.
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the all bit 0x8 remains. The first pass therefore installs the listener and text
        // watcher and also applies message and loading.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // ids as passed to notifyPropertyChanged in the setters
      boolean variableSet = true;
      // Id 13 is loading, 5 is message and 11 is the view model. Other ids return false.
      if (13 == variableId) {
          setLoading((java.lang.Boolean) variable);
      }
      else if (5 == variableId) {
          setMessage((java.lang.String) variable);
      }
      else if (11 == variableId) {
          setViewModel((ChatActivityHolder) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable Boolean Loading) {
      this.loading = Loading;
      synchronized(this) {
          // Bit 0x4 makes the next pass recompute the progress bar's visibility.
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(13);
      super.requestRebind();
  }
  public void setMessage(@Nullable String Message) {
      this.message = Message;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(5);
      super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ChatActivityHolder ViewModel) {
      this.viewModel = ViewModel;
      synchronized(this) {
          // Bit 0x1 changes no view in executeBindings. The model is read only when send is
          // tapped.
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change made during this pass waits for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int progressBarVisibility = 0;
    java.lang.String message = this.message;
    java.lang.Boolean loading = this.loading;

    // Mask 0xc tests loading or all. A null loading unboxes to false, so the progress bar stays
    // GONE until loading is set to true.
    if ((dirtyFlags & 0xcL) != 0) {
        boolean loadingValue = ViewDataBinding.safeUnbox(loading);

        if((dirtyFlags & 0xcL) != 0) {
            if(loadingValue) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // loading ? View.VISIBLE : View.GONE
        progressBarVisibility = ((loadingValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }

    // The listener and text watcher are installed only on a full pass, so they are attached once
    // per invalidateAll.
    if ((dirtyFlags & 0x8L) != 0) {
        this.sendButton.setOnClickListener(mCallback1);
        TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, textWatcher);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.progressBar.setVisibility(progressBarVisibility);
    }
    // Mask 0xa tests message or all, so text typed by the user comes back here through the watcher
    // as a setText with the same text.
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.messageInput, message);
    }
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    boolean viewModelJavaLangObjectNull = false;
    ChatActivityHolder viewModel = this.viewModel;
    java.lang.String message = this.message;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        // Null, empty or whitespace-only messages send nothing. Otherwise the trimmed text is
        // stored, so " hi " is sent as "hi".
        if (message != null && !message.trim().isEmpty()) {
            DatabaseReference chatReference = viewModel.activity.chatReference;
            // a new push key names the message's node
            DatabaseReference messageReference = chatReference.child(chatReference.push().getKey());
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg", message.trim());
            // The sender id always comes from AppUtils.getUserId. The name is the user's name for
            // a delivery boy, the seller string for a seller, and the admin string in every other
            // case.
            if (AppUtils.isDeliveryBoy(viewModel.activity)) {
                map.put("id", AppUtils.getUserId(viewModel.activity));
                map.put("name", AppUtils.getUserName(viewModel.activity));
            } else if (AppUtils.isSeller(viewModel.activity)) {
                map.put("id", AppUtils.getUserId(viewModel.activity));
                map.put("name", viewModel.activity.getString(R.string.seller));
            } else {
                map.put("id", AppUtils.getUserId(viewModel.activity));
                map.put("name", viewModel.activity.getString(R.string.admin));
            }
            // ServerValue.TIMESTAMP is replaced by the database server's time when the node is
            // written, so the stored time does not depend on the device clock.
            map.put("timestamp", ServerValue.TIMESTAMP);
            // Writes all four fields into the new node in one update. The result of the write is
            // not observed.
            messageReference.updateChildren(map);
            // Clears the input through the activity's binding, ready for the next message.
            viewModel.activity.binding.messageInput.setText("");
        }
    }
  }
}
