/*
 * Handles the rationale step of the storage permission request. A flag fixed at construction
 * chooses between a rationale dialog shown by the requester and an immediate false result.
 */
package app.screenshot;

import com.daldato.screengrabber8.R;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PermissionRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Rationale step of the storage request. onDenied is the same callback that Permissions also
 * passes to the grant handler.
 */
public final class StoragePermissionRationale implements Function2 {
    @Override
    public Object invoke(Object requester, Object permissions) {
        // With showRationale false, no dialog appears, and onDenied gets false at once.
        if (showRationale) {
            String messageStart = context.getString(R.string.rationale_storage_permissions_need_message_1);

            String messageEnd = context.getString(R.string.rationale_storage_permissions_need_message_2);

            // The two resource parts are joined with no separator, so any spacing must be inside
            // the strings themselves.
            String rationaleContent = messageStart + messageEnd;
            String rationaleTitle = context.getString(R.string
                    .rationale_permissions_need_title);

            String rationalePositiveButton = context.getString(R.string.rationale_permission_need_approve_button);

            ((PermissionRequester) requester).showRationaleDialog(rationaleTitle, rationaleContent, rationalePositiveButton);
        } else {
            this.onDenied.invoke(false);
        }

        return Unit.INSTANCE;
    }

    /**
     * Set only by the constructor. Permissions passes the same value to StoragePermissionDenied,
     * so both steps agree on whether dialogs appear.
     */
    public final boolean showRationale;


    public final AppCompatActivity context;

    public final Function1 onDenied;

    public StoragePermissionRationale(AppCompatActivity context, Function1 onDenied, boolean showRationale) {
        this.showRationale = showRationale;
        this.context = context;
        this.onDenied = onDenied;
    }

}
