package rating;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public void onDismiss(DialogInterface dialogInterface) {
    }
}
