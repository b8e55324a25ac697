/*
 * Handles the denied step of the storage permission request. It shows a settings dialog only when
 * the denial is permanent and showRationale is set. In every other case it reports false to
 * onDenied. Permissions builds it with the same activity, callback and flag that it gives to
 * StoragePermissionRationale.
 */
package app.screenshot;

import com.daldato.screengrabber8.R;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PermissionRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class StoragePermissionDenied implements Function3 {
    public StoragePermissionDenied(AppCompatActivity context, Function1 onDenied, boolean showRationale) {
        this.showRationale = showRationale;
        this.context = context;
        this.onDenied = onDenied;
    }

    @Override
    public Object invoke(Object requester, Object permissions, Object permanentlyDeniedValue) {
        // Unboxing throws NullPointerException if the value is null.
        boolean permanentlyDenied = (Boolean) permanentlyDeniedValue;
        // The settings dialog needs both a permanent denial and showRationale. Every other case
        // reports false to onDenied at once.
        if (permanentlyDenied && showRationale) {

            // The message is built from the two storage rationale parts, concatenated with nothing
            // between them, so any spacing must already be inside the resources.
            String messageStart = context.getString(R.string.rationale_storage_permissions_need_message_1);

            String messageEnd = context.getString(R.string.rationale_storage_permissions_need_message_2);

            // Reuses the rationale message rather than a separate denial text.
            String rationaleContent = messageStart + messageEnd;

            // The title and both button labels come from the open-settings resources, not from the
            // rationale ones.
            String deniedTitle = context.getString(R.string
                    .dialog_open_settings_title);

            String permanentlyDeniedGoSettings = context.getString(R.string.dialog_open_settings_button_positive);

            String permanentlyDeniedLater = context.getString(R.string
                    .dialog_open_settings_button_negative);

            ((PermissionRequester) requester).showSettingsDialog(deniedTitle, rationaleContent, permanentlyDeniedGoSettings, permanentlyDeniedLater);
        } else {
            this.onDenied.invoke(false);
        }

        return Unit.INSTANCE;
    }

    /**
     * When false, even a permanent denial skips the dialog and goes straight to onDenied with
     * false.
     */
    public final boolean showRationale;


    public final AppCompatActivity context;

    /**
     * Gets false whenever no dialog is shown. Permissions also wraps this same callback as the
     * grant handler.
     */
    public final Function1 onDenied;
}
