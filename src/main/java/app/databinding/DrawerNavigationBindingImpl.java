/*
 * Drives the home screen's navigation drawer from three inputs and turns item clicks into screen
 * changes. Each setter records a dirty bit and requests a rebind. executeBindings then swaps the
 * flags out under the lock and updates only the views whose bits are set. Clicks go through seven
 * ClickListener instances to onItemClick, which reads mHandler at click time. Through the
 * handler's context it replaces the fragment in the main frame, updates the selected tab and
 * title, or shows a dialog, a bottom sheet or the chat activity. The language, orders, delivery
 * boys and chat items cast that context to HomeActivity, and three of them also cast it to
 * LocationActivity.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.ChatActivity;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import i.i.a.dialog.CustomDialog.DialogType;
import app.deliveryboy.ui.callbacks.LocationActivity;
import i.i.a.b.n.click.ClickListener;
import app.delivery.ui.AdminOrdersFragment;
import app.delivery.ui.ChatFragment;
import app.delivery.ui.DeliveryBoyListFragment;
import app.delivery.ui.LanguageBottomSheetFragment;
import app.delivery.ui.OrdersFragment;
import app.deliveryboy.tasks.LogoutListener;
import app.deliveryboy.tasks.NavigationHelper;
import app.deliveryboy.tasks.SettingsRedirectListener;
import app.util.AppUtils;

/**
 * Binds the navigation drawer. Item colors follow selectedTab and the progress bar follows
 * isLoading. Role-dependent items are set up once on the first bind. Each item's click arrives in
 * onItemClick with the id its ClickListener was given.
 */
public class DrawerNavigationBindingImpl extends DrawerNavigationBinding implements ClickListener.ClickCallback {

    /**
     * These three views have no binding tag, so they are looked up by id into slots 12 to 14 of
     * the 15-entry array. Slots 0 to 11 are filled from the layout's tags, in the order the
     * constructor casts them.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_frame, 12);
        sViewsWithIds.put(R.id.nav_drawer_start, 13);
        sViewsWithIds.put(R.id.nav_header_profile_image, 14);
    }

    // views
    public final android.widget.TextView logoutItem;

    /**
     * Its height is set only on the first bind, to half the screen width.
     */
    public final android.widget.RelativeLayout headerLayout;

    /**
     * The five item views are recolored whenever bit 0x2 or 0x8 is set, with the accent color for
     * the selected tab and the heading color for the others.
     */
    public final android.widget.TextView dashboardItem;

    public final android.widget.TextView ordersItem;

    public final android.widget.TextView deliveryBoysItem;

    public final android.widget.TextView chatItem;

    public final android.widget.TextView settingsItem;

    // listeners
    public final View.OnClickListener languageClickListener;

    public final View.OnClickListener ordersClickListener;

    public final View.OnClickListener deliveryBoysClickListener;

    public final View.OnClickListener chatClickListener;

    public final View.OnClickListener logoutClickListener;

    public final View.OnClickListener settingsClickListener;

    public final View.OnClickListener dashboardClickListener;

