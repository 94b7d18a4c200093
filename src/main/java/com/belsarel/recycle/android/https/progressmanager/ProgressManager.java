/*
 * Counts the bytes of outgoing request bodies and reports progress to listeners registered for the
 * request's URL. A caller first registers with addRequestListener. Then the network interceptor
 * that with() installs takes that URL's listeners out of the map on the first request with a body
 * and wraps the body. The wrapper posts onProgress or onError to the main looper while OkHttp
 * writes it.
 */
package com.belsarel.recycle.android.https.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belsarel.recycle.android.https.progressmanager.body.ProgressInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Upload progress by URL. A listener added for a URL hears the next request sent to it: its
 * body is counted as it is written, and the listener is told on the main thread.
 */
public class ProgressManager {

    /**
     * At most one report in this many milliseconds while writing; the end is always reported.
     */
    private static final long REFRESH_TIME = 150;

    private static ProgressManager sInstance;

    /**
     * Holds pending listeners by normalized URL, guarded by its own lock because registration and
     * the interceptor run on different threads.
     */
    private final Map<String, List<ProgressListener>> mRequestListeners = new HashMap<>();
    /**
     * Shared id source: incrementAndGet makes the first id 1 and gives each wrapped body a larger
     * one, even across threads.
     */
    private final AtomicLong mLastId = new AtomicLong();

    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(wrapRequestBody(chain.request()));
        }
    };

    private ProgressManager() {
    }

    public static synchronized ProgressManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProgressManager();
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // Added as a network interceptor, so bodies are wrapped as they go to the connection; the
        // same builder is returned for chaining.
        return builder.addNetworkInterceptor(mInterceptor);
    }

    public void addRequestListener(String url, ProgressListener listener) {
        synchronized (mRequestListeners) {
            String key = key(url);
            List<ProgressListener> listeners = mRequestListeners.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mRequestListeners.put(key, listeners);
            }
            listeners.add(listener);
        }
    }

    private Request wrapRequestBody(Request request) {
        // Bodiless requests such as GET neither use nor consume listeners, which stay waiting for
        // a later request with a body.
        if (request.body() == null) {
            return request;
        }
        List<ProgressListener> listeners;
        synchronized (mRequestListeners) {
            // Uses remove, not get: the listeners serve only this one request, so a second upload
            // to the same URL needs a fresh registration.
            listeners = mRequestListeners.remove(key(request.url().toString()));
        }
        if (listeners == null) {
            return request;
        }
        RequestBody body = new ProgressRequestBody(request.body(), listeners, mLastId.incrementAndGet());
        return request.newBuilder().method(request.method(), body).build();
    }

    /**
     * "http://host//upload/img" and "http://host/upload/img" name the same path.
     */
    private static String key(String url) {
        return url.replaceAll("(?<!:)/{2,}", "/");
    }

    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final List<ProgressListener> mListeners;
        private final ProgressInfo mProgressInfo;

        ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners, long id) {
            mDelegate = delegate;
            mListeners = listeners;
            mProgressInfo = new ProgressInfo(id);
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            mProgressInfo.setContentLength(contentLength());
            // Because Okio.buffer sits on top of the counting sink, bytes are counted in chunks as
            // the buffer emits them downstream, not byte by byte as the delegate writes.
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long mCurrentBytes;
                private long mLastReportTime;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mCurrentBytes += byteCount;
                    mProgressInfo.setCurrentBytes(mCurrentBytes);
                    long now = SystemClock.elapsedRealtime();
                    // mLastReportTime starts at 0, so the first write reports. For example, writes
                    // at 1000, 1100 and 1160 ms report at 1000 and 1160 only, since 1100 is within
                    // 150 ms.
                    if (now - mLastReportTime >= REFRESH_TIME) {
                        mLastReportTime = now;
                        reportProgress();
                    }
                }
            });
            try {
                mDelegate.writeTo(countingSink);
                // Pushes the bytes still held in countingSink's buffer into sink; without this the
                // count would fall short and the tail would never be sent.
                countingSink.flush();
            } catch (final IOException e) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (ProgressListener listener : mListeners) {
                            listener.onError(mProgressInfo.getId(), e);
                        }
                    }
                });
                // Rethrown after posting, so the OkHttp call still fails; finish is never set for
                // this body.
                throw e;
            }
            mProgressInfo.setFinish(true);
            reportProgress();
        }

        private void reportProgress() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the shared ProgressInfo when it runs, so several queued
                    // posts may all show the latest byte count.
                    for (ProgressListener listener : mListeners) {
                        listener.onProgress(mProgressInfo);
                    }
                }
            });
        }
    }
}
