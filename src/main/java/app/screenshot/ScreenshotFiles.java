/*
 * Creates, indexes, deletes and looks up screenshot files in the shared Pictures/Screenshots
 * folder. createFile only chooses a free, timestamped path and does not create the file. scanMedia
 * reports a path to the media scanner in two ways. deleteFile removes a file or directory tree,
 * deletes its MediaStore row by path, and then rescans that path. getMediaUris turns absolute
 * paths into image content URIs by matching each path against the _data column.
 */
package app.screenshot;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

public final class ScreenshotFiles {

    /**
     * Returns null when the folder cannot be created or is not writable. For example, if
     * screengrab-<stamp>.png exists, the loop tries screengrab-<stamp>-1.png, then -2, and so on.
     */
    public static File createFile(boolean isPng) {
        // Second resolution: a capture in the same second as an existing file gets a counter.
        DateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        File folder = new File(Environment.getExternalStorageDirectory(),
                "/Pictures/Screenshots");

        if (!folder.exists()) {
            // mkdirs can return false if the folder appeared in the meantime, so existence is
            // checked again before giving up.
            if (!folder.mkdirs() && !folder.exists()) {
                return null;
            }
        }

        if (!folder.canWrite()) {
            return null;
        }

        String ext = isPng ? ".png" : ".jpg";

        String fileName = "screengrab-" + format.format(date) + ext;

        File f = new File(folder, fileName);
        // Every candidate reuses the same date object, so all numbered names share one timestamp,
        // and the counter starts at 1.
        for (int i = 1; f.exists(); i++) {
            f = new File(folder, "screengrab-" + format.format(date) + "-" + i + ext);
        }
        return f;
    }

    public static void scanMedia(Context context, String path) {
        // scanFile is given null MIME types, so the scanner infers the type itself. The broadcast
        // below repeats the request in its older intent form.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener());
        final Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(new File(path)));

        context.sendBroadcast(scanIntent);
    }

    public static void deleteFile(Context context, File file) {
        // The tree removal runs first. The method stops only when all of these hold: the second
        // delete fails, the recursive delete reported failure, and the file still exists.
        boolean deleted = deleteRecursively(file);
        if (!file.delete() && !deleted && file.exists()) {
            return;
        }

        // The _data column stores absolute paths, so the row is matched by the file's absolute
        // path.
        String selectionArgs[] = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");

        // Delete the entry from the media database.
        contentResolver.delete(filesUri, "_data=?", selectionArgs);

        // Rescan the deleted path
        String path = file.getAbsolutePath();

        // Rescanning after the row is removed lets the scanner record that the path is gone.
        scanMedia(context, path);
    }

    /**
     * Children are deleted before their parent, since a non-empty directory cannot be deleted.
     * listFiles returns null for plain files, which skips the loop. A path that does not exist
     * counts as deleted.
     */
    public static boolean deleteRecursively(File file) {
        final boolean deleted;
        if (file.exists()) {
            File[] fileTree = file.listFiles();
            if (fileTree != null) {
                int count = fileTree.length;

                for (int index = 0; index < count; ++index) {
                    File child = fileTree[index];
                    // Each child's result is ignored; the return value reflects only the top-level
                    // file.
                    deleteRecursively(child);
                }
            }

            // A failed delete still counts as success if the file no longer exists afterwards.
            deleted = file.delete() ? true : !file.exists();
        } else {
            deleted = true;
        }

        return deleted;
    }

    /**
     * Produces one URI per path, in the same order. The id is looked up in the Files table but
     * appended to the Images content URI.
     */
    public static ArrayList<Uri> getMediaUris(AppCompatActivity activity, List paths) {
        ArrayList<Uri> uris = new ArrayList<>(paths.size());

        String path;
        long imageId;
        // The for-update clause appends the URI after each body run, so it uses the imageId set in
        // that iteration.
        for (Iterator iterator = paths.iterator(); iterator.hasNext(); uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), imageId))) {
            path = (String) iterator.next();
            String[] selectionArgs = new String[]{path};
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", selectionArgs, null);
            // With no matching row the id stays 0, giving a URI that ends in /0. With several
            // matching rows, the last row's id wins.
            imageId = 0L;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String idString = cursor.getString(cursor.getColumnIndex("_id"));
                    imageId = Long.parseLong(idString);
                }

                cursor.close();
            }

        }

        return uris;
    }
}
