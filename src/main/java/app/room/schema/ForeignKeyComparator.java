/*
 * Comparator for sorting Column lists. compare casts both arguments to androidx TableInfo.Column,
 * so any other element type fails with ClassCastException.
 */
package app.room.schema;

import androidx.room.util.TableInfo;
import app.permission.AssetReader;

import java.util.Comparator;

/**
 * Orders TableInfo.Column values by their primary-key position, ascending.
 */
public final class ForeignKeyComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return AssetReader.compareValues(((TableInfo.Column) t).primaryKeyPosition, ((TableInfo.Column) t2).primaryKeyPosition);
    }
}
