package app.premium;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.d_2 dialog;
    public final TextInputEditText input;
    public final i.e_2 callback;
    public final TextInputLayout inputLayout;

    public DialogShowListener(
            androidx.appcompat.app.d_2 dialog,
            TextInputEditText input,
            TextInputLayout inputLayout,
            i.e_2 callback
    ) {
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
        this.inputLayout = inputLayout;
    }

    /**
     * Runs on every show and puts a new BypassClickListener on the dialog's button, replacing any
     * listener set on it earlier.
     */
    @Override
    public final void onShow(DialogInterface unused) {
        dialog.f.i.setOnClickListener(new BypassClickListener(dialog, input, inputLayout, callback));
    }
}
