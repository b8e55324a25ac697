package app.screenshot3;

import android.content.Context;

import com.daldato.screengrabber8.R;

import jj.i0_2;

public final class StoragePermissionDenied implements yj.q_2 {
    public StoragePermissionDenied(i.e_2 context, yj.l_2 onDenied, boolean showRationale) {
        this.showRationale = showRationale;
        this.context = context;
        this.onDenied = onDenied;
    }

    @Override
    public Object e(Object requester, Object permissions, Object permanentlyDeniedValue) {
        // Unboxing throws NullPointerException if the value is null.
        boolean permanentlyDenied = (Boolean) permanentlyDeniedValue;
        // The settings dialog needs both a permanent denial and showRationale. Every other case
        // reports false to onDenied at once.
        if (permanentlyDenied && showRationale) {

            Context context = this.context;

            String messageStart = context.getString(R.string.rationale_storage_permissions_need_message_1);

            String messageEnd = ((Context) this.context).getString(R.string.rationale_storage_permissions_need_message_2);

            // Reuses the rationale message rather than a separate denial text.
            String rationaleContent = i1.f_2.a(messageStart, messageEnd);

            String deniedTitle = ((Context) this.context).getString(R.string
                    .dialog_open_settings_title);

            String permanentlyDeniedGoSettings = ((Context)
                    this.context).getString(R.string.dialog_open_settings_button_positive);

            String permanentlyDeniedLater = ((Context) this.context).getString(R.string
                    .dialog_open_settings_button_negative);

            ((dg.d_2) requester).b(deniedTitle, rationaleContent, permanentlyDeniedGoSettings, permanentlyDeniedLater);
        } else {
            this.onDenied.invoke(false);
        }

        return i0_2.a;
    }

    public final boolean showRationale;


    public final i.e_2 context;

    public final yj.l_2 onDenied;
}
