/*
 * Room database for add-on and video data, opened once per process through getInstance, with one
 * registered migration from schema 5 to 6; AppDatabase_Impl provides the concrete class.
 */
package com.tallatix.superminecraftmod.data.local;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.addon.repository.store.AddOnStore;
import app.mods.core.data.local.dao.VideoStore;

public abstract class AppDatabase extends RoomDatabase {


    public abstract AddOnStore addonDao();
    public abstract VideoStore videoDao();

    public static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {

        if (instance == null) {



            // Only the 5→6 step is registered. A version 5 file keeps its rows and gains
            // downloadedUrl, while any other older version with no path is dropped and recreated
            // by fallbackToDestructiveMigration, losing its stored rows.
            instance = Room.databaseBuilder(context, AppDatabase.class, "superminecraft.sqlite")
                    .allowMainThreadQueries()
                    .addMigrations(migration5To6)
                    .fallbackToDestructiveMigration()
                    .build();

        }
        return instance;
    }
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column type and NOT NULL must match the addon table in AppDatabase_Impl, or
            // validation fails after migrating; DEFAULT 0 fills the rows that already exist.
            database.execSQL("ALTER TABLE addon ADD COLUMN downloadedUrl INTEGER NOT NULL DEFAULT 0");
        }
    };


}
