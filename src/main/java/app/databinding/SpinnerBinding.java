/*
 * Declares the binding for a status spinner. It holds the strings and the ScreenDependencies
 * handler that a concrete binding receives through its abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.ScreenDependencies;

/**
 * Exposes the spinner and holds its text and dependency values; filterStatus has no setter here.
 */
public abstract class SpinnerBinding extends ViewDataBinding {
  public final Spinner statusSpinner;

  public String incrementId;

  public String filterStatus;

  public ScreenDependencies dialogHandler;

  /**
   * fromDate and toDate are plain strings; nothing here checks their format or their order.
   */
  public String fromDate;

  public String toDate;

  public SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spinner) {
    super( _bindingComponent, _root, _localFieldCount);
    this.statusSpinner = spinner;
  }

  public abstract void setIncrementId(String incrementId);

  public abstract void setDialogHandler(ScreenDependencies dialogHandler);

  public abstract void setFromDate(String fromDate);

  public abstract void setToDate(String toDate);
}
