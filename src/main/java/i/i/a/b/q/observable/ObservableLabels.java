package i.i.a.b.q.observable;

import androidx.databinding.BaseObservable;

/**
 * Observable texts of the login form for data binding.
 */
public class ObservableLabels extends BaseObservable {

    public String email;
    public String password;
    public String emailError;
    public String passwordError;

    /**
     * All four fields start as empty strings, not null.
     */
    public ObservableLabels() {
        this.email = "";
        this.password = "";
        this.emailError = "";
        this.passwordError = "";
    }

    /**
     * Only emailError raises a change event; assigning the other fields directly notifies nothing.
     */
    public void setEmailError(String emailError) {
        this.emailError = emailError;
        // property id from the generated binding ids
        notifyPropertyChanged(25);
    }
}
