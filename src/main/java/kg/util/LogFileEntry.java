package kg.util;

import java.io.File;

/**
 * A log file and the time it was last modified, as listed by KGProvider.
 */
public final class LogFileEntry {
    public File file;
    public long lastModified;
}
