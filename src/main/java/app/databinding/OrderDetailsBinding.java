/*
 * Declares the binding for an order details screen. It exposes the contact icons and texts, the
 * comment input and send button, the comment, item and totals recycler views, a progress bar and
 * the container. It also holds three variables: a ContextHolder presenter, the order details data
 * and a loading flag. Each of these is assigned through an abstract setter that a concrete binding
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.deliveryboy.tasks.ContextHolder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderDetailsResponseData;

public abstract class OrderDetailsBinding extends ViewDataBinding {
  public final AppCompatImageView deliveryBoyArrow;

  public final ImageView callIcon;

  public final TextInputEditText commentEditText;

  public final TextInputLayout commentTextInput;

  public final RecyclerView commentsRv;

  public final TextView contactNumberText;

  public final ImageView emailIcon;

  public final TextView emailText;

  public final RecyclerView totals;

  public final Button sendCommentButton;

  public final ImageView navigateIcon;

  public final ProgressBar progressBar;

  public final TextView viewAllComments;

  public final RecyclerView items;

  public final RelativeLayout container;

  public final ImageView smsIcon;

  /**
   * Assigned through setContextHolder, whose name differs from this field's name.
   */
  public ContextHolder mPresenter;

  /**
   * Starts null as a Java field default until a setter or caller assigns it.
   */
  public OrderDetailsResponseData mOrderDetails;

  /**
   * Boxed, so it may be null until setLoading is called.
   */
  public Boolean mLoading;

  /**
   * The parameter order is not the field order, so callers must match it exactly.
   */
  public OrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView deliveryBoyArrow, ImageView callIcon, TextInputLayout commentTextInput,
      TextInputEditText commentEditText, TextView contactNoHeading, TextView contactNumberText, View divider,
      ImageView emailIcon, TextView emailHeading, TextView emailText, TextView heading,
      ProgressBar progressBar, RelativeLayout container, ImageView smsIcon,
      ImageView navigateIcon, RecyclerView commentsRv, RecyclerView items,
      RecyclerView totals, Button sendCommentButton, TextView tvTitle, TextView viewAllComments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryBoyArrow = deliveryBoyArrow;
    this.callIcon = callIcon;
    this.commentTextInput = commentTextInput;
    this.commentEditText = commentEditText;
    this.contactNumberText = contactNumberText;
    this.emailIcon = emailIcon;
    this.emailText = emailText;
    this.progressBar = progressBar;
    this.container = container;
    this.smsIcon = smsIcon;
    this.navigateIcon = navigateIcon;
    this.commentsRv = commentsRv;
    this.items = items;
    this.totals = totals;
    this.sendCommentButton = sendCommentButton;
    this.viewAllComments = viewAllComments;
  }

  public abstract void setContextHolder(ContextHolder Presenter);

  public abstract void setOrderDetails(OrderDetailsResponseData OrderDetails);

  public abstract void setLoading(Boolean Loading);
}