    // 0x1 isLoading, 0x2 selectedTab, 0x4 handler, 0x8 one-time view setup
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects 15 views: the twelve tagged ones plus the three found by id in
     * sViewsWithIds.
     */
    public DrawerNavigationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private DrawerNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (com.google.android.material.navigation.NavigationView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared once the views are mapped, so the binding markers from the layout do
        // not stay on the views.
        this.drawerLayout.setTag(null);
        this.languageButton.setTag(null);
        this.progressBar.setTag(null);
        this.logoutItem = (android.widget.TextView) bindings[11];
        this.logoutItem.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[2];
        this.headerLayout.setTag(null);
        this.dashboardItem = (android.widget.TextView) bindings[5];
        this.dashboardItem.setTag(null);
        this.ordersItem = (android.widget.TextView) bindings[6];
        this.ordersItem.setTag(null);
        this.deliveryBoysItem = (android.widget.TextView) bindings[7];
        this.deliveryBoysItem.setTag(null);
        this.chatItem = (android.widget.TextView) bindings[8];
        this.chatItem.setTag(null);
        this.settingsItem = (android.widget.TextView) bindings[9];
        this.settingsItem.setTag(null);
        this.roleLabel.setTag(null);
        this.profileName.setTag(null);
        // Stores this binding on the root view under the data binding tag, so a later binding
        // lookup on that root returns this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        languageClickListener = new ClickListener(this, 6);
        ordersClickListener = new ClickListener(this, 2);
        deliveryBoysClickListener = new ClickListener(this, 3);
        chatClickListener = new ClickListener(this, 4);
        logoutClickListener = new ClickListener(this, 7);
        settingsClickListener = new ClickListener(this, 5);
        dashboardClickListener = new ClickListener(this, 1);
        // This replaces the all-bits starting value. Every mask in executeBindings includes 0x8,
        // so the first bind still applies defaults: progress bar GONE and dashboard item
        // highlighted.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Schedules the first executeBindings pass, so the drawer gets its listeners, labels and
        // colors without any setter being called.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first bind runs, because bit 0x8 is set there.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(app.deliveryboy.tasks.NavigationHelper Handler) {
        // Only bit 0x4 is set, and no mask in executeBindings includes 0x4, so a new handler
        // changes no view. The handler takes effect because onItemClick reads mHandler at each
        // click.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(java.lang.Boolean IsLoading) {
        // Bit 0x1 reaches only the progress bar, through mask 0x9.
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setSelectedTab(java.lang.Integer SelectedTab) {
        // Bit 0x2 recolors all five items through mask 0xa. For example, setSelectedTab(1) gives
        // the orders item the accent color and the other four the heading color.
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // None of the bound variables is observable, so only the setters and the constructor cause
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter called during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so one pass works from consistent values even
        // if a setter runs meanwhile.
        final java.lang.Boolean isLoading = mIsLoading;
        int progressBarAndroidViewVISIBLEAndroidViewGONE = 0;
        java.lang.Integer selectedTab = mSelectedTab;
        int dashboardItemTextColor = 0;
        int ordersItemTextColor = 0;
        int deliveryBoysItemTextColor = 0;
        int chatItemTextColor = 0;
        int settingsItemTextColor = 0;

        // Runs when isLoading changed or on the first bind. safeUnbox turns a null isLoading into
        // false.
        if ((dirtyFlags & 0x9L) != 0) {
                // read isLoading
                boolean isLoadingBoolean = ViewDataBinding.safeUnbox(isLoading);
                if((dirtyFlags & 0x9L) != 0) {
                    if(isLoadingBoolean) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // A true value gives VISIBLE, while false or null gives GONE. The result is
                // applied at the end under the same mask.
                progressBarAndroidViewVISIBLEAndroidViewGONE = ((isLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when selectedTab changed or on the first bind, and computes all five colors
        // together.
        if ((dirtyFlags & 0xaL) != 0) {
                // a missing tab counts as tab 0
                int selectedTabValue = selectedTab == null ? 0 : selectedTab;
                // Tab to item: 0 is dashboard, 1 orders, 2 delivery boys, 3 chat and 4 settings. A
                // value outside 0 to 4 leaves every item in the heading color.
                boolean isSelectedTab4 = selectedTabValue == 4;
                boolean isSelectedTab0 = selectedTabValue == 0;
                boolean isSelectedTab1 = selectedTabValue == 1;
                boolean isSelectedTab2 = selectedTabValue == 2;
                boolean isSelectedTab3 = selectedTabValue == 3;
                if((dirtyFlags & 0xaL) != 0) {
                    if(isSelectedTab4) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(isSelectedTab0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(isSelectedTab1) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(isSelectedTab2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(isSelectedTab3) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // the selected item is highlighted with the accent color
                settingsItemTextColor = ((isSelectedTab4) ? (ViewDataBinding.getColorFromResource(settingsItem, R.color.colorAccent)) : (ViewDataBinding.getColorFromResource(settingsItem, R.color.text_color_heading)));
                // Example: with selectedTab 3, only isSelectedTab3 is true, so the chat item gets
                // colorAccent and the dashboard, orders, delivery boys and settings items get
                // text_color_heading.
                dashboardItemTextColor = ((isSelectedTab0) ? (ViewDataBinding.getColorFromResource(dashboardItem, R.color.colorAccent)) : (ViewDataBinding.getColorFromResource(dashboardItem, R.color.text_color_heading)));
                ordersItemTextColor = ((isSelectedTab1) ? (ViewDataBinding.getColorFromResource(ordersItem, R.color.colorAccent)) : (ViewDataBinding.getColorFromResource(ordersItem, R.color.text_color_heading)));
                deliveryBoysItemTextColor = ((isSelectedTab2) ? (ViewDataBinding.getColorFromResource(deliveryBoysItem, R.color.colorAccent)) : (ViewDataBinding.getColorFromResource(deliveryBoysItem, R.color.text_color_heading)));
                chatItemTextColor = ((isSelectedTab3) ? (ViewDataBinding.getColorFromResource(chatItem, R.color.colorAccent)) : (ViewDataBinding.getColorFromResource(chatItem, R.color.text_color_heading)));
        }
        // Bit 0x8 is set only in the constructor. The role checks and the values derived from them
        // are therefore evaluated once per binding, and nothing here reapplies them if the stored
        // role changes later.
        if ((dirtyFlags & 0x8L) != 0) {
                if((dirtyFlags & 0x8L) != 0) {
                    if(AppUtils.isAdmin(getRoot().getContext())) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x8L) != 0) {
                    if(AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                            dirtyFlags |= 0x20L | 0x8000L | 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x4000L | 0x40000L;
                    }
                }
        }
        // The computed colors are applied only under the same mask that computed them, so the zero
        // placeholders are never written to the views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.dashboardItem.setTextColor(dashboardItemTextColor);
            this.ordersItem.setTextColor(ordersItemTextColor);
            this.deliveryBoysItem.setTextColor(deliveryBoysItemTextColor);
            this.chatItem.setTextColor(chatItemTextColor);
            this.settingsItem.setTextColor(settingsItemTextColor);
        }
        // One-time setup: click listeners, the language label, header height, role-based
        // visibility and labels, and the user name.
        if ((dirtyFlags & 0x8L) != 0) {
            this.languageButton.setOnClickListener(languageClickListener);
            // The label is formatted from the storeLabel string in the userPreference preferences,
            // with an empty string when it is absent. It is read only here, so no later pass of
            // this binding refreshes it.
            TextViewBindingAdapter.setText(this.languageButton, this.languageButton.getResources().getString(R.string.language_x, getRoot().getContext().getSharedPreferences("userPreference", 0).getString("storeLabel", "")));
            this.logoutItem.setOnClickListener(logoutClickListener);
            // Integer division halves the width and rounds down, so a screen width of 1081 gives a
            // header height of 540.
            AppUtils.setViewHeight(this.headerLayout, AppUtils.getScreenWidth() / 2);
            this.dashboardItem.setOnClickListener(dashboardClickListener);
            this.ordersItem.setOnClickListener(ordersClickListener);
            this.deliveryBoysItem.setOnClickListener(deliveryBoysClickListener);
            // the delivery boys list is only offered to admins and sellers
            this.deliveryBoysItem.setVisibility(((AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.chatItem.setOnClickListener(chatClickListener);
            this.settingsItem.setOnClickListener(settingsClickListener);
            // This is the reverse of the delivery boys rule: settings is shown only to users who
            // are neither admin nor seller.
            this.settingsItem.setVisibility(((AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            // Admins and sellers see the store label, and everyone else sees the delivery boy
            // label.
            TextViewBindingAdapter.setText(this.roleLabel, ((AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) ? (this.roleLabel.getResources().getString(R.string.mobikul_store)) : (this.roleLabel.getResources().getString(R.string.delivery_boy))));
            TextViewBindingAdapter.setText(this.profileName, AppUtils.getUserName(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Visibility is written only when bit 0x1 or 0x8 was set, so a tab change leaves the
            // progress bar untouched.
            this.progressBar.setVisibility(progressBarAndroidViewVISIBLEAndroidViewGONE);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Shows the language bottom sheet through the activity's fragment manager,
                    // tagged with the fragment's simple class name.
                    new LanguageBottomSheetFragment().show(((HomeActivity) handler.context).getSupportFragmentManager(), LanguageBottomSheetFragment.class.getSimpleName());
                }
                break;
            }
            case 2: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Unlike the delivery boys and chat cases, prepareNavigation runs before the
                    // check here. It is therefore called even when the orders screen is already in
                    // the main frame, and then only it and finishItemClick run.
                    handler.prepareNavigation();
                    if (!(((HomeActivity) handler.context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OrdersFragment)) {
                        ((HomeActivity) handler.context).binding.setSelectedTab(1);
                        ((HomeActivity) handler.context).setActionBarTitle(handler.context.getString(R.string.orders));
                        // The same context is cast to LocationActivity to get the fragment
                        // manager, so it must be both a HomeActivity and a LocationActivity.
                        androidx.fragment.app.FragmentManager fragmentManager = ((LocationActivity) handler.context).getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // admins and sellers get their own orders screen
                        if (!AppUtils.isAdmin(handler.context) && !AppUtils.isSeller(handler.context)) {
                            transaction.replace(R.id.main_frame, new OrdersFragment(), OrdersFragment.class.getSimpleName());
                        } else {
                            transaction.replace(R.id.main_frame, new AdminOrdersFragment(), AdminOrdersFragment.class.getSimpleName());
                        }
                        // commitAllowingStateLoss lets the replacement go through even after the
                        // activity has saved its state, but the change can then be lost if that
                        // state is restored.
                        transaction.commitAllowingStateLoss();
                        ((HomeActivity) handler.context).binding.drawerLayout.closeDrawers();
                    }
                    // finishItemClick runs whether or not the screen changed.
                    handler.finishItemClick();
                }
                break;
            }
            case 3: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // When the list is already showing, nothing happens except finishItemClick.
                    if (!(((HomeActivity) handler.context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DeliveryBoyListFragment)) {
                        handler.prepareNavigation();
                        ((HomeActivity) handler.context).binding.setSelectedTab(2);
                        ((HomeActivity) handler.context).setActionBarTitle(handler.context.getString(R.string.delivery_boy_list));
                        androidx.fragment.app.FragmentManager fragmentManager = ((LocationActivity) handler.context).getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment is tagged with its simple class name, like the other
                        // screens this switch places in the main frame.
                        transaction.replace(R.id.main_frame, new DeliveryBoyListFragment(), DeliveryBoyListFragment.class.getSimpleName());
                        transaction.commitAllowingStateLoss();
                        ((HomeActivity) handler.context).binding.drawerLayout.closeDrawers();
                    }
                    handler.finishItemClick();
                }
                break;
            }
            case 4: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    if (!(((HomeActivity) handler.context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ChatFragment)) {
                        // delivery boys open a single chat, admins and sellers get the chat list
                        if (!AppUtils.isAdmin(handler.context) && !AppUtils.isSeller(handler.context)) {
                            Intent intent = new Intent(handler.context, ChatActivity.class);
                            intent.putExtra("accountType", "delivery");
                            intent.putExtra("userId", AppUtils.getUserId(handler.context));
                            handler.context.startActivity(intent);
                        } else {
                            // Admins and sellers go through the same sequence as the other
                            // screens: prepare, select tab 3, set the title, then replace the main
                            // frame.
                            handler.prepareNavigation();
                            ((HomeActivity) handler.context).binding.setSelectedTab(3);
                            ((HomeActivity) handler.context).setActionBarTitle(handler.context.getString(R.string.chat));
                            androidx.fragment.app.FragmentManager fragmentManager = ((LocationActivity) handler.context).getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.main_frame, new ChatFragment(), ChatFragment.class.getSimpleName());
                            transaction.commitAllowingStateLoss();
                        }
                    }
                    // Also runs when the chat screen is already in the main frame and nothing else
                    // happened.
                    handler.finishItemClick();
                }
                break;
            }
            case 5: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Settings is handled entirely by the handler. No tab, title or fragment
                    // change is made here, and finishItemClick is not called.
                    handler.showSettings();
                }
                break;
            }
            case 7: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Both logout dialogs use the warning type and the logout title, and differ
                    // only in message, button text and listener.
                    DialogType dialogType = DialogType.WARNING_TYPE_DIALOG;
                    // an online delivery boy is warned instead of being asked to confirm the logout
                    if (AppUtils.isDeliveryBoy(handler.context)
                            && handler.context.getSharedPreferences("userPreference", 0).getBoolean("deliveryBoyOnline", false)) {
                        // The OK button leads to SettingsRedirectListener. deliveryBoyOnline
                        // defaults to false, so a missing preference leads to the normal
                        // confirmation dialog instead.
                        AppUtils.showAlertDialog(handler.context, dialogType, true, handler.context.getString(R.string.logout),
                                handler.context.getString(R.string.online_delivery_boy), handler.context.getString(R.string.ok), null,
                                new SettingsRedirectListener(handler), null);
                    } else {
                        // Proceed runs LogoutListener with the same handler.
                        AppUtils.showAlertDialog(handler.context, dialogType, true, handler.context.getString(R.string.logout),
                                handler.context.getString(R.string.are_you_sure_you_want_to_logout),
                                handler.context.getString(R.string.proceed), null, new LogoutListener(handler), null);
                    }
                    // Called right after the dialog is shown, before the user answers it.
                    handler.finishItemClick();
                }
                break;
            }
            // The dashboard item shows the dashboard, which also closes the drawer.
            case 1: {
                // handler
                app.deliveryboy.tasks.NavigationHelper handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // The handler alone decides what the dashboard shows, and finishItemClick is
                    // not called here.
                    handler.showDashboard();
                }
                break;
            }
        }
    }

}
