package app.theme2;

import android.content.Context;
import android.util.TypedValue;

import themeattrs.AttrResolver;

public final class ThemeConfig {
    public final int valueOne;
    public final int valueTwo;
    public final boolean hasFlag;
    public final float density;

    public ThemeConfig(Context context) {
        TypedValue flagAttr = AttrResolver.resolve(2130968944, context);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        this.hasFlag = flagAttr != null && flagAttr.type == 18 && flagAttr.data != 0;
        TypedValue valueOneAttr = AttrResolver.resolve(2130968943, context);
        this.valueOne = valueOneAttr != null ? valueOneAttr.data : 0;
        TypedValue valueTwoAttr = AttrResolver.resolve(2130968833, context);
        this.valueTwo = valueTwoAttr != null ? valueTwoAttr.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
