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

/**
 * Exposes the order details views and holds three variables: context holder, order details and
 * loading.
 */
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
   * Assigned only through setContextHolder.
   */
  public ContextHolder mPresenter;

  /**
   * Assigned only through setOrderDetails.
   */
  public OrderDetailsResponseData mOrderDetails;

  /**
   * Assigned only through setLoading.
   */
  public Boolean mLoading;

  /**
   * The parameter order follows the bindings array order used by the subclass, not the field
   * order, so callers must match it exactly.
   */
  public OrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView headerIcon, ImageView callIcon, TextInputLayout commentLayout,
      TextInputEditText commentInput, TextView orderIdText, TextView orderDateText, View divider,
      ImageView shipIcon, TextView shipText, TextView amountText, TextView paymentText,
      ProgressBar progressBar, RelativeLayout container, ImageView mapIcon,
      ImageView assignIcon, RecyclerView itemsList, RecyclerView commentsList,
      RecyclerView historyList, Button submitButton, TextView totalText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryBoyArrow = headerIcon;
    this.callIcon = callIcon;
    this.commentTextInput = commentLayout;
    this.commentEditText = commentInput;
    this.contactNumberText = orderDateText;
    this.emailIcon = shipIcon;
    this.emailText = amountText;
    this.progressBar = progressBar;
    this.container = container;
    this.smsIcon = mapIcon;
    this.navigateIcon = assignIcon;
    this.commentsRv = itemsList;
    this.items = commentsList;
    this.totals = historyList;
    this.sendCommentButton = submitButton;
    this.viewAllComments = statusText;
  }

  public abstract void setContextHolder(ContextHolder ContextHolder);

  public abstract void setOrderDetails(OrderDetailsResponseData OrderDetails);

  public abstract void setLoading(Boolean Loading);
}
