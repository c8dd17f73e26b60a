package app.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.WeakHashMap;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Only getDrawable has an effect; the static block builds objects and discards them straight away.
 */
@SuppressLint("RestrictedAPI")
public final class DrawableProvider {
    public static final Object placeholder = null;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
    }

    /**
     * Delegates every lookup to the ResourceManagerInternal singleton, so behaviour on an unknown resId is
     * whatever that manager does.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
