/*
 * Wraps an SQLite database together with a clock and a clean-up config. withCursor and
 * inTransaction run a CursorFunction over a cursor or over the database and release what they were
 * handed in a finally block. recordDropped adds one row to log_event_dropped on each call.
 */
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.DropReason;

/** SQLite store of events waiting for upload, with the counts of those dropped. */
public class EventStore implements EventCleaner, MetricsStore {
    /** The current time. */
    public interface Clock {
        long now();
    }

    /** Store limits. */
    public static final class Config {
        public long cleanUpAgeMs;
    }

    public final SQLiteDatabase database;
    public final Clock clock;
    public final Config config;

    public EventStore(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public static Object withCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            // The cursor is closed even when apply throws, so the function's result must not
            // depend on the cursor after this returns.
            cursor.close();
        }
    }

    public Object inTransaction(CursorFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // This is reached only if apply returns; an exception skips it, so endTransaction
            // rolls the work back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordDropped(int count, DropReason reason, String transportName) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("log_source", transportName);
        // The reason is stored as its enum ordinal, so reordering DropReason changes what stored
        // rows mean; CACHE_FULL, for example, is stored as 2.
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        // Each call inserts a new row and does not add to an earlier count, so repeated drops for
        // one source appear as several rows.
        getDatabase().insert("log_event_dropped", null, values);
    }
}
