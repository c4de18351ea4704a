/*
 * Cursor function that takes an SQLiteDatabase and lists each distinct transport_name in the
 * events table as a TransportInfo. An empty table gives an empty list.
 */
package common;

import android.database.sqlite.SQLiteDatabase;

import persistence.CursorFunction;

/** A query run inside an event store transaction; kind 7 lists the transports that have events. */
public final class StoreQuery implements CursorFunction {
    public final int kind;

    public StoreQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object database) {
        java.util.ArrayList<TransportInfo> transports = new java.util.ArrayList<>();
        android.database.Cursor cursor = ((SQLiteDatabase) database).rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]);
        try {
            while (cursor.moveToNext()) {
                transports.add(new TransportInfo(cursor.getString(0)));
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws, so it is never
            // left open.
            cursor.close();
        }
        return transports;
    }
}
