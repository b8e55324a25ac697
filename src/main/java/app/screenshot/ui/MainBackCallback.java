/*
 * Handles the system back event on the main screen by finishing the activity.
 * OnBackInvokedCallback is the API 33 back-handling interface.
 */
package app.screenshot.ui;

import android.window.OnBackInvokedCallback;

import com.daldato.screengrabber8.activity.MainActivity;

public final class MainBackCallback implements OnBackInvokedCallback {

    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        activity.finish();
    }
}
