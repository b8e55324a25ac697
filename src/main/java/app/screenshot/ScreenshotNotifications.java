/*
 * Builds the service's status-bar notification and promotes ScreenshotService to the foreground
 * with it. Both methods register channel "Main", use notification id 1, and give the content tap a
 * launch-app PendingIntent with request code 100. They pass the media-projection service type on
 * API 29 and above. They differ in the single action button, close the app or show/hide the
 * floating button, and the toggle version is not ongoing and swallows startForeground failures.
 * Because both use id 1, whichever runs last determines the notification shown.
 */
package app.screenshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.NotificationActionActivity;
import com.daldato.screengrabber8.service.ScreenshotService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

public final class ScreenshotNotifications {
    public static final void showForegroundNotification(ScreenshotService screenshotService) {
        // The SDK level read here decides both the service type and which startForeground overload
        // is used.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Create the NotificationChannel
        String CHANNEL_ID = "Main";
        // The channel id doubles as its user-visible name. Re-registering an existing id does not
        // change its importance, so IMPORTANCE_DEFAULT takes effect only when the channel is first
        // created.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);

        // Register the channel with the system
        NotificationManager notificationManager = screenshotService.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);

        //Close App Intent
        Intent closeAppIntent = new Intent(screenshotService, NotificationActionActivity.class);
        // This and the toggle intent both use request code 0 but carry different actions. Intents
        // that differ in action are not equal, so the two PendingIntents stay separate rather than
        // one overwriting the other.
        closeAppIntent.setAction("com.daldato.screengrabber8.service.ACTION_CLOSE_APP");
        closeAppIntent.putExtra("notification", true);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the receiver from filling in or changing the intent.
        PendingIntent closePendingIntent = PendingIntent.getActivity(screenshotService, 0, closeAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Launch App intent
        Intent launchAppIntent = screenshotService.getPackageManager().getLaunchIntentForPackage("com.daldato.screengrabber8");

        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // extra is added only when an intent exists.
        if (launchAppIntent != null) {
            launchAppIntent.putExtra("notification", true);
        }

        // Request code 100 keeps this PendingIntent distinct from the close action's request code
        // 0.
        PendingIntent launchPendingIntent = PendingIntent.getActivity(screenshotService, 100, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Build the notification for the notification area.
        String actionString = screenshotService.getString(R.string.notification_action_close);

        int serviceType;
        // FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION exists from API 29. Below that, the
        // two-argument startForeground is used, so the 0 is never passed anywhere.
        if (currentApiVersion >= Build.VERSION_CODES.Q) {
            serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
        } else {
            serviceType = 0;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(screenshotService, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Ongoing marks the notification so the user cannot swipe it away.
        builder.setOngoing(true);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // An icon resource of 0 adds the action with no icon.
        builder.addAction(new NotificationCompat.Action(0, actionString, closePendingIntent));
        builder.setContentTitle(screenshotService.getString(R.string.notification_content_title));
        builder.setContentText(screenshotService.getString(R.string.notification_content_text));
        builder.setContentIntent(launchPendingIntent);

        //This is what we pass into startForeground();
        Notification notification = builder.build();

        if (currentApiVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Notification id 1 must be non-zero for startForeground, and it is shared with
            // showToggleNotification.
            ServiceCompat.startForeground(screenshotService, 1, notification, serviceType);
        } else if (currentApiVersion >= Build.VERSION_CODES.Q) {
            ServiceCompat.startForeground(screenshotService, 1, notification, serviceType);
        } else {
            screenshotService.startForeground(1, notification);
        }

    }

    /**
     * The action label follows the current state: a visible button offers "hide", a hidden one
     * offers "show". The PendingIntent is the same either way.
     */
    public static final void showToggleNotification(ScreenshotService screenshotService, boolean isFloatingButtonVisible) {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Create the NotificationChannel
        String CHANNEL_ID = "Main";
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);

        // Register the channel with the system
        NotificationManager notificationManager = screenshotService.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);

        Intent toggleIntent = new Intent(screenshotService, NotificationActionActivity.class);

        toggleIntent.putExtra("notification", true);
        // Clears any flags on the intent before it is wrapped.
        toggleIntent.setFlags(0);

        toggleIntent.setAction("com.daldato.screengrabber8.service.ACTION_TOGGLE_FLOATING_BUTTON");

        // Same request code 0 as the close intent, kept separate by its different action.
        PendingIntent toggleFloatingButton = PendingIntent.getActivity(screenshotService, 0, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent launchIntent = screenshotService.getPackageManager().getLaunchIntentForPackage("com.daldato.screengrabber8");
        if (launchIntent != null) {
            launchIntent.putExtra("notification", true);
        }

        PendingIntent launchAppIntent = PendingIntent.getActivity(screenshotService, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String actionString;
        if (isFloatingButtonVisible) {
            //If it is visible, we need to show the hide action.
            actionString = screenshotService.getString(R.string.notification_action_hide);
        } else {
            actionString = screenshotService.getString(R.string.notification_action_show);
        }

        int serviceType;
        if (currentApiVersion >= Build.VERSION_CODES.Q) {
            serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
        } else {
            serviceType = 0;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(screenshotService, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Unlike showForegroundNotification, there is no setOngoing(true) call here.
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // The action's label reflects isFloatingButtonVisible, while its intent carries only the
        // toggle action, not the state.
        builder.addAction(new NotificationCompat.Action(0, actionString, toggleFloatingButton));
        builder.setContentTitle(screenshotService.getString(R.string.notification_content_title));
        builder.setContentText(screenshotService.getString(R.string.notification_content_text));
        builder.setContentIntent(launchAppIntent);
        //This is what we pass into startForeground();
        Notification notification = builder.build();

        // Any exception from the foreground start, such as the platform refusing a foreground
        // start, is printed and not rethrown, so the caller gets no signal of failure.
        try {
            if (currentApiVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(screenshotService, 1, notification, serviceType);
            } else if (currentApiVersion >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(screenshotService, 1, notification, serviceType);
            } else {
                screenshotService.startForeground(1, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
