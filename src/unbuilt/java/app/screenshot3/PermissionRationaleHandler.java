package app.screenshot3;

import android.content.Context;

import com.daldato.screengrabber8.R;

import jj.i0_2;

import yj.p_2;

/**
 * Rationale step of the notification permission request. It always shows the dialog, unlike
 * StoragePermissionRationale.
 */
public final class PermissionRationaleHandler implements p_2 {
    public final i.e_2 context;

    public PermissionRationaleHandler(i.e_2 activity) {
        this.context = activity;
    }

    @Override
    public Object invoke(Object requester, Object permissions) {
        // The permissions argument is ignored; only fixed strings build the dialog.
        String rationaleTitle = ((Context) this.context).getString(R.string.permissions_need_title);

        String rationaleContent = ((Context) this.context).getString(R.string.notification_permissions_need_message);

        String rationalePositiveButton = ((Context) this.context).getString(R.string.approve_permissions);

        ((dg.d_2) requester).c(rationaleTitle, rationaleContent, rationalePositiveButton);

        return i0_2.a;
    }

}
