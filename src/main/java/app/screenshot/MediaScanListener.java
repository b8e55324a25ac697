/*
 * Receives media scan completion callbacks and does nothing with them, so the scanned path and its
 * URI are dropped.
 */
package app.screenshot;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

}
