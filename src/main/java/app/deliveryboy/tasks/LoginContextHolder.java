/*
 * Holds the login screen's Context in a public field for its subscriber.
 */
package app.deliveryboy.tasks;

import android.content.Context;

public class LoginContextHolder {

    public Context context;

    public LoginContextHolder(Context context) {
        this.context = context;
    }
}
