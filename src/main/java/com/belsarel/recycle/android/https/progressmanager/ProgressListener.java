package com.belsarel.recycle.android.https.progressmanager;

import com.belsarel.recycle.android.https.progressmanager.body.ProgressInfo;

/**
 * Hears the upload progress of a request, on the main thread.
 */
public interface ProgressListener {

    void onProgress(ProgressInfo progressInfo);

    /**
     * @param id the id of the request's ProgressInfo
     */
    void onError(long id, Exception e);
}
