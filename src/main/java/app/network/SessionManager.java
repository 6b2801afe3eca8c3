/*
 * Lazily creates its single instance. authKey is static, so all callers share the one value that
 * AuthInterceptor sets.
 */
package app.network;

public class SessionManager {

    public static SessionManager instance;
    public static String authKey = "";

    public static SessionManager getInstance() {

        if (instance == null) {

            instance = new SessionManager();
        }

        return instance;
    }
}
