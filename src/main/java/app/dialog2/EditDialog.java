/*
 * Full-screen dialog with one text field and two buttons, built from layout resources in onCreate.
 * The first button starts disabled and is enabled by a ButtonStateWatcher once the field has text.
 * Both buttons get click listeners that hold the EditText and this dialog.
 */
package app.dialog2;

import app.dialog.RadioClickListener5;
import app.engage.EditListener;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public final class EditDialog extends AppCompatDialog {
    public EditListener listener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558647);
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) findViewById(2131361996);
        EditText editText = (EditText) findViewById(2131362210);
        if (textView != null) {
            // This button is disabled up front because the watcher reacts only to later edits.
            // Without this step, an initially empty field would leave the button active.
            textView.setEnabled(false);
        }
        if (textView != null) {
            textView.setOnClickListener(new RadioClickListener5(1, editText, this));
        }
        TextView textView2 = (TextView) findViewById(2131361988);
        if (textView2 != null) {
            textView2.setOnClickListener(new ConfirmClickListener(editText, this));
        }
        if (editText != null) {
            // The watcher is attached after the button lookup. A null button makes the watcher a
            // no-op.
            editText.addTextChangedListener(new ButtonStateWatcher(textView));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Any exception from the window calls is only printed, so onStart still completes.
        try {
            Window window = getWindow();
            if (window != null) {
                // A transparent background lets the layout draw the dialog's visible shape.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
                window2.setLayout(-1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
