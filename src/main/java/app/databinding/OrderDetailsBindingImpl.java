/*
 * Binds an order-details screen to an OrderDetailsResponseData model, a ContextHolder presenter
 * and a loading flag, and turns taps on its views into calls, messages, map lookups, comment
 * uploads and order actions. Each setter stores its value, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later snapshots and clears those bits, derives visibilities and texts
 * from the order state and the user's role, and writes them to the views. The first pass, marked
 * by bit 0x10, also attaches listeners, the comment watcher and the arrows. Clicks reach
 * onItemClick, which reads mPresenter and mOrderDetails at tap time.
 */
package app.databinding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.activities.OrderCommentListActivity;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.orders.CommentList;
import com.lorvilia.mobikul.deliveryboy.models.orders.ItemList;
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderDetailsResponseData;

import app.util.AppUtils;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.delivery.ui.OtpDialogFragment;
import app.delivery.ui.SelectDeliveryBoyFragment;
import i.i.a.b.n.click.ClickListener;
import app.network.ApiClient;
import app.deliveryboy.tasks.CommentAddObserver;
import app.deliveryboy.tasks.ContextHolder;
import app.deliveryboy.tasks.OrderStatusUpdateListener;
import i.i.a.dialog.CustomDialog.DialogType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

/**
 * Acts as the ClickCallback for its own ClickListener fields, so every tap on a bound view comes
 * back into onItemClick with the id that listener was built with.
 */
public class OrderDetailsBindingImpl extends OrderDetailsBinding implements ClickListener.ClickCallback {

    /**
     * Maps the resource ids of views that carry no binding expression to their slots, 29 to 36, in
     * the array filled by mapBindings; views with expressions are found by their layout tags and
     * fill slots 0 to 28.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Writes the comment typed by the user back into the order details model.
    public InverseBindingListener commentInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once the watcher is attached in the first binding pass; the
            // current text, possibly empty, is copied out of the edit field.
            String comment = TextViewBindingAdapter.getTextString(OrderDetailsBindingImpl.this.commentEditText);
            OrderDetailsResponseData orderDetails = OrderDetailsBindingImpl.this.mOrderDetails;
            // Text typed while no order is bound is not stored anywhere; once stored, the model's
            // comment is what the next rebind of commentEditText reads back.
            if (orderDetails != null) {
                orderDetails.setOrderComment(comment);
            }
        }
    };
    /**
     * Pending-change bits, guarded by this object's lock: 0x1 order details replaced or fully
     * changed, 0x2 presenter, 0x4 loading, 0x8 the order's field 17, 0x10 the first pass. The
     * starting value of -1 is overwritten in the constructor. Higher bits appear only in
     * executeBindings' local copy, where they record which branch each derived value took.
     */
    public long mDirtyFlags = -1L;
    /**
     * Second flag word; the setters never touch it and the constructor zeroes it, so outside
     * executeBindings it only matters to hasPendingBindings.
     */
    public long mDirtyFlags_1 = -1L;
    /**
     * Held here and filled from fixed slots of the bindings array in the constructor; each slot
     * number must match the tag the layout gives that view.
     */
    public final NestedScrollView scrollView;
    public final TextView customerNameText;
    public final TextView addressText;
    public final CardView activeOrderCard;
    public final ImageView statusIcon;
    public final LinearLayout actionButtonsLayout;
    public final Button navigatePickupButton;
    public final Button pickedUpButton;
    public final Button completeButton;
    public final Button updateStatusButton;
    public final TextView orderAmountText;
    public final TextView orderStatusText;
    public final TextView orderDateText;
    public final CardView deliveryBoyCard;
    public final RelativeLayout deliveryBoyLayout;
    public final TextView deliveryBoyNameText;
    /**
     * One listener per tappable action; executeBindings attaches each to its view, and the number
     * in the name is the case it triggers in onItemClick.
     */
    public final View.OnClickListener mCallback11;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback6;

    static {
        // Runs once when the class loads, before any instance maps its views, so mapBindings can
        // resolve these ids.
        sViewsWithIds.put(R.id.heading, 29);
        sViewsWithIds.put(R.id.order_items_rv, 30);
        sViewsWithIds.put(R.id.contact_no_heading, 31);
        sViewsWithIds.put(R.id.email_heading, 32);
        sViewsWithIds.put(R.id.order_totals_rv, 33);
        sViewsWithIds.put(R.id.tv_title, 34);
        sViewsWithIds.put(R.id.divider, 35);
        sViewsWithIds.put(R.id.comment_text_input, 36);
    }

