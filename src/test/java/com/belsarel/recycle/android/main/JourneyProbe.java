package com.belsarel.recycle.android.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;
import com.belsarel.recycle.android.activity.CommonSucceedActivity;
import com.belsarel.recycle.android.activity.wallet.*;
import com.belsarel.recycle.android.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.Wallet;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JourneyProbe {
    Intent next(Activity a) { Intent i = shadowOf(a).getNextStartedActivity(); System.out.println("-> " + i); return i; }

    @Test
    public void journey() {
        WalletSupport.reset();
        Store.Member m = TestSupport.login("13800079999");
        Wallet.record(m.id, "茅台-飞天", 800, "O1", Wallet.SETTLED);
        ActivityController<MainV2Activity> main = Robolectric.buildActivity(MainV2Activity.class).setup();
        FragmentTabHost tabs = main.get().findViewById(android.R.id.tabhost);
        WalletSupport.click(tabs.getTabWidget().getChildAt(3));
        View root = main.get().getSupportFragmentManager().findFragmentByTag("钱包").getView();
        TestSupport.waitFor(() -> ((TextView) root.findViewById(R.id.tv_price)).getText().toString().equals("800.00"));
        WalletSupport.click(root.findViewById(R.id.rl_bank_card));
        ActivityController<BankCardManagerActivity> cards = Robolectric.buildActivity(BankCardManagerActivity.class, next(main.get())).setup();
        TestSupport.waitFor(() -> WalletSupport.texts(cards.get().getWindow().getDecorView()).contains("+添加"));
        WalletSupport.click(cards.get().findViewById(R.id.mBtnError));
        ActivityController<AddIdentityMessageActivity> id = Robolectric.buildActivity(AddIdentityMessageActivity.class, next(cards.get())).setup();
        id.get().<EditText>findViewById(R.id.et_name).setText("吴旅程");
        id.get().<EditText>findViewById(R.id.et_identity_card).setText("110105194912310021");
        WalletSupport.click(id.get().findViewById(R.id.btn_next));
        TestSupport.waitFor(id.get()::isFinishing);
        ActivityController<AddBankCardMessageActivity> add = Robolectric.buildActivity(AddBankCardMessageActivity.class, next(id.get())).setup();
        id.pause().stop().destroy();
        TestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("name " + add.get().<TextView>findViewById(R.id.tv_name).getText());
        WalletSupport.click(add.get().findViewById(R.id.tv_bank_name));
        Dialog d = ShadowDialog.getLatestDialog();
        WalletSupport.click(d.findViewById(R.id.tv_distribution_sure));
        System.out.println("bank " + add.get().<TextView>findViewById(R.id.tv_bank_name).getText());
        add.get().<EditText>findViewById(R.id.et_bank_card).setText("6222000079991234");
        WalletSupport.click(add.get().findViewById(R.id.btn_next));
        TestSupport.waitFor(add.get()::isFinishing);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ActivityController<CommonSucceedActivity> ok = Robolectric.buildActivity(CommonSucceedActivity.class, next(add.get())).setup();
        add.pause().stop().destroy();
        System.out.println(WalletSupport.texts(ok.get().getWindow().getDecorView()));
        WalletSupport.click(ok.get().findViewById(R.id.btn_ok));
        cards.newIntent(next(ok.get()));
        ok.pause().stop().destroy();
        TestSupport.waitFor(() -> WalletSupport.texts(cards.get().getWindow().getDecorView()).contains("1234"));
        System.out.println(WalletSupport.texts(cards.get().getWindow().getDecorView()));
        cards.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        WalletSupport.click(root.findViewById(R.id.btn_withdraw));
        ActivityController<WithdrawApplyForActivity> w = Robolectric.buildActivity(WithdrawApplyForActivity.class, next(main.get())).setup();
        TestSupport.waitFor(() -> WalletSupport.texts(w.get().getWindow().getDecorView()).contains("1234"));
        System.out.println(WalletSupport.texts(w.get().getWindow().getDecorView()));
        w.get().<EditText>findViewById(R.id.et_money).setText("300");
        WalletSupport.click(w.get().findViewById(R.id.btn_withdraw));
        TestSupport.waitFor(w.get()::isFinishing);
        ActivityController<CommonSucceedActivity> ok2 = Robolectric.buildActivity(CommonSucceedActivity.class, next(w.get())).setup();
        w.pause().stop().destroy();
        System.out.println(WalletSupport.texts(ok2.get().getWindow().getDecorView()));
        ok2.get().onBackPressed();
        main.newIntent(next(ok2.get()));
        TestSupport.waitFor(() -> ((TextView) root.findViewById(R.id.tv_price)).getText().toString().equals("500.00"));
        System.out.println("tab " + tabs.getCurrentTab() + " " + WalletSupport.texts(root));
        ok2.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
