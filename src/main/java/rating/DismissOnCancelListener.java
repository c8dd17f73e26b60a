package rating;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
