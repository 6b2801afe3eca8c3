package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gofastgo.android.R;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.LoginActivity;
import com.lorvilia.mobikul.deliveryboy.activities.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.databinding.LoginBinding;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.network.ApiClient;
import app.network.SessionManager;
import localserver.LocalServer;

/**
 * Does the host's part for tests and the start command: a fresh local server the app's URLs point at, the
 * launcher activity started as Android starts it, the activities it starts brought up in turn, and the
 * main looper run while background requests finish.
 */
public final class AppHost {

    public static LocalServer server;

    /** The main thread's own uncaught-exception handler while failOnACrash's stands in for it. */
    private static Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private AppHost() {
    }

    /**
     * Starts a freshly seeded server and points the app at it (the app's Retrofit is built anew). Also
     * starts the manifest's content providers, as Android does when the process starts (Robolectric makes
     * them only when first asked for; FirebaseInitProvider sets up the FirebaseApp).
     */
    public static LocalServer startServer() throws Exception {
        freshProcess();
        if (uncaughtExceptionHandler != null) {
            Thread.currentThread().setUncaughtExceptionHandler(uncaughtExceptionHandler);
            uncaughtExceptionHandler = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        if (server != null) {
            server.stop();
        }
        server = LocalServer.start();
        server.setSystemProperties();
        ApiClient.retrofit = null;
        return server;
    }

    /**
     * Robolectric runs every test in one JVM: static state that a new process would not have is dropped
     * (the app's location updates, the authKey, and the libraries' process-wide caches).
     */
    private static void freshProcess() {
        LocationActivity.locationManager = null;
        LocationActivity.locationOwner = null;
        SessionManager.authKey = "";
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * On Android an exception that nobody catches on the main thread (one thrown in an RxJava observer
     * reaches the thread's handler) ends the app; Robolectric only prints it. From here to the end of
     * the test it fails the test.
     */
    public static void failOnACrash() {
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
        }
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
            throw new AssertionError("the app crashed", error);
        });
    }

    /** Launches the app from its launcher activity and returns the screen the splash leads to. */
    public static Activity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return next(splash);
    }

    /** Brings up the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests run on other threads), for at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for the given time, as a user waits. */
    public static void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Lets time pass as a display does: each 16 ms frame runs the main looper and draws the activity's
     * window (Robolectric draws nothing itself; drawing is what moves scroll-driven animations such as a
     * drawer sliding open or shut).
     */
    public static void frames(Activity activity, Duration duration) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long time = 0; time < duration.toMillis(); time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Types into a field as a user does. */
    public static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }

    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view as a user does. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drags straight up or down across the view (y in the view's own pixels, which may end
     * outside it, as a finger leaves a view) and lifts; then the looper runs for a second.
     */
    public static void swipe(ViewGroup view, float fromY, float toY) {
        long start = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 20, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 220, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        pass(Duration.ofSeconds(1));
    }

    /**
     * Pulls the list down from its top by 1000 px, as a user pulls to refresh. The layout itself decides
     * whether that was far enough. Robolectric runs the spinner's settle animation without drawing,
     * so the View.onAnimationEnd the framework calls while drawing (which makes SwipeRefreshLayout
     * tell its OnRefreshListener) is called here once the layout has started refreshing.
     */
    public static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        swipe(layout, 10, 1010);
        if (!layout.isRefreshing()) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getClass().getName().equals("androidx.swiperefreshlayout.widget.CircleImageView")) {
                try {
                    java.lang.reflect.Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
                    onAnimationEnd.setAccessible(true);
                    onAnimationEnd.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown (the app's toasts carry custom_toast_layout). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.custom_toast_text_view)).getText().toString();
    }

    /** The texts a user sees on the screen, in view order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Signs in through the login screen as a user does and returns the screen that opens. */
    public static Activity login(LoginActivity login, String email, String password) {
        LoginBinding binding = (LoginBinding) login.binding;
        type(binding.emailInput, email);
        type(binding.passwordInput, password);
        click(binding.loginButton);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /**
     * Launches the app signed out and signs in with the given account; returns once the home screen has
     * loaded its dashboard, as a user waits for it (a dashboard left while loading keeps the loader up).
     */
    public static Activity signIn(String email, String password) {
        Activity home = login((LoginActivity) launch(), email, password);
        if (home instanceof HomeActivity) {
            waitUntil(() -> !((HomeActivity) home).isLoaderVisible());
        }
        return home;
    }
}
