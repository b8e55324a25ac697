/*
 * Handles the result of the screen-capture consent request for a ProjectionActivity. A cancelled
 * result or missing data shows a dialog that cannot be dismissed by cancelling, with
 * ProjectionDialogClickListener and DialogNegativeAction on its buttons. Any other result, when
 * App.serviceEnabled is set, starts ScreenshotService as a foreground service with the consent
 * data, and then finishes the activity.
 */
package app.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.screenshot.ui.DialogNegativeAction;
import app.screenshot.ui.ProjectionDialogClickListener;

import com.daldato.screengrabber8.App;
import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.ProjectionActivity;
import com.daldato.screengrabber8.service.ScreenshotService;

/**
 * The result of the screen-capture consent; the owner is the ProjectionActivity.
 */
public final class ProjectionResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Held as Object and cast to ProjectionActivity on each result, so an owner of any other type
     * fails with ClassCastException there.
     */
    public final Object activity;

    public ProjectionResultHandler(Object owner) {
        this.activity = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ProjectionActivity activity = (ProjectionActivity) this.activity;
        int resultCode = result.getResultCode();
        Intent intent = result.getData();
        if (resultCode == Activity.RESULT_CANCELED || intent == null) {
            // A finishing activity should not show a new dialog, so the result is dropped without
            // one.
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity).setMessage(R.string.dialog_screen_recording_message).setTitle(R.string.dialog_screen_recording_title).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setPositiveButton(android.R.string.ok, new ProjectionDialogClickListener(activity)).setNegativeButton(android.R.string.cancel, new DialogNegativeAction(activity)).create().show();
            return;
        }
        if (App.serviceEnabled) {
            // The immediate-capture flag is copied from the activity's launch intent and defaults
            // to false, so the service receives the same value.
            boolean captureImmediate = activity.getIntent().getBooleanExtra("EXTRA_CAPTURE_IMMEDIATE", false);
            Intent serviceIntent = new Intent(activity, ScreenshotService.class);
            serviceIntent.setAction("ACTION_START_PROJECTION");
            serviceIntent.putExtra("EXTRA_MEDIA_PROJECTION_DATA", intent);
            serviceIntent.putExtra("EXTRA_CAPTURE_IMMEDIATE", captureImmediate);
            // A failed start is only logged, so the activity still finishes below.
            try {
                activity.startForegroundService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
