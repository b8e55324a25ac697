/*
 * Clears any error text on the wrapped layout after every edit, such as the failure message set
 * when a code is rejected. The other two TextWatcher callbacks do nothing.
 */
package app.premium;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;

    public ErrorClearingWatcher(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputLayout.setError(null);
    }
}
