/*
 * A dialog button listener with an empty body, for buttons that need nothing beyond the dialog's
 * own handling.
 */
package app.screenshot.ui;

import android.content.DialogInterface;

public final class IgnoringDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
