/*
 * Lets a user photograph each template shot that the server lists for a brand, upload every shot,
 * and submit them with a short description. onCreate reads the brandId extra and requests the
 * template list, and setData turns it into one row per template. Tapping a row records
 * currPosition and opens a camera-or-album dialog. The TakePhoto helper hands the compressed image
 * to takeSuccess, which calls upload. upload stores each outcome in uploadImageUrlList under its
 * row and shows progress in that row's button. The submit button checks that every row uploaded
 * and that the user is logged in, then Vetting posts the template id, spuId, description and photo
 * list.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.frame.takephoto.app.TakePhoto;
import com.belsarel.baselibrary.frame.takephoto.app.TakePhotoImpl;
import com.belsarel.baselibrary.frame.takephoto.model.InvokeParam;
import com.belsarel.baselibrary.frame.takephoto.model.TContextWrap;
import com.belsarel.baselibrary.frame.takephoto.model.TResult;
import com.belsarel.baselibrary.frame.takephoto.permission.InvokeListener;
import com.belsarel.baselibrary.frame.takephoto.permission.PermissionManager;
import com.belsarel.baselibrary.frame.takephoto.permission.TakePhotoInvocationHandler;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.evaluate.adapter.WriteEvaluateImgAdapter;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.SelectByBrandIdBean;
import com.belsarel.recycle.android.entity.UploadFileEntity;
import com.belsarel.recycle.android.entity.VettingBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.https.progressmanager.ProgressListener;
import com.belsarel.recycle.android.https.progressmanager.ProgressManager;
import com.belsarel.recycle.android.https.progressmanager.body.ProgressInfo;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;
import com.belsarel.recycle.android.widget.view.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：填写拍照
 */
