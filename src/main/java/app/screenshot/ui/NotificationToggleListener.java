/*
 * Stores the notification toggle's state as KEY_TOGGLE_NOTIFICATION_MODE in the private
 * "screengrabber" preferences whenever it changes. It uses apply(), so the disk write happens
 * asynchronously while readers see the value at once.
 */
package app.screenshot.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldato.screengrabber8.activity.MainActivity;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public NotificationToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("screengrabber", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("KEY_TOGGLE_NOTIFICATION_MODE", isChecked).apply();
    }
}
