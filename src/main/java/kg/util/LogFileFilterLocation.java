/*
 * Accepts only regular files named like "log_fragment_3.txt"; directories and other names such as
 * ".zip" are refused.
 */
package kg.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Log fragment files: "log_fragment_" + index + ".txt".
 */
public final class LogFileFilterLocation implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("log_fragment_") && name.endsWith(".txt");
    }
}
