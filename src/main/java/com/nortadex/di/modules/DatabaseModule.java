/*
 * Dagger module providing the app's single RxDatabase. It is a Cupboard instance with the three
 * entity classes registered, over a SQLiteOpenHelper whose create and upgrade steps let Cupboard
 * build or change the tables.
 */
package com.nortadex.di.modules;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortadex.data.db.models.Favorit;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.models.Main;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import nl.nl2312.rxcupboard.RxDatabase;
import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;

/**
 * One SQLite database whose Cupboard tables hold Main, Favorit and Playlist.
 */
@Module
public class DatabaseModule {

    private static final String NAME = "nortadex.db";
    private static final int VERSION = 1;

    /**
     * Singleton scope makes the component reuse one helper and one open database.
     */
    @Provides
    @Singleton
    RxDatabase provideRxDatabase(Context context) {
        final Cupboard cupboard = new CupboardBuilder().build();
        // Classes must be registered before the helper's callbacks run, since createTables and
        // upgradeTables act on the registered set.
        cupboard.register(Main.class);
        cupboard.register(Favorit.class);
        cupboard.register(Playlist.class);
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                cupboard.withDatabase(db).createTables();
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                cupboard.withDatabase(db).upgradeTables();
            }
        };
        // getWritableDatabase opens the file, creating it on first run, on whatever thread first
        // asks for the RxDatabase; raising VERSION is what triggers onUpgrade.
        return new RxDatabase(cupboard, helper.getWritableDatabase());
    }
}
