package app.action;

import record.SwipeTrailView;

/**
 * The default case of ClickDispatcher's merged switch, moved here unchanged: the button of another
 * version's SwipeTrailView (a Listener with onCancel/onReset and a readable enabled flag; this
 * version's SwipeTrailView reports its button through SwipeListener.onButtonClicked). Nothing in
 * the app creates a ClickDispatcher of that kind (the callers pass 0, 3, 4 and 6). Kept out of the
 * build.
 */
final class ClickDispatcherInternals {
    private ClickDispatcherInternals() {}

    static void onSwipeTrailButton(Object target) {
                final SwipeTrailView swipeTrailView = (SwipeTrailView) target;
                SwipeTrailView.Listener listener = null;
                if(swipeTrailView.enabled) {
                    listener = swipeTrailView.listener;
                    if(listener != null) {
                        listener.onCancel();
                    }
                }
                else {
                    listener = swipeTrailView.listener;
                    if(listener != null) {
                        listener.onReset();
                    }
                }
                return;
    }
}
