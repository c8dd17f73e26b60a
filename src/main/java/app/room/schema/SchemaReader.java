package app.room.schema;

import app.permission.AssetReader;
import app.util.MiscUtils;
import app.util2.AdUtils;

import builders.ListBuilder;

import collections.CollectionBuilders;
import collections.CollectionUtil;
import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqldb.ActionEvent;
import sqldb.Cursor;

public final class SchemaReader {
    /**
     * Reads from the cursor's current position to its end and leaves closing to the caller; an
     * empty cursor yields an empty list. id and seq are read as longs and narrowed to int, and the
     * returned list is unmodifiable.
     */
    public static final List<ForeignKeyColumn> readForeignKeys(Cursor cursor) {
        int columnIndex = MiscUtils.getColumnIndex(cursor, "id");
        int columnIndex2 = MiscUtils.getColumnIndex(cursor, "seq");
        int columnIndex3 = MiscUtils.getColumnIndex(cursor, "from");
        int columnIndex4 = MiscUtils.getColumnIndex(cursor, "to");
        ListBuilder createListBuilder = CollectionBuilders.createListBuilder();
        while (cursor.moveToNext()) {
            createListBuilder.add(new ForeignKeyColumn((int) cursor.getLong(columnIndex), (int) cursor.getLong(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4)));
        }
        return CollectionUtils.unmodifiable(CollectionBuilders.build(createListBuilder));
    }

    /**
     * Returns null when the column-index lookup for seqno, cid, name or desc gives -1. z is passed
     * through as the unique flag.
     */
    public static final TableInfo.Index readIndex(ActionEvent actionEvent, String str, boolean z) {
        Cursor query = actionEvent.query("PRAGMA index_xinfo(`" + str + "`)");
        TableInfo.Index index = null;
        try {
            int columnIndex = MiscUtils.getColumnIndex(query, "seqno");
            int columnIndex2 = MiscUtils.getColumnIndex(query, "cid");
            int columnIndex3 = MiscUtils.getColumnIndex(query, "name");
            int columnIndex4 = MiscUtils.getColumnIndex(query, "desc");
            if (columnIndex != -1 && columnIndex2 != -1 && columnIndex3 != -1 && columnIndex4 != -1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (query.moveToNext()) {
                    // Rows with a negative cid, such as the rowid entry that index_xinfo adds
                    // after the key columns, are skipped so that only real table columns are kept.
                    if (((int) query.getLong(columnIndex2)) >= 0) {
                        int i = (int) query.getLong(columnIndex);
                        String string = query.getString(columnIndex3);
                        // A desc value above 0 means descending, so 1 gives DESC and 0 gives ASC.
                        String str2 = query.getLong(columnIndex4) > 0 ? "DESC" : "ASC";
                        // Both maps are keyed by seqno, so sorting each one by key puts names and
                        // orders back into the same position sequence. A repeated seqno keeps the
                        // last row.
                        linkedHashMap.put(Integer.valueOf(i), string);
                        linkedHashMap2.put(Integer.valueOf(i), str2);
                    }
                }
                Set entrySet = linkedHashMap.entrySet();
                // Sorts by seqno and keeps only the names, so rows with seqno 1 'b' and seqno 0
                // 'a' become [a, b].
                List sortedWith = CollectionUtils.sortedWith(new Comparator() {
                    @Override // java.util.Comparator
                    public final int compare(Object t, Object t2) {
                        return AssetReader.compareValues((Integer) ((Map.Entry) t).getKey(), (Integer) ((Map.Entry) t2).getKey());
                    }
                }, entrySet);
                ArrayList arrayList = new ArrayList(CollectionUtil.collectionSizeOrDefault(sortedWith, 10));
                Iterator it3 = sortedWith.iterator();
                while (it3.hasNext()) {
                    arrayList.add((String) ((Map.Entry) it3.next()).getValue());
                }
                List columns = CollectionUtils.toList(arrayList);
                List sortedWith2 = CollectionUtils.sortedWith(new Comparator() {
                    @Override // java.util.Comparator
                    public final int compare(Object t, Object t2) {
                        return AssetReader.compareValues((Integer) ((Map.Entry) t).getKey(), (Integer) ((Map.Entry) t2).getKey());
                    }
                }, linkedHashMap2.entrySet());
                ArrayList arrayList2 = new ArrayList(CollectionUtil.collectionSizeOrDefault(sortedWith2, 10));
                Iterator it4 = sortedWith2.iterator();
                while (it4.hasNext()) {
                    arrayList2.add((String) ((Map.Entry) it4.next()).getValue());
                }
                index = new TableInfo.Index(str, z, columns, CollectionUtils.toList(arrayList2));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AdUtils.closeStatement(query, th);
            }
        }
        // On the normal path, the cursor is closed with no pending error, and the method returns
        // the index or null.
        AdUtils.closeStatement(query, null);
        return index;
    }
}
