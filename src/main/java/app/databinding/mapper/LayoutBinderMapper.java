/*
 * Turns a layout resource id and an inflated root view into the generated binding class for that
 * layout, covering 37 layouts. A lookup takes two hops: INTERNAL_LAYOUT_ID_LOOKUP turns the
 * resource id into a small local id, and getDataBinder() switches on that id, checks the root
 * view's tag string against the layout's expected literal and constructs the binding. LayoutKeys
 * holds the reverse direction, tag string to resource id, for getLayoutId(). collectDependencies()
 * names two further mappers for layouts this class does not know; for such ids the methods here
 * return null or 0. All three tables are static and are filled once in class initialisers.
 */
package app.databinding.mapper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

import app.databinding.ChatBindingImpl;
import app.databinding.ChatMessageBinding;
import app.databinding.ChartBindingImpl;
import app.databinding.OrderReceiveAlertDialogBindingImpl;
import app.databinding.CommentItemBindingImpl;
import app.databinding.CustomerItemBinding;
import app.databinding.CustomerListBinding;
import app.databinding.DeliveryBoyChatItemBindingImpl;
import app.databinding.DeliveryBoyListBinding;
import app.databinding.SelectDeliveryBoyBindingImpl;
import app.databinding.DeliveryBoyChatListBindingImpl;
import app.databinding.DeliveryBoyItemBindingImpl;
import app.databinding.DrawerNavigationBindingImpl;
import app.databinding.FilterFormBinding;
import app.databinding.ForgotPasswordBinding;
import app.databinding.FragmentDashboardBinding;
import app.databinding.ItemListBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.ManageDeliveryBoyBinding;
import app.databinding.NotificationsBinding;
import app.databinding.OptionItemBindingImpl;
import app.databinding.OrderCommentListBindingImpl;
import app.databinding.OrderDetailsBindingImpl;
import app.databinding.OrderItemBinding;
import app.databinding.NotificationItemBinding;
import app.databinding.OrderTotalBinding;
import app.databinding.OrdersBinding;
import app.databinding.OrdersListBindingImpl;
import app.databinding.OtpDialogBinding;
import app.databinding.ProfileBinding;
import app.databinding.SortBinding;
import app.databinding.SplashScreenBindingImpl;
import app.databinding.StoreItemBindingImpl;
import app.databinding.StoresBinding;
import app.databinding.TabsBindingImpl;
import app.databinding.TabsPagerBindingImpl;
import app.databinding.ToastBinding;

import i.i.a.dialog.DialogDataBinderMapper;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link DataBinderMapper} for layout files
 */
