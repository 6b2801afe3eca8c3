/*
 * Drives sign-in and the screens around it under Robolectric, against a local server that AppHost
 * starts before each test. The session lives in the "userPreference" shared preferences. Tests
 * write to it to simulate a signed-in launch and read it back to check what a sign-in stored. The
 * tests cover the splash delay, the home theme chosen for each role, server and form errors, the
 * forgot and reset password dialog, and the double-back exit. Looper time is advanced explicitly,
 * so each check on a delayed step depends on how much time was idled before it.
 */
package com.lorvilia.mobikul.deliveryboy.activities;

import static app.AppHost.click;
import static app.AppHost.lastToast;
import static app.AppHost.type;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.gofastgo.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppHost;
import app.databinding.ForgotPasswordBinding;
import app.databinding.LoginBinding;
import app.delivery.ui.ForgotPasswordDialogFragment;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Server for the current test, used to read its request log, its access log and its data
     * store.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before every test and replaces the field with whatever server AppHost.startServer
        // returns.
        server = AppHost.startServer();
    }

    private static SharedPreferences session() {
        // The same preferences file the app keeps its session flags and userId in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userPreference", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsTheSplashThenTheLoginScreenWhenSignedOut() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // 2900 ms is idled and no activity has started yet, and the next 100 ms (3000 ms in all)
        // starts one, so this test pins the splash delay to more than 2900 ms and at most 3000 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // AppHost.next returns the activity the splash started.
        Activity next = AppHost.next(splash);

        assertTrue(next instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWhenSignedInOpensHomeWithTheNotificationsOrder() {
        // With isLoggedIn already true, the splash routes to HomeActivity instead of the login
        // screen.
        session().edit().putBoolean("isLoggedIn", true).apply();
        // These are the extras a notification launch carries, and the test checks that they reach
        // HomeActivity unchanged.
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("incrementId", "000000003").putExtra("fromNotification", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, fromPush).setup().get();
        // Three seconds covers the splash delay measured in the first test.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000000003", next.getStringExtra("incrementId"));
        assertTrue(next.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void adminSignsInAndHomeOpensInTheAdminTheme() {
        Activity home = AppHost.signIn("admin@shop.example", "admin123");

        assertTrue(home instanceof HomeActivity);
        assertTrue(session().getBoolean("isLoggedIn", false));
        assertTrue(session().getBoolean("isAdmin", false));
        // The default is true, so this passes only if sign-in stored false explicitly.
        assertFalse(session().getBoolean("isDeliveryBoy", true));
        assertEquals("1", session().getString("userId", null));
        TypedValue color = new TypedValue();
        // With resolveRefs set to true, color.data holds the final colour value of the theme's
        // colorPrimary, so it can be compared directly with the admin colour resource.
        home.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, color, true);
        assertEquals(home.getColor(R.color.adminColorPrimary), color.data);
    }

    @Test
    public void deliveryBoySignsInAndHomeOpensInTheDeliveryBoyTheme() {
        Activity home = AppHost.signIn("dan@shop.example", "dan123");

        assertTrue(home instanceof HomeActivity);
        assertTrue(session().getBoolean("isDeliveryBoy", false));
        assertEquals("11", session().getString("userId", null));
        TypedValue color = new TypedValue();
        home.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, color, true);
        // A delivery boy gets the plain colorPrimary, not the admin one.
        assertEquals(home.getColor(R.color.colorPrimary), color.data);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        LoginBinding binding = (LoginBinding) login.binding;
        type(binding.emailInput, "admin@shop.example");
        type(binding.passwordInput, "wrong");
        click(binding.loginButton);
        // The request runs asynchronously, so the test waits until the progress bar has gone and a
        // toast exists before it checks either.
        waitUntil(() -> binding.progressBar.getVisibility() == View.GONE && lastToast() != null);

        // The text is the server's message, shown as it was received.
        assertEquals("Invalid login or password.", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session().getBoolean("isLoggedIn", false));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        LoginBinding binding = (LoginBinding) login.binding;

        // With both fields empty, the click starts an animation on both layouts.
        binding.loginButton.performClick();
        assertNotNull(binding.passwordLayout.getAnimation());
        assertNotNull(binding.emailLayout.getAnimation());
        // The error texts are read only after 10 ms of looper time has passed.
        AppHost.pass(java.time.Duration.ofMillis(10));
        assertEquals(login.getString(R.string.please_enter_password), String.valueOf(binding.passwordLayout.getError()));
        assertEquals(login.getString(R.string.please_enter_email), String.valueOf(binding.emailLayout.getError()));

        type(binding.passwordInput, "admin123");
        // "admin@shop" is rejected as an email while the filled password passes, so only the email
        // layout animates.
        type(binding.emailInput, "admin@shop");
        // Clearing the old animation means the next assertNotNull proves the second click started
        // a new one.
        binding.emailLayout.clearAnimation();
        binding.loginButton.performClick();
        assertNotNull(binding.emailLayout.getAnimation());
        assertNull(binding.passwordLayout.getAnimation());
        AppHost.pass(java.time.Duration.ofMillis(10));
        assertEquals(login.getString(R.string.please_enter_a_valid_email), String.valueOf(binding.emailLayout.getError()));
        // The password error may be either null or empty once it is cleared, and both are
        // accepted.
        assertTrue(binding.passwordLayout.getError() == null || binding.passwordLayout.getError().length() == 0);
        // No line in the server log mentions /login, so the failed checks stopped the request from
        // being sent.
        assertTrue(server.requestLog().stream().noneMatch(line -> line.contains("/login")));
    }

    @Test
    public void forgotPasswordSendsATokenAndTheResetChangesThePassword() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        LoginBinding loginBinding = (LoginBinding) login.binding;
        type(loginBinding.emailInput, "dan@shop.example");
        // The email typed on the login screen is carried into the dialog.
        click(loginBinding.forgotPasswordText);

        ForgotPasswordDialogFragment dialog = (ForgotPasswordDialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialogFragment.class.getSimpleName());
        ForgotPasswordBinding binding = (ForgotPasswordBinding) dialog.binding;
        assertEquals("dan@shop.example", binding.emailInput.getText().toString());

        click(binding.forgotPasswordLink);
        // The forgot request swaps the dialog from its forgot layout to its reset layout.
        waitUntil(() -> binding.resetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.forgotLayout.getVisibility());
        // The token is read straight from the server's store, as a user would get it by mail.
        String token = server.store().resetToken("dan@shop.example");
        assertNotNull(token);

        type(binding.tokenInput, token);
        type(binding.newPasswordInput, "newpass1");
        type(binding.confPasswordInput, "other");
        click(binding.resetButton);
        // The mismatch error is checked right after the click, with no wait.
        assertEquals(login.getString(R.string.password_match_issue), String.valueOf(binding.confPasswordLayout.getError()));

        type(binding.confPasswordInput, "newpass1");
        click(binding.resetButton);
        // The dialog counts as closed once it is detached, has no dialog, or its dialog is hidden.
        waitUntil(() -> !dialog.isAdded() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
        // the token and the new password travel in the body, not in the URL a server logs
        String reset = server.accessLog().stream().filter(line -> line.contains("resetpassword")).findFirst().get();
        assertFalse(reset.contains(token));
        assertFalse(reset.contains("newpass1"));

        // Only a later successful sign-in with "newpass1" proves the server stored the new
        // password.
        login.finish();
        assertTrue(AppHost.signIn("dan@shop.example", "newpass1") instanceof HomeActivity);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheLoginScreen() {
        LoginActivity login = (LoginActivity) AppHost.launch();

        // The first press shows a toast and keeps the screen open, and no time passes before the
        // second press, which finishes it.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.press_back_to_exit), lastToast());

        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
