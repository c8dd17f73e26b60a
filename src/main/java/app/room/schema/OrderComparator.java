/*
 * One comparator class with two orderings picked by kind. Kind 0 sorts androidx TableInfo.Index
 * values by name; any other kind sorts ActivityTransition values by their a field and then by b.
 */
package app.room.schema;

import androidx.room.util.TableInfo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

import app.permission.AssetReader;

public final class OrderComparator implements Comparator {
    public final int kind;

    public OrderComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return AssetReader.compareValues(((TableInfo.Index) obj).name, ((TableInfo.Index) obj2).name);
            default:
                ActivityTransition activityTransition = (ActivityTransition) obj;
                ActivityTransition activityTransition2 = (ActivityTransition) obj2;
                // Null arguments fail here with NullPointerException before any field is read.
                Preconditions.checkNotNull(activityTransition);
                Preconditions.checkNotNull(activityTransition2);
                int i = activityTransition.a;
                int i2 = activityTransition2.a;
                // Comparing rather than subtracting keeps extreme ints from overflowing. For (2,
                // 5) against (2, 3), a ties and b decides, giving 1.
                if (i != i2) {
                    return i < i2 ? -1 : 1;
                }
                int i3 = activityTransition.b;
                int i4 = activityTransition2.b;
                if (i3 == i4) {
                    return 0;
                }
                return i3 < i4 ? -1 : 1;
        }
    }
}
