/*
 * Runs as a foreground service that keeps a draggable, half-transparent button floating over other
 * apps and turns a tap on it into a saved screenshot. onCreate adds the button and a zero-sized
 * reference view to the window manager and posts an ongoing notification; depending on a stored
 * preference, tapping it either stops the service or toggles the button, and onStartCommand
 * interprets those intents. A tap reaches onClick only when onTouch has not turned the gesture
 * into a drag. captureScreen then hides the button, waits on a background thread, and mirrors the
 * screen into an ImageReader through the static media projection. The first frame is copied into a
 * bitmap on the main thread and saved whole or cropped to a band of non-uniform rows. It is then
 * written under external storage, announced to the media scanner and optionally handed to a share
 * screen, after which the virtual display is released and the button is shown again.
 */
package com.daldato.screengrabber8.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.daldato.screengrabber8.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OverlayShowingService extends Service implements View.OnTouchListener, View.OnClickListener {

    private static final String DEBUG_TAG = "app5";
    private ImageButton overlayedButton;
    private WindowManager wm;
    /**
     * Difference between the button's on-screen top-left and the finger's raw position at
     * ACTION_DOWN; adding it to later raw positions keeps the button under the same point of the
     * finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Button's on-screen position at ACTION_DOWN, the reference point for the 30-pixel drag
     * threshold in onTouch.
     */
    private int originalXPos;
    private int originalYPos;
    /**
     * Set once a drag has passed the threshold and read on ACTION_UP, where true swallows the
     * release so that no click, and so no capture, follows a drag.
     */
    private boolean moving;
    SharedPreferences sharedPref;
    public static SimpleWindow _this;
    public static View view;
    public static final String NOTIFICATION_CHANNEL_ID = "10033";
    private View topLeftView;
    private GestureDetector mGestureDetector;
    private MediaProjectionManager mProjectionManager;
    /**
     * Assigned outside this class; while it is null, captureScreen takes no screenshot and only
     * shows the button again.
     */
    public static MediaProjection mMediaProjection;
    /**
     * Written on the capture thread by captureScreen and createVirtualDisplay and read on the main
     * thread by stopScreenSharing, hence volatile; after release it still refers to the released
     * display.
     */
    private volatile VirtualDisplay mVirtualDisplay;
    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * Row bounds of the band found by the cropping listener: startLine is the first row of the
     * accepted run, endLine the uniform row that closed it, and endLine not greater than startLine
     * means no band was found.
     */
    int startLine;
    int endLine;
    /**
     * Counts consecutive non-uniform rows during the crop scan; the listener resets it to 0 before
     * scanning, so its starting value of 1 does not affect a crop.
     */
    public int count = 1;
    /**
     * Absolute path of the file most recently written by either listener; passed to the share
     * screen as the "uri" extra.
     */
    private String screenshotPath = "";


    private int mScreenDensity;
    private Surface mSurface;
    /**
     * Main-thread handler. Image listeners and the virtual display callback run on it, and the
     * capture thread posts showWindow to it because overlay views are changed on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to false for each new virtual display and set by the first frame handled, so frames
     * arriving before the display is released are ignored and each capture saves at most one
     * image.
     */
    private boolean virtualDisplayCaptured = false;

    /**
     * Builds the ongoing notification whose tap sends this service an intent with the
     * fromnotification extra, which onStartCommand handles by stopping the service and finishing
     * the main activity.
     */
    private void prepareNotification() {
        Intent _intent = new Intent(OverlayShowingService.this, OverlayShowingService.class);
        _intent.putExtra("fromnotification", true);
        // Both notification builders use request code 0 for an intent to this service, so they
        // share one PendingIntent; FLAG_UPDATE_CURRENT replaces its extras, and the notification
        // posted last decides whether a tap closes or toggles.
        PendingIntent _pendingIntent = PendingIntent.getService(OverlayShowingService.this, 0, _intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Log.d("tag", "enable foreground 2");
            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Click to close app.")
                    .setOngoing(true)
                    .setContentIntent(_pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher_white2)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentText("Just tap this notification to close Screenshot X");

            Notification notification = notificationBuilder.build();
            // On API 26 and later the notification uses id 2 on the created channel; older
            // releases use id 1 without a channel. Calling startForeground again with the same id
            // replaces the shown notification, which is how a redonotification intent switches
            // styles.
            startForeground(2, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_white2)
                    .setContentTitle("Click to close app")
                    .setOngoing(true)
                    .setContentIntent(_pendingIntent)
                    .setSound(null)
                    .setContentText("Just tap this notification to close Screenshot X");
            Notification not = builder.build();
            startForeground(1, not);
        }
    }

    /**
     * Same as prepareNotification except that a tap sends the fromnotification_toggle extra, so
     * onStartCommand hides or shows the overlay button instead of stopping the service.
     */
    private void prepareNotification_toggle() {
        Intent _intent = new Intent(OverlayShowingService.this, OverlayShowingService.class);
        _intent.putExtra("fromnotification_toggle", true);
        PendingIntent _pendingIntent = PendingIntent.getService(OverlayShowingService.this, 0, _intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Log.d("tag", "enable foreground 2");
            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Screenshot X - Click to toggle Button")
                    .setOngoing(true)
                    .setContentIntent(_pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher_white2)
                    .setCategory(Notification.CATEGORY_SERVICE)

                    .setContentText("Just tap this notification to toggle the button");

            Notification notification = notificationBuilder.build();
            startForeground(2, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_white2)
                    .setContentTitle("Screenshot X - Click to toggle Button")
                    .setOngoing(true)
                    .setContentIntent(_pendingIntent)
                    .setSound(null)
                    .setContentText("Just tap this notification to toggle the button");
            Notification not = builder.build();
            startForeground(1, not);
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Placeholder - Please Disable", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Placeholder - Please Disable");

            // With the sound cleared, notifications posted on this channel play no sound.
            channel.setSound(null, null);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }

    }

    /**
     * When the user removes the app's task, the service stops itself and finishes the main
     * activity if its static reference is set; any exception from that is ignored.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        this.stopSelf();
        try {
            if (ScreenGrabberMainActivity._this != null)
                ScreenGrabberMainActivity._this.finish();
        } catch (Exception _e) {

        }

    }

    /**
     * Reads the extras set by the notifications and other starters. redonotification reposts the
     * notification in the style chosen by the togglenotification preference, and the intent then
     * still reaches the visibility checks below.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Boolean redo_notification = intent.getBooleanExtra("redonotification", false);
            if (redo_notification) {
                if (sharedPref.getBoolean("togglenotification", false)) {
                    prepareNotification_toggle();
                } else {
                    prepareNotification();
                }
            }
            Boolean from_notification = intent.getBooleanExtra("fromnotification", false);
            Boolean from_notification_toggle = intent.getBooleanExtra("fromnotification_toggle", false);
            try {
                // Toggle is tested before close, so if both extras were set only the toggle would
                // act; its early return keeps it out of the branch that forces the button visible.
                if (from_notification_toggle) {
                    if (overlayedButton.getVisibility() == View.GONE) {
                        showWindow();
                    } else {
                        hideWindow();
                    }
                    return START_STICKY;

                } else if (from_notification) {
                    // stopSelf leads to onDestroy, which removes both overlay views; the activity
                    // is finished separately because stopping a service does not close it.
                    this.stopSelf();
                    if (ScreenGrabberMainActivity._this != null)
                        ScreenGrabberMainActivity._this.finish();
                } else {
                    // Any start intent without either notification extra, such as a plain restart
                    // request, makes the button visible again.
                    if (overlayedButton != null)
                        overlayedButton.setVisibility(View.VISIBLE);
                }

            } catch (Exception _e) {

            }

        }

        // START_STICKY asks the system to recreate the service after it is killed, in which case
        // onStartCommand may receive a null intent, and this method then changes nothing.
        return START_STICKY;
    }

    /**
     * Creates the two overlay windows and enters the foreground; onCreate runs before the first
     * onStartCommand, so the button exists when notification intents arrive.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        overlayedButton = new ImageButton(this);
        overlayedButton.setBackground((ContextCompat.getDrawable(MainApp._this,R.drawable.capture_icon)));
        overlayedButton.setOnTouchListener(this);
        overlayedButton.setOnClickListener(this);
        // Alpha 128 out of 255 draws the button's background at about half opacity.
        overlayedButton.getBackground().setAlpha(128);
        sharedPref = getSharedPreferences("screengrabber", MODE_PRIVATE);



        // System resource metrics give the default display size, used here to place the button;
        // the capture itself measures the screen with getRealSize.
        DisplayMetrics met = Resources.getSystem().getDisplayMetrics();
        int width = met.widthPixels;
        int height = met.heightPixels;
        mDisplayWidth = width;
        mDisplayHeight = height;
        mScreenDensity = 380;




             WindowManager.LayoutParams params;

            // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
            // while older releases use TYPE_PHONE. FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL
            // sends touches outside the button, and all key input, to the app beneath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,

                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,

                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT );
            }
            // With top-left gravity, params.x and params.y are offsets from the top-left corner,
            // which onTouch relies on when it writes new positions.
            params.gravity = Gravity.TOP | Gravity.LEFT;

            // Starts the button near the right edge, 120 pixels above the vertical centre; for a
            // reported 1080 by 2340 screen this gives x 960 and y 1050.
            params.x = width - 120;
            params.y = (height / 2)-120 ;

            wm.addView(overlayedButton, params);


        topLeftView = new View(this);
        WindowManager.LayoutParams paramsImg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            paramsImg = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,

                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        } else {
            paramsImg = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,

                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }
        paramsImg.gravity = Gravity.TOP | Gravity.LEFT;
        paramsImg.x = 0;
        paramsImg.y = 0;
        // Zero width and height keep the view invisible and out of the way of touches while it
        // still reports where window coordinate 0,0 lies on the screen.
        paramsImg.width = 0;
        paramsImg.height = 0;

        // Zero-sized view at the top left, used to convert screen coordinates to window coordinates
        wm.addView(topLeftView, paramsImg);

        // Entering the foreground during creation uses the notification style stored in the
        // togglenotification preference; onStartCommand can repost it later.
        if (sharedPref.getBoolean("togglenotification",false)) {
            prepareNotification_toggle();
        } else {
            prepareNotification();
        }

        SurfaceView aSurfaceView = new SurfaceView(this);
        mSurface = aSurfaceView.getHolder().getSurface();

    }

    /**
     * Removes both overlay windows and clears the fields; after this, showWindow and hideWindow
     * fail on the null button and their catch blocks ignore the failure.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayedButton != null) {
            wm.removeView(overlayedButton);
            wm.removeView(topLeftView);
            overlayedButton = null;
            topLeftView = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tells a drag from a tap. Returning false lets the button's own click handling see the
     * events, so a short press ends in onClick. Returning true on the release after a drag
     * consumes it, so dragging never triggers a capture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getRawX();
            float y = event.getRawY();

            moving = false;

            int[] location = new int[2];
            overlayedButton.getLocationOnScreen(location);

            originalXPos = location[0];
            originalYPos = location[1];

            // Offset from finger to button corner; for example, a button at 960,1050 touched at
            // 1000,1100 gives an offset of -40,-50.
            offsetX = originalXPos - x;
            offsetY = originalYPos - y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Screen position of the zero-sized reference view; subtracting it converts screen
            // coordinates into the window coordinates that the layout params use.
            int[] topLeftLocationOnScreen = new int[2];
            topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

            System.out.println("topLeftY=" + topLeftLocationOnScreen[1]);
            System.out.println("originalY=" + originalYPos);

            float x = event.getRawX();
            float y = event.getRawY();

            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayedButton.getLayoutParams();

            int newX = (int) (offsetX + x);
            int newY = (int) (offsetY + y);

            // Until a drag starts, movement under 30 pixels on both axes is ignored and passed on,
            // so a finger drifting 20 right and 10 down leaves the button still. Moving 30 or more
            // along either axis starts the drag, and every later move repositions the button.
            if (Math.abs(newX - originalXPos) < 30 && Math.abs(newY - originalYPos) < 30 && !moving) {
                return false;
            }

            // For example, a new screen position of 960,1000 with the reference view at screen
            // 0,63 gives params 960,937.
            params.x = newX - (topLeftLocationOnScreen[0]);
            params.y = newY - (topLeftLocationOnScreen[1]);
                wm.updateViewLayout(overlayedButton,params);

            Log.d(DEBUG_TAG, "moving");

            moving = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release after a real drag is consumed; a release without one falls through to
            // false, so the click is delivered and a capture starts.
            if (moving) {
                return true;
            }
        }

        return false;
    }

    /**
     * A tap on the button takes a screenshot after a 200 ms delay.
     */
    @Override
    public void onClick(View view) {
        captureScreen(200);
    }

    /**
     * Vibrates, hides the button, then on a new thread waits delay milliseconds and starts the
     * mirrored display; the image listener installed by createVirtualDisplay finishes the capture
     * on the main thread.
     */
    public void captureScreen(final int delay) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        v.vibrate(500);
        // The overlay button is hidden before capturing so it does not appear in the screenshot.
        // The image listeners show it again when they finish, or the capture thread when no
        // capture starts.
        hideWindow();
        // Because the sleep runs on this thread, the main thread stays free to redraw while it
        // waits, and mirroring begins at least delay ms after hideWindow was called.
        Thread captureThread = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(delay);
                    if (mMediaProjection != null) {
                        mVirtualDisplay=createVirtualDisplay();
                        Log.i("Screen capture", "Screenshot captured successfully");
                    } else {
                        Log.i("Screen capture", "Media Projection is null");
                        // Without a projection no image listener will run, so the button is shown
                        // again here, through the handler so the view is changed on the main
                        // thread.
                        mHandler.post(() -> showWindow());
                    }

                } catch (Exception _e) {
                    // Any failure while creating the display also restores the button, so it does
                    // not stay hidden.
                    mHandler.post(() -> showWindow());
                    Log.d(DEBUG_TAG, _e.getMessage());
                }

            }


        };

        captureThread.start();


    }

    /**
     * Builds an ImageReader the size of the full display, mirrors the screen into it through the
     * media projection and installs one of two listeners, chosen by a preference, each of which
     * handles a single frame. Returns the virtual display, or null when the reader gives no
     * surface.
     */
    private VirtualDisplay createVirtualDisplay() {

        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();

        // calculate the size
        Point size = new Point();
        // getRealSize reports the full display size, including areas such as system bars that
        // getSize can leave out, so the frame covers the whole screen.
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;

        int currentOri = getResources().getConfiguration().orientation;

        // RGBA_8888 stores 4 bytes per pixel in plane 0 in R, G, B, A order, which both listeners
        // depend on; the reader holds at most 2 images at a time.
        final ImageReader mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);

        Surface mSurface1 = mImageReader.getSurface();
        if (mSurface1 != null) {

            // The display is created with the density of the main activity, read through its
            // static reference.
            int mScreenDensity = ScreenGrabberMainActivity._this.getResources().getDisplayMetrics().densityDpi;
            // Reset before the display exists so the first frame of this capture is accepted.
            virtualDisplayCaptured=false;
            // Stored in the field before any frame listener is set, so stopScreenSharing releases
            // this display.
            mVirtualDisplay = mMediaProjection
                   .createVirtualDisplay("ScreenGrabber",
                            width, height, mScreenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, mSurface1, new VirtualDisplayCallback(), mHandler);
            // The preference chooses between the cropping listener, which saves only the first
            // long enough band of non-uniform rows, and the plain listener, which saves the whole
            // frame.
            if (MainApp.sharedPref.getBoolean("instagram_mode",false)) {
                mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {


                    @Override
                    public void onImageAvailable(ImageReader imReader) {

                        if (virtualDisplayCaptured) return;
                        virtualDisplayCaptured = true;

                        Log.i("ScreenGrabber", "in OnImageAvailable");


                        Bitmap bitmap = null;
                        Image image = null;
                        boolean saved = false;


                        DisplayMetrics metrics = new DisplayMetrics();
                        try {
                            // acquireLatestImage returns the newest queued frame and drops older
                            // ones, or null when none is ready, in which case nothing is saved.
                            image = imReader.acquireLatestImage();

                            if (image != null) {
                                Image.Plane[] planes = image.getPlanes();

                                if (planes[0].getBuffer() == null) {
                                    return;
                                }
                                // Save the screen shot to the file system
                                ByteBuffer buffer = planes[0].getBuffer();
                                int pixelStride = planes[0].getPixelStride();
                                int rowStride = planes[0].getRowStride();
                                // Bytes at the end of each row beyond its pixels; for example,
                                // width 1080, pixelStride 4 and rowStride 4352 give 4352 - 4320 =
                                // 32 bytes to skip.
                                int rowPadding = rowStride - pixelStride * width;
                                byte[] newData = new byte[width * height * 4];
                                bitmap = Bitmap.createBitmap(metrics, width, height, Bitmap.Config.ARGB_8888);
                                // count, startLine and endLine are fields, reset here so a
                                // previous capture's band does not carry over.
                                count = 0;

                                buffer = planes[0].getBuffer();
                                byte[] rgba = new byte[width];
                                int pixelOffset = 0;
                                startLine = 0;
                                endLine = 0;
                                Log.d(DEBUG_TAG, "width height " + width + "   " + height);

                                // A row is skipped when all its pixels share one color; the image is the
                                // run of non-uniform rows that is longer than startBlank rows
                                boolean skipLine = true;
                                int startBlank = 300;
                                int oldcolor = -99999;
                                // A single pass copies each pixel and tracks row uniformity.
                                // Within a row, skipLine stays true only while every pixel equals
                                // the one before it, so a row that ends with skipLine true is all
                                // one colour. oldcolor is reset for each row so the comparison
                                // starts again at column 0.
                                for (int i = 0; i < height; ++i) {
                                    oldcolor = -99999;
                                    for (int j = 0; j < width; ++j) {


                                        int pixel = 0;
                                        // Packs the R, G, B and A bytes into the ARGB int that
                                        // setPixel expects; & 0xff stops sign extension, so the
                                        // byte 0xFF becomes 255 rather than -1.
                                        pixel |= (buffer.get(pixelOffset) & 0xff) << 16;     // R
                                        pixel |= (buffer.get(pixelOffset + 1) & 0xff) << 8;  // G
                                        pixel |= (buffer.get(pixelOffset + 2) & 0xff);       // B
                                        pixel |= (buffer.get(pixelOffset + 3) & 0xff) << 24; // A
                                        bitmap.setPixel(j, i, pixel);
                                        pixelOffset += pixelStride;
                                        if (skipLine&&oldcolor!=-99999) {
                                            if (pixel == oldcolor) {

                                                skipLine=true;
                                            } else {
                                                skipLine=false;
                                            }
                                        }
                                        oldcolor = pixel;


                                    }

                                    // After rowPadding, pixelOffset equals (i + 1) * rowStride,
                                    // the start of the next row.
                                    pixelOffset+=rowPadding;
                                    // Band tracking stops once endLine is set; later rows are
                                    // still copied into the bitmap.
                                    if (endLine==0) {

                                        if (skipLine) {
                                            // A uniform row closes the current run: if more than
                                            // 300 non-uniform rows came before it, this row
                                            // becomes endLine, and a shorter run is discarded. For
                                            // example, rows 200 to 899 varied with row 900 uniform
                                            // gives count 700, startLine 200 and endLine 900.
                                            if (count > startBlank) {
                                                endLine = i;
                                            }
                                            else {
                                                startLine = 0;
                                            }
                                            count = 0;

                                        } else {
                                            // startLine 0 doubles as unset, so a run beginning at
                                            // row 0 records startLine 1 on its next row.
                                            if (startLine==0) startLine = i;
                                            count++;
                                        }
                                        skipLine=true;

                                    }
                                }

                                try {
                                    Log.d(DEBUG_TAG, "count  start end " + count + "    " + startLine + "    " + endLine);
                                    // endLine stays 0 when no qualifying run is closed by a
                                    // uniform row, including a varied run that reaches the bottom
                                    // edge, so the no-image toast is shown.
                                    if (endLine<=startLine) {
                                        Toast.makeText(OverlayShowingService.this, "No image found.  Please try again.", Toast.LENGTH_LONG).show();
                                    } else {

                                        Bitmap bMap = null;
                                        try {
                                            // The band keeps the full width and spans rows
                                            // startLine to endLine - 1, so the closing uniform row
                                            // is excluded.
                                            bMap = Bitmap.createBitmap(bitmap, 0, startLine, width, endLine - startLine);

                                        } catch (Exception e) {
                                            Log.d(DEBUG_TAG, bMap.getHeight() + "   " + e.getMessage());
                                        }

                                        Log.d(DEBUG_TAG, "count  start end " + count + "    " + startLine + "    " + endLine);
                                        // The name is the folder preference plus screengrab- and
                                        // the local time to the second; two captures within one
                                        // second get the same name, and the second write replaces
                                        // the first file.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                        Date now = new Date(System.currentTimeMillis());
                                        String folder = MainApp.sharedPref.getString("folder","/Pictures/Screenshots");

                                        String filename =folder + "/screengrab-" + sdf.format(now);

                                        boolean savePng = MainApp.sharedPref.getBoolean("savePNG",false);
                                        String extension = ".jpg";
                                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                                        if (savePng) {
                                            compressFormat = Bitmap.CompressFormat.PNG;
                                            extension = ".png";
                                        }


                                        filename=filename + extension;
                                        // The name is resolved under the external storage root, so
                                        // the folder preference acts as a path relative to it.
                                        File dir = new File(Environment.getExternalStorageDirectory(), filename);
                                        screenshotPath = dir.getAbsolutePath();
                                        // saved becomes true only when compress reports success;
                                        // quality 100 applies to JPEG, and PNG ignores it.
                                        try (FileOutputStream out = new FileOutputStream(dir)) {
                                            saved = bMap.compress(compressFormat, 100, out);
                                        }
                                        Log.i("Screen Capture", "image saved in" + Environment.getExternalStorageDirectory() + filename);
                                        bMap.recycle();
                                        bMap=null;
                                        /// update gallery
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        // The media scanner broadcast adds the new file to the
                                        // device's media index so gallery apps can list it.
                                        mediaScanIntent.setData(Uri.fromFile(dir));
                                        getApplicationContext().sendBroadcast(mediaScanIntent);

                                        Toast.makeText(OverlayShowingService.this, "Photo has been saved", Toast.LENGTH_LONG).show();

                                    }
                                    image.close();
                                    bitmap.recycle();
                                    bitmap=null;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (image != null) {
                            image.close();

                        }


                       // The virtual display is released once one frame has been handled, so the
                       // projection stops producing frames until the next capture; its reader is
                       // closed with it.
                       stopScreenSharing();
                       imReader.close();

                        // In this mode the share screen opens only when a crop band was found and
                        // saved.
                        if (endLine>startLine) {
                            // The share screen receives the saved path; starting it from the
                            // application context needs FLAG_ACTIVITY_NEW_TASK, and the showPopup
                            // preference, true by default, can suppress it.
                            Intent intent = new Intent(MainApp._this.getApplicationContext(), ShareActivity.class);
                            intent.putExtra("uri", screenshotPath);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (saved && MainApp.sharedPref.getBoolean("showPopup",true)) {
                                getApplicationContext().startActivity(intent);
                            }
                        } else {
                            Toast.makeText(OverlayShowingService.this, "No image found.  Please try again.", Toast.LENGTH_LONG).show();
                        }



                        // The button comes back only after the display has been released, so it
                        // cannot appear in a later frame of this capture.
                        showWindow();

                    }


                }, mHandler);
            } else {
                mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {


                    @Override
                    public void onImageAvailable(ImageReader imReader) {

                        if (virtualDisplayCaptured) return;
                        virtualDisplayCaptured = true;


                        Log.i("ScreenGrabber", "in OnImageAvailable");
                        Bitmap bitmap = null;
                        Image image = null;
                        boolean saved = false;


                        DisplayMetrics metrics = new DisplayMetrics();
                        try {
                            image = imReader.acquireLatestImage();

                            if (image != null) {
                                Image.Plane[] planes = image.getPlanes();

                                if (planes[0].getBuffer() == null) {
                                    return;
                                }

                                // Save the screen shot to the file system
                                ByteBuffer buffer = planes[0].getBuffer();
                                int pixelStride = planes[0].getPixelStride();
                                int rowStride = planes[0].getRowStride();
                                int rowPadding = rowStride - pixelStride * width;
                                byte[] newData = new byte[width * height * 4];
                                bitmap = Bitmap.createBitmap(metrics, width, height, Bitmap.Config.ARGB_8888);

                                buffer = planes[0].getBuffer();

                                int offset = 0;
                                for (int i = 0; i < height; ++i) {
                                    for (int j = 0; j < width; ++j) {


                                        int pixel = 0;
                                        pixel |= (buffer.get(offset) & 0xff) << 16;     // R
                                        pixel |= (buffer.get(offset + 1) & 0xff) << 8;  // G
                                        pixel |= (buffer.get(offset + 2) & 0xff);       // B
                                        pixel |= (buffer.get(offset + 3) & 0xff) << 24; // A
                                        bitmap.setPixel(j, i, pixel);
                                        offset += pixelStride;                           // Move to the next pixel
                                    }
                                    offset += rowPadding;                               // Move to the next row
                                }


                                try {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                    Date now = new Date(System.currentTimeMillis());
                                    String folder = MainApp.sharedPref.getString("folder","/Pictures/Screenshots");

                                    // File name, format and location follow the same preferences
                                    // as the cropped save.
                                    String filename =folder + "/screengrab-" + sdf.format(now);
                                    boolean savePng = MainApp.sharedPref.getBoolean("savePNG",false);
                                    String extension = ".jpg";
                                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                                    if (savePng) {
                                        compressFormat = Bitmap.CompressFormat.PNG;
                                        extension = ".png";
                                    }


                                    filename=filename + extension;
                                    File dir = new File(Environment.getExternalStorageDirectory(), filename);
                                    screenshotPath = dir.getAbsolutePath();
                                    try (FileOutputStream out = new FileOutputStream(dir)) {
                                        saved = bitmap.compress(compressFormat, 100, out);
                                    }
                                    Log.i("Screen Capture", "image saved in" + Environment.getExternalStorageDirectory() + filename);

                                    image.close();
                                    /// update gallery
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(Uri.fromFile(dir));
                                    getApplicationContext().sendBroadcast(mediaScanIntent);





                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (image != null) {
                            image.close();

                        }


                        stopScreenSharing();
                        imReader.close();

                        // The application context comes through the main activity's static
                        // reference; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                        // outside an activity context.
                        Intent intent = new Intent(ScreenGrabberMainActivity._this.getApplicationContext(), ShareActivity.class);
                        intent.putExtra("uri", screenshotPath);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The share screen opens only for a saved file.
                        if (saved && MainApp.sharedPref.getBoolean("showPopup",true)) {
                                getApplicationContext().startActivity(intent);
                            }

                        showWindow();
                        // The full-screen bitmap is recycled only after the save and the share
                        // intent, freeing its pixel memory at the end of the handler.
                        if (bitmap != null)
                            bitmap.recycle();

                    }


                }, mHandler);

            }
            return mVirtualDisplay;
        } else {
            Log.i("Surface is", "null");
        }
        return null;
    }

    /**
     * Hides the button with GONE, the state onStartCommand tests when toggling; an exception, such
     * as one from a missing button, is ignored.
     */
    public void hideWindow() {
        try {
            overlayedButton.setVisibility(View.GONE);
        } catch (Exception _e) {

        }


    }

    /**
     * Releases the current virtual display so the projection stops sending frames to the reader;
     * does nothing when no display has been created.
     */
    private void stopScreenSharing() {
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
    }

    /**
     * Makes the button visible again; any exception, such as one from a missing button after
     * onDestroy, is ignored.
     */
    public void showWindow() {
        try {
            overlayedButton.setVisibility(View.VISIBLE);
        } catch (Exception _e) {

        }
    }

    /**
     * When the system pauses the mirrored display, it is released at once, so a paused capture is
     * ended rather than resumed.
     */
    class VirtualDisplayCallback extends VirtualDisplay.Callback {
        @Override
        public void onPaused() {
            super.onPaused();
            stopScreenSharing();
        }
    }

}
