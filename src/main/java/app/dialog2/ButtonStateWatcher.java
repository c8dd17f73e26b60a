/*
 * Keeps a button in step with an edit field, but only through afterTextChanged; the other two
 * TextWatcher hooks do nothing. A null button is tolerated, so the watcher can be attached even
 * when the view lookup found nothing.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

// Dims and disables the button while the watched text is empty.
public final class ButtonStateWatcher implements TextWatcher {

    public final TextView button;

    public ButtonStateWatcher(TextView button) {
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CharSequence string;
        TextView textView = this.button;
        // A null Editable, a null toString result or zero length all count as empty.
        // Whitespace-only text counts as non-empty, so " " enables the button.
        if (editable == null || (string = editable.toString()) == null || string.length() <= 0) {
            if (textView != null) {
                textView.setAlpha(0.5f);
            }
            if (textView != null) {
                textView.setEnabled(false);
                return;
            }
            return;
        }
        if (textView != null) {
            textView.setAlpha(1.0f);
        }
        if (textView != null) {
            textView.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
