/*
 * Receives download progress as a downloaded count and a total.
 */
package network;

public interface ProgressListener {
    void onProgress(long downloaded, long total);
}
