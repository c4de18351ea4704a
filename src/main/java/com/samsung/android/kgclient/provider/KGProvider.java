/*
 * Exposes one content URI through which other apps append timestamped lines to rotating log
 * fragment files and read them back along with policy status rows. insert writes one line under a
 * lock on kg.util.KgUtils, rotating among log_fragment_1.txt to log_fragment_5.txt by line count,
 * and drops the line when free space is low. query builds an in-memory MatrixCursor: three SF
 * policy rows when DeviceFeatureHub reports feature 4 and a policy exists, then every line of the
 * .txt files the filter accepts, in the comparator's order. delete and update change nothing and
 * report zero rows.
 */
package com.samsung.android.kgclient.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.StatFs;
import android.text.format.DateFormat;

import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.models.kgpolicy.SFPolicy;
import com.samsung.android.kgclient.utils.KgUtils;

import sorting.LogFileComparator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import kg.util.LogFileEntry;
import kg.util.LogFileFilter;

import logging.Logger2;

import device.DeviceFeatureHub;

public class KGProvider extends ContentProvider {
    /**
     * Column layout of the cursor built by query: _id holds a running row number and data the text
     * of each row.
     */
    public static final String[] LOG_COLUMNS = {"_id", "data"};
    /**
     * Maps only the CONTENT_LOG path under the statusprovider authority to code 1; every other URI
     * gives -1, which insert and query reject by returning null.
     */
    public static final UriMatcher LOG_URI_MATCHER;

    static {
        UriMatcher uriMatcher = new UriMatcher(-1);
        LOG_URI_MATCHER = uriMatcher;
        uriMatcher.addURI("com.samsung.android.prilelio.statusprovider", "CONTENT_LOG", 1);
    }

