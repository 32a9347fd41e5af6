/*
 * Wraps DataBaseHelper to read the bundled yoga database and turn rows of its poses table into
 * Pose objects. Callers run createDatabase, which copies the asset file into place when it is
 * missing, then openDatabase, which stores a readable handle in the database field, and only then
 * getPoses, which reads through that handle.
 */
package com.altavel.yogaweightloss.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.altavel.yogaweightloss.model.Pose;

import java.io.IOException;
import java.util.ArrayList;

public class DataAdapter {
    private final Context context;
    private DataBaseHelper dbHelper;
    private SQLiteDatabase database;

    public DataAdapter(Context context) {
        this.context = context;
        dbHelper = new DataBaseHelper(this.context);
    }

    public DataAdapter createDatabase() {
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            Log.e("DataAdapter", e.toString() + "  UnableToCreateDatabase");
            // The IOException is logged and rethrown as an Error, which is not a subclass of
            // Exception and so passes through catch (Exception) blocks.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public DataAdapter openDatabase() {
        try {
            dbHelper.openDatabase();
            // The handle from the helper's direct open is closed again, and the one kept in
            // database comes from getReadableDatabase.
            dbHelper.close();
            database = dbHelper.getReadableDatabase();
            return this;
        } catch (SQLException e) {
            Log.e("DataAdapter", "open >>" + e.toString());
            throw e;
        }
    }

    public void close() {
        dbHelper.close();
    }

    public ArrayList<Pose> getPoses() {
        final ArrayList<Pose> poseList = new ArrayList<>();
        try {
            String[] resultColumns = new String[]{
                    "id",
                    "name",
                    "description",
                    "video"
            };
            Cursor cursor = database.query("poses", resultColumns, "id",
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Pose pose = new Pose();
                    // Indices 0 to 3 follow the order of resultColumns, so reordering that array
                    // changes which field each value lands in.
                    pose.setId(cursor.getString(0));
                    pose.setName(cursor.getString(1));
                    pose.setDescription(cursor.getString(2));
                    pose.setVideo(cursor.getString(3));
                    poseList.add(pose);

                }
                while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException e) {
            Log.e("DataAdapter", "getPoses >>" + e.toString());
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return poseList;
    }

}
