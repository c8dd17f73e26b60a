package app.db.schema;

import androidx.sqlite.SQLite;

import com.ixdemex.clickerapp.database.room.NewClickDatabase_Impl;

import androidx.room.RoomOpenDelegate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;

import androidx.room.util.DBUtil;

public final class NewClickDatabaseOpenCallback extends RoomOpenDelegate {
    public final NewClickDatabase_Impl database;

    public NewClickDatabaseOpenCallback(NewClickDatabase_Impl newClickDatabase_Impl) {
        // The first hash must match the one written into room_master_table in createAllTables; if
        // one changes without the other, opening fails the identity check.
        super(1, "49714280382a10adfefc3b30e5554080", "3e20b11a27973f78fe15fd04edb31250");
        this.database = newClickDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection actionEvent) {
        // The CASCADE foreign key deletes a scenario's actions along with it, but SQLite only
        // enforces it once foreign_keys is switched on in onOpen.
        SQLite.execSQL(actionEvent, "CREATE TABLE IF NOT EXISTS `action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scenario_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `type` TEXT NOT NULL, `gapNext` INTEGER, `x` INTEGER, `y` INTEGER, `clickDuration` INTEGER, `cdShowType` INTEGER, `fromX` INTEGER, `fromY` INTEGER, `toX` INTEGER, `toY` INTEGER, `swipeDuration` INTEGER, `sdShowType` INTEGER, `irrPathData` TEXT, `irrSwipeDuration` INTEGER, `isdShowType` INTEGER, `repeatCount` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT, `extra6` TEXT, FOREIGN KEY(`scenario_id`) REFERENCES `scenario_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is required as well: onValidateSchema expects index_action_table_scenario_id,
        // and dropping it here makes validation fail.
        SQLite.execSQL(actionEvent, "CREATE INDEX IF NOT EXISTS `index_action_table_scenario_id` ON `action_table` (`scenario_id`)");
        // This table has no AUTOINCREMENT, so callers supply the id; a duplicate id hits the
        // primary key constraint.
        SQLite.execSQL(actionEvent, "CREATE TABLE IF NOT EXISTS `scenario_table` (`id` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `name` TEXT NOT NULL, `gap_between_cyc` INTEGER NOT NULL, `is_cycle` INTEGER NOT NULL, `cycle_duration` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `cycle_reps` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `info` TEXT, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `extra5` TEXT, `extra6` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(actionEvent, "CREATE UNIQUE INDEX IF NOT EXISTS `index_scenario_table_id` ON `scenario_table` (`id`)");
        // The master table stores the identity hash, which is checked against the hash passed to
        // the constructor when the database is opened.
        SQLite.execSQL(actionEvent, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single fixed row, and INSERT OR REPLACE overwrites it when tables are
        // recreated instead of adding a second row.
        SQLite.execSQL(actionEvent, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49714280382a10adfefc3b30e5554080')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection actionEvent) {
        // The action table is dropped first because it references scenario_table.
        SQLite.execSQL(actionEvent, "DROP TABLE IF EXISTS `action_table`");
        SQLite.execSQL(actionEvent, "DROP TABLE IF EXISTS `scenario_table`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection actionEvent) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection actionEvent) {
        // Foreign key enforcement is per connection in SQLite, so it is turned on at every open;
        // without it, ON DELETE CASCADE does nothing.
        SQLite.execSQL(actionEvent, "PRAGMA foreign_keys = ON");
        NewClickDatabase_Impl newClickDatabase_Impl = this.database;
        newClickDatabase_Impl.initInvalidationTracker(actionEvent);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection actionEvent) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection actionEvent) {
        DBUtil.dropFtsSyncTriggers(actionEvent);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection actionEvent) {
        // The expected columns must match createAllTables in name, type, nullability and primary
        // key position. The 1 in the first argument marks id as the sole primary key column.
        HashMap hashMap = new HashMap(25);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, 1));
        hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap.put("gapNext", new TableInfo.Column("gapNext", "INTEGER", false, 0, null, 1));
        hashMap.put("x", new TableInfo.Column("x", "INTEGER", false, 0, null, 1));
        hashMap.put("y", new TableInfo.Column("y", "INTEGER", false, 0, null, 1));
        hashMap.put("clickDuration", new TableInfo.Column("clickDuration", "INTEGER", false, 0, null, 1));
        hashMap.put("cdShowType", new TableInfo.Column("cdShowType", "INTEGER", false, 0, null, 1));
        hashMap.put("fromX", new TableInfo.Column("fromX", "INTEGER", false, 0, null, 1));
        hashMap.put("fromY", new TableInfo.Column("fromY", "INTEGER", false, 0, null, 1));
        hashMap.put("toX", new TableInfo.Column("toX", "INTEGER", false, 0, null, 1));
        hashMap.put("toY", new TableInfo.Column("toY", "INTEGER", false, 0, null, 1));
        hashMap.put("swipeDuration", new TableInfo.Column("swipeDuration", "INTEGER", false, 0, null, 1));
        hashMap.put("sdShowType", new TableInfo.Column("sdShowType", "INTEGER", false, 0, null, 1));
        hashMap.put("irrPathData", new TableInfo.Column("irrPathData", "TEXT", false, 0, null, 1));
        hashMap.put("irrSwipeDuration", new TableInfo.Column("irrSwipeDuration", "INTEGER", false, 0, null, 1));
        hashMap.put("isdShowType", new TableInfo.Column("isdShowType", "INTEGER", false, 0, null, 1));
        hashMap.put("repeatCount", new TableInfo.Column("repeatCount", "INTEGER", true, 0, null, 1));
        hashMap.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        hashMap.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        hashMap.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        hashMap.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        hashMap.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        hashMap.put("extra6", new TableInfo.Column("extra6", "TEXT", false, 0, null, 1));
        HashSet hashSet = new HashSet(1);
        // The delete action comes before the update action, which is the reverse of their order in
        // the CREATE statement.
        hashSet.add(new TableInfo.ForeignKey("scenario_table", "CASCADE", "NO ACTION", Arrays.asList("scenario_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new TableInfo.Index("index_action_table_scenario_id", false, Arrays.asList("scenario_id"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("action_table", hashMap, hashSet, hashSet2);
        // The table is read back from the live database, so any drift from createAllTables,
        // including a missing index, produces a failed result rather than an exception.
        TableInfo tableInfoRead = TableInfo.read(actionEvent, "action_table");
        if (!tableInfo.equals(tableInfoRead)) {
            // The message names the entity and prints the expected and found definitions, so a
            // failure can be diagnosed from logs alone.
            return new RoomOpenDelegate.ValidationResult(false, "action_table(com.ixdemex.clickerapp.database.room.entity.NewActionEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
        }
        HashMap hashMap2 = new HashMap(17);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap2.put("gap_between_cyc", new TableInfo.Column("gap_between_cyc", "INTEGER", true, 0, null, 1));
        hashMap2.put("is_cycle", new TableInfo.Column("is_cycle", "INTEGER", true, 0, null, 1));
        hashMap2.put("cycle_duration", new TableInfo.Column("cycle_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("cycle_type", new TableInfo.Column("cycle_type", "INTEGER", true, 0, null, 1));
        hashMap2.put("cycle_reps", new TableInfo.Column("cycle_reps", "INTEGER", true, 0, null, 1));
        hashMap2.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        hashMap2.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        hashMap2.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
        hashMap2.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        hashMap2.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        hashMap2.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        hashMap2.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0, null, 1));
        hashMap2.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0, null, 1));
        hashMap2.put("extra6", new TableInfo.Column("extra6", "TEXT", false, 0, null, 1));
        // scenario_table declares no foreign keys, so an empty set is expected here.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_scenario_table_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        TableInfo tableInfo2 = new TableInfo("scenario_table", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfoRead2 = TableInfo.read(actionEvent, "scenario_table");
        if (!tableInfo2.equals(tableInfoRead2)) {
            return new RoomOpenDelegate.ValidationResult(false, "scenario_table(com.ixdemex.clickerapp.database.room.entity.NewScenarioEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
        }
        // A success result is returned only when both tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
