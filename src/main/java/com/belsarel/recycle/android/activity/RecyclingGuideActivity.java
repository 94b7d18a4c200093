/*
 * Shows one guide image fetched from the server. onCreate binds the views, sets up the toolbar's
 * back action and starts the request in initWebView. The request runs on the io scheduler and is
 * cut off when the activity is destroyed. Its WebBean arrives on the main thread, where the title
 * image URL is passed to loadImage. loadImage decodes that image with Glide as a bitmap. It then
 * sizes the ImageView to the screen width, keeping the image's own aspect ratio, and displays it.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.WebBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecyclingGuideActivity extends BaseActivity {


    @BindView(R.id.toolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;

    /**
     * Launches this screen from any Context with no extras, since all content comes from the
     * request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecyclingGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycling_guide);
        // Binding must happen before mToolBar is used just below, because the bound fields are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        //返回按钮
        mToolBar.setLeftFinish(this);

        initWebView();


    }


    private void initWebView() {

        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<WebBean> observable = apiService.recycleGuide();
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so onNext does not
        // run against a finished screen. observeOn moves the callbacks onto the main thread, where
        // views may be touched.
        observable.subscribeOn(Schedulers.io())
                .compose(this.<WebBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only printed, and mIvImage keeps whatever the
                        // layout gave it.
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(WebBean webBean) {

                        String titleImg = webBean.getData().getTitleImg();

                        loadImage( titleImg);

                    }
                });

    }

    private void loadImage(final String url) {

        // asBitmap hands a decoded Bitmap to onResourceReady, so its pixel size can be read before
        // it is shown.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                //图片的实际显示高度应该为
                int height = width * imageHeight / imageWidth;
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height);
                mIvImage.setLayoutParams(para);
                mIvImage.setImageBitmap(resource);

            }
        });

    }
}
