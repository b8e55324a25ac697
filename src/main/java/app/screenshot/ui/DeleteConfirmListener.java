/*
 * Holds the preview screen and the path it shows; a click wraps the path in a File, deletes it
 * through ScreenshotFiles, then finishes that screen.
 */
package app.screenshot.ui;

import android.content.DialogInterface;

import com.daldato.screengrabber8.activity.PreviewActivity;

import java.io.File;

import app.screenshot.ScreenshotFiles;

/**
 * OK of the delete confirmation: deletes the previewed file and closes the preview.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;
    public final String path;

    public DeleteConfirmListener(PreviewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /**
     * The button index which is not read, so any button given this listener deletes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenshotFiles.deleteFile(activity, new File(path));
        activity.finish();
    }
}