public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Local ids run 1 to 37 with no gaps. 0 is never used, because SparseIntArray.get returns 0
     * for a missing key and getDataBinder() reads 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYCHAT = 1;

    /**
     * Local id for activity_home. getDataBinder() builds a DrawerNavigationBindingImpl for it, so
     * here the binding class name does not follow the layout name.
     */
    private static final int LAYOUT_ACTIVITYHOME = 2;

    /**
     * Local id for activity_login, built as LoginBinding, a class with no Impl suffix.
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 3;

    private static final int LAYOUT_ACTIVITYMANAGEDELIVERYBOY = 4;

    private static final int LAYOUT_ACTIVITYORDERCOMMENTLIST = 5;

    private static final int LAYOUT_ACTIVITYORDERDETAILS = 6;

    /**
     * Local id for activity_splash_screen, built as SplashScreenBindingImpl.
     */
    private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 7;

    /**
     * Local id for bottom_sheet_order_filter. The switch builds FilterFormBinding for this id.
     */
    private static final int LAYOUT_BOTTOMSHEETORDERFILTER = 8;

    /**
     * Local id for bottom_sheet_order_sort, built as SortBinding.
     */
    private static final int LAYOUT_BOTTOMSHEETORDERSORT = 9;

    private static final int LAYOUT_CHATMESSAGE = 10;

    /**
     * Local id for custom_toast_layout. The switch builds ToastBinding for it, not the
     * CustomToastLayoutBinding class in the toast package, so a binding obtained through this
     * mapper for that layout is a ToastBinding.
     */
    private static final int LAYOUT_CUSTOMTOASTLAYOUT = 11;

    /**
     * Local id for dialog_fragment_forgot_password, built as ForgotPasswordBinding.
     */
    private static final int LAYOUT_DIALOGFRAGMENTFORGOTPASSWORD = 12;

    /**
     * Local id for dialog_fragment_otp, built as OtpDialogBinding.
     */
    private static final int LAYOUT_DIALOGFRAGMENTOTP = 13;

    /**
     * Local id for fragment_admin_orders, built as TabsBindingImpl.
     */
    private static final int LAYOUT_FRAGMENTADMINORDERS = 14;

    /**
     * Local id for fragment_chat, built as TabsPagerBindingImpl, while activity_chat (local id 1)
     * gets ChatBindingImpl.
     */
    private static final int LAYOUT_FRAGMENTCHAT = 15;

    /**
     * Local id for fragment_customer_chat_list, built as CustomerListBinding.
     */
    private static final int LAYOUT_FRAGMENTCUSTOMERCHATLIST = 16;

    /**
     * Local id for fragment_dashboard, built as FragmentDashboardBinding, one of the few classes
     * named after its layout.
     */
    private static final int LAYOUT_FRAGMENTDASHBOARD = 17;

    /**
     * Local id for fragment_delivery_boy, built as DeliveryBoyListBinding.
     */
    private static final int LAYOUT_FRAGMENTDELIVERYBOY = 18;

    private static final int LAYOUT_FRAGMENTDELIVERYBOYCHATLIST = 19;

    /**
     * Local id for fragment_delivery_boy_orders, built as OrdersListBindingImpl. fragment_orders
     * (local id 24) gets OrdersBinding instead, so the two order layouts have separate classes.
     */
    private static final int LAYOUT_FRAGMENTDELIVERYBOYORDERS = 20;

    /**
     * Local id for fragment_language_bottom_sheet, built as StoresBinding.
     */
    private static final int LAYOUT_FRAGMENTLANGUAGEBOTTOMSHEET = 21;

    private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 22;

    /**
     * Local id for fragment_order_receive_alert_dialog, built as
     * OrderReceiveAlertDialogBindingImpl. This is the layout that OrderReceiveAlertDialog inflates
     * in onCreateView.
     */
    private static final int LAYOUT_FRAGMENTORDERRECEIVEALERTDIALOG = 23;

    private static final int LAYOUT_FRAGMENTORDERS = 24;

    /**
     * Local id for fragment_select_delivery_boy, built as SelectDeliveryBoyBindingImpl.
     */
    private static final int LAYOUT_FRAGMENTSELECTDELIVERYBOY = 25;

    /**
     * Local id for fragment_settings, built as ProfileBinding.
     */
    private static final int LAYOUT_FRAGMENTSETTINGS = 26;

    /**
     * Local id for fragment_stats, built as ChartBindingImpl.
     */
    private static final int LAYOUT_FRAGMENTSTATS = 27;

    /**
     * Local id for item_comment_list, built as CommentItemBindingImpl.
     */
    private static final int LAYOUT_ITEMCOMMENTLIST = 28;

    /**
     * Local id for item_customer_chat, built as CustomerItemBinding.
     */
    private static final int LAYOUT_ITEMCUSTOMERCHAT = 29;

    /**
     * Local id for item_delivery_boy, built as DeliveryBoyItemBindingImpl. It differs from
     * fragment_delivery_boy (local id 18), which is the list layout.
     */
    private static final int LAYOUT_ITEMDELIVERYBOY = 30;

    private static final int LAYOUT_ITEMDELIVERYBOYCHAT = 31;

    /**
     * Local id for item_nav_drawer_stores, built as StoreItemBindingImpl.
     */
    private static final int LAYOUT_ITEMNAVDRAWERSTORES = 32;

    /**
     * Local id for item_order_item, built as ItemListBindingImpl. item_order_list (local id 35) is
     * built as OrderItemBinding, so the two names cross over and are easy to confuse.
     */
    private static final int LAYOUT_ITEMORDERITEM = 33;

    /**
     * Local id for item_order_item_options, built as OptionItemBindingImpl.
     */
    private static final int LAYOUT_ITEMORDERITEMOPTIONS = 34;

    private static final int LAYOUT_ITEMORDERLIST = 35;

    /**
     * Local id for item_order_total, built as OrderTotalBinding.
     */
    private static final int LAYOUT_ITEMORDERTOTAL = 36;

    /**
     * Local id for notifications_item_order_list, built as NotificationItemBinding. This is the
     * highest id, and 37 is also the capacity given to both lookup tables.
     */
    private static final int LAYOUT_NOTIFICATIONSITEMORDERLIST = 37;

    /**
     * Capacity matches the 37 entries below. Adding a layout means adding a constant, an entry
     * here, a LayoutKeys entry and a case in getDataBinder().
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

    static {
        // Keys are generated resource ids, and values are the local ids switched on in getDataBinder(). Two
        // resources mapped to one local id would pass the tag check of only one of them.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
        // SparseIntArray keeps its keys sorted whatever order they are put in, so the order of
        // these lines does not matter. A second put with the same resource id would replace the
        // earlier value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_delivery_boy, LAYOUT_ACTIVITYMANAGEDELIVERYBOY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_comment_list, LAYOUT_ACTIVITYORDERCOMMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_filter, LAYOUT_BOTTOMSHEETORDERFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_sort, LAYOUT_BOTTOMSHEETORDERSORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_message, LAYOUT_CHATMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toast_layout, LAYOUT_CUSTOMTOASTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_forgot_password, LAYOUT_DIALOGFRAGMENTFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_otp, LAYOUT_DIALOGFRAGMENTOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_orders, LAYOUT_FRAGMENTADMINORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_chat_list, LAYOUT_FRAGMENTCUSTOMERCHATLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_boy, LAYOUT_FRAGMENTDELIVERYBOY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_boy_chat_list, LAYOUT_FRAGMENTDELIVERYBOYCHATLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_boy_orders, LAYOUT_FRAGMENTDELIVERYBOYORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_bottom_sheet, LAYOUT_FRAGMENTLANGUAGEBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_receive_alert_dialog, LAYOUT_FRAGMENTORDERRECEIVEALERTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orders, LAYOUT_FRAGMENTORDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_delivery_boy, LAYOUT_FRAGMENTSELECTDELIVERYBOY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stats, LAYOUT_FRAGMENTSTATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_list, LAYOUT_ITEMCOMMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customer_chat, LAYOUT_ITEMCUSTOMERCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery_boy, LAYOUT_ITEMDELIVERYBOY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery_boy_chat, LAYOUT_ITEMDELIVERYBOYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_drawer_stores, LAYOUT_ITEMNAVDRAWERSTORES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_item, LAYOUT_ITEMORDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_item_options, LAYOUT_ITEMORDERITEMOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_total, LAYOUT_ITEMORDERTOTAL);
        // After this line the table holds 37 entries. A layout that is missing here makes
        // getDataBinder() return null for it, even if a case for it exists in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_item_order_list, LAYOUT_NOTIFICATIONSITEMORDERLIST);
    }

    /**
     * Reverse table from a layout's root tag string to its resource id, used by getLayoutId().
     */
    public static class LayoutKeys {
        /**
         * Capacity matches the 37 entries; the key strings must equal the tag literals tested in
         * getDataBinder().
         */
        public static final HashMap<String, Integer> LAYOUT_KEY_MAP = new HashMap<>(37);
        static {
            // Each key is "layout/" plus the layout name plus "_0". This is the exact string that
            // getDataBinder() compares against the root view's tag, so
            // getLayoutId("layout/activity_chat_0") returns R.layout.activity_chat.
            LAYOUT_KEY_MAP.put("layout/activity_chat_0", R.layout.activity_chat);
            LAYOUT_KEY_MAP.put("layout/activity_home_0", R.layout.activity_home);
            LAYOUT_KEY_MAP.put("layout/activity_login_0", R.layout.activity_login);
            LAYOUT_KEY_MAP.put("layout/activity_manage_delivery_boy_0", R.layout.activity_manage_delivery_boy);
            LAYOUT_KEY_MAP.put("layout/activity_order_comment_list_0", R.layout.activity_order_comment_list);
            LAYOUT_KEY_MAP.put("layout/activity_order_details_0", R.layout.activity_order_details);
            LAYOUT_KEY_MAP.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
            LAYOUT_KEY_MAP.put("layout/bottom_sheet_order_filter_0", R.layout.bottom_sheet_order_filter);
            LAYOUT_KEY_MAP.put("layout/bottom_sheet_order_sort_0", R.layout.bottom_sheet_order_sort);
            LAYOUT_KEY_MAP.put("layout/chat_message_0", R.layout.chat_message);
            LAYOUT_KEY_MAP.put("layout/custom_toast_layout_0", R.layout.custom_toast_layout);
            LAYOUT_KEY_MAP.put("layout/dialog_fragment_forgot_password_0", R.layout.dialog_fragment_forgot_password);
            LAYOUT_KEY_MAP.put("layout/dialog_fragment_otp_0", R.layout.dialog_fragment_otp);
            LAYOUT_KEY_MAP.put("layout/fragment_admin_orders_0", R.layout.fragment_admin_orders);
            LAYOUT_KEY_MAP.put("layout/fragment_chat_0", R.layout.fragment_chat);
            LAYOUT_KEY_MAP.put("layout/fragment_customer_chat_list_0", R.layout.fragment_customer_chat_list);
            LAYOUT_KEY_MAP.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
            LAYOUT_KEY_MAP.put("layout/fragment_delivery_boy_0", R.layout.fragment_delivery_boy);
            LAYOUT_KEY_MAP.put("layout/fragment_delivery_boy_chat_list_0", R.layout.fragment_delivery_boy_chat_list);
            LAYOUT_KEY_MAP.put("layout/fragment_delivery_boy_orders_0", R.layout.fragment_delivery_boy_orders);
            LAYOUT_KEY_MAP.put("layout/fragment_language_bottom_sheet_0", R.layout.fragment_language_bottom_sheet);
            LAYOUT_KEY_MAP.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
            // The dialog layout's key. Its string must stay identical to the literal in the
            // LAYOUT_FRAGMENTORDERRECEIVEALERTDIALOG case.
            LAYOUT_KEY_MAP.put("layout/fragment_order_receive_alert_dialog_0", R.layout.fragment_order_receive_alert_dialog);
            LAYOUT_KEY_MAP.put("layout/fragment_orders_0", R.layout.fragment_orders);
            LAYOUT_KEY_MAP.put("layout/fragment_select_delivery_boy_0", R.layout.fragment_select_delivery_boy);
            LAYOUT_KEY_MAP.put("layout/fragment_settings_0", R.layout.fragment_settings);
            LAYOUT_KEY_MAP.put("layout/fragment_stats_0", R.layout.fragment_stats);
            LAYOUT_KEY_MAP.put("layout/item_comment_list_0", R.layout.item_comment_list);
            LAYOUT_KEY_MAP.put("layout/item_customer_chat_0", R.layout.item_customer_chat);
            LAYOUT_KEY_MAP.put("layout/item_delivery_boy_0", R.layout.item_delivery_boy);
            LAYOUT_KEY_MAP.put("layout/item_delivery_boy_chat_0", R.layout.item_delivery_boy_chat);
            LAYOUT_KEY_MAP.put("layout/item_nav_drawer_stores_0", R.layout.item_nav_drawer_stores);
            LAYOUT_KEY_MAP.put("layout/item_order_item_0", R.layout.item_order_item);
            LAYOUT_KEY_MAP.put("layout/item_order_item_options_0", R.layout.item_order_item_options);
            LAYOUT_KEY_MAP.put("layout/item_order_list_0", R.layout.item_order_list);
            LAYOUT_KEY_MAP.put("layout/item_order_total_0", R.layout.item_order_total);
            // The key count equals INTERNAL_LAYOUT_ID_LOOKUP's 37 entries, so every tag resolved
            // here also has a local id and a case in getDataBinder().
            LAYOUT_KEY_MAP.put("layout/notifications_item_order_list_0", R.layout.notifications_item_order_list);
        }
    }


    /**
     * Lists the other mappers that cover layouts outside this class, so a lookup this class
     * answers with null or 0 can be served by them.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 fits the two adds below. Each call creates new instances of both
        // mappers instead of reusing them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DialogDataBinderMapper());
        return result;
    }

    /**
     * Builds the binding for a single inflated root. Unknown resource ids skip straight to the
     * final return of null. For a known id the root must carry a non-null tag equal to that
     * layout's literal; if it does not, an exception is thrown rather than null returned, so a
     * mismatched binding class is never constructed.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for any id not put in the static block. For example,
        // R.layout.activity_home gives 2, which selects case LAYOUT_ACTIVITYHOME; a tag of
        // "layout/activity_home_0" then yields a DrawerNavigationBindingImpl.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag read here is the same string that LayoutKeys maps back to a resource id,
            // which is how the two directions stay consistent.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag at all fails here, before any case is
                // tried.
                throw new RuntimeException("view must have a tag");
            }
            // Each local id from 1 to 37 has a case below, so any value that passes the check
            // above is matched.
            switch(localizedLayoutId) {
                // Every case has the same shape. equals() is called on the literal, so a tag that
                // is not a String simply fails the comparison instead of throwing
                // ClassCastException. On a match, the constructor receives the component and the
                // root unchanged.
                case  LAYOUT_ACTIVITYCHAT: {
                    if ("layout/activity_chat_0".equals(tag)) {
                        return new ChatBindingImpl(bindingComponent, view);
                    }
                    // The message includes the received tag, so the failure shows which tag the
                    // root actually carried.
                    throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new DrawerNavigationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMANAGEDELIVERYBOY: {
                    if ("layout/activity_manage_delivery_boy_0".equals(tag)) {
                        return new ManageDeliveryBoyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_manage_delivery_boy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERCOMMENTLIST: {
                    if ("layout/activity_order_comment_list_0".equals(tag)) {
                        return new OrderCommentListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_comment_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERDETAILS: {
                    if ("layout/activity_order_details_0".equals(tag)) {
                        return new OrderDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASHSCREEN: {
                    if ("layout/activity_splash_screen_0".equals(tag)) {
                        return new SplashScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETORDERFILTER: {
                    if ("layout/bottom_sheet_order_filter_0".equals(tag)) {
                        return new FilterFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_order_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETORDERSORT: {
                    if ("layout/bottom_sheet_order_sort_0".equals(tag)) {
                        return new SortBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_order_sort is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATMESSAGE: {
                    if ("layout/chat_message_0".equals(tag)) {
                        return new ChatMessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_message is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMTOASTLAYOUT: {
                    if ("layout/custom_toast_layout_0".equals(tag)) {
                        // ToastBinding is constructed here, not the toast package's
                        // CustomToastLayoutBinding.
                        return new ToastBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_toast_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFRAGMENTFORGOTPASSWORD: {
                    if ("layout/dialog_fragment_forgot_password_0".equals(tag)) {
                        return new ForgotPasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFRAGMENTOTP: {
                    if ("layout/dialog_fragment_otp_0".equals(tag)) {
                        return new OtpDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fragment_otp is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADMINORDERS: {
                    if ("layout/fragment_admin_orders_0".equals(tag)) {
                        return new TabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_admin_orders is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHAT: {
                    if ("layout/fragment_chat_0".equals(tag)) {
                        return new TabsPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCUSTOMERCHATLIST: {
                    if ("layout/fragment_customer_chat_list_0".equals(tag)) {
                        return new CustomerListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_customer_chat_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDASHBOARD: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new FragmentDashboardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELIVERYBOY: {
                    if ("layout/fragment_delivery_boy_0".equals(tag)) {
                        // The three delivery boy list layouts each map to a separate class:
                        // DeliveryBoyListBinding, DeliveryBoyChatListBindingImpl and
                        // SelectDeliveryBoyBindingImpl.
                        return new DeliveryBoyListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivery_boy is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELIVERYBOYCHATLIST: {
                    if ("layout/fragment_delivery_boy_chat_list_0".equals(tag)) {
                        return new DeliveryBoyChatListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivery_boy_chat_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELIVERYBOYORDERS: {
                    if ("layout/fragment_delivery_boy_orders_0".equals(tag)) {
                        return new OrdersListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivery_boy_orders is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLANGUAGEBOTTOMSHEET: {
                    if ("layout/fragment_language_bottom_sheet_0".equals(tag)) {
                        return new StoresBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_language_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFICATIONS: {
                    if ("layout/fragment_notifications_0".equals(tag)) {
                        return new NotificationsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTORDERRECEIVEALERTDIALOG: {
                    if ("layout/fragment_order_receive_alert_dialog_0".equals(tag)) {
                        // The returned binding becomes OrderReceiveAlertDialog.alertBinding, which
                        // the controller and both subscribers then reach through the dialog
                        // fragment.
                        return new OrderReceiveAlertDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_order_receive_alert_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTORDERS: {
                    if ("layout/fragment_orders_0".equals(tag)) {
                        return new OrdersBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSELECTDELIVERYBOY: {
                    if ("layout/fragment_select_delivery_boy_0".equals(tag)) {
                        return new SelectDeliveryBoyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_delivery_boy is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new ProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTATS: {
                    if ("layout/fragment_stats_0".equals(tag)) {
                        return new ChartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stats is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOMMENTLIST: {
                    if ("layout/item_comment_list_0".equals(tag)) {
                        return new CommentItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comment_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCUSTOMERCHAT: {
                    if ("layout/item_customer_chat_0".equals(tag)) {
                        return new CustomerItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_customer_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDELIVERYBOY: {
                    if ("layout/item_delivery_boy_0".equals(tag)) {
                        return new DeliveryBoyItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_delivery_boy is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDELIVERYBOYCHAT: {
                    if ("layout/item_delivery_boy_chat_0".equals(tag)) {
                        return new DeliveryBoyChatItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_delivery_boy_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNAVDRAWERSTORES: {
                    if ("layout/item_nav_drawer_stores_0".equals(tag)) {
                        return new StoreItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nav_drawer_stores is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDERITEM: {
                    if ("layout/item_order_item_0".equals(tag)) {
                        return new ItemListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDERITEMOPTIONS: {
                    if ("layout/item_order_item_options_0".equals(tag)) {
                        return new OptionItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_item_options is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDERLIST: {
                    if ("layout/item_order_list_0".equals(tag)) {
                        return new OrderItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDERTOTAL: {
                    if ("layout/item_order_total_0".equals(tag)) {
                        return new OrderTotalBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_total is invalid. Received: " + tag);
                }
                case  LAYOUT_NOTIFICATIONSITEMORDERLIST: {
                    if ("layout/notifications_item_order_list_0".equals(tag)) {
                        return new NotificationItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for notifications_item_order_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null signals that
        // this mapper has no binding for that id.
        return null;
    }

    /**
     * The array form of the lookup, for a layout whose content is inflated as several roots. Null
     * or empty input returns null. For a known id it checks only that views[0] has a tag and
     * throws if it does not; no branch here constructs a binding, so every input that does not
     * throw gets null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // The same lookup as the single-view form. An unknown id skips the tag check altogether.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is read; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same message as in getDataBinder(), so an untagged root fails the same way on both paths.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned both for unknown ids and for known ids whose first view carries a tag.
        return null;
    }

    /**
     * Reverse lookup from a tag string to its layout resource id. Null and unknown strings both
     * give 0, the same value SparseIntArray gives for an unknown layout, so 0 means "no layout"
     * throughout this class.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/fragment_stats_0" gives R.layout.fragment_stats, while
        // "layout/fragment_stats" without the suffix gives null here and therefore 0.
        Integer tmpVal = LayoutKeys.LAYOUT_KEY_MAP.get(tag);
        // The null check avoids unboxing a missing entry, which would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }
}
