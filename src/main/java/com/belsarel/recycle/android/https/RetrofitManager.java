package com.belsarel.recycle.android.https;

import android.text.TextUtils;

import com.belsarel.recycle.android.App;
import com.belsarel.recycle.android.https.progressmanager.ProgressManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.CustomGsonConverterFactory;

/**
 * The one Retrofit of the app. Every request carries the login token, if any, in the "token"
 * header, and uploads report their progress through ProgressManager.
 */
public class RetrofitManager {

    /**
     * The server's base URL can be set with this system property.
     */
    public static final String BASE_URL_PROPERTY = "recycle.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://api.example/";

    private static RetrofitManager sInstance;

    private final OkHttpClient mClient;
    private Retrofit mRetrofit;
    private ApiService mApiService;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = App.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                });
        mClient = ProgressManager.getInstance().with(builder).build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitManager();
        }
        return sInstance;
    }

    /**
     * The server's base URL, ending in "/": the system property recycle.baseUrl, else
     * http://api.example/.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public ApiService getDefaultReq() {
        return createReq(ApiService.class);
    }

    public synchronized <T> T createReq(Class<T> service) {
        String baseUrl = getBaseUrl();
        // Built again only when the base URL setting has changed since the last call.
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .build();
            mApiService = null;
        }
        if (service == ApiService.class) {
            if (mApiService == null) {
                mApiService = mRetrofit.create(ApiService.class);
            }
            return service.cast(mApiService);
        }
        return mRetrofit.create(service);
    }
}
