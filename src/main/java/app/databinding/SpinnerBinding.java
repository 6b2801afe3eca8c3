package app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.ScreenDependencies;

/**
 * Exposes the spinner and holds its text and dependency values; mSubtitle has no setter here.
 */
public abstract class SpinnerBinding extends ViewDataBinding {
  public final Spinner spinner;

  public String mTitle;

  public String mSubtitle;

  public ScreenDependencies mDependencies;

  public String mPrompt;

  public String mValue;

  public SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner spinner) {
    super( _bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  public abstract void setTitle(String Title);

  public abstract void setDependencies(ScreenDependencies Dependencies);

  public abstract void setPrompt(String Prompt);

  public abstract void setValue(String Value);
}
