/*
 * Handles the denied step of the notification permission request. On a permanent denial it asks
 * the requester to show a dialog that leads to the app settings, with its texts taken from the
 * activity's string resources. The activity is kept only to resolve those strings.
 */
package app.screenshot;

import com.daldato.screengrabber8.R;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PermissionRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PermissionDeniedHandler implements Function3 {
    public final AppCompatActivity context;

    public PermissionDeniedHandler(AppCompatActivity activity) {
        this.context = activity;
    }

    @Override
    public Object invoke(Object requester, Object permissions, Object permanentlyDeniedValue) {
        // Unboxing throws NullPointerException if the value is null. Only a permanent denial shows
        // the settings dialog; any other denial does nothing here.
        boolean permanentlyDenied = (Boolean) permanentlyDeniedValue;
        if (permanentlyDenied) {
            // The dialog title, message, and go-to-settings and later button labels are passed to
            // showSettingsDialog in that order.
            String deniedTitle = context.getString(R.string.warning);
            String deniedContent = context.getString(R.string.notification_permissions_need_message);

            String permanentlyDeniedGoSettings = context.getString(R.string.permissions_dialog_go_settings);

            String permanentlyDeniedLater = context.getString(R.string.permissions_dialog_later);

            ((PermissionRequester) requester).showSettingsDialog(deniedTitle, deniedContent, permanentlyDeniedGoSettings, permanentlyDeniedLater);
        }

        return Unit.INSTANCE;
    }
}
