package fab.animation;

public final class VisibilityFabImpl extends com.google.android.material.floatingactionbutton.b_2 {
}
