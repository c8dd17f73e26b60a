package com.ixdemex.clickerapp.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.data.action.ClickDao
import app.data.action.ClickDaoImpl
import app.data.action.ScenarioDao
import app.data.action.ScenarioDaoImpl
import app.db.schema.NewClickDatabaseOpenCallback

/** The Room implementation of [NewClickDatabase] (Room finds it by this name). */
class NewClickDatabase_Impl : NewClickDatabase() {
  private val _clickDao: Lazy<ClickDao> = lazy { ClickDaoImpl(this) }

  private val _scenarioDao: Lazy<ScenarioDao> = lazy { ScenarioDaoImpl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate = NewClickDatabaseOpenCallback(this)

  override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "action_table", "scenario_table")

  override fun clearAllTables() {
    performClear(true, "action_table", "scenario_table")
  }

  /** Lets the open delegate start change tracking on a newly opened connection. */
  fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  override fun getClickDao(): ClickDao = _clickDao.value

  override fun getTaskDao(): ScenarioDao = _scenarioDao.value
}
