package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.resource.DrawableProvider;

public final class DrawableLoader {
    public static volatile boolean enabled = true;

    public static Drawable loadDrawable(Context context, Context dispatcherContext, int resId, Resources.Theme theme) {
        try {
            if (enabled) {
                Context loadingContext = dispatcherContext;
                if (theme != null) {
                    ContextThemeWrapper themedWrapper = new ContextThemeWrapper(dispatcherContext, theme);
                    loadingContext = themedWrapper;
                }
                return DrawableProvider.getDrawable(loadingContext, resId);
            }
        } catch (NoClassDefFoundError e) {
            enabled = false;
        } catch (IllegalStateException e) {
            String contextPackage = context.getPackageName();
            String dispatchPackage = dispatcherContext.getPackageName();
            if (contextPackage.equals(dispatchPackage)) {
                throw e;
            }
            return ContextCompat.getDrawable(dispatcherContext, resId);
        } catch (Resources.NotFoundException e) {
            // falls through to the plain resource lookup below
        }
        if (theme == null) {
            theme = dispatcherContext.getTheme();
        }
        Resources resources = dispatcherContext.getResources();
        // ResourcesCompat resolves the drawable through its own thread-local TypedValue.
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }
}
