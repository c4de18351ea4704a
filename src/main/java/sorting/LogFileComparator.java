/*
 * Orders log files or log entries by last-modified time, oldest first, so the oldest can be
 * handled before newer ones.
 */
package sorting;

import java.io.File;
import java.util.Comparator;

import kg.util.LogFileEntry;

/**
 * Oldest first. Kind 2 compares log files, kind 3 compares LogFileEntry items.
 */
public final class LogFileComparator implements Comparator<Object> {
    public final int kind;

    public LogFileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Any kind other than 3 treats both items as Files; a mismatched item throws
        // ClassCastException.
        if (3 == kind) {
            return Long.compare(((LogFileEntry) a).lastModified, ((LogFileEntry) b).lastModified);
        }
        // Long.compare avoids the overflow a subtraction could give; 100 before 200 returns
        // negative.
        return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
    }
}
