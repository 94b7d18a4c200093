/*
 * Confirmation screen shown after a quote is submitted (mode 1) or while a quote awaits evaluation
 * (mode 2). The mode is the int extra set by start. onCreate sets the title and the next button
 * from the mode. The toolbar back arrow, the next button and the system back key all branch on the
 * same field: mode 1 heads to MainV2Activity and mode 2 just closes. The contact button opens the
 * dialer.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsarel.recycle.android.App;
import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class ValuationDetailsActivity extends BaseActivity{
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.toolBar)
    FraToolBar toolBar;
    @BindView(R.id.tv_state_evaluation)
    TextView tvStateEvaluation;
    @BindView(R.id.iv_image_photo)
    ImageView ivImagePhoto;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_appraiser)
    TextView tvAppraiser;
    @BindView(R.id.btn_contact)
    RTextView btnContact;
    @BindView(R.id.btn_next)
    TextView btnNext;


    /**
     * -1 when the extra is missing. Any value other than 1 or 2 keeps the layout's title and makes
     * back and next do nothing.
     */
    private int vd_succeed_type;

    public static void start(Context mContext, int vd_succeed_type){
        Intent itt = new Intent(mContext,ValuationDetailsActivity.class);
        itt.putExtra("vd_succeed_type", vd_succeed_type);
        mContext.startActivity(itt);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation_details);
        ButterKnife.bind(this);

        vd_succeed_type = getIntent().getIntExtra("vd_succeed_type", -1);

        String orderNumber = CommonUtils.getString(R.string.valuation_msg);
        SpannableString span = new SpannableString(orderNumber);
        // Colours characters 5 to 7 of the message (end index 8 is exclusive) with black33. The
        // string resource must be at least 8 characters long, or setSpan throws.
        span.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.black33)), 5,8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(span);

        if (1 == vd_succeed_type){
            toolBar.setTitle("提交估价成功");
            btnNext.setText(CommonUtils.getString(R.string.valuation_btn_msg));
        }else if (2 == vd_succeed_type){
            toolBar.setTitle("等待估价");
            btnNext.setVisibility(View.GONE);
        }


        toolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == vd_succeed_type){
                    startHome();
                }else if (2 == vd_succeed_type){
                    finish();
                }
            }
        });



    }


    @OnClick({ R.id.btn_contact, R.id.btn_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact:
                // ACTION_DIAL only pre-fills the dialer and the user must press call, so no call
                // permission is needed.
                diallPhone("4000000000");
                break;

            case R.id.btn_next:  // 注意 这里是下一步 但是却是回到首页了

                // In mode 2 this button is hidden in onCreate, so in practice a click comes only
                // in mode 1.
                if (1 == vd_succeed_type){
                    startHome();
                }else if (2 == vd_succeed_type){
                    finish();
                }

                break;

        }
    }

    private void startHome() {
        Intent itt = new Intent();
        itt.putExtra("type", "首页");
        startActivity(itt, MainV2Activity.class);

    }
    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     * @param phoneNum 电话号码
     */
    public void diallPhone(String phoneNum) {
        // The number is added to a tel: URI unencoded, so it should contain only dial characters.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In mode 1 the default back is replaced by App.finishAllActivity given MainV2Activity's
        // class name. Mode 2 uses the normal back. Any other mode swallows the key.
        if (1 == vd_succeed_type){
            App.finishAllActivity(MainV2Activity.class.getName());
        }else if (2 == vd_succeed_type){
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
