/*
 * Tests the request layer through sign-in and the login form, against a fresh local server from
 * startServer. Each sign-in is expected to start with a login call answered 401 and then a
 * repeated call answered 200, after which no logged request gets 401. The API user and password
 * sent for that handshake come from system properties. A server error or an unreachable server
 * must hide the progress bar, show a toast and leave the window touchable. submitLogin fills and
 * submits the form, and toasts collects text from the app's custom toast view.
 */
package app.network;

import static app.AppHost.click;
import static app.AppHost.type;
import static app.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.AppHost;
import app.databinding.LoginBinding;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void theFirstRequestPassesTheAuthKeyHandshakeAndLaterOnesCarryTheKey() {
        assertTrue(AppHost.signIn("admin@shop.example", "admin123") instanceof HomeActivity);

        List<String> log = server.requestLog();
        // The server logs each request in order as "METHOD path -> status".
        assertEquals("POST /expressdelivery/api/login -> 401", log.get(0));
        assertEquals("POST /expressdelivery/api/login -> 200", log.get(1));
        // Waiting for the dashboard call widens the check to requests made after sign-in. skip(2)
        // leaves out the two login calls.
        waitUntil(() -> server.requestLog().stream().anyMatch(line -> line.contains("/dashboard -> 200")));
        assertTrue(server.requestLog().stream().skip(2).noneMatch(line -> line.endsWith("-> 401")));
    }

    /** The handshake answers with the API user and password the app is configured with. */
    @Test
    public void theHandshakeUsesTheConfiguredApiUserAndPassword() {
        // The server accepts only these credentials, and the app reads the same values from the
        // properties. The 200 on the second login call shows they matched.
        server.setApiCredentials("mobile@shop.example", "Kq7-handshake");
        System.setProperty("delivery.apiUser", "mobile@shop.example");
        System.setProperty("delivery.apiPassword", "Kq7-handshake");
        try {
            assertTrue(AppHost.signIn("admin@shop.example", "admin123") instanceof HomeActivity);

            List<String> log = server.requestLog();
            assertEquals("POST /expressdelivery/api/login -> 401", log.get(0));
            assertEquals("POST /expressdelivery/api/login -> 200", log.get(1));
        } finally {
            // Cleared in finally so the properties do not leak into later tests in the same JVM,
            // even when an assertion fails.
            System.clearProperty("delivery.apiUser");
            System.clearProperty("delivery.apiPassword");
        }
    }

    @Test
    public void aServerFailureShowsTheServersMessageAndFreesTheScreen() {
        // Only the next login call returns 503 with this message. The toast must show the message
        // exactly as the server sent it.
        server.failNext("/expressdelivery/api/login", 503, "The shop is closed for maintenance.");
        LoginActivity login = submitLogin();
        LoginBinding binding = (LoginBinding) login.binding;

        waitUntil(() -> binding.progressBar.getVisibility() == View.GONE);
        assertTrue(toasts().contains("The shop is closed for maintenance."));
        assertTouchable(login);
        // No started activity means a failed login stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerIsReportedWithoutFreezingTheScreen() {
        // With the server stopped, connections fail and the app shows its no-connection string
        // instead of a server message.
        server.stop();
        LoginActivity login = submitLogin();
        LoginBinding binding = (LoginBinding) login.binding;

        waitUntil(() -> binding.progressBar.getVisibility() == View.GONE);
        assertTrue(toasts().contains(login.getString(R.string.error_no_connection)));
        assertTouchable(login);
    }

    private static LoginActivity submitLogin() {
        LoginActivity login = (LoginActivity) AppHost.launch();
        LoginBinding binding = (LoginBinding) login.binding;
        type(binding.emailInput, "admin@shop.example");
        type(binding.passwordInput, "admin123");
        click(binding.loginButton);
        return login;
    }

    private static void assertTouchable(LoginActivity login) {
        // Passes only when the FLAG_NOT_TOUCHABLE bit is clear in the window's flags.
        assertFalse((login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
    }

    private static List<String> toasts() {
        // Reads each shown toast's text from its custom_toast_text_view. A toast without that view
        // would make this throw.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(toast -> ((TextView) toast.getView().findViewById(R.id.custom_toast_text_view)).getText().toString())
                .collect(Collectors.toList());
    }
}
