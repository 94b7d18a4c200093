package com.belsarel.recycle.android.https.progressmanager.body;

/**
 * Progress of one request body. The same object is updated as the body is written, so a holder
 * of it always reads the latest state; a new request gets a new object with a larger id.
 */
public class ProgressInfo {

    private final long id;
    private volatile long currentBytes;
    private volatile long contentLength;
    private volatile boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * 0 to 100; 0 while the length is unknown.
     */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) (100 * currentBytes / contentLength);
    }
}
