package app.screenshot3;

import android.content.Context;

import com.daldato.screengrabber8.R;

import jj.i0_2;

import yj.p_2;

/**
 * Rationale step of the storage request. onDenied is the same callback that Permissions also
 * passes to the grant handler.
 */
public final class StoragePermissionRationale implements p_2 {
    @Override
    public Object invoke(Object requester, Object permissions) {
        // With showRationale false, no dialog appears, and onDenied gets false at once.
        if (showRationale) {
            Context context = this.context;
            String messageStart = context.getString(R.string.rationale_storage_permissions_need_message_1);

            String messageEnd = ((Context) this.context).getString(R.string.rationale_storage_permissions_need_message_2);

            String rationaleContent = i1.f_2.a(messageStart, messageEnd);
            String rationaleTitle = ((Context) this.context).getString(R.string
                    .rationale_permissions_need_title);

            String rationalePositiveButton = ((Context)
                    this.context).getString(R.string.rationale_permission_need_approve_button);

            ((dg.d_2) requester).c(rationaleTitle, rationaleContent, rationalePositiveButton);
        } else {
            this.onDenied.invoke(false);
        }

        return i0_2.a;
    }

    public final boolean showRationale;


    public final i.e_2 context;

    public final yj.l_2 onDenied;

    public StoragePermissionRationale(i.e_2 context, yj.l_2 onDenied, boolean showRationale) {
        this.showRationale = showRationale;
        this.context = context;
        this.onDenied = onDenied;
    }

}
