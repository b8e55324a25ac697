package screens;

import android.window.OnBackInvokedCallback;

import com.daldato.screengrabber8.activity.GalleryActivity;

/**
 * Back gesture handler of the gallery on API 33+: in selection mode it clears the selection,
 * otherwise it finishes the activity.
 */
public final class GalleryBackCallback implements OnBackInvokedCallback {
    public final GalleryActivity activity;

    public GalleryBackCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        if (activity.getSelectionMode()) {
            activity.deselectAll();
        } else {
            activity.finish();
        }
    }
}
