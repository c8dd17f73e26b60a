package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The other button of an {@link EditDialog}: hides the keyboard of its edit field and closes it without a result. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final EditText editText;
    public final EditDialog dialog;

    public ConfirmClickListener(EditText editText, EditDialog dialog) {
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        dialog.dismiss();
    }
}
