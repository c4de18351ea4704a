/*
 * Immutable value holding one download's source URL, retry count and timeout in milliseconds, all
 * fixed at construction.
 */
package download;

import java.net.URL;

public final class DownloadTask {
    public final int retryCount;
    public final URL sourceUrl;
    public final long timeoutMillis;

    public DownloadTask(int retryCount, URL url, long timeoutMillis) {
        this.retryCount = retryCount;
        this.sourceUrl = url;
        this.timeoutMillis = timeoutMillis;
    }
}
