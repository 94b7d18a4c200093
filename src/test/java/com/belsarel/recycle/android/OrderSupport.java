package com.belsarel.recycle.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.BackOffice;
import stubserver.Quotes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** What the order tests share: orders placed through the app's own calls, the rows of an order list. */
final class OrderSupport {

    private OrderSupport() {
    }

    /** Places an order from a priced quote (pickup: status 10, or at shop 1: status 20); its id. */
    static String place(Store.Member member, boolean atShop) {
        Quotes.Quote q = Quotes.add(member.id, 1, "", Collections.singletonList(TestSupport.server() + "img/bottle.png"));
        BackOffice.priceQuote(q.id, 1200, "九成新", "品相良好", null);
        RequestParams p = new RequestParams().put("id", q.id).put("expressType", atShop ? 1 : 0)
                .put("receivingProvince", "浙江省").put("receivingCity", "杭州市").put("receivingArea", "西湖区")
                .put("receivingAddress", "文三路 1 号");
        if (atShop) {
            p.put("shopId", 1);
        } else {
            p.put("receivingContacts", "张三").put("receivingTel", "13800000000")
                    .put("expressTime", String.valueOf(System.currentTimeMillis() + 86400000L));
        }
        check(RetrofitManager.getInstance().getDefaultReq().submitOrder(p.getBody()).toBlocking().first());
        return BackOffice.lastOrderId(member.mobile);
    }

    /** Places an order and moves it to that status (31 and 33 through an appraisal at 1000). */
    static String placeAt(Store.Member member, int status) {
        String id = place(member, status == 20);
        if (status == 31 || status == 33) {
            BackOffice.appraise(id, 1000, status == 31, "鉴定完成", "九成新", null);
        } else if (status != 10 && status != 20) {
            BackOffice.orderStatus(id, status, null);
        }
        return id;
    }

    /** Confirms the sale of an order at 31 through the app's confirmSale call. */
    static void confirmSale(String orderId) {
        check(RetrofitManager.getInstance().getDefaultReq()
                .confirmSale(new RequestParams().put("orderId", orderId).getBody()).toBlocking().first());
    }

    private static void check(BaseBean answer) {
        assertEquals(answer.getMsg(), 0, answer.getCode());
    }

    /** Starts the launcher and turns to the 订单 tab. */
    static MainV2Activity openOrdersTab() {
        MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps a tab of the strip over the order pages (0 全部 ... 4 已完成). */
    static void selectTab(MainV2Activity activity, int tab) {
        ((ViewGroup) find(activity.findViewById(R.id.mTabLayout), ViewGroup.class, 1)).getChildAt(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of the order page being shown. */
    static View page(MainV2Activity activity) {
        int current = ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem();
        Fragment orders = activity.getSupportFragmentManager().findFragmentByTag(MainV2Activity.TAG_ORDER);
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == current) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + current);
    }

    /** The rows of a list as "status text/button text" ("-" for no button), the header as its text. */
    static List<String> rows(View page) {
        RecyclerView list = find(page, RecyclerView.class, 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = row.findViewById(R.id.mTvOrderStatus);
            TextView button = row.findViewById(R.id.mBtnOperateOrder);
            out.add(status == null ? ((TextView) row.findViewById(R.id.mTvTipsTitle)).getText().toString()
                    : status.getText() + "/" + (button.getVisibility() == View.VISIBLE ? button.getText() : "-"));
        }
        return out;
    }

    /** A flag that turns true once the list's adapter reports its data changed, as a page's answer does. */
    static boolean[] changed(RecyclerView list) {
        final boolean[] changed = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        return changed;
    }

    /** The row view at a list position (the header counted). */
    static View row(View page, int position) {
        return find(page, RecyclerView.class, 0).findViewHolderForLayoutPosition(position).itemView;
    }

    /** The text the error page shows, or null while it is hidden. */
    static String errorText(View page) {
        View error = find(page, ErrorPageView.class, 0);
        TextView msg = error.findViewById(R.id.mTvErrorMsg);
        return error.getVisibility() == View.VISIBLE && ((View) msg.getParent()).getVisibility() == View.VISIBLE
                ? msg.getText().toString() : null;
    }

    /**
     * Taps a row's button (confirming a cancel in its dialog) and waits for that toast; the page is
     * then left uncovered.
     */
    static void tapAndExpect(View page, int position, String toast) {
        ShadowToast.reset();
        TextView button = row(page, position).findViewById(R.id.mBtnOperateOrder);
        boolean cancel = "取消订单".equals(button.getText().toString());
        button.performClick();
        if (cancel) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        }
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, find(page, ErrorPageView.class, 0).getVisibility());
    }

    /** The first view of that class in a tree, at least that many levels down. */
    static <T extends View> T find(View root, Class<T> type, int depth) {
        if (depth <= 0 && type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, depth - 1);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
