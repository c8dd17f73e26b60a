package app.room.schema;

import app.permission.AssetReader;

import java.util.Comparator;

/**
 * Orders TableInfo.Column values by their position field, ascending.
 */
public final class ForeignKeyComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return AssetReader.compareValues(((TableInfo.Column) t).position, ((TableInfo.Column) t2).position);
    }
}
