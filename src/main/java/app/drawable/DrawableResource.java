package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.permission.AssetReader;
import engine.Initializable;
import engine.Resource;
import gif.FrameDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        AssetReader.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T d = this.drawable;
        if (d instanceof BitmapDrawable) {
            ((BitmapDrawable) d).getBitmap().prepareToDraw();
        } else if (d instanceof FrameDrawable) {
            ((FrameDrawable) d).state.frameLoader.firstFrame.prepareToDraw();
        }
    }
}
