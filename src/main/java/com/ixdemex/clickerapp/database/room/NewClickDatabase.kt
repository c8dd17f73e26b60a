package com.ixdemex.clickerapp.database.room

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import app.data.action.ClickDao
import app.data.action.ScenarioDao

abstract class NewClickDatabase : RoomDatabase() {
    abstract fun getClickDao(): ClickDao
    abstract fun getTaskDao(): ScenarioDao

    companion object ClickDatabaseProvider {
        @Volatile
        var instance: NewClickDatabase? = null
        fun getInstance(context: Context): NewClickDatabase {
            if (instance == null) {
                synchronized(this) {
                    val applicationContext = context
                        .applicationContext
                    val clickDBBuilder = Room.databaseBuilder(
                        applicationContext,
                        NewClickDatabase::class.java,
                        "new_click_database"
                    )
                    instance = clickDBBuilder.build()
                }
            }
            return instance!!
        }
    }
}
