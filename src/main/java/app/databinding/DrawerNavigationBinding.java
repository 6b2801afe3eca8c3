/*
 * Declares the navigation drawer's views that callers use directly, along with its three bound
 * variables: the loading flag, the selected tab and the NavigationHelper that handles clicks. The
 * constructor also receives the main frame and the navigation view but keeps no field for them.
 * Each setter is left to the subclass, which records what changed and rebinds the affected views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.deliveryboy.tasks.NavigationHelper;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DrawerNavigationBinding extends ViewDataBinding {
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  public final android.widget.TextView languageButton;

  public final android.widget.ProgressBar progressBar;

  public final android.widget.TextView roleLabel;

  public final de.hdodenhof.circleimageview.CircleImageView profileImage;

  public final android.widget.TextView profileName;

  /**
   * Boxed. The implementation unboxes null as false, so the progress bar stays hidden until this
   * is set to true.
   */
  public Boolean mIsLoading;

  /**
   * Null is read as tab 0, so the dashboard item is highlighted until a tab is set.
   */
  public Integer mSelectedTab;

  /**
   * Null until setHandler is called. Every click path in the implementation checks it and does
   * nothing while it is null.
   */
  public NavigationHelper mHandler;

  public DrawerNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, TextView languageButton, ProgressBar progressBar,
      FrameLayout mainFrame, NavigationView navDrawer, TextView roleLabel,
      CircleImageView profileImage, TextView profileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.languageButton = languageButton;
    this.progressBar = progressBar;
    this.roleLabel = roleLabel;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  public abstract void setHandler(NavigationHelper handler);

  public abstract void setIsLoading(Boolean isLoading);

  public abstract void setSelectedTab(Integer selectedTab);
}
