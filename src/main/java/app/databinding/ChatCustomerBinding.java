package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.chat.Customer;

import de.hdodenhof.circleimageview.CircleImageView;

import app.deliveryboy.tasks.ChatPresenter;

/**
 * Binding for a customer entry with an arrow and a profile image. The customer and the
 * ChatPresenter handler are set through the setters.
 */
public abstract class ChatCustomerBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView arrowImage;

  public final de.hdodenhof.circleimageview.CircleImageView profileImage;

  public Customer customer;

  /**
   * Typed ChatPresenter, unlike the drawer's NavigationHelper handler. It stays null until
   * setHandler runs.
   */
  public ChatPresenter handler;

  public ChatCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImage, LinearLayout root, CircleImageView profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.profileImage = profileImage;
  }

  public abstract void setCustomer(Customer customer);

  public abstract void setHandler(ChatPresenter handler);
}
