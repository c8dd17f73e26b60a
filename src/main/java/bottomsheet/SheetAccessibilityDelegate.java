package bottomsheet;

import accessibility.NodeInfoWrapper;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import viewcompat.AccessibilityDelegateBase;

// Accessibility delegate that offers a dismiss action while the bottom sheet dialog is cancelable.
public final class SheetAccessibilityDelegate extends AccessibilityDelegateBase {
    public final BottomSheetDialog dialog;

    public SheetAccessibilityDelegate(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        BottomSheetDialog d = this.dialog;
        if (d.g) {
            // AccessibilityNodeInfo.ACTION_DISMISS
            info.addAction(1048576);
            info.nodeInfo.setDismissable(true);
        } else {
            info.nodeInfo.setDismissable(false);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == 1048576) {
            BottomSheetDialog d = this.dialog;
            if (d.g) {
                d.cancel();
                return true;
            }
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
