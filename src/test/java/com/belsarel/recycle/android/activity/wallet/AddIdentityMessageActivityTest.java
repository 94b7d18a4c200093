/*
 * Tests the real-name form. setUp resets wallet state and builds the activity before any login;
 * each test then logs in, fills the name and ID number and taps next. The tests check the toast,
 * the member record on the stub, the stored verification flag and the next screen. tearDown
 * destroys the activity and resets wallet state again.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Intent;
import android.widget.EditText;

import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddIdentityMessageActivityTest {

    private ActivityController<AddIdentityMessageActivity> controller;
    private AddIdentityMessageActivity activity;

    @Before
    public void setUp() {
        WalletSupport.reset();
        controller = Robolectric.buildActivity(AddIdentityMessageActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    private void submit(String name, String idcard) {
        activity.<EditText>findViewById(R.id.et_name).setText(name);
        activity.<EditText>findViewById(R.id.et_identity_card).setText(idcard);
        WalletSupport.click(activity.findViewById(R.id.btn_next));
    }

    @Test
    public void verifiesTheMemberAndGoesOnToTheCard() {
        Store.Member m = TestSupport.login("13800070301");
        // Spaces around the name are trimmed, and a lower-case x is accepted as the ID's last
        // character.
        submit(" 赵实名 ", "11010519491231002x");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The stub member now has the trimmed name and isReal 1.
        assertEquals("赵实名 1", m.realName + " " + m.isReal);
        assertEquals(1, SPUtil.get(activity, "loginisReal", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.wallet.AddBankCardMessageActivity", next.getComponent().getShortClassName());
        // The bank-card form receives the trimmed verified name as the "name" extra.
        assertEquals("赵实名", next.getStringExtra("name"));
    }

    @Test
    public void checksNameAndIdNumberBeforeSending() {
        Store.Member m = TestSupport.login("13800070302");
        // Each row holds a name, an ID number and the expected toast. A blank ID of spaces counts
        // as empty. "Tom" with a valid ID fails on the name, but "Tom" with "1234" fails on the
        // ID, so the ID format is checked before the name's form. "110105194913310021" has month
        // 13 and is refused.
        String[][] cases = {
                {"", "", "请填写您的姓名"},
                {"钱多多", "  ", "请填写您的身份证号"},
                {"Tom", "110105194912310021", "请正确填写您的名字"},
                {"钱多多", "110105194913310021", "身份证号格式错误，请检查"},
                {"Tom", "1234", "身份证号格式错误，请检查"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            // The inputs are part of the failure message, so a failing row can be identified.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No row reached a successful verification, so the member stays unverified.
        assertEquals(0, m.isReal);
    }
}
