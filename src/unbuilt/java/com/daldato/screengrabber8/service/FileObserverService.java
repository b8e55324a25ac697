/*
 * Runs a background service that picks a screenshot folder on external storage and watches it for
 * new files; each file created there opens ShareActivity with the file's full path as the "uri"
 * extra. onStartCommand works out the folder and replaces any earlier observer. onEvent passes the
 * launch to the main thread, and onDestroy stops watching.
 */
package com.daldato.screengrabber8.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.daldato.screengrabber8.activity.ShareActivity;
import com.daldato.screengrabber8.util.Util;

import java.io.File;

public class FileObserverService extends Service {
    private static final String TAG = "FileObserverService";

    private String imgDirPath;
    private FileObserver fileObserver;
    private Context serviceCtx;

    public void onCreate() {
        serviceCtx = this;
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    /**
     * Returns the first sibling of the primary external storage directory that differs from it, or
     * the primary directory itself when it has no other sibling.
     */
    public File getExternalSDCardDirectory() {
        File target = Environment.getExternalStorageDirectory();

        File [] files = target.getParentFile().listFiles();

        // the parent may not be listable; fall back to the primary storage
        if(files == null) {
            return target;
        }

        for(File file : files) {
            if(file.compareTo(target) !=0) {
                target = file;
                break;
            }
        }

        return target;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        File sdCardPath = getExternalSDCardDirectory();

        // screenshot directory depends on the OS major version, the digits before the first dot
        int OSVersion = Integer.parseInt(Util.getOSVersion().split("\\.")[0]);

        // For example, "4.4.2" splits to "4" and selects Pictures/Screenshots, while "2.3" gives 2
        // and selects CapturedImages.
        if(OSVersion < 4) {
            imgDirPath = sdCardPath + "/CapturedImages";
        } else {
            imgDirPath = sdCardPath + "/Pictures/Screenshots";
        }

        // The observer is kept in a field so that onDestroy can stop it. A FileObserver that is no
        // longer referenced can also stop delivering events. One from an earlier start is stopped.
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        fileObserver = new FileObserver(imgDirPath) {

            @Override
            public void onEvent(int event, String path) {
                // Only an exact CREATE value is handled, so other event types are ignored; path is
                // relative to the watched folder, hence the join below.
                if(event == FileObserver.CREATE) {
                    // FileObserver calls onEvent on its own thread, so the activity launch is
                    // posted to the main looper.
                    new Handler(serviceCtx.getApplicationContext().getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                            intent.putExtra("uri", imgDirPath + "/" + path);
                            // Starting an activity from a service context requires a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        fileObserver.startWatching();

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart");
        super.onStart(intent, startId);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        fileObserver.stopWatching();
        super.onDestroy();
    }
}
