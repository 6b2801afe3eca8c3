package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gofastgo.android.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.GetDeliveryBoyListResponseData;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

import app.databinding.ToastBaseBinding;
import app.deliveryboy.ui.CountBadgeDrawable;
import app.network.ApiClient;
import i.i.a.dialog.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

import retrofit2.HttpException;

/**
 * Shared helpers: the session kept in the "userPreference" preferences (written at login,
 * cleared at logout), the selected store and its locale, view and keyboard helpers, toasts and
 * dialogs, and the requests several screens send.
 */
public final class AppUtils {

    public static final String USER_PREFERENCE = "userPreference";

    /**
     * Cloud function that keeps the device token with the user's name and avatar; the counterpart
     * of deleteTokenFromDataBase, which logout calls.
     */
    public static final String UPDATE_TOKEN_PATH = "/updateTokenToDataBase";

    /** Store sent before a dashboard reply has saved one. */
    public static final String DEFAULT_STORE_ID = "1";

    private AppUtils() {
    }

    // ---------------------------------------------------------------------------------------
    // Session and role

    public static SharedPreferences.Editor getPrefsEditor(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean("isLoggedIn", false);
    }

    public static boolean isAdmin(Context context) {
        return prefs(context).getBoolean("isAdmin", false);
    }

    public static boolean isSeller(Context context) {
        return prefs(context).getBoolean("isSeller", false);
    }

    public static boolean isDeliveryBoy(Context context) {
        return prefs(context).getBoolean("isDeliveryBoy", false);
    }

    /**
     * Numeric id of the signed-in user; "0" when none is stored.
     */
    public static String getUserId(Context context) {
        return prefs(context).getString("userId", "0");
    }

    /**
     * The seller (owner) a delivery boy works for; "0" when he belongs to the store itself.
     */
    public static String getUserOwnerId(Context context) {
        return prefs(context).getString("userOwnerId", "0");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("userName", "");
    }

    public static String getUserEmail(Context context) {
        return prefs(context).getString("userEmail", "");
    }

    /**
     * Avatar URL of the signed-in user, never null ("" when there is none).
     */
    public static String getUserAvatar(Context context) {
        return prefs(context).getString("userAvatar", "");
    }

    public static void saveOnlineStatus(Context context, boolean online) {
        prefs(context).edit().putBoolean("deliveryBoyOnline", online).apply();
    }

    /**
     * Read back by LocationActivity.updateDeliveryBoyLocation.
     */
    public static void saveLocation(Context context, String latitude, String longitude) {
        prefs(context).edit()
                .putString("userLatitude", latitude)
                .putString("userLongitude", longitude)
                .apply();
    }

    // ---------------------------------------------------------------------------------------
    // Store and locale

    public static String getStoreId(Context context) {
        return prefs(context).getString("storeId", DEFAULT_STORE_ID);
    }

    public static void saveStoreId(Context context, String storeId) {
        prefs(context).edit().putString("storeId", storeId).apply();
    }

    /**
     * The store code doubles as the language code ("ar" selects Arabic); "" before a store is
     * chosen.
     */
    public static String getStoreCode(Context context) {
        return prefs(context).getString("storeCode", "");
    }

    public static void saveStoreCode(Context context, String storeCode) {
        prefs(context).edit().putString("storeCode", storeCode).apply();
    }

    public static void saveStoreLabel(Context context, String storeLabel) {
        prefs(context).edit().putString("storeLabel", storeLabel).apply();
    }