    /**
     * Nothing is ever removed through this provider, so the affected-row count is always zero.
     */
    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    /**
     * Returns null for a null URI; for any other URI the match result is ignored and
     * IllegalArgumentException is thrown.
     */
    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        if (uri == null) {
            Logger2.error("KGProvider", "@getType - uri is null");
            return null;
        }
        LOG_URI_MATCHER.match(uri);
        throw new IllegalArgumentException("Invalid URI: " + uri);
    }

    /**
     * Appends the data value as one log line and returns the URI with id 1 appended, even when
     * contentValues is null or nothing was written; null comes back only for a null or unmatched
     * URI.
     */
    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        if (uri == null) {
            Logger2.error("KGProvider", "@insert - uri is null");
            return null;
        }
        if (LOG_URI_MATCHER.match(uri) != 1) {
            Logger2.info("KGProvider", "INVALID URI " + uri);
            return null;
        }
        if (contentValues != null) {
            String asString = contentValues.getAsString("data");
            // Holding this class lock serializes concurrent inserts, so reading the fragment
            // index, checking its line count and appending act as one step.
            synchronized (kg.util.KgUtils.class) {
                String logDirectory = KgUtils.getLogDirectory();
                if (logDirectory.isEmpty()) {
                    Logger2.warn("LogUtils", "Can't write logs. Invalid file path");
                } else {
                    File file = new File(logDirectory);
                    if (kg.util.KgUtils.prepareLogDirectory(file)) {
                        // Each entry is prefixed with a local 24-hour timestamp (kk runs 1 to 24)
                        // and ends in a newline, so one insert adds one line unless the data
                        // itself holds newlines.
                        String str = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()) + " : " + asString + "\n";
                        // The target fragment comes from the shared cachedLogIndex, which the
                        // rotation below keeps between 1 and 5.
                        String str2 = file.getAbsolutePath() + File.separator + "log_fragment_" + kg.util.KgUtils.cachedLogIndex + ".txt";
                        // Move on to the next of five fragment files once the current one is full
                        if (100 < kg.util.KgUtils.countLines(str2)) {
                            // Example: index 5 holding 101 lines wraps to 1; if log_fragment_1.txt
                            // also holds more than 100 lines it is deleted, so the new line starts
                            // that file afresh.
                            int i = kg.util.KgUtils.cachedLogIndex;
                            if (5 == i) {
                                kg.util.KgUtils.cachedLogIndex = 1;
                            } else {
                                kg.util.KgUtils.cachedLogIndex = i + 1;
                            }
                            str2 = file.getAbsolutePath() + File.separator + "log_fragment_" + kg.util.KgUtils.cachedLogIndex + ".txt";
                            if (100 < kg.util.KgUtils.countLines(str2)) {
                                File file2 = new File(str2);
                                if (file2.isFile()) {
                                    file2.delete();
                                }
                            }
                        }
                        // The cast makes the multiplication use long, so large volumes do not
                        // overflow int; when the space check fails the entry is dropped without
                        // any log message.
                        StatFs statFs = new StatFs(file.getAbsolutePath());
                        // Only append while more than 5 MB are free
                        if (5242880L < (long) statFs.getAvailableBlocks() * statFs.getBlockSize()) {
                            PrintWriter printWriter = null;
                            BufferedWriter bufferedWriter = null;
                            try {
                                // Opens the fragment in append mode as UTF-8; a failed open or
                                // write is only logged, and the finally block closes both writers
                                // either way.
                                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str2, true), StandardCharsets.UTF_8));
                                printWriter = new PrintWriter(bufferedWriter);
                                printWriter.print(str);
                            } catch (IOException e) {
                                Logger2.error("LogUtils", e.getMessage());
                            } finally {
                                try {
                                    if (printWriter != null) {
                                        printWriter.close();
                                    }
                                    if (bufferedWriter != null) {
                                        bufferedWriter.close();
                                    }
                                } catch (IOException e2) {
                                    Logger2.error("LogUtils", e2.getMessage());
                                }
                            }
                        }
                    } else {
                        Logger2.warn("LogUtils", "Cannot create log files");
                    }
                }
            }
        }
        return ContentUris.withAppendedId(uri, 1L);
    }

    /**
     * No setup is needed here because the log directory and policy are fetched on each call.
     */
    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    /**
     * Returns null for a null or unmatched URI; otherwise it always returns a cursor, which may be
     * empty.
     */
    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        int i;
        if (uri == null) {
            Logger2.error("KGProvider", "@query - uri is null");
            return null;
        }
        if (LOG_URI_MATCHER.match(uri) != 1) {
            Logger2.info("KGProvider", "INVALID URI " + uri);
            return null;
        }
        String[] strArr3 = LOG_COLUMNS;
        MatrixCursor matrixCursor = new MatrixCursor(strArr3);
        // Policy rows take ids 1 to 3 and i keeps the last id used, so log lines continue the
        // numbering; without feature support or a policy the first log line gets id 1.
        if (DeviceFeatureHub.isSupported(4)) {
            SFPolicy sfPolicy = KGServiceManager.getInstance().getSfPolicy();
            if (sfPolicy != null) {
                matrixCursor.addRow(new Object[]{1, "ADB blocked : " + sfPolicy.getAdbCommandBlock()});
                matrixCursor.addRow(new Object[]{2, "DO blocked : " + sfPolicy.getDoProvisionBlock()});
                matrixCursor.addRow(new Object[]{3, "SF counter : " + sfPolicy.getSfPolicyCounter()});
                i = 3;
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        File file = new File(KgUtils.getLogDirectory());
        // When the log directory is missing, the cursor holds only the policy rows.
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles(new LogFileFilter(2));
            ArrayList arrayList = new ArrayList();
            if (listFiles == null || listFiles.length == 0) {
                Logger2.error("LogUtils", "Unable to compile logs, log folder is empty!");
            } else {
                // Only names ending in .txt are kept, each paired with its modification time for
                // the sort below.
                for (File file2 : listFiles) {
                    if (file2 == null) {
                        Logger2.warn("LogUtils", "Cannot add null file to the list.");
                    } else if (file2.getName().endsWith(".txt")) {
                        file2.getAbsolutePath();
                        long lastModified = file2.lastModified();
                        LogFileEntry logFileEntry = new LogFileEntry();
                        logFileEntry.lastModified = lastModified;
                        logFileEntry.file = file2;
                        arrayList.add(logFileEntry);
                        logFileEntry.file.getAbsolutePath();
                    } else {
                        Logger2.warn("LogUtils", "Not including in the files list. File : " + file2.getName());
                    }
                }
            }
            // The comparator decides the order in which files are read, and so the order of their
            // lines in the cursor.
            Collections.sort(arrayList, new LogFileComparator(3));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                LogFileEntry logFileEntry2 = (LogFileEntry) it.next();
                long j = logFileEntry2.lastModified;
                Objects.toString(logFileEntry2.file);
                // Example: three policy rows plus a two-line file give log rows with _id 4 and 5.
                // An IOException ends only the current file; lines already added stay, and reading
                // moves on to the next file.
                try (FileInputStream fileInputStream = new FileInputStream(logFileEntry2.file);
                     InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                     BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        i++;
                        matrixCursor.addRow(new Object[]{Integer.valueOf(i), readLine});
                    }
                } catch (IOException e) {
                    Logger2.errorWithThrowable("LogUtils", e.getLocalizedMessage(), e);
                }
            }
        }
        return matrixCursor;
    }

    /**
     * Updates are ignored and always report zero rows.
     */
    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
