package com.altavel.yogaweightloss.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file in assets and copies it into the app's databases folder on first
 * use. The version is fixed at 1 and onCreate and onUpgrade do nothing, so the schema comes only
 * from the asset.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static String tag = "DataBaseHelper";
    /**
     * This is static and reassigned by every constructor, so all instances share the last computed
     * path.
     */
    private static String dbPath = "";
    private static String dbName = "yoga_db.db";
    private SQLiteDatabase database;
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, dbName, null, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and up the folder comes from the application data directory instead of a
            // fixed /data/data prefix.
            dbPath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context;
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDatabase() {
        File dbFile = new File(dbPath + dbName);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDatabase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(dbName);
        // Path to the just created empty db
        String outFileName = dbPath + dbName;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void createDatabase() throws IOException {
        if (!checkDatabase()) {
            // Opening and closing through the helper makes the databases folder and an empty file
            // exist, so the FileOutputStream has somewhere to write. The copy then overwrites that
            // file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
                Log.e(tag, "createDatabase database created");
            } catch (IOException e) {
                // Copy failures surface as an Error, not as IOException.
                throw new Error("ErrorCopyingDataBase");
            }

        }
    }

    public boolean openDatabase () {
        String myPath = dbPath + dbName;
        // With CREATE_IF_NECESSARY, a missing file gives a new empty database instead of an
        // exception.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    /**
     * Closes the handle from openDatabase as well as the one SQLiteOpenHelper manages.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
