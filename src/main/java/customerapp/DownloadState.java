package customerapp;

import logging.Logger2;

import network.ProgressListener;

/**
 * Progress of a customer app download; downloadId is -1 while no download is known.
 */
public class DownloadState implements ProgressListener {
    public long downloadId;

    @Override
    public void onProgress(long downloaded, long total) {
        Logger2.info("CustomerAppManager", "@downloadFile - " + downloaded + " / " + total);
    }
}
