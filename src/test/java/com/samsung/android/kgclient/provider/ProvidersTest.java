/*
 * Two independent tests each run a provider under the authority it is registered with in
 * Robolectric. The first writes two lines through ContentLogWriter into KgUtils' log directory and
 * reads them back with a resolver query on ContentLogWriter.CONTENT_URI, then removes the files
 * and empty directories it made. The second calls RelockProvider's updateRelockTime method with
 * incomplete arguments and checks the error each call returns.
 */
package com.samsung.android.kgclient.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.kgclient.utils.KgUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.ContentLogWriter;

/** KGProvider keeps the app's log lines and lists them; RelockProvider answers relock calls. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    @Test
    public void logLinesWrittenThroughTheProviderAreListedByItsQuery() {
        Robolectric.setupContentProvider(KGProvider.class, "com.samsung.android.prilelio.statusprovider");
        File dir = new File(KgUtils.getLogDirectory());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // Gives StatFs queries on the log directory fake block counts, so a free-space check made
        // on it finds room.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        try {
            ContentLogWriter.write("first line");
            ContentLogWriter.write("second line");
            List<String> lines = new ArrayList<>();
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ContentLogWriter.CONTENT_URI, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    // Column 1 holds the stored line; the test checks only its ending.
                    lines.add(cursor.getString(1));
                }
            }
            // Only the last two rows are checked, so lines already in the log do not matter, but
            // the two writes must be the newest and in this order.
            assertTrue(lines.get(lines.size() - 2).endsWith(" : first line"));
            assertTrue(lines.get(lines.size() - 1).endsWith(" : second line"));
        } finally {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            // Deletes the directory and then each parent in turn, stopping at the first one
            // File.delete refuses, for example a parent that is not empty.
            for (File d = dir; d != null && d.delete(); d = d.getParentFile()) {
            }
        }
    }

    @Test
    public void relockCallRejectsMissingOrInvalidTimes() {
        Robolectric.setupContentProvider(RelockProvider.class, "com.samsung.android.prilelio.relockprovider");
        Uri uri = Uri.parse("content://com.samsung.android.prilelio.relockprovider");
        Bundle noTime = RuntimeEnvironment.getApplication().getContentResolver().call(uri, "updateRelockTime", null, new Bundle());
        assertEquals(-1, noTime.getInt("relockResult"));
        assertEquals("invalid relockTime", noTime.getString("error"));
        Bundle times = new Bundle();
        times.putLong("relockTime", 1000L);
        // With neither time the error named relockTime; with relockTime alone it names
        // currentTime, so relockTime is checked first.
        Bundle noCurrent = RuntimeEnvironment.getApplication().getContentResolver().call(uri, "updateRelockTime", null, times);
        assertEquals("invalid currentTime", noCurrent.getString("error"));
    }
}
