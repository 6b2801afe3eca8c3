/*
 * Receives a response with its success flag, and tagged loading start and stop signals.
 */
package app.callback;

public interface ResultListener {

    void onResult(String response, boolean isOk);

    void onLoading(String tag, boolean isStart);
}
