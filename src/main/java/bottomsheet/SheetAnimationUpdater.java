package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shapes.ShapeDrawable;

// Pushes the animated value into the sheet's shape drawable and redraws it when the value changed.
public final class SheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationUpdater(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float cornerSize = (Float) animator.getAnimatedValue();
        ShapeDrawable shape = this.behavior.i;
        if (shape != null) {
            ShapeDrawable.DrawableState shapeState = shape.drawableState;
            if (shapeState.interpolation != cornerSize) {
                shapeState.interpolation = cornerSize;
                shape.dirty = true;
                shape.invalidateSelf();
            }
        }
    }
}
