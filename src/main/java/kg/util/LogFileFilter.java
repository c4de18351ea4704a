package kg.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks files in the log directory. Kind 1 takes only the log fragments (zipped for upload); kinds
 * 0 (clearing) and 2 (KGProvider's listing) take every plain file.
 */
public final class LogFileFilter implements FileFilter {
    public final int kind;

    public LogFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        if (!file.isFile()) {
            return false;
        }
        if (1 == kind) {
            return new LogFileFilterLocation().accept(file);
        }
        return true;
    }
}
