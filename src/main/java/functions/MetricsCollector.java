/*
 * A cursor function that adds the dropped count in column 2 of each row to the total kept under
 * that row's source, in column 0, in the caller's map. It then wraps that same map in
 * ClientMetrics.
 */
package functions;

import android.database.Cursor;

import java.util.HashMap;

import messaging.CountMap;
import metrics.ClientMetrics;
import persistence.CursorFunction;
import persistence.EventStore;

/** Reads the dropped-event rows into client metrics. */
public final class MetricsCollector implements CursorFunction {
    public final EventStore store;
    public final HashMap map;
    public final CountMap counts;
    public final int kind;

    public MetricsCollector(EventStore store, HashMap map, CountMap counts, int kind) {
        this.store = store;
        this.map = map;
        this.counts = counts;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            Integer dropped = (Integer) map.get(source);
            // A missing source counts as 0; e.g. with "a" at 3, rows ("a",2) and ("a",5) leave 10.
            // Map values must be Integers.
            map.put(source, (dropped == null ? 0 : dropped) + cursor.getInt(2));
        }
        return new ClientMetrics(map);
    }
}
