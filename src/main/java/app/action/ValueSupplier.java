/*
 * Supplies a value on demand as a Kotlin Function0, with the kind chosen by the index given at
 * construction.
 */
package app.action;

import app.resource.DrawableProvider;
import app.locale.LocaleUtils;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int index;

    public ValueSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(this.index) {
            // Kinds 0 and 1 belong to other versions: see ValueSupplierInternals.
            case 2:
                throw null;
        }
        // Every index except 2 returns a fixed drawable resource, loaded through the application
        // context held by LocaleUtils.
        return DrawableProvider.getDrawable(LocaleUtils.INSTANCE.getAppContext(), 2131230869);
    }

}
