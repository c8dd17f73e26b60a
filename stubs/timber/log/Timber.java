// Stand-in for JakeWharton's Timber logging facade (not served): tagged messages go to android.util.Log.
package timber.log;

import android.util.Log;

public final class Timber {
    private Timber() {
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void v(String message, Object... args) {
            Log.v(tag, format(message, args));
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(tag, format(message, args));
        }

        public void e(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        private static String format(String message, Object[] args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }
    }
}
