/*
 * Checks the Gson response converter from CustomGsonConverterFactory. One test goes through
 * RetrofitManager's request path against the stub server; the other feeds raw bodies straight to
 * the converter through convert. Code 2 logs the app out, clears the token, starts LoginActivity
 * in a new task and toasts the message. Other non-zero codes only toast. Code 0 or no code parse
 * quietly, and a body that is not JSON gives null. Toasts are checked after idling the main
 * looper, since they appear only once posted work runs.
 */
package retrofit2.converter.gson;

import android.app.Application;
import android.content.Intent;

import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomResponseConverterTest {

    @Test
    public void codeTwoLogsOutAndOpensLogin() {
        TestSupport.login("13900000201");
        // The token is logged out on the server directly, without going through the app's log-out
        // screen.
        Application app = RuntimeEnvironment.getApplication();
        // The member logs out elsewhere: the token the app holds stops working.
        RetrofitManager.getInstance().getDefaultReq()
                .loginOut(new RequestParams().put("token", (String) SPUtil.get(app, "logintoken", "")).getBody())
                .subscribeOn(Schedulers.io()).toBlocking().first();

        // Any later request carrying the dead token answers with code 2.
        BaseBean bean = RetrofitManager.getInstance().getDefaultReq().consoleOrder(new RequestParams().put("orderId", "1").getBody())
                .subscribeOn(Schedulers.io()).toBlocking().first();
        assertEquals(2, bean.getCode());
        assertFalse(AppUtils.isLogin(app));
        assertEquals("", SPUtil.get(app, "logintoken", ""));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Started from the application context rather than an activity, so the new-task flag is
        // required.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(bean.getMsg()));
    }

    @Test
    public void otherCodesToastTheirMsgAndNonJsonGivesNull() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app logged in, so the check below can show that code 1 leaves the login alone.
        SPUtil.put(app, "loginstate", true);
        // Code 0, or no code at all, is success: parsed quietly.
        BaseBean ok = convert("{\"code\":0,\"msg\":\"成功\",\"data\":\"7\"}");
        assertEquals("7", ok.getData());
        assertEquals("成功", convert("{\"msg\":\"成功\"}").getMsg());
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowToast.showedToast("成功"));

        // A non-zero code other than 2 is still returned as a bean, with its message toasted.
        BaseBean refused = convert("{\"code\":1,\"msg\":\"余额不足\"}");
        assertEquals(1, refused.getCode());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("余额不足"));
        assertTrue(AppUtils.isLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A non-JSON body yields null rather than an exception.
        assertNull(convert("<html>502 Bad Gateway</html>"));
    }

    @SuppressWarnings("unchecked")
    private static BaseBean convert(String body) throws IOException {
        Converter<ResponseBody, BaseBean> converter = (Converter<ResponseBody, BaseBean>) CustomGsonConverterFactory.create()
                .responseBodyConverter(BaseBean.class, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }
}
