/*
 * Shows the confirmation after an order is placed. start packs ten strings into the intent, and
 * onCreate inflates the layout, binds views, sets defaults and then fills them from those extras.
 * The type extra picks which panel is shown: express pickup details or shop details. Clicks from
 * bound views arrive in onClick, which opens the rules page, calls the shop, opens the order
 * detail or returns to the main screen's wallet tab. The extras are read under the same keys that
 * start writes, so the two must change together.
 */
package com.belsarel.recycle.android.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.ReclaimRulesActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单成功页面
 */
public class SubmitOrderSuccessActivity extends BaseActivity {
  /**
   * Fields without private are assigned directly by the generated view binding in this package, so
   * they must stay package-visible.
   */
  FraToolBar toolBar;
  String          type;
  String          price;
  String          name;
  String          address;
  String          time;
  String          orderId;
  TextView        mTvTips;
  TextView        mTvRules;
  RelativeLayout  mRlSubmitSuccess;
  LinearLayout    mLlTips;
  TextView        mTvShopName;
  ImageView       mIvCall;
  View            mViewDivider;
  TextView        mTvShopAddress;
  LinearLayout    mLlShopView;
  TextView        mBtnCheckOrder;
  LinearLayout    mLlExpressView;
  TextView        mTvName;
  TextView        mTvTime;
  TextView        mTvAddress;
  TextView        mGoToCheck;
  private String  cName;
  private String  bName;
  private String  tel;
  String id;


  /**
   * Every argument travels as a string extra; price and id must hold numeric text because the
   * check-order click parses them.
   */
  public static void start(Context context, String type, String price, String name, String address, String time, String orderId, String cName, String bName, String id, String tel) {
    Intent intent = new Intent(context, SubmitOrderSuccessActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("price", price);
    intent.putExtra("name", name);
    intent.putExtra("address", address);
    intent.putExtra("time", time);
    intent.putExtra("orderId", orderId);
    intent.putExtra("cName", cName);
    intent.putExtra("bName", bName);
    intent.putExtra("id", id);
    intent.putExtra("tel", tel);

    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before binding, since views are looked up in the window's content.
    setContentView(R.layout.activity_submit_order_success);
    ButterKnife.bind(this);
    // initView runs first and shows the shop panel by default; initData then overrides that
    // visibility from the type extra.
    initView();
    initData();
  }

  private void initData() {
    type = getIntent().getStringExtra("type");
    price = getIntent().getStringExtra("price");
    name = getIntent().getStringExtra("name");
    address = getIntent().getStringExtra("address");
    time = getIntent().getStringExtra("time");
    orderId = getIntent().getStringExtra("orderId");
    cName = getIntent().getStringExtra("cName");
    bName = getIntent().getStringExtra("bName");
    id = getIntent().getStringExtra("id");
    tel = getIntent().getStringExtra("tel");
    // Prefixes the yuan sign, so a price of "30" displays as "￥30".
    mTvTips.setText(String.format("￥%s", price));
    mTvName.setText(name);
    mTvAddress.setText(address);
    mTvTime.setText(time);
    mTvShopName.setText(name);
    mTvShopAddress.setText(address);
    // Only the exact value "express" shows the express panel; any other type falls through to the
    // shop panel.
    if (type.equals("express")) {
      mLlExpressView.setVisibility(View.VISIBLE);
      mLlShopView.setVisibility(View.GONE);
    } else {
      mLlExpressView.setVisibility(View.GONE);
      mLlShopView.setVisibility(View.VISIBLE);
    }
  }

  private void initView() {
    ButterKnife.bind(this);
    toolBar.setBackOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mLlExpressView.setVisibility(View.GONE);
    mLlShopView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.mTvRules:
        startActivity(new Intent(this, ReclaimRulesActivity.class));
        break;
      case R.id.mIvCall:
        mIvCall();
        break;
      case R.id.mBtnCheckOrder:
        //查看订单
        OrderListBean.DataBeanX.DataBean bean = new OrderListBean.DataBeanX.DataBean();
        bean.setCname(cName);
        bean.setBname(bName);
        // The text extras are parsed back to numbers before the bean is handed to the detail
        // screen, e.g. price "12.5" becomes 12.5 and id "42" becomes 42.
        bean.setQuotePrice(Double.valueOf(price));
        bean.setOrderId(orderId);
        bean.setId(Integer.valueOf(id));
        OrderDetailActivity.start(this, bean);
        // Finishing here takes the confirmation off the back stack, so pressing back from the
        // detail page does not return to it.
        finish();
        break;
      case R.id.goToCheck:
        //去查看
        Intent intent =new Intent(this, MainV2Activity.class);
        // The extra's value tells MainV2Activity which tab to open.
        intent.putExtra("type", "钱包");
        startActivity(intent);
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("SubmitOrderSuccessActivity", "refush");
        // A sticky post keeps the event stored, so a subscriber that registers after this activity
        // finishes still receives the refresh request.
        EventBus.getDefault().postSticky(messageEvent);
        finish();
        break;
    }
  }

  private void mIvCall() {
    // An empty phone number skips the call attempt entirely.
    if ("".equals(tel)) {
      return;
    }
    // 进行电话权限的申请
    requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionHandler() {
      @Override
      public void onGranted() {
        // 打开电话拨打界面
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SubmitOrderSuccessActivity.this.tel));
        startActivity(intent);
      }

      @Override
      public void onDenied() {
        super.onDenied();
        ToastUtils.showShort("请开启拨打电话权限");
      }
    });
  }
}
