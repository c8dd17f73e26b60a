/*
 * Passes context, style attribute and style resource straight to AppDialogBase and adds nothing
 * else.
 */
package app.dialog3;

import android.content.Context;

import app.dialog.AppDialogBase;

public final class StyledLayout extends AppDialogBase {

    public StyledLayout(Context context, int styleAttr, int styleRes) {
        super(context, styleAttr, styleRes);
    }

}
