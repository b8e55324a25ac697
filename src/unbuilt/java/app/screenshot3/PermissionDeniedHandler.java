package app.screenshot3;

import android.content.Context;

import com.daldato.screengrabber8.R;

import jj.i0_2;

import yj.q_2;

public final class PermissionDeniedHandler implements q_2 {
    public final i.e_2 context;

    public PermissionDeniedHandler(i.e_2 activity) {
        this.context = activity;
    }

    @Override
    public Object e(Object requester, Object permissions, Object permanentlyDeniedValue) {
        // Unboxing throws NullPointerException if the value is null. Only a permanent denial shows
        // the settings dialog; any other denial does nothing here.
        boolean permanentlyDenied = (Boolean) permanentlyDeniedValue;
        if (permanentlyDenied) {
            Context context = this.context;

            String deniedTitle = context.getString(R.string.warning);
            String deniedContent = context.getString(R.string.notification_permissions_need_message);

            String permanentlyDeniedGoSettings = context.getString(R.string.permissions_dialog_go_settings);

            String permanentlyDeniedLater = context.getString(R.string.permissions_dialog_later);

            ((dg.d_2) requester).b(deniedTitle, deniedContent, permanentlyDeniedGoSettings, permanentlyDeniedLater);
        }

        return i0_2.a;
    }
}
