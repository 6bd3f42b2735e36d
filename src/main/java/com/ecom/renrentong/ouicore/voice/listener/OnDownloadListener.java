/*
 * Reports a file fetch: progress while downloading, then either the finished file or the exception
 * that stopped it.
 */
package com.ecom.renrentong.ouicore.voice.listener;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    /** isNew is false when the file was already there and nothing was fetched. */
    void onDownloadSuccess(File file, boolean isNew);

    void onDownloadFailed(Exception e);

    void onDownloading(int progress);
}
