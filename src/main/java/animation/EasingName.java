package animation;

public class EasingName {
    public static final String[] EASING_NAMES = {"standard", "accelerate", "decelerate", "linear"};
    public final String name = "identity";

    @Override
    public final String toString() {
        return this.name;
    }
}
