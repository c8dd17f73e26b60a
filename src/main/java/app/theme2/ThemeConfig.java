package app.theme2;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

public final class ThemeConfig {
    public final int valueOne;
    public final int valueTwo;
    public final boolean hasFlag;
    public final float density;

    public ThemeConfig(Context context) {
        TypedValue flagAttr = MaterialAttributes.resolve(context, 2130968944);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        this.hasFlag = flagAttr != null && flagAttr.type == 18 && flagAttr.data != 0;
        TypedValue valueOneAttr = MaterialAttributes.resolve(context, 2130968943);
        this.valueOne = valueOneAttr != null ? valueOneAttr.data : 0;
        TypedValue valueTwoAttr = MaterialAttributes.resolve(context, 2130968833);
        this.valueTwo = valueTwoAttr != null ? valueTwoAttr.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
