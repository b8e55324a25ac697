/*
 * Persists the save-as-PNG checkbox to KEY_SAVE_PNG in the private "screengrabber" preferences on
 * every change. apply() makes the new value visible at once and writes the file asynchronously, so
 * the handler never blocks.
 */
package app.screenshot.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldato.screengrabber8.activity.MainActivity;

public final class SavePngCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public SavePngCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("screengrabber", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("KEY_SAVE_PNG", isChecked).apply();
    }
}
