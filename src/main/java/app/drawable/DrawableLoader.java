package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.resource.DrawableProvider;
import compat.ColorResolver;
import rescompat.DrawableCache;
import themed.ThemedContext;

public final class DrawableLoader {
    public static volatile boolean enabled = true;

    public static Drawable loadDrawable(Context context, Context dispatcherContext, int resId, Resources.Theme theme) {
        try {
            if (enabled) {
                Context loadingContext = dispatcherContext;
                if (theme != null) {
                    ThemedContext themedWrapper = new ThemedContext(dispatcherContext);
                    themedWrapper.theme = theme;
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
            return ColorResolver.getDrawable(dispatcherContext, resId);
        } catch (Resources.NotFoundException e) {
            // falls through to the plain resource lookup below
        }
        if (theme == null) {
            theme = dispatcherContext.getTheme();
        }
        Resources resources = dispatcherContext.getResources();
        ThreadLocal<TypedValue> threadLocalTypedValue = DrawableCache.threadLocal;
        return DrawableCache.Loader.loadDrawable(resources, resId, theme);
    }
}
