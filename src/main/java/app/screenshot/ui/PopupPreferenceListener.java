/*
 * Records whether the share popup checkbox is checked, under KEY_SHOW_POPUP in the private
 * "screengrabber" preferences. apply() commits to memory immediately and persists to disk in the
 * background without blocking the UI thread.
 */
package app.screenshot.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldato.screengrabber8.activity.MainActivity;

public final class PopupPreferenceListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public PopupPreferenceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("screengrabber", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("KEY_SHOW_POPUP", isChecked).apply();
    }
}
