/*
 * Renders one upload slot per template photo on the quote form. Each row shows the template's
 * sample image, an optional tip, and the upload state from a map set through
 * setUploadImageUrlList. convert looks up the row's upload, picks one of three states and calls
 * showUploadStatus. showUploadStatus works on the iv_img_write and btn_upload fields, so convert
 * must assign them for the current row first. The click listener registered for each state tells
 * the host which view was tapped.
 */
package com.belsarel.recycle.android.activity.evaluate.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.SelectByBrandIdBean;
import com.belsarel.recycle.android.entity.VettingBean;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;
import java.util.Map;

public class WriteEvaluateImgAdapter extends BaseQuickAdapter<SelectByBrandIdBean.DataBean.QuoteTemplatePhotoBean, BaseViewHolder> {
    /**
     * This is null until setUploadImageUrlList is called; while it is null, every row shows the
     * empty state.
     */
    private Map<Integer, VettingBean.PhotoListBean> uploadImageUrlList;
    /**
     * These fields hold the views of the row currently being bound and are only valid from their
     * assignment in convert through the following showUploadStatus call.
     */
    private ImageView iv_img_write;
    private Button btn_upload;
    private int currPosition;


    /**
     * The map is keyed by position, and every row reads the entry at its own adapter position.
     */
    public void setUploadImageUrlList(Map<Integer, VettingBean.PhotoListBean> uploadImageUrlList, int currPosition) {
        this.uploadImageUrlList = uploadImageUrlList;
        this.currPosition = currPosition;
    }

    public WriteEvaluateImgAdapter(@LayoutRes int layoutResId, @Nullable List<SelectByBrandIdBean.DataBean.QuoteTemplatePhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectByBrandIdBean.DataBean.QuoteTemplatePhotoBean item) {
        String imagePath = item.getImagePath();

        helper.getView(R.id.iv_img).setVisibility(View.GONE);
        LinearLayout ll_img_write = helper.getView(R.id.ll_img_write);
        ImageView iv_sample_graph = helper.getView(R.id.iv_sample_graph);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        iv_img_write = helper.getView(R.id.iv_img_write);
        btn_upload = helper.getView(R.id.btn_upload);
        ll_img_write.setVisibility(View.VISIBLE);
        GlideUtils.load(mContext, imagePath, iv_sample_graph);
        String tip = item.getTip();
        // An empty or null tip hides the tip view and sets empty text, so a recycled row does not
        // show an earlier tip.
        if (TextUtils.isEmpty(tip)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }


        tv_tip.setText(TextUtils.isEmpty(tip) ? "" : tip);
        // A row with no upload in the map (keyed by row position) shows the blank upload prompt
        // and the button is hidden.
        VettingBean.PhotoListBean photo = uploadImageUrlList == null ? null : uploadImageUrlList.get(helper.getLayoutPosition());
        if (photo != null) {
            String imagePathUser = photo.getImagePathUser();
            int uploadType = photo.getUploadType();
            // Upload type 1 loads the uploaded image with upload_pic as placeholder and offers the
            // replace button. Any other type shows the reupload image and makes the image tappable
            // to retry.
            if (uploadType == 1) {
                GlideUtils.load(mContext, imagePathUser, iv_img_write,R.mipmap.upload_pic );
                showUploadStatus(1, CommonUtils.getString(R.string.replace_the_picture));
                helper.addOnClickListener(R.id.btn_upload);

            } else {
                iv_img_write.setImageResource(R.mipmap.reupload_pic);
                showUploadStatus(2, CommonUtils.getString(R.string.fail_to_upload));
                helper.addOnClickListener(R.id.iv_img_write);
            }
        } else {
            iv_img_write.setImageResource(R.mipmap.upload_pic);
            showUploadStatus(3, "");
            helper.addOnClickListener(R.id.iv_img_write);
        }
    }

    /**
     * Status 1 enables the button and disables the image; statuses 2 and 3 do the reverse, and 3
     * also hides the button. For example, a failed upload (2) shows a disabled button with the
     * failure text.
     */
    private void showUploadStatus(int status, String text) {
        if (status==1) {
            btn_upload.setVisibility(View.VISIBLE); //上传成功，点击上传的新的图片
            btn_upload.setClickable(true);
            btn_upload.setFocusable(true);
            btn_upload.setEnabled(true);
            iv_img_write.setClickable(false);
            iv_img_write.setEnabled(false);
        } else {
            if (status==3) {
                btn_upload.setVisibility(View.GONE);
            }else {
                btn_upload.setVisibility(View.VISIBLE);
            }
            btn_upload.setClickable(false);
            btn_upload.setFocusable(false);
            btn_upload.setEnabled(false);
            iv_img_write.setClickable(true);
            iv_img_write.setEnabled(true);
        }
        btn_upload.setText(text);
    }
}
