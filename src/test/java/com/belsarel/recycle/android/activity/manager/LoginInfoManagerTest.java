/*
 * Checks the login-info cache round trip. Saving keeps the bean in memory and writes it to the
 * "signinfo" preferences under "LoginInfo" as Base64 of its JSON. A separate Sp_LoginInfo reader
 * rebuilds a new object from that entry. clearLoginInfo removes the entry and replaces the
 * singleton.
 */
package com.belsarel.recycle.android.activity.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoManagerTest {

    @Test
    public void savedLoginIsReadBackAndCleared() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("signinfo", Context.MODE_PRIVATE);
        LoginInfoManager manager = LoginInfoManager.getInstance();
        LoginInfoBean bean = new LoginInfoBean();
        manager.saveLoginInfo(bean);
        // Saving null leaves the earlier bean in place instead of overwriting it.
        manager.saveLoginInfo(null);
        assertSame(bean, manager.getLoginInfo());
        // Stored as Base64 of the bean's JSON, and read back by a fresh reader.
        String stored = sp.getString("LoginInfo", null);
        // A bean with no fields set serialises to "{}".
        assertEquals("{}", new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8));
        LoginInfoBean read = new Sp_LoginInfo().getLoginInfoData();
        assertNotNull(read);
        assertNotSame(bean, read);

        manager.clearLoginInfo();
        assertNull(sp.getString("LoginInfo", null));
        // After clearing, getInstance yields a new manager whose cache is empty.
        assertNotSame(manager, LoginInfoManager.getInstance());
        assertNull(LoginInfoManager.getInstance().getLoginInfo());
    }
}
