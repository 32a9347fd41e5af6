package com.altavel.yogaweightloss.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.altavel.yogaweightloss.model.Pose;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Wraps DataBaseHelper to read the bundled pose table. Call createDatabase, then openDatabase,
 * before getPoses.
 */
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
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Opens the copied file once with CREATE_IF_NECESSARY and closes it, then keeps a read-only
     * handle from the helper. An SQLException is logged and rethrown.
     */
    public DataAdapter openDatabase() {
        try {
            dbHelper.openDatabase();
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
        final ArrayList<Pose> categoryList = new ArrayList<>();
        try {
            String[] resultColumns = new String[]{
                    "id",
                    "name",
                    "description",
                    "video"
            };
            // Columns are read back by position, so the order of resultColumns must match the
            // getString indices 0 to 3 below.
            Cursor cursor = database.query("poses", resultColumns, "id",
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Pose category = new Pose();
                    category.setId(cursor.getString(0));
                    category.setName(cursor.getString(1));
                    category.setDescription(cursor.getString(2));
                    category.setVideo(cursor.getString(3));
                    categoryList.add(category);

                }
                while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLException e) {
            Log.e("DataAdapter", "getTestData >>" + e.toString());
            throw e;
        } catch (Exception e) {
            // Other exceptions are only logged. If openDatabase was never called, the resulting
            // NullPointerException lands here and an empty list is returned.
            e.printStackTrace();
        }
        return categoryList;
    }

}
