/*
 * Attaches the bypass check to the dialog's positive button once the dialog is shown, since
 * AlertDialog.getButton returns null before that. Setting the click listener directly on the
 * button replaces the dialog's default handler, so a click no longer closes the dialog by itself.
 * BypassClickListener dismisses it only after a correct code.
 */
package app.premium;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputEditText input;
    public final AppCompatActivity callback;
    public final TextInputLayout inputLayout;

    public DialogShowListener(
            AlertDialog dialog,
            TextInputEditText input,
            TextInputLayout inputLayout,
            AppCompatActivity callback
    ) {
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onShow(DialogInterface unused) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new BypassClickListener(dialog, input, inputLayout, callback));
    }
}
