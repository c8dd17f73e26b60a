package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.dialog2.EditDialog;

/**
 * Click on a dialog button, by kind. Kind 1: the confirm button of an {@link EditDialog} (first: its
 * edit field, second: the dialog) hands the entered text to the dialog's listener and closes it.
 */
public final class RadioClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public RadioClickListener5(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) first;
        EditDialog dialog = (EditDialog) second;
        String text = editText != null ? editText.getText().toString() : "";
        if (dialog.listener != null) {
            dialog.listener.onEdited(text);
        }
        dialog.dismiss();
    }
}
