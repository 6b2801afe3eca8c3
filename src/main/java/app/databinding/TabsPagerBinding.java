/*
 * Holds the tab strip and view pager of a tabbed layout for callers to use directly. It declares
 * no bound variables and no setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsPagerBinding extends ViewDataBinding {
  public final com.google.android.material.tabs.TabLayout tabLayout;

  public final androidx.viewpager.widget.ViewPager viewPager;

  public TabsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