    /**
     * Applies the store's language to the resources of the context and of the application. A code
     * such as "pt_BR" gives language and country. Without a stored code nothing changes.
     */
    public static void setAppLocale(Context context) {
        String code = getStoreCode(context);
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        String[] parts = code.trim().split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        updateLocale(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application.getResources() != context.getResources()) {
            updateLocale(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // ---------------------------------------------------------------------------------------
    // Notifications

    public static int getNotificationCount(Context context) {
        return prefs(context).getInt("notificationCount", 0);
    }

    public static void saveNotificationCount(Context context, int count) {
        prefs(context).edit().putInt("notificationCount", count).apply();
    }

    /**
     * Draws the count on the badge layer (R.id.ic_badge) of the bell icon, reusing the badge
     * already there. A count of 0 hides it.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        CountBadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof CountBadgeDrawable) {
            badge = (CountBadgeDrawable) reuse;
        } else {
            badge = new CountBadgeDrawable(context);
        }
        badge.text = String.valueOf(count);
        badge.visible = count > 0;
        badge.invalidateSelf();
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        icon.invalidateSelf();
    }

    // ---------------------------------------------------------------------------------------
    // Views

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Loads url into the view with Glide, showing placeholder while loading and on failure. Without
     * a url the placeholder is shown at once (and any earlier load into the view is cancelled).
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        if (url == null || url.isEmpty()) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Rounded badge behind an average rating (0 to 5): 4 and above green, 3 and above amber, lower
     * or missing red.
     */
    public static void setRatingBackground(TextView textView, String rating) {
        float value = 0f;
        if (rating != null) {
            try {
                value = Float.parseFloat(rating.trim());
            } catch (NumberFormatException e) {
                value = 0f;
            }
        }
        int colorId = value >= 4f ? R.color.rating_high : (value >= 3f ? R.color.rating_medium : R.color.rating_low);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(textView.getResources().getDimension(R.dimen.rating_corner_radius));
        background.setColor(ContextCompat.getColor(textView.getContext(), colorId));
        textView.setBackground(background);
    }

    /**
     * Icon for an order state: complete, canceled or closed, processing, and anything else
     * (new, pending, on hold) as pending.
     */
    public static void setStateIcon(ImageView imageView, String state) {
        int iconId;
        if ("complete".equals(state)) {
            iconId = R.drawable.ic_order_state_complete;
        } else if ("canceled".equals(state) || "closed".equals(state)) {
            iconId = R.drawable.ic_order_state_canceled;
        } else if ("processing".equals(state)) {
            iconId = R.drawable.ic_order_state_processing;
        } else {
            iconId = R.drawable.ic_order_state_pending;
        }
        imageView.setImageResource(iconId);
    }

    public static void shakeView(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context != null ? context : view.getContext(), R.anim.shake));
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardForView(Activity activity, View view) {
        if (view == null) {
            return;
        }
        Context context = activity != null ? activity : view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void focusView(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) (context != null ? context : view.getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Input checks

    /**
     * True for a well-formed email address (the login and forgot-password forms take email).
     */
    public static boolean isValidContact(String email) {
        return email != null && !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // ---------------------------------------------------------------------------------------
    // Toasts and dialogs

    /**
     * Shows message in custom_toast_layout for Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
     */
    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        ToastBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.custom_toast_layout, null, false);
        TextView text = binding.getRoot().findViewById(R.id.custom_toast_text_view);
        text.setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(binding.getRoot());
        toast.show();
    }

    /**
     * Shows a CustomDialog. A null title or message hides that text; a null button text hides
     * that button. A null listener makes its button just dismiss the dialog.
     */
    public static void showAlertDialog(Context context, CustomDialog.DialogType type, boolean cancelable,
                                       String title, String message, String positiveText, String negativeText,
                                       CustomDialog.ButtonClickListener positiveListener,
                                       CustomDialog.ButtonClickListener negativeListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setType(type);
        dialog.title = title != null ? title : "";
        dialog.message = message != null ? message : "";
        dialog.positiveText = positiveText != null ? positiveText : "";
        dialog.negativeText = negativeText != null ? negativeText : "";
        dialog.showPositive = positiveText != null;
        dialog.showNegative = negativeText != null;
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = negativeListener;
        dialog.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    // ---------------------------------------------------------------------------------------
    // Requests

    /**
     * Lifts the touch block that ResponseObserver.onSubscribe puts on the activity's window.
     */
    public static void clearWindowFlag(Context context) {
        Activity activity = findActivity(context);
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Tells the user why a request failed: no connection, the server's message (or its HTTP error
     * code), or anything else.
     * onComplete does not follow onError, so the touch block is lifted here.
     */
    public static void handleNetworkError(Throwable error, AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        clearWindowFlag(activity);
        if (activity.isFinishing()) {
            return;
        }
        String message;
        if (error instanceof HttpException) {
            message = serverMessage((HttpException) error);
            if (message.isEmpty()) {
                message = activity.getString(R.string.error_server_x, ((HttpException) error).code());
            }
        } else if (error instanceof SocketException || error instanceof UnknownHostException
                || error instanceof InterruptedIOException) {
            message = activity.getString(R.string.error_no_connection);
        } else {
            message = activity.getString(R.string.error_something_went_wrong);
        }
        showToast(activity, message, Toast.LENGTH_SHORT);
    }

    /**
     * The message of a failed reply's JSON body ({"success":false,"message":...}), or "".
     */
    private static String serverMessage(HttpException error) {
        try {
            return new JSONObject(error.response().errorBody().string()).optString("message");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Registers the device's push token with the cloud function, with the user's id, name and
     * avatar. Only for a stored session and a known token; the reply is not needed and failures
     * are only logged.
     */
    public static void updateDeviceToken(Context context) {
        if (!isLoggedIn(context)) {
            return;
        }
        String token;
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (token == null) {
            return;
        }
        ApiClient.getRetrofit().create(ApiDetails.class)
                .updateTokenOnCloud(System.getProperty("delivery.functionsUrl", "https://functions.example") + UPDATE_TOKEN_PATH, getStoreId(context), getUserId(context), getUserName(context),
                        getUserAvatar(context), token, "delivery", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }

    /**
     * Accepts (assignStatus 1) or rejects with a comment (0) an order assigned to deliveryBoyId.
     */
    public static void sendOrderAction(Context context, String incrementId, String deliveryBoyId, int assignStatus,
                                       String comment, Observer<? super BaseModel> observer) {
        ApiClient.getRetrofit().create(ApiDetails.class)
                .acceptOrder(getStoreId(context), incrementId, deliveryBoyId, assignStatus, comment,
                        getUserOwnerId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Details of one delivery boy. Admins and sellers send their email with isDeliveryboy 0, a
     * delivery boy sends none with 1. The seller slot carries a seller's own id, a delivery boy's
     * owner id, or "0" for the store.
     */
    public static void fetchDeliveryBoyDetails(Context context, String deliveryBoyId,
                                               Observer<? super DeliveryBoyDetailsResponseData> observer) {
        boolean backOffice = isAdmin(context) || isSeller(context);
        String sellerId = isSeller(context) ? getUserId(context)
                : (isDeliveryBoy(context) ? getUserOwnerId(context) : "0");
        ApiClient.getRetrofit().create(ApiDetails.class)
                .getDeliveryBoyDetails(getStoreId(context), deliveryBoyId,
                        backOffice ? getUserEmail(context) : null,
                        backOffice ? 0 : 1,
                        getDisplayDensity(),
                        sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * One page (1-based) of delivery boys for purpose "creation" (the management list) or
     * "assignment" (picking one for an order). Sellers send their own id as sellerId and
     * isSeller 1; admins send "0" and their own id as userId.
     */
    public static void fetchDeliveryBoyList(Context context, int page, String purpose,
                                            Observer<? super GetDeliveryBoyListResponseData> observer) {
        ApiClient.getRetrofit().create(ApiDetails.class)
                .getDeliveryBoyList(getStoreId(context), getUserEmail(context), getDisplayDensity(), page, purpose,
                        isSeller(context) ? getUserId(context) : "0",
                        isSeller(context) ? Integer.valueOf(1) : null,
                        isAdmin(context) ? getUserId(context) : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ---------------------------------------------------------------------------------------
    // Version check (jsoup)

    public static Connection parseUrl(String url) {
        return Jsoup.connect(url);
    }

    public static Elements collectMatches(Evaluator evaluator, Element root) {
        return Collector.collect(evaluator, root);
    }
}
