package app.theme;

public final class ThemeAttrs {
    public static final int[] ids = {
            2130968783,
            2130968784,
            2130968785,
            2130968786
    };
}
