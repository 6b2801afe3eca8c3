/*
 * Abstract data binding for the chat screen. It keeps the container, message list, progress bar,
 * send button and message input, along with three bound variables: message, loading and a
 * ChatActivityHolder. The concrete binding copies the input text into message, shows the progress
 * bar while loading is true, and posts message when send is tapped. The send-button container and
 * card view passed to the constructor are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.deliveryboy.tasks.ChatActivityHolder;

public abstract class ChatBinding extends ViewDataBinding {
  public String message;

  public Boolean loading;

  public ChatActivityHolder viewModel;

  public final FrameLayout container;
  public final RecyclerView messageList;
  public final ProgressBar progressBar;
  public final ImageButton sendButton;
  public final AppCompatEditText messageInput;

  public ChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, RecyclerView messageList,
      ProgressBar progressBar, ImageButton sendButton, LinearLayout sendButtonContainer,
      CardView sendMessageCardView, AppCompatEditText messageInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageList = messageList;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.messageInput = messageInput;
  }

  public abstract void setViewModel(@Nullable ChatActivityHolder viewModel);

  public abstract void setLoading(@Nullable Boolean loading);
}
