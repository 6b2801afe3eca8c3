/*
 * Stores notification records as JSON in a local SQLite table, keyed by the record's tag in the
 * incrementId column. Saving a record whose tag is already stored deletes the old rows and saves
 * the record again, so after a save each tag has one row with the newest data. Reading returns
 * every row decoded back into records.
 */
package app.deliveryboy.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import i.i.a.b.q.records.TimedRecord;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context context) {
        super(context, "notification_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        sqliteDatabase.execSQL("CREATE TABLE Notifications(number INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, id VARCHAR, incrementId VARCHAR, data VARCHAR)");
    }


    /**
     * The first pass only checks whether a row with this tag exists. If one does, the rows are
     * deleted and the method calls itself; the second pass then finds none and inserts, so the
     * record gets a new, higher number.
     */
    public void saveNotification(TimedRecord timedRecord) {
        String query = "SELECT number FROM Notifications WHERE incrementId = ?";
        boolean result = false;
        SQLiteDatabase database = this.getWritableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(timedRecord.tag)});
            if (cursor.moveToFirst()) {
                result = true;
            }
            cursor.close();
        }
        if (!result) {
            //insert
            Gson gson = new Gson();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", timedRecord.name);
            values.put("incrementId", timedRecord.tag);
            StringWriter sw = new StringWriter();
            try {
                // Writing through a StringWriter can declare IOException, which is rethrown as
                // Gson's unchecked JsonIOException.
                gson.toJson(timedRecord, TimedRecord.class, gson.newJsonWriter(sw));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            values.put("data", sw.toString());

            // insert row
            db.insert("Notifications", null, values);
            db.close();
        } else {
            //update
            String incrementId = timedRecord.tag;
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("Notifications", "incrementId = ?", new String[]{incrementId});
            db.close();
            saveNotification(timedRecord);
        }
    }

    public ArrayList<TimedRecord> getNotifications() {
        Gson gson = new Gson();
        ArrayList<TimedRecord> notificationList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        String query = "SELECT * FROM Notifications";
        Cursor cursor = database.rawQuery(query, null);
        // Walking from the last row back to the first returns the rows in reverse of the query's
        // order. An empty table gives an empty list.
        if (cursor.moveToLast()) {
            do {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                notificationList.add(gson.fromJson(data, TimedRecord.class));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return notificationList;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // Any schema version change drops all stored notifications and recreates an empty table.
        sqliteDatabase.execSQL("DROP TABLE IF EXISTS Notifications");
        onCreate(sqliteDatabase);
    }
}
