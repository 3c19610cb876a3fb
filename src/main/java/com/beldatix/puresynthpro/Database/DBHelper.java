package com.beldatix.puresynthpro.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens the pureSynthDB.db file through ORMLite and hands out one cached DAO per table.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DATABASE_NAME = "pureSynthDB.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 1;
    // the DAO object we use to access the SynthControlsDb table
    private Dao<SynthControlsDb, String> SynthControlsDbDao = null;
    private Dao<SequencesDb, String> SequencesDbDao = null;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Tables are created in this order, each only if the file lacks it, so onUpgrade can run
        // this on a file that holds both. If the second call fails, the first table already
        // exists in the file.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SynthControlsDb.class);
            TableUtils.createTableIfNotExists(connectionSource, SequencesDb.class);
        }
        catch (SQLException e) {
            // onCreate cannot declare SQLException, so the failure is rethrown unchecked and
            // opening the database aborts.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Reuses onCreate. Nothing here drops or alters existing tables, so rows stored under the
        // old version stay as they were.
        onCreate(db, connectionSource);
    }

    public Dao<SynthControlsDb, String> getSynthControlsDao() throws SQLException {
        // Created on first use and reused until close() clears it.
        if (SynthControlsDbDao == null) {
            SynthControlsDbDao = getDao(SynthControlsDb.class);
        }
        return SynthControlsDbDao;
    }

    public Dao<SequencesDb, String> getSequencesDao() throws SQLException {
        if (SequencesDbDao == null) {
            SequencesDbDao = getDao(SequencesDb.class);
        }
        return SequencesDbDao;
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // The parent closes the connection first. Clearing the fields afterwards makes the next
        // getter fetch a new DAO.
        super.close();
        SynthControlsDbDao = null;
        SequencesDbDao = null;
    }

}
