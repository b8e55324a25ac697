/*
 * Returns the app's private SharedPreferences file named "screengrabber", fetched from the given
 * context on each call.
 */
package app.screenshot;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("screengrabber", Context.MODE_PRIVATE);
    }
}