public class WriteEvaluateActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.toolBar)
    FraToolBar toolBar;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;

    @BindView(R.id.rv_write_evaluate_list)
    RecyclerView rvWriteEvaluateList;//添加拍照图片  recyclerview列表
    @BindView(R.id.btn_cordeles)
    TextView btnCordeles;
    @BindView(R.id.rl_cordeles)
    RelativeLayout rlCordeles;

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;


    /**
     * Holds the tapped row, or -1 before any tap. An upload keeps the row this held when it
     * started, and its results and progress go to that row.
     */
    private int currPosition = -1;
    /**
     * Null until setData runs. An index in this list equals the adapter row, and upload relies on
     * that to look up the template's qnId, image path, sort and tip.
     */
    private List<SelectByBrandIdBean.DataBean.QuoteTemplatePhotoBean> quoteTemplatePhotoBeans;

    /**
     * Created only when setData gets a non-empty template list, and null otherwise.
     */
    private WriteEvaluateImgAdapter adapter;
    /**
     * Overwritten by every successful upload with that row's template qnId, so it holds the value
     * from the last successful upload and stays 0 before one. Vetting sends it.
     */
    private int qnId;
    private int spuId;
    /**
     * -1 means the extra was missing, and then nothing is requested.
     */
    private int brandId;
    /**
     * Keyed by adapter row. setData creates it empty, onNext in upload puts one entry per row, and
     * a new upload on the same row replaces that entry. Submission requires one entry per
     * template, each with uploadType 1.
     */
    private Map<Integer, VettingBean.PhotoListBean> uploadImageUrlList;
    /**
     * Records only the outcome of the most recent upload: 0 before any, 1 for success, 2 when the
     * server rejected it.
     */
    private int uploadStatus;

    /**
     * Passes the brand under the "brandId" key, which onCreate reads back.
     */
    public static void start(Context context ,int brandId){
        Intent intent = new Intent(context , WriteEvaluateActivity.class);
        intent.putExtra("brandId",brandId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved bundle to the TakePhoto helper; this pairs with onSaveInstanceState
        // below.
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_evaluate);
        // Must run before any bound view is touched; the next line already uses toolBar.
        ButterKnife.bind(this);
        toolBar.setLeftFinish(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  ab  " shows "2/100". The 100 is only shown text
                // here.
                tvLength.setText(s.toString().trim().length()+"/100");

            }
        });
        // If the extra is missing the default -1 skips the request, and the list stays empty.
        brandId = getIntent().getIntExtra("brandId",-1);
        if (brandId!=-1){
            initBrandIdSampleGraph();
        }
    }

    /**
     * Shows loading, then posts brandId. Code 0 with data goes to setData, and any other result
     * shows the error page, whose button calls this method again. bindUntilEvent(DESTROY) stops
     * callbacks once the activity is destroyed.
     */
    private void initBrandIdSampleGraph() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .showWriteEvaluate(new RequestParams().put("brandId", brandId).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SelectByBrandIdBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SelectByBrandIdBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls this after onNext, so loading is hidden even when onNext
                        // has already switched to the error page.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isShowNetWork("数据获取失败,请重新尝试");
                    }

                    @Override
                    public void onNext(SelectByBrandIdBean o) {
                        // If the code is 0 but data is null, nothing is set and only the loading
                        // view hides.
                        if (o.getCode() == 0) {
                            if (o.getData() != null) {
                                setData(o.getData());
                            }
                        } else {
                            isShowNetWork("数据获取异常,请重新尝试");
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                ToastUtils.showLong(o.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Puts message s on the error page. The reload button retries only when NetUtil reports a
     * network; otherwise the tap does nothing and the page stays.
     */
    private void isShowNetWork(String s) {
        mErrorPageView.setData(R.mipmap.no_network, s, "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (NetUtil.isNetWork(mContext)) {
                    mErrorPageView.hideErrorView();
                    initBrandIdSampleGraph();
                }
            }
        });
        mErrorPageView.showErrorView();
    }
    /**
     * Each call replaces uploadImageUrlList with an empty map, which drops earlier results. The
     * map is created even when the template list is empty, but then no adapter is built and only a
     * toast appears.
     */
    public void setData(SelectByBrandIdBean.DataBean data) {
        spuId = data.getSpuId();
        //对应图片路径列表
        uploadImageUrlList = new HashMap<>();
        quoteTemplatePhotoBeans = data.getQuoteTemplatePhoto();
        KLog.a("quoteTemplatePhotoBeans="+(quoteTemplatePhotoBeans != null ? quoteTemplatePhotoBeans.size() : 0));
        if (quoteTemplatePhotoBeans != null && quoteTemplatePhotoBeans.size() > 0) {
            //初始化列表
            rvWriteEvaluateList.setNestedScrollingEnabled(false);
            // One span gives a single column, one template per row.
            rvWriteEvaluateList.setLayoutManager(new GridLayoutManager(mContext, 1));
            adapter = new WriteEvaluateImgAdapter(R.layout.list_item_image, quoteTemplatePhotoBeans);
            rvWriteEvaluateList.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored before the dialog opens, because upload reads currPosition only
                    // later, when the photo comes back.
                    currPosition = position;
                    showSelectImage();
                }
            });
        } else {
            ToastUtils.showShort("数据获取异常,请重新尝试");
        }
    }


    /**
     * Dialog item 0 takes a new photo into a fresh file, and item 1 picks from the album.
     * Compression and pick options are set again each time an item is chosen.
     */
    public void showSelectImage() {
        List<String> stringList = new ArrayList<>();
        stringList.add("拍照");
        stringList.add("我的相册");

        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                //配置压缩
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());
                // The file name comes from the current time in milliseconds, so each capture gets
                // a new file in the temp folder. mkdirs creates the folder the first time. For an
                // album pick the Uri is built but never used.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                switch (position) {
                    case 0:
                        getTakePhoto().onPickFromCapture(imageUri);
                        break;

                    case 1:
                        getTakePhoto().onPickFromGallery();
                        break;

                    default:
                        break;
                }

            }

        }, stringList);
    }

    /**
     * Skips show() when the activity is finishing, but still returns the dialog.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * All upload listeners share this. It holds the ProgressInfo with the highest id seen so far,
     * and listeners drop updates with lower ids.
     */
    private ProgressInfo mLastUploadingingInfo;
    //take photo
    protected TakePhoto takePhoto;
    /**
     * Set only when invoke gets WAIT, then handed to PermissionManager when the permission answer
     * arrives in onRequestPermissionsResult.
     */
    protected InvokeParam invokeParam;

    /**
     * Builds one proxied TakePhotoImpl on first use and reuses it, so every call here reaches the
     * same instance and its state. The handler is bound to this activity, which is also the
     * InvokeListener below.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the helper write its state before super saves the bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and album results to the helper, which then calls takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type, then acts on it with the invokeParam
        // saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission request is still pending, so the call is kept for
        // onRequestPermissionsResult. Every other type is just returned.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed path, since compression is configured before each pick in
        // showSelectImage.
        upload(result.getImage().getCompressPath());
    }

    /**
     * A failed pick uploads nothing and leaves the row as it was.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancelled pick also leaves the row unchanged.
     */
    @Override
    public void takeCancel() {

    }


    /**
     * Uploads one file for the row captured below. A success stores an uploadType 1 entry built
     * from the template. A server rejection stores an uploadType 2 entry with an empty path. A
     * transport error only marks an existing entry as 2. Each result refreshes that row in the
     * adapter.
     */
    private void upload(String compressPath) {
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(compressPath);
        KLog.a("takeSuccess：" + compressPath);
        // Captured now, so if the user taps another row while the upload runs, the result still
        // goes to the row that started it.
        final int position = currPosition;

        apiService.uploadFile(new RequestParams().getUploadBody(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_msg));
                        // Only changes an entry left by an earlier upload on this row. When a
                        // row's first attempt fails this way, no entry is added and the row stays
                        // uncounted.
                        if (uploadImageUrlList!=null && uploadImageUrlList.size()>0
                                && uploadImageUrlList.get(position)!=null){
                            uploadImageUrlList.get(position).setUploadType(2);
                            adapter.setUploadImageUrlList(uploadImageUrlList,position);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onNext(UploadFileEntity uploadFileEntity) {
                        int code = uploadFileEntity.getCode();
                        VettingBean.PhotoListBean photoListBean = new VettingBean.PhotoListBean();
                        if (code==0){
                            String url = uploadFileEntity.getData();
                            KLog.a("url="+url);
                            // Stays -1 only if a photo arrives before any row was tapped; then the
                            // success is dropped.
                            if (position>-1){
                                photoListBean.setImagePathUser(url);
                                SelectByBrandIdBean.DataBean.QuoteTemplatePhotoBean quoteTemplatePhotoBean = quoteTemplatePhotoBeans.get(position);
                                qnId = quoteTemplatePhotoBean.getQnId();
                                photoListBean.setUploadType(1);
                                photoListBean.setQnPhotoId(quoteTemplatePhotoBean.getQnId());
                                photoListBean.setQnPhotoImagePath(quoteTemplatePhotoBean.getImagePath());
                                photoListBean.setQnPhotoSort(quoteTemplatePhotoBean.getSort());
                                photoListBean.setQnPhotoTip(quoteTemplatePhotoBean.getTip());
                                uploadStatus=1;
                                uploadImageUrlList.put(position,photoListBean);
                                adapter.setUploadImageUrlList(uploadImageUrlList,position);
                                adapter.notifyItemChanged(position);
                                // Counts entries, including failed ones, so red only means every
                                // row has an entry. For example, 2 of 3 rows filled shows grey,
                                // and the third makes it red. onClick still checks each entry's
                                // upload type.
                                if (uploadImageUrlList.size()==quoteTemplatePhotoBeans.size()){
                                    btnCordeles.setBackgroundResource(R.drawable.bg_btn_red_radius);
                                }else {
                                    btnCordeles.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
                                }
                            }

                        }else {
                            photoListBean.setImagePathUser("");
                            photoListBean.setUploadType(2);
                            uploadStatus=2;
                            uploadImageUrlList.put(position,photoListBean);
                            adapter.setUploadImageUrlList(uploadImageUrlList,position);
                            adapter.notifyItemChanged(position);
                            if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                                ToastUtils.showLong(uploadFileEntity.getMsg());
                            }
                        }
                    }
                });
        // Registers a progress listener for the upload URL, bound to this upload's row.
        ProgressManager.getInstance().addRequestListener(RetrofitManager.getBaseUrl() + "upload/img", getUploadListener(position));// 监听进度
    }



    /**
     * Shows the percent for one row in that row's btn_upload button. Through the shared
     * mLastUploadingingInfo it follows only the newest progress stream.
     */
    private ProgressListener getUploadListener(final int position) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (mLastUploadingingInfo == null) {
                    mLastUploadingingInfo = progressInfo;
                }

                // Skips older streams and moves to newer ones. For example, if the stored id is 5,
                // an update with id 4 returns and one with id 6 replaces it.
                if (progressInfo.getId() < mLastUploadingingInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > mLastUploadingingInfo.getId()) {
                    mLastUploadingingInfo = progressInfo;
                }
                int percent = mLastUploadingingInfo.getPercent();
                // The holder is looked up at the upload's row; a row without a holder shows nothing.
                BaseViewHolder holder = (BaseViewHolder) rvWriteEvaluateList.findViewHolderForPosition(position);
                if (holder == null) return;
                Button btnUpLoad = holder.getView(R.id.btn_upload);
                if (btnUpLoad.getVisibility() == View.GONE) {
                    btnUpLoad.setVisibility(View.VISIBLE);
                }
                // The button shows the percent, for example "45%".
                btnUpLoad.setText(percent + "%");
                KLog.a("--Upload-- " + percent + " %  ");
                if (mLastUploadingingInfo.isFinish()) {
                    KLog.a("--Upload-- finish");
                }
            }

            @Override
            public void onError(long id, Exception e) {

            }
        };
    }


    /**
     * ViewBinding wires this to btn_cordeles. Taps that AntiShake.check flags for this view id are
     * dropped.
     */
    @Override
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) return;
        if (v.getId()==R.id.btn_cordeles){
            if (quoteTemplatePhotoBeans!=null && quoteTemplatePhotoBeans.size()>0) {
                // Checked in this order: every row has an entry, every entry uploaded, then the
                // user is logged in.
                if (uploadImageUrlList.size() != quoteTemplatePhotoBeans.size()){
                    ToastUtils.showShort(CommonUtils.getString(R.string.shoot));
                    return;
                }
                for (VettingBean.PhotoListBean photo : uploadImageUrlList.values()) {
                    if (photo.getUploadType() != 1) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.shoot));
                        return;
                    }
                }
                // A logged-out user is sent to LoginActivity and nothing is submitted; the user
                // must tap again after logging in.
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(LoginActivity.class);
                }else {
                    Vetting();
                }
            }else {
                ToastUtils.showShort(CommonUtils.getString(R.string.fail_data));
            }
        }
    }

    /**
     * Builds a VettingBean and posts its qnId, spuId, description and photos. The photos come from
     * the map's values, each carrying its own qnPhotoSort. Loading is hidden on completion or
     * error. Code 0 shows a toast and opens ValuationDetailsActivity with 1. Any other code shows
     * the server message if there is one.
     */
    private void Vetting() {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        VettingBean vettingBean = new VettingBean();
        String description = etContent.getText().toString().trim();
        // A trimmed string is never null, so this always sends either the text or "".
        vettingBean.setDescription(TextUtils.isEmpty(description) ? "" : description);
        vettingBean.setQnId(qnId);
        vettingBean.setSpuId(spuId);
        List<VettingBean.PhotoListBean> photoList = new ArrayList<>();
        for (VettingBean.PhotoListBean photoListBean :uploadImageUrlList.values()) {
            photoList.add(photoListBean);
        }
        vettingBean.setPhotoList(photoList);
        apiService.UpLoadWriteEvaluate(new RequestParams().put("qnId", vettingBean.getQnId()).put("spuId",vettingBean.getSpuId()).put("description",vettingBean.getDescription()).put("photoList",vettingBean.getPhotoList()).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UploadFileEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_msg));
                    }

                    @Override
                    public void onNext(UploadFileEntity o) {
                        if (o.getCode() == 0) {
                            ToastUtils.showShort(CommonUtils.getString(R.string.submit_successfully));
                            ValuationDetailsActivity.start(mContext,1);
                        } else {
                            if (!TextUtils.isEmpty(o.getMsg())) {
                                ToastUtils.showLong(o.getMsg());
                            }
                        }
                    }
                });
    }
}
