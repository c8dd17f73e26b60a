/*
 * Scrolls a NestedScrollView to its top by calling fullScroll with 33, the value of View.FOCUS_UP.
 * kind picks one of two private methods, but both make that same call, so every kind gives the
 * same result.
 */
package app.action.ui;

import androidx.core.widget.NestedScrollView;

public final class ScrollToBottomRunnable implements Runnable {
    public final int kind;
    public final NestedScrollView scrollView;

    public ScrollToBottomRunnable(NestedScrollView nestedScrollView, int kind) {
        this.kind = kind;
        this.scrollView = nestedScrollView;
    }

    private void resetToTop() {
        this.scrollView.fullScroll(33);
    }

    private void scrollToTop() {
        this.scrollView.fullScroll(33);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                scrollToTop();
                return;
            default:
                resetToTop();
        }
    }
}
