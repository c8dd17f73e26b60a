/*
 * Room database open hooks for a version 4 schema of scenarios and the actions that belong to
 * them. The DDL creates both tables, their indexes and the identity hash row. The validation hook
 * rebuilds the same schema as TableInfo objects and compares them with what SQLite reports, so the
 * SQL strings and the expected structures must change together. Opening turns on foreign-key
 * enforcement before the connection goes to the owning database.
 */
package app.db.schema;

import androidx.room.RoomOpenDelegate;
import app.support.LazyFactory;

import app.room.schema.TableInfo;

import com.ixdemex.clickerapp.database.room.ClickDatabase_Impl;

import app.ads.MiscHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import sqldb.ActionEvent;

public final class ClickDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Owning database. Only d uses it, to receive the connection after foreign keys are switched
     * on.
     */
    public final ClickDatabase_Impl database;

    public ClickDatabaseOpenDelegate(ClickDatabase_Impl clickDatabase_Impl) {
        // 4 is the schema version. The first hash is the same literal that a writes into
        // room_master_table, so both must be updated together or the stored hash stops matching.
        super(4, "27d3e7faff6d20e4dc430b2105eca0b8", "6b3b2f422eaf8865705029b5ff8032f0");
        this.database = clickDatabase_Impl;
    }

    @Override
    public final void a(ActionEvent actionEvent) {
        LazyFactory.executeStatement(actionEvent, "CREATE TABLE IF NOT EXISTS `action_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scenario_id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `type` TEXT NOT NULL, `gapNext` INTEGER, `x` INTEGER, `y` INTEGER, `fromX` INTEGER, `fromY` INTEGER, `toX` INTEGER, `toY` INTEGER, `swipeDuration` INTEGER, FOREIGN KEY(`scenario_id`) REFERENCES `scenario_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        LazyFactory.executeStatement(actionEvent, "CREATE INDEX IF NOT EXISTS `index_action_table_scenario_id` ON `action_table` (`scenario_id`)");
        LazyFactory.executeStatement(actionEvent, "CREATE TABLE IF NOT EXISTS `scenario_table` (`id` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `name` TEXT NOT NULL, `gap_between_cyc` INTEGER NOT NULL, `is_cycle` INTEGER NOT NULL, `cycle_duration` INTEGER NOT NULL, `cycle_type` INTEGER NOT NULL, `cycle_reps` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        LazyFactory.executeStatement(actionEvent, "CREATE UNIQUE INDEX IF NOT EXISTS `index_scenario_table_id` ON `scenario_table` (`id`)");
        LazyFactory.executeStatement(actionEvent, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 combined with INSERT OR REPLACE keeps a single hash row however
        // often this runs.
        LazyFactory.executeStatement(actionEvent, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27d3e7faff6d20e4dc430b2105eca0b8')");
    }

    @Override
    public final void b(ActionEvent actionEvent) {
        // The child table is dropped first, so no action rows still reference scenario_table when
        // it is dropped.
        LazyFactory.executeStatement(actionEvent, "DROP TABLE IF EXISTS `action_table`");
        LazyFactory.executeStatement(actionEvent, "DROP TABLE IF EXISTS `scenario_table`");
    }

    @Override
    public final void c(ActionEvent actionEvent) {
    }

    @Override
    public final void d(ActionEvent actionEvent) {
        // SQLite leaves foreign keys off on each new connection by default, so without this the ON
        // DELETE CASCADE in action_table would not fire.
        LazyFactory.executeStatement(actionEvent, "PRAGMA foreign_keys = ON");
        this.database.o(actionEvent);
    }

    @Override
    public final void e(ActionEvent actionEvent) {
    }

    @Override
    public final void f(ActionEvent actionEvent) {
        MiscHelpers.dropFtsSyncTriggers(actionEvent);
    }

    @Override
    public final o_2.a_2 g(ActionEvent actionEvent) {
        // Checks action_table first and returns a failure carrying both the expected and found
        // layouts as soon as they differ; scenario_table is read only after action_table matches.
        // In each Column, a leading 1 marks the primary-key column and 0 marks the rest, and the
        // boolean mirrors NOT NULL in the create SQL.
        HashMap hashMap = new HashMap(12);
        hashMap.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
        hashMap.put("scenario_id", new TableInfo.Column(0, "scenario_id", "INTEGER", null, true, 1));
        hashMap.put("priority", new TableInfo.Column(0, "priority", "INTEGER", null, true, 1));
        hashMap.put("type", new TableInfo.Column(0, "type", "TEXT", null, true, 1));
        hashMap.put("gapNext", new TableInfo.Column(0, "gapNext", "INTEGER", null, false, 1));
        hashMap.put("x", new TableInfo.Column(0, "x", "INTEGER", null, false, 1));
        hashMap.put("y", new TableInfo.Column(0, "y", "INTEGER", null, false, 1));
        hashMap.put("fromX", new TableInfo.Column(0, "fromX", "INTEGER", null, false, 1));
        hashMap.put("fromY", new TableInfo.Column(0, "fromY", "INTEGER", null, false, 1));
        hashMap.put("toX", new TableInfo.Column(0, "toX", "INTEGER", null, false, 1));
        hashMap.put("toY", new TableInfo.Column(0, "toY", "INTEGER", null, false, 1));
        hashMap.put("swipeDuration", new TableInfo.Column(0, "swipeDuration", "INTEGER", null, false, 1));
        HashSet hashSet = new HashSet(1);
        // The actions CASCADE and NO ACTION match ON DELETE CASCADE and ON UPDATE NO ACTION in a,
        // and the key must run from scenario_id to scenario_table.id exactly.
        hashSet.add(new TableInfo.ForeignKey("scenario_table", "CASCADE", "NO ACTION", Arrays.asList("scenario_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new TableInfo.Index("index_action_table_scenario_id", false, Arrays.asList("scenario_id"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("action_table", hashMap, hashSet, hashSet2);
        // Reads the real layout from the open connection. equals fails on any difference in
        // columns, keys or indexes, such as a column that has become nullable.
        TableInfo read = TableInfo.Reader.read(actionEvent, "action_table");
        if (!tableInfo.equals(read)) {
            return new o_2.a_2(false, "action_table(com.ixdemex.clickerapp.database.room.entity.ActionEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(10);
        hashMap2.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
        hashMap2.put("mode", new TableInfo.Column(0, "mode", "INTEGER", null, true, 1));
        hashMap2.put("name", new TableInfo.Column(0, "name", "TEXT", null, true, 1));
        hashMap2.put("gap_between_cyc", new TableInfo.Column(0, "gap_between_cyc", "INTEGER", null, true, 1));
        hashMap2.put("is_cycle", new TableInfo.Column(0, "is_cycle", "INTEGER", null, true, 1));
        hashMap2.put("cycle_duration", new TableInfo.Column(0, "cycle_duration", "INTEGER", null, true, 1));
        hashMap2.put("cycle_type", new TableInfo.Column(0, "cycle_type", "INTEGER", null, true, 1));
        hashMap2.put("cycle_reps", new TableInfo.Column(0, "cycle_reps", "INTEGER", null, true, 1));
        hashMap2.put("update_time", new TableInfo.Column(0, "update_time", "INTEGER", null, true, 1));
        hashMap2.put("state", new TableInfo.Column(0, "state", "INTEGER", null, true, 1));
        // scenario_table declares no foreign keys, so the expected set is empty, but the unique
        // index on id is still required.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_scenario_table_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        TableInfo tableInfo2 = new TableInfo("scenario_table", hashMap2, hashSet3, hashSet4);
        TableInfo read2 = TableInfo.Reader.read(actionEvent, "scenario_table");
        if (tableInfo2.equals(read2)) {
            return new o_2.a_2(true, null);
        }
        return new o_2.a_2(false, "scenario_table(com.ixdemex.clickerapp.database.room.entity.ScenarioEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
    }
}
