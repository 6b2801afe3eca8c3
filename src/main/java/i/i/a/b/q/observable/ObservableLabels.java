package i.i.a.b.q.observable;

import androidx.databinding.BaseObservable;

/**
 * Observable label texts for data binding.
 */
public class ObservableLabels extends BaseObservable {

    public String title;
    public String subtitle;
    public String message;
    public String footer;

    /**
     * All four fields start as empty strings, not null.
     */
    public ObservableLabels() {
        this.title = "";
        this.subtitle = "";
        this.message = "";
        this.footer = "";
    }

    /**
     * Only message raises a change event; assigning the other fields directly notifies nothing.
     */
    public void setMessage(String message) {
        this.message = message;
        // property id from the generated binding ids
        notifyPropertyChanged(25);
    }
}
