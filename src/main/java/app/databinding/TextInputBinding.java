package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import i.i.a.b.q.observable.ObservableLabels;
import app.deliveryboy.tasks.LoginContextHolder;

/**
 * Binding for the email and password input layouts. The view model, presenter and loading flag
 * arrive through the abstract setters.
 */
public abstract class TextInputBinding extends ViewDataBinding {
  public final com.google.android.material.textfield.TextInputLayout passwordLayout;

  public final com.google.android.material.textfield.TextInputLayout emailLayout;

  public ObservableLabels viewModel;

  public LoginContextHolder presenter;

  /**
   * Boxed Boolean, so it may be null until setLoading is called.
   */
  public Boolean loading;

  public TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout passwordLayout, TextInputLayout emailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordLayout = passwordLayout;
    this.emailLayout = emailLayout;
  }

  public abstract void setViewModel(ObservableLabels viewModel);

  public abstract void setPresenter(LoginContextHolder presenter);

  public abstract void setLoading(Boolean loading);
}
