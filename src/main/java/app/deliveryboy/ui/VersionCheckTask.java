/*
 * Fetches the app's store details page on a background thread with jsoup and reads the version
 * number shown next to the "Current Version" label. onPostExecute then runs on the main thread,
 * casts callback to HomeActivity and shows an update dialog when the version is above 1.05.
 * callback must therefore be set to a HomeActivity before execute is called.
 */
package app.deliveryboy.ui;

import android.os.AsyncTask;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.deliveryboy.ui.callbacks.DismissDialogListener;
import app.deliveryboy.ui.callbacks.RateAppListener;
import i.i.a.dialog.CustomDialog;
import app.util.AppUtils;

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public class VersionCheckTask extends AsyncTask<String, Void, String> {

    /**
     * Returned unchanged when the page cannot be fetched, holds no matching element, or its first
     * sibling text is not a number.
     */
    public String latestVersion = "1.01";
    public String packageName;

    public VersionCheckTask(String packageName) {
        this.packageName = packageName;
    }

    public VersionCheckCallback callback = null;

    @Override
    public String doInBackground(String... strings) {
        try {
            // The base address comes from the system property delivery.storeUrl when it is set,
            // and from a fixed default otherwise. packageName is appended as the id query
            // parameter, and the request times out after 30 seconds.
            HttpConnection connection = (HttpConnection) AppUtils.parseUrl(System.getProperty("delivery.storeUrl", "https://play.google.com") + "/store/apps/details?id=" + packageName);
            connection
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com");
            Document doc = connection.get();
            for (Element header : AppUtils.collectMatches(new Evaluator.ContainsOwnText("Current Version"), doc)) {
                header.siblingElements();
                // Every sibling overwrites latestVersion, so the text of the last one wins. A text
                // that is not a number ("1.2.3", "Varies with device") throws, and the version kept
                // so far is returned.
                for (Element child : header.siblingElements()) {
                    // Parsing and printing the number again normalises the text, so "1.10" is
                    // stored as "1.1".
                    latestVersion = String.valueOf(Double.parseDouble(child.text()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latestVersion;
    }

    public void onPostExecute(String string) {
        super.onPostExecute(string);
        HomeActivity homeActivity = (HomeActivity) callback;
        // Versions are compared as doubles. "1.1" is above 1.05 and shows the dialog.
        if (Double.parseDouble("1.05") < Double.parseDouble(string)) {
            AppUtils.showAlertDialog(homeActivity, CustomDialog.DialogType.WARNING_TYPE_DIALOG, false, homeActivity.getString(R.string.update_alert_title),
                    homeActivity.getResources().getString(R.string.new_version_available), homeActivity.getResources().getString(R.string.no_thanks),
                    homeActivity.getResources().getString(R.string.yes), new DismissDialogListener(homeActivity), new RateAppListener(homeActivity));
        }
    }

    public interface VersionCheckCallback {
    }
}