    public OrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 is the size of the bindings array: slots 0 to 28 for tagged views plus the eight
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }

    private OrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects; slot 0 is the order details, registered in
        // setOrderDetails and reported back through onFieldChange with localFieldId 0. Each cast
        // must match the view type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[9], (ImageView) bindings[15],
                (TextInputLayout) bindings[36], (TextInputEditText) bindings[21], (TextView) bindings[31],
                (TextView) bindings[14], (View) bindings[35], (ImageView) bindings[18], (TextView) bindings[32],
                (TextView) bindings[17], (TextView) bindings[29], (ProgressBar) bindings[28],
                (RelativeLayout) bindings[0], (ImageView) bindings[16], (ImageView) bindings[13],
                (RecyclerView) bindings[20], (RecyclerView) bindings[30], (RecyclerView) bindings[33],
                (Button) bindings[22], (TextView) bindings[34], (TextView) bindings[19]);
        // Clears the lookup tags mapBindings used to find each view, since the binding now holds
        // direct references to them.
        deliveryBoyArrow.setTag(null);
        callIcon.setTag(null);
        commentEditText.setTag(null);
        contactNumberText.setTag(null);
        emailIcon.setTag(null);
        emailText.setTag(null);
        progressBar.setTag(null);
        container.setTag(null);
        scrollView = (NestedScrollView) bindings[1];
        scrollView.setTag(null);
        customerNameText = (TextView) bindings[10];
        customerNameText.setTag(null);
        addressText = (TextView) bindings[11];
        addressText.setTag(null);
        activeOrderCard = (CardView) bindings[12];
        activeOrderCard.setTag(null);
        statusIcon = (ImageView) bindings[2];
        statusIcon.setTag(null);
        actionButtonsLayout = (LinearLayout) bindings[23];
        actionButtonsLayout.setTag(null);
        navigatePickupButton = (Button) bindings[24];
        navigatePickupButton.setTag(null);
        pickedUpButton = (Button) bindings[25];
        pickedUpButton.setTag(null);
        completeButton = (Button) bindings[26];
        completeButton.setTag(null);
        updateStatusButton = (Button) bindings[27];
        updateStatusButton.setTag(null);
        orderAmountText = (TextView) bindings[3];
        orderAmountText.setTag(null);
        orderStatusText = (TextView) bindings[4];
        orderStatusText.setTag(null);
        orderDateText = (TextView) bindings[5];
        orderDateText.setTag(null);
        deliveryBoyCard = (CardView) bindings[6];
        deliveryBoyCard.setTag(null);
        deliveryBoyLayout = (RelativeLayout) bindings[7];
        deliveryBoyLayout.setTag(null);
        deliveryBoyNameText = (TextView) bindings[8];
        deliveryBoyNameText.setTag(null);
        smsIcon.setTag(null);
        navigateIcon.setTag(null);
        commentsRv.setTag(null);
        sendCommentButton.setTag(null);
        viewAllComments.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key, so the binding
        // can later be recovered from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries this binding as its callback plus the id that selects a case in
        // onItemClick; they are created here but attached only when executeBindings runs with bit
        // 0x10.
        mCallback11 = new ClickListener(this, 11);
        mCallback5 = new ClickListener(this, 5);
        mCallback9 = new ClickListener(this, 9);
        mCallback4 = new ClickListener(this, 4);
        mCallback10 = new ClickListener(this, 10);
        mCallback3 = new ClickListener(this, 3);
        mCallback7 = new ClickListener(this, 7);
        mCallback2 = new ClickListener(this, 2);
        mCallback8 = new ClickListener(this, 8);
        mCallback1 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 6);
        // Leaves only bit 0x10 set, so the first executeBindings does the one-time setup and also
        // every 0x11 and 0x14 branch, since both masks include that bit; the lock matches the one
        // used by executeBindings and the setters.
        synchronized (this) {
            mDirtyFlags = 16L;
            mDirtyFlags_1 = 0L;
        }
        // Schedules the first pass; until it runs, no listeners are attached and the views show
        // their layout defaults.
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Only case 2 uses this; it stays null unless geocoding returns at least one address, and
        // the null check after the try block then picks the failure path.
        LatLng location = null;
        // Every case returns without action when mPresenter is null, and all but cases 9 and 11
        // also when mOrderDetails is null. presenter.context is cast to OrderDetailsActivity or
        // LocationActivity, so it must be an activity of those types or the cast throws
        // ClassCastException.
        switch (sourceId) {
            case 1: {
                // Opens the delivery boy selection screen.
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    // Passes the current assignment as the deliveryBoyId argument; a null id is
                    // stored as null in the bundle.
                    String deliveryBoyId = orderDetails.getDeliveryBoyId();
                    FragmentManager fragmentManager = ((LocationActivity) presenter.context).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment fragment = new SelectDeliveryBoyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("incrementId", "");
                    bundle.putString("deliveryBoyId", deliveryBoyId);
                    fragment.setArguments(bundle);
                    // The fragment is added on top of R.id.main_layout rather than replacing its
                    // content, and the back-stack entry lets the back button remove it again;
                    // commit is carried out asynchronously by the fragment manager.
                    transaction.add(R.id.main_layout, fragment, SelectDeliveryBoyFragment.class.getSimpleName());
                    transaction.addToBackStack(SelectDeliveryBoyFragment.class.getSimpleName() + "backstack");
                    transaction.commit();
                }
                break;
            }
            case 2: {
                // Geocodes the delivery address and opens it in maps.
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    String formattedAddress = orderDetails.getFormattedAddress();
                    String customername = orderDetails.getCustomername();
                    ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.TRUE);
                    // The loading flag raised just above is lowered on both outcome paths below.
                    // Only the first match is requested, and its latitude and longitude become the
                    // map target.
                    Geocoder geocoder = new Geocoder(presenter.context);
                    try {
                        List<Address> fromLocationName = geocoder.getFromLocationName(formattedAddress, 1);
                        if (fromLocationName != null && !fromLocationName.isEmpty()) {
                            Address address = fromLocationName.get(0);
                            location = new LatLng(address.getLatitude(), address.getLongitude());
                        }
                    } catch (IOException e) {
                        // An IOException leaves location null, so it ends in the same toast as an
                        // address with no match.
                        e.printStackTrace();
                    }
                    if (location != null) {
                        ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.FALSE);
                        // Builds a maps query of the form loc:lat,lng followed by the customer
                        // name in parentheses; for 12.5 and 77.1 the query part is loc:12.5,77.1
                        // (name). The break skips the failure toast below.
                        String mapUrl = "http://maps.google.com/maps?q=loc:" + location.latitude + ","
                                + location.longitude + " (" + customername + ")";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        presenter.context.startActivity(intent);
                        break;
                    }
                    ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.FALSE);
                    Context context = presenter.context;
                    // Reached when no coordinates were found; a long toast tells the user
                    // navigation is not possible.
                    AppUtils.showToast(context, context.getString(R.string.unable_to_navigate), Toast.LENGTH_LONG);
                }
                break;
            }
            case 3: {
                // Calls the customer, asking for the call permission first if needed.
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    String customerTelephone = orderDetails.getCustomerTelephone();
                    // Any result other than PERMISSION_GRANTED means CALL_PHONE is missing.
                    if (ContextCompat.checkSelfPermission(presenter.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale should be shown, a toast explains first
                        // and the same request follows; both branches break without placing the
                        // call.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                (OrderDetailsActivity) presenter.context, Manifest.permission.CALL_PHONE)) {
                            AppUtils.showToast(presenter.context, "Access needed to call", Toast.LENGTH_LONG);
                            // Request code 2001 identifies this request in the activity's
                            // permission-result callback; the call is not retried from this
                            // handler once permission is granted.
                            ActivityCompat.requestPermissions((OrderDetailsActivity) presenter.context,
                                    new String[]{Manifest.permission.CALL_PHONE}, 2001);
                            break;
                        }
                        ActivityCompat.requestPermissions((OrderDetailsActivity) presenter.context,
                                new String[]{Manifest.permission.CALL_PHONE}, 2001);
                        break;
                    }
                    // ACTION_CALL dials at once, which is why the CALL_PHONE check above must pass
                    // first; string concatenation turns a null telephone into the text null in the
                    // tel: URI.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + customerTelephone));
                    presenter.context.startActivity(intent);
                }
                break;
            }
            case 4: {
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    String customerTelephone = orderDetails.getCustomerTelephone();
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // customer's number without sending anything.
                    presenter.context.startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + customerTelephone)));
                }
                break;
            }
            case 5: {
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    String customerEmail = orderDetails.getCustomerEmail();
                    // Same pattern with a mailto: URI for the customer's email; a null email
                    // likewise becomes the text null.
                    presenter.context.startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + customerEmail)));
                }
                break;
            }
            case 6: {
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    // Opens the full comment list for this order, keyed by the numeric order id
                    // and the activity's incrementId; the extra names must match what
                    // OrderCommentListActivity reads.
                    int id = orderDetails.getId();
                    Intent intent = new Intent(presenter.context, OrderCommentListActivity.class);
                    intent.putExtra("delivey_boy_order_id", id);
                    intent.putExtra("incrementId", ((OrderDetailsActivity) presenter.context).incrementId);
                    presenter.context.startActivity(intent);
                }
                break;
            }
            case 7: {
                // Sends the typed comment to the server, or flags the empty input.
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    // The numeric order id is sent with the comment; the input's earlier error is
                    // cleared first so a successful send leaves no stale message.
                    int id = orderDetails.getId();
                    ((OrderDetailsActivity) presenter.context).binding.commentTextInput.setError(null);
                    // The comment is read through the activity's orderDetails field, while the
                    // text watcher in this class writes into mOrderDetails. A null or empty
                    // comment skips the request and falls through to the error below.
                    if (((OrderDetailsActivity) presenter.context).orderDetails.getOrderComment() != null
                            && !((OrderDetailsActivity) presenter.context).orderDetails.getOrderComment().isEmpty()) {
                        ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.TRUE);
                        Context context = presenter.context;
                        String orderComment = ((OrderDetailsActivity) context).orderDetails.getOrderComment();
                        String incrementId = ((OrderDetailsActivity) context).incrementId;
                        // The observer, built from the presenter and context, receives the
                        // server's reply; the loading flag raised just above is not lowered in
                        // this handler.
                        CommentAddObserver observer = new CommentAddObserver(presenter, context);
                        // For a user that is neither delivery boy nor seller, the email is sent
                        // and the user id is 0; otherwise the email is null and the id is
                        // AppUtils.getUserId parsed as an int, which throws NumberFormatException
                        // if that id is not numeric. The request runs on the io scheduler and
                        // reports on the main thread.
                        ApiClient.getRetrofit().create(ApiDetails.class)
                                .addDeliveryOrderComment(AppUtils.getStoreId(context),
                                !AppUtils.isDeliveryBoy(context) && !AppUtils.isSeller(context)
                                        ? AppUtils.getUserEmail(context) : null,
                                orderComment,
                                !AppUtils.isDeliveryBoy(context) && !AppUtils.isSeller(context)
                                        ? 0 : Integer.parseInt(AppUtils.getUserId(context)),
                                incrementId, AppUtils.isDeliveryBoy(context), id, AppUtils.isSeller(context))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                        break;
                    }
                    // Empty input path: shows the empty_comment error on the text layout and moves
                    // focus to it so the user can type.
                    Context context = presenter.context;
                    ((OrderDetailsActivity) context).binding.commentTextInput
                            .setError(context.getString(R.string.empty_comment));
                    ((OrderDetailsActivity) presenter.context).binding.commentTextInput.requestFocus();
                }
                break;
            }
            case 8: {
                // Opens the pickup location in maps.
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                if (presenter != null && orderDetails != null) {
                    String pickUpLatitude = orderDetails.getPickUpLatitude();
                    String pickUpLongitude = orderDetails.getPickUpLongitude();
                    ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.TRUE);
                    // Both coordinates must be non-null and non-empty; they go into the map query
                    // as the raw strings, without parsing. Loading is raised and lowered within
                    // this handler with no work in between.
                    if (pickUpLatitude != null && pickUpLongitude != null && !pickUpLatitude.isEmpty()
                            && !pickUpLongitude.isEmpty()) {
                        ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.FALSE);
                        // For 12.5 and 77.1 the query part becomes loc:12.5,77.1, with no label
                        // after it.
                        String mapUrl = "http://maps.google.com/maps?q=loc:" + pickUpLatitude + "," + pickUpLongitude;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        presenter.context.startActivity(intent);
                        break;
                    }
                    ((OrderDetailsActivity) presenter.context).binding.setLoading(Boolean.FALSE);
                    // Missing pickup coordinates end in a long toast instead of a map.
                    Context context = presenter.context;
                    AppUtils.showToast(context,
                            context.getString(R.string.unable_to_navigate_pickup_location), Toast.LENGTH_LONG);
                }
                break;
            }
            case 9: {
                // Asks for confirmation before marking the order as picked up.
                ContextHolder presenter = mPresenter;
                // Needs only the presenter, not the order; no request is made here, and the dialog
                // is given an OrderStatusUpdateListener built from the presenter.
                if (presenter != null) {
                    Context context = presenter.context;
                    AppUtils.showAlertDialog(context, DialogType.WARNING_TYPE_DIALOG, true,
                            context.getString(R.string.pickedup),
                            presenter.context.getString(R.string.pickedup_assure),
                            presenter.context.getString(R.string.ok), null, new OrderStatusUpdateListener(presenter), null);
                }
                break;
            }
            case 10: {
                ContextHolder presenter = mPresenter;
                OrderDetailsResponseData orderDetails = mOrderDetails;
                // Hands the completion step to an OTP dialog with the increment id, the hasCOD
                // flag and the order total, all passed as fragment arguments.
                if (presenter != null && orderDetails != null) {
                    boolean hasCOD = orderDetails.isHasCOD();
                    String orderTotal = orderDetails.getOrderTotal();
                    FragmentManager fragmentManager = ((OrderDetailsActivity) presenter.context).getSupportFragmentManager();
                    String incrementId = ((OrderDetailsActivity) presenter.context).incrementId;
                    OtpDialogFragment dialog = new OtpDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("incrementId", incrementId);
                    bundle.putBoolean("hasCOD", hasCOD);
                    bundle.putString("orderTotal", orderTotal);
                    dialog.setArguments(bundle);
                    // show commits the dialog through the activity's fragment manager, tagged with
                    // its class name.
                    dialog.show(fragmentManager, OtpDialogFragment.class.getSimpleName());
                }
                break;
            }
            case 11: {
                ContextHolder presenter = mPresenter;
                // Only needs the presenter; the context is cast to LocationActivity for the dialog
                // and to OrderDetailsActivity for the increment id, so it must be both.
                if (presenter != null) {
                    Context context = presenter.context;
                    ((LocationActivity) context).showOrderCancelDialog(((OrderDetailsActivity) context).incrementId, true);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Copies and zeroes both flag words under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags_1 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0L;
        }
        // The model and loading flag are read once; everything below works from these locals even
        // if a setter replaces them mid-pass.
        Boolean loading = mLoading;
        OrderDetailsResponseData orderDetails = mOrderDetails;
        // Bit 0x1 or 0x10: the order changed or this is the first pass. The bits ORed in below
        // only mark branches in the local copy; some feed later checks, such as 0x200000000000,
        // set only for users who are neither admin nor seller.
        long dataDirty = dirtyFlags & 0x11L;
        if (dataDirty != 0L) {
            if (dataDirty != 0L) {
                dirtyFlags |= AppUtils.isAdmin(getRoot().getContext()) ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (AppUtils.isDeliveryBoy(getRoot().getContext())) {
                    dirtyFlags |= 0x400000000000000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200000000000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                dirtyFlags |= AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())
                        ? 17179869184L : 8589934592L;
            }
        }
        // 0x14 covers the loading bit and the setup bit, so the progress bar is also set on the
        // first pass. A null loading unboxes to false and hides it.
        long loadingDirty = 0x14L & dirtyFlags;
        int loadingVisibility;
        // setLoading(TRUE) yields VISIBLE and FALSE yields GONE; the 0 in the else branch is never
        // written because the progress bar update uses the same 0x14 mask.
        if (loadingDirty != 0L) {
            boolean isLoading = ViewDataBinding.safeUnbox(loading);
            if (loadingDirty != 0L) {
                dirtyFlags |= isLoading ? 1152921504606846976L : 576460752303423488L;
            }
            if (!isLoading) {
                loadingVisibility = View.GONE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
        } else {
            loadingVisibility = 0;
        }
        String pickUpLatitude;
        String formattedAddress;
        int contentVisibility;
        boolean commentListNull;
        int hiddenWhenComplete;
        String date;
        String statusText;
        String amountLabel;
        String state;
        int viewAllVisibility;
        String customerTelephone;
        String orderComment;
        String customerEmail;
        boolean deliveryboyNameNull;
        boolean pickUpLatitudeNull;
        List<CommentList> commentList;
        boolean isComplete;
        String customername;
        String deliveryboyName;
        // 0x19 adds bit 0x8, the field-17 change, which only needs orderComment; in that case the
        // else branch below leaves every other value at a placeholder that the 0x11 write block
        // never uses.
        if ((dirtyFlags & 0x19L) != 0L) {
            long detailsDirty = dirtyFlags & 0x11L;
            if (detailsDirty != 0L) {
                List<ItemList> itemList;
                String status;
                int totalCommentCount;
                String orderTotal;
                // With no order bound, every value is null or 0, which later hides the scroll view
                // and empties the texts.
                if (orderDetails != null) {
                    itemList = orderDetails.getItemList();
                    commentList = orderDetails.getCommentList();
                    deliveryboyName = orderDetails.getDeliveryboyName();
                    customerEmail = orderDetails.getCustomerEmail();
                    pickUpLatitude = orderDetails.getPickUpLatitude();
                    customerTelephone = orderDetails.getCustomerTelephone();
                    date = orderDetails.getDate();
                    customername = orderDetails.getCustomername();
                    totalCommentCount = orderDetails.getTotalCommentCount();
                    orderTotal = orderDetails.getOrderTotal();
                    formattedAddress = orderDetails.getFormattedAddress();
                    state = orderDetails.getState();
                    status = orderDetails.getStatus();
                } else {
                    status = null;
                    itemList = null;
                    commentList = null;
                    deliveryboyName = null;
                    customerEmail = null;
                    pickUpLatitude = null;
                    customerTelephone = null;
                    date = null;
                    customername = null;
                    formattedAddress = null;
                    orderTotal = null;
                    state = null;
                    totalCommentCount = 0;
                }
                boolean orderDetailsNull;
                if (orderDetails == null) {
                    orderDetailsNull = true;
                } else {
                    orderDetailsNull = false;
                }
                if (detailsDirty != 0L) {
                    dirtyFlags |= orderDetailsNull ? 4194304L : 2097152L;
                }
                // A null item list counts as 0 items.
                int itemCount = itemList != null ? itemList.size() : 0;
                if (commentList == null) {
                    commentListNull = true;
                } else {
                    commentListNull = false;
                }
                if (deliveryboyName == null) {
                    deliveryboyNameNull = true;
                } else {
                    deliveryboyNameNull = false;
                }
                if (pickUpLatitude == null) {
                    pickUpLatitudeNull = true;
                } else {
                    pickUpLatitudeNull = false;
                }
                boolean hasMoreComments;
                // More than 5 comments shows the view-all link: 6 gives VISIBLE, 5 gives GONE.
                if (totalCommentCount > 5) {
                    hasMoreComments = true;
                } else {
                    hasMoreComments = false;
                }
                String amountText = orderAmountText.getResources().getString(R.string.amount_x, orderTotal);
                statusText = orderStatusText.getResources().getString(R.string.status_x, status);
                // The whole scroll view is hidden while no order is bound, which is the state on a
                // first pass that runs before setOrderDetails.
                contentVisibility = orderDetailsNull ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x11L) != 0L) {
                    if (commentListNull) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0L) {
                    if (deliveryboyNameNull) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0L) {
                    if (pickUpLatitudeNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0L) {
                    dirtyFlags |= hasMoreComments ? 281474976710656L : 140737488355328L;
                }
                // State strings are compared exactly and case-sensitively; a null state counts as
                // not complete.
                if (state != null) {
                    isComplete = state.equals("complete");
                } else {
                    isComplete = false;
                }
                if ((dirtyFlags & 0x11L) != 0L) {
                    if (isComplete) {
                        dirtyFlags = dirtyFlags | 0x100000000000L | 0x4000000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000000000L | 0x2000000000000000L;
                    }
                }
                String itemsText = orderAmountText.getResources().getString(R.string.x_items, Integer.valueOf(itemCount));
                viewAllVisibility = hasMoreComments ? View.VISIBLE : View.GONE;
                String amountPrefix = amountText + " (";
                // Applied to the delivery-boy arrow and the active order card, which disappear
                // once the state is complete.
                hiddenWhenComplete = isComplete ? View.GONE : View.VISIBLE;
                // The amount line is the amount_x text filled with the total, a space, then the
                // x_items text for the item count inside parentheses; with 3 items the count 3 is
                // what x_items receives.
                amountLabel = amountPrefix + itemsText + ")";
            } else {
                amountLabel = null;
                statusText = null;
                viewAllVisibility = 0;
                hiddenWhenComplete = 0;
                contentVisibility = 0;
                isComplete = false;
                state = null;
                commentListNull = false;
                deliveryboyNameNull = false;
                commentList = null;
                deliveryboyName = null;
                customerEmail = null;
                pickUpLatitude = null;
                customerTelephone = null;
                date = null;
                customername = null;
                formattedAddress = null;
                pickUpLatitudeNull = false;
            }
            // Read for both the 0x11 and the 0x8 cases, so a change to field 17 refreshes the
            // comment box without recomputing the rest.
            orderComment = orderDetails != null ? orderDetails.getOrderComment() : null;
        } else {
            // Nothing order-related changed; these defaults are never written because each view
            // update below is guarded by a mask that this branch fails.
            formattedAddress = null;
            hiddenWhenComplete = 0;
            contentVisibility = 0;
            commentListNull = false;
            pickUpLatitude = null;
            pickUpLatitudeNull = false;
            deliveryboyName = null;
            orderComment = null;
            commentList = null;
            date = null;
            deliveryboyNameNull = false;
            isComplete = false;
            customerEmail = null;
            statusText = null;
            customerTelephone = null;
            customername = null;
            viewAllVisibility = 0;
            amountLabel = null;
            state = null;
        }
        // First pass only: the store code is compared with ar and a branch bit recorded; the arrow
        // images themselves are chosen again at the end of the pass.
        long initialDirty = 0x10L & dirtyFlags;
        if (initialDirty != 0L && initialDirty != 0L) {
            long withLanguageFlag;
            long languageFlag;
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                withLanguageFlag = dirtyFlags | 0x4000000000000L;
                languageFlag = 72057594037927936L;
            } else {
                withLanguageFlag = dirtyFlags | 0x2000000000000L;
                languageFlag = 36028797018963968L;
            }
            dirtyFlags = withLanguageFlag | languageFlag;
        }
        // True for admin or seller users regardless of state, otherwise only for a complete order;
        // it is the first part of the admin, seller, complete or closed test used below.
        long adminCheckDirty = 0x11L & dirtyFlags;
        boolean adminSellerOrComplete;
        if (adminCheckDirty != 0L) {
            if (AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                adminSellerOrComplete = true;
            } else {
                adminSellerOrComplete = isComplete;
            }
            if (adminCheckDirty != 0L) {
                dirtyFlags |= adminSellerOrComplete ? 1024L : 512L;
            }
        } else {
            adminSellerOrComplete = false;
        }
        boolean commentsEmpty;
        // Only evaluated when the list is non-null, bit 0x2000000000; the null case is folded in
        // later, so both null and size 0 hide the comments list.
        if ((dirtyFlags & 0x2000000000L) != 0L && (commentList != null ? commentList.size() : 0) == 0) {
            commentsEmpty = true;
        } else {
            commentsEmpty = false;
        }
        boolean isCanceled;
        // At this point isCanceled can only be true for users who are neither admin nor seller,
        // since bit 0x200000000000 is set just for them.
        if ((dirtyFlags & 0x200000000000L) != 0L && state != null) {
            isCanceled = state.equals("canceled");
        } else {
            isCanceled = false;
        }
        boolean picked;
        boolean notPicked;
        // picked comes from the order here only for delivery boy users; for everyone else both
        // stay false and are revisited further down.
        if ((dirtyFlags & 0x400000000000000L) != 0L) {
            if (orderDetails != null) {
                picked = orderDetails.isPicked();
            } else {
                picked = false;
            }
            notPicked = !picked;
        } else {
            picked = false;
            notPicked = false;
        }
        boolean deliveryboyNameEmpty;
        // An empty or null delivery boy name is later replaced by the choose_delivery_boy text.
        if ((dirtyFlags & 0x800000000L) != 0L && deliveryboyName != null) {
            deliveryboyNameEmpty = deliveryboyName.isEmpty();
        } else {
            deliveryboyNameEmpty = false;
        }
        boolean isClosed;
        // Closed is checked only when the order is not complete, because complete already decides
        // every test that uses it.
        if ((dirtyFlags & 0x2000000000000000L) != 0L && state != null) {
            isClosed = state.equals("closed");
        } else {
            isClosed = false;
        }
        boolean pickUpLatitudeEmpty;
        // Pickup navigation depends on latitude alone here; longitude is checked only when the
        // button is tapped.
        if ((dirtyFlags & 0x2000L) != 0L && pickUpLatitude != null) {
            pickUpLatitudeEmpty = pickUpLatitude.isEmpty();
        } else {
            pickUpLatitudeEmpty = false;
        }
        long emptyCheckDirty = dirtyFlags & 0x11L;
        boolean adminSellerOrCanceled;
        boolean deliveryBoyNotPicked;
        boolean completeOrClosed;
        int commentsVisibility;
        int pickupNavigateVisibility;
        if (emptyCheckDirty != 0L) {
            if (pickUpLatitudeNull) {
                pickUpLatitudeEmpty = true;
            }
            if (deliveryboyNameNull) {
                deliveryboyNameEmpty = true;
            }
            if (commentListNull) {
                commentsEmpty = true;
            }
            // Admin and seller users always count here; others only when the order is canceled.
            if (AppUtils.isAdmin(getRoot().getContext()) || AppUtils.isSeller(getRoot().getContext())) {
                adminSellerOrCanceled = true;
            } else {
                adminSellerOrCanceled = isCanceled;
            }
            // True only for a delivery boy whose order is not yet picked up.
            if (AppUtils.isDeliveryBoy(getRoot().getContext())) {
                deliveryBoyNotPicked = notPicked;
            } else {
                deliveryBoyNotPicked = false;
            }
            // Complete or closed marks a finished order, which also removes the clickability of
            // the delivery-boy row below.
            if (isComplete) {
                completeOrClosed = true;
            } else {
                completeOrClosed = isClosed;
            }
            if (emptyCheckDirty != 0L) {
                dirtyFlags |= pickUpLatitudeEmpty ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= deliveryboyNameEmpty ? 4503599627370496L : 2251799813685248L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= commentsEmpty ? 4294967296L : 2147483648L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= adminSellerOrCanceled ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (deliveryBoyNotPicked) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= completeOrClosed ? 16777216L : 8388608L;
            }
            // Example: an empty latitude string hides the navigate-to-pickup button, while a value
            // such as 12.5 shows it.
            pickupNavigateVisibility = pickUpLatitudeEmpty ? View.GONE : View.VISIBLE;
            commentsVisibility = commentsEmpty ? View.GONE : View.VISIBLE;
        } else {
            adminSellerOrCanceled = false;
            deliveryBoyNotPicked = false;
            completeOrClosed = false;
            deliveryboyNameEmpty = false;
            pickupNavigateVisibility = 0;
            commentsVisibility = 0;
        }
        long nameDirty = dirtyFlags & 0x11L;
        boolean adminSellerCanceledOrComplete;
        // Adds the complete state to the admin, seller or canceled test; the result feeds whether
        // the update-status button is hidden.
        if (nameDirty != 0L) {
            if (adminSellerOrCanceled) {
                adminSellerCanceledOrComplete = true;
            } else {
                adminSellerCanceledOrComplete = isComplete;
            }
            // For instance an order with no assigned delivery boy shows the choose_delivery_boy
            // text in place of a name.
            if (deliveryboyNameEmpty) {
                deliveryboyName = deliveryBoyNameText.getResources().getString(R.string.choose_delivery_boy);
            }
            if (nameDirty != 0L) {
                if (adminSellerCanceledOrComplete) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            adminSellerCanceledOrComplete = false;
            deliveryboyName = null;
        }
        boolean pickupPending;
        // Bit 0x100000 marks a delivery boy before pickup and 0x800000 an order that is neither
        // complete nor closed; in either case canceled is re-read from the state for every role.
        if ((dirtyFlags & 0x900000L) != 0L) {
            if (state != null) {
                isCanceled = state.equals("canceled");
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                // A pickup is pending for a delivery boy when the order is not picked and not
                // canceled.
                pickupPending = !isCanceled;
            } else {
                pickupPending = false;
            }
        } else {
            pickupPending = false;
        }
        if ((dirtyFlags & 0x200L) != 0L && state != null) {
            isClosed = state.equals("closed");
        }
        long pickupDirty = dirtyFlags & 0x11L;
        boolean adminSellerCompleteOrClosed;
        boolean assignClickable;
        // assignClickable uses isCanceled as re-read above, so it is false for complete, closed
        // and canceled orders; a processing order keeps the delivery-boy row clickable.
        if (pickupDirty != 0L) {
            if (adminSellerOrComplete) {
                adminSellerCompleteOrClosed = true;
            } else {
                adminSellerCompleteOrClosed = isClosed;
            }
            if (!deliveryBoyNotPicked) {
                pickupPending = false;
            }
            boolean finishedOrCanceled = completeOrClosed ? true : isCanceled;
            if (pickupDirty != 0L) {
                if (adminSellerCompleteOrClosed) {
                    // The second word's bit 2 marks an order that is neither complete nor closed
                    // for a user who is neither admin nor seller; bit 1 is set further down.
                    dirtyFlags_1 |= 4L;
                } else {
                    dirtyFlags_1 |= 2L;
                }
            }
            if (pickupDirty != 0L) {
                if (pickupPending) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
            assignClickable = !finishedOrCanceled;
        } else {
            adminSellerCompleteOrClosed = false;
            assignClickable = false;
            pickupPending = false;
        }
        if ((dirtyFlags_1 & 2L) != 0L && state != null) {
            isCanceled = state.equals("canceled");
        }
        boolean pickupPendingNotComplete;
        // Pickup pending and not complete is the condition for showing the actions row, refined by
        // the closed check below.
        if ((dirtyFlags & 0x40000000000000L) != 0L) {
            pickupPendingNotComplete = !isComplete;
        } else {
            pickupPendingNotComplete = false;
        }
        if ((dirtyFlags & 0x20000L) != 0L && state != null) {
            isClosed = state.equals("closed");
        }
        long closedDirty = dirtyFlags & 0x11L;
        boolean hideStatusButton;
        // hideStatusButton ends up true for admin or seller users and for canceled, complete or
        // closed orders.
        if (closedDirty != 0L) {
            if (adminSellerCanceledOrComplete) {
                hideStatusButton = true;
            } else {
                hideStatusButton = isClosed;
            }
            if (!pickupPending) {
                pickupPendingNotComplete = false;
            }
            // From here isCanceled also absorbs admin, seller, complete and closed, and in the
            // button block it forces the complete button hidden.
            if (adminSellerCompleteOrClosed) {
                isCanceled = true;
            }
            if (closedDirty != 0L) {
                dirtyFlags |= hideStatusButton ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (pickupPendingNotComplete) {
                    dirtyFlags_1 |= 1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                if (isCanceled) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            hideStatusButton = false;
            pickupPendingNotComplete = false;
            isCanceled = false;
        }
        // Bits 0x8000, not in the widened canceled case, and 0x8000000, status button not hidden,
        // re-read picked from the order for any role, so the buttons below use the real pickup
        // state.
        if ((dirtyFlags & 0x8008000L) != 0L) {
            if (orderDetails != null) {
                picked = orderDetails.isPicked();
            }
            if ((dirtyFlags & 0x8000L) != 0L) {
                notPicked = !picked;
            }
        }
        boolean showActions;
        // Set only when a pickup is pending on an order that is not complete; a closed state still
        // hides the row.
        if ((dirtyFlags_1 & 1L) != 0L) {
            showActions = !(state != null ? state.equals("closed") : isClosed);
        } else {
            showActions = false;
        }
        long buttonDirty = dirtyFlags & 0x11L;
        int completeButtonVisibility;
        int statusButtonVisibility;
        int actionsVisibility;
        if (buttonDirty != 0L) {
            // Canceled here includes admin, seller, complete and closed, and any of them hides the
            // complete button.
            if (isCanceled) {
                notPicked = true;
            }
            // Likewise any hidden-status case forces picked, which hides the update-status button.
            if (hideStatusButton) {
                picked = true;
            }
            // The actions row needs the pickup-pending condition as well as a state other than
            // closed.
            if (!pickupPendingNotComplete) {
                showActions = false;
            }
            if (buttonDirty != 0L) {
                dirtyFlags |= notPicked ? 256L : 128L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= picked ? 4096L : 2048L;
            }
            if ((0x11L & dirtyFlags) != 0L) {
                dirtyFlags |= showActions ? 4398046511104L : 2199023255552L;
            }
            // Example for a delivery boy on a processing order: before pickup the actions row
            // shows, the complete button is hidden and the update-status button shows; once
            // isPicked is true the actions row hides, the complete button shows and the
            // update-status button hides.
            completeButtonVisibility = notPicked ? View.GONE : View.VISIBLE;
            statusButtonVisibility = picked ? View.GONE : View.VISIBLE;
            actionsVisibility = showActions ? View.VISIBLE : View.GONE;
        } else {
            actionsVisibility = 0;
            completeButtonVisibility = 0;
            statusButtonVisibility = 0;
        }
        // Writes every order-derived value; the same 0x11 mask guards their computation above, so
        // no placeholder from the else branches reaches a view.
        if ((0x11L & dirtyFlags) != 0L) {
            this.deliveryBoyArrow.setVisibility(hiddenWhenComplete);
            TextViewBindingAdapter.setText(contactNumberText, customerTelephone);
            TextViewBindingAdapter.setText(emailText, customerEmail);
            scrollView.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(customerNameText, customername);
            AppUtils.setHtmlText(addressText, formattedAddress);
            activeOrderCard.setVisibility(hiddenWhenComplete);
            AppUtils.setStateIcon(statusIcon, state);
            actionButtonsLayout.setVisibility(actionsVisibility);
            navigatePickupButton.setVisibility(pickupNavigateVisibility);
            completeButton.setVisibility(completeButtonVisibility);
            updateStatusButton.setVisibility(statusButtonVisibility);
            TextViewBindingAdapter.setText(orderAmountText, amountLabel);
            TextViewBindingAdapter.setText(orderStatusText, statusText);
            TextViewBindingAdapter.setText(orderDateText, date);
            View view = deliveryBoyLayout;
            // setOnClickListener makes a view clickable, so setClickable must follow it for the
            // row to stay unclickable on complete, closed or canceled orders.
            view.setOnClickListener(mCallback1);
            view.setClickable(assignClickable);
            TextViewBindingAdapter.setText(deliveryBoyNameText, deliveryboyName);
            commentsRv.setVisibility(commentsVisibility);
            viewAllComments.setVisibility(viewAllVisibility);
        }
        // One-time setup on the first pass: arrows, listeners, the comment watcher and the
        // delivery-boy card; none of it is repeated when only the order changes.
        if ((0x10L & dirtyFlags) != 0L) {
            ImageView arrowView = this.deliveryBoyArrow;
            boolean isArabic = AppUtils.getStoreCode(getRoot().getContext()).equals("ar");
            int viewAllArrowId = R.drawable.ic_left_arrow_grey;
            Context arrowContext;
            int arrowId;
            // With store code ar the grey left arrow is used, otherwise the side arrow; both
            // branches use the arrow view's own context.
            if (isArabic) {
                arrowContext = this.deliveryBoyArrow.getContext();
                arrowId = R.drawable.ic_left_arrow_grey;
            } else {
                arrowContext = this.deliveryBoyArrow.getContext();
                arrowId = R.drawable.ic_vector_side_arrow;
            }
            arrowView.setImageDrawable(AppCompatResources.getDrawable(arrowContext, arrowId));
            callIcon.setOnClickListener(mCallback3);
            // Attaches commentInputandroidTextAttrChanged as the inverse listener, which is what
            // lets typed text reach the model.
            TextViewBindingAdapter.setTextWatcher(commentEditText, null, null, null, commentInputandroidTextAttrChanged);
            emailIcon.setOnClickListener(mCallback5);
            navigatePickupButton.setOnClickListener(mCallback8);
            pickedUpButton.setOnClickListener(mCallback9);
            completeButton.setOnClickListener(mCallback10);
            updateStatusButton.setOnClickListener(mCallback11);
            // The role is read only here, so the delivery-boy card's visibility is not
            // re-evaluated on later passes.
            deliveryBoyCard.setVisibility(AppUtils.isAdmin(getRoot().getContext())
                    || AppUtils.isSeller(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            smsIcon.setOnClickListener(mCallback4);
            navigateIcon.setOnClickListener(mCallback2);
            sendCommentButton.setOnClickListener(mCallback7);
            TextView viewAllView = viewAllComments;
            Context viewAllContext;
            // viewAllArrowId starts as the grey left arrow and is switched to the side arrow
            // unless the store code is ar, matching the delivery-boy arrow.
            if (AppUtils.getStoreCode(getRoot().getContext()).equals("ar")) {
                viewAllContext = viewAllComments.getContext();
            } else {
                viewAllContext = viewAllComments.getContext();
                viewAllArrowId = R.drawable.ic_vector_side_arrow;
            }
            TextViewBindingAdapter.setDrawableEnd(viewAllView, AppCompatResources.getDrawable(viewAllContext, viewAllArrowId));
            viewAllComments.setOnClickListener(mCallback6);
        }
        // Runs for the field-17 change, a new order or the first pass;
        // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged, so
        // echoing the user's own typing back does not disturb the cursor.
        if ((0x19L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(commentEditText, orderComment);
        }
        // Uses the same mask as loadingDirty, so loadingVisibility is always computed before it is
        // applied.
        if ((dirtyFlags & 0x14L) != 0L) {
            progressBar.setVisibility(loadingVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Either word counts: a nonzero first or second word means executeBindings still has work.
        synchronized (this) {
            if (mDirtyFlags == 0L && mDirtyFlags_1 == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the order details registered in setOrderDetails, is observed; any other
        // slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        // fieldId 0 means the whole object changed and marks bit 0x1, a full order refresh;
        // fieldId 17 marks only bit 0x8, which refreshes just the comment box; other ids return
        // false and trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
        } else {
            if (fieldId != 17) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
        }
        return true;
    }

    @Override
    public void setOrderDetails(OrderDetailsResponseData orderDetails) {
        // Registers the new object in slot 0 before storing it, so its change notifications reach
        // onFieldChange and the previous object's no longer do.
        updateRegistration(0, orderDetails);
        mOrderDetails = orderDetails;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // notifyPropertyChanged informs observers of this binding, then requestRebind schedules
        // executeBindings to handle bit 0x1.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setContextHolder(ContextHolder presenter) {
        // No branch of executeBindings tests bit 0x2; the presenter is read only by onItemClick at
        // tap time, so setting it changes no view.
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        // Only the progress bar depends on this value, through bit 0x4; null is treated as false.
        mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
