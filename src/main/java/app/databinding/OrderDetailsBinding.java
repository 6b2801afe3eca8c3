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
  public final AppCompatImageView headerIcon;

  public final ImageView callIcon;

  public final TextInputEditText commentInput;

  public final TextInputLayout commentLayout;

  public final RecyclerView itemsList;

  public final TextView orderDateText;

  public final ImageView shipIcon;

  public final TextView amountText;

  public final RecyclerView historyList;

  public final Button submitButton;

  public final ImageView assignIcon;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final RecyclerView commentsList;

  public final RelativeLayout container;

  public final ImageView mapIcon;

  /**
   * Assigned only through setContextHolder.
   */
  public ContextHolder mContextHolder;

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
    this.headerIcon = headerIcon;
    this.callIcon = callIcon;
    this.commentLayout = commentLayout;
    this.commentInput = commentInput;
    this.orderDateText = orderDateText;
    this.shipIcon = shipIcon;
    this.amountText = amountText;
    this.progressBar = progressBar;
    this.container = container;
    this.mapIcon = mapIcon;
    this.assignIcon = assignIcon;
    this.itemsList = itemsList;
    this.commentsList = commentsList;
    this.historyList = historyList;
    this.submitButton = submitButton;
    this.statusText = statusText;
  }

  public abstract void setContextHolder(ContextHolder ContextHolder);

  public abstract void setOrderDetails(OrderDetailsResponseData OrderDetails);

  public abstract void setLoading(Boolean Loading);
}
