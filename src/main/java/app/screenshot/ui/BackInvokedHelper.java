/*
 * Finishes PreviewActivity when the platform back callback fires, with no other step first.
 */
package app.screenshot.ui;

import android.window.OnBackInvokedCallback;

import com.daldato.screengrabber8.activity.PreviewActivity;

/**
 * Back gesture handler that finishes PreviewActivity directly.
 */
public final class BackInvokedHelper implements OnBackInvokedCallback {

    public final PreviewActivity activity;

    public BackInvokedHelper(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        // Ends the activity; nothing else is saved or checked first.
        activity.finish();
    }
}
