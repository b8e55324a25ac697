/*
 * Kotlin two-argument function that shows a permission rationale dialog through the
 * PermissionRequester passed to it, using title, message and button text read from the activity's
 * string resources.
 */
package app.screenshot;

import com.daldato.screengrabber8.R;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PermissionRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermissionRationaleHandler implements Function2 {
    public final AppCompatActivity context;

    public PermissionRationaleHandler(AppCompatActivity activity) {
        this.context = activity;
    }

    /**
     * The second argument is ignored, and the first must be a PermissionRequester or the cast
     * throws ClassCastException. Unit.INSTANCE is returned because a Kotlin Function2 standing in
     * for a Unit-returning lambda must return it.
     */
    @Override
    public Object invoke(Object requester, Object permissions) {
        String rationaleTitle = context.getString(R.string.permissions_need_title);

        String rationaleContent = context.getString(R.string.notification_permissions_need_message);

        String rationalePositiveButton = context.getString(R.string.approve_permissions);

        ((PermissionRequester) requester).showRationaleDialog(rationaleTitle, rationaleContent, rationalePositiveButton);

        return Unit.INSTANCE;
    }

}
