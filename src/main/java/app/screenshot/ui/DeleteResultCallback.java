package app.screenshot.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the system's delete request: the screen closes once the file is deleted.
 */
public final class DeleteResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;

    public DeleteResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.finish();
        }
    }
}
