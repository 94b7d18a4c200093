package com.belsarel.recycle.android;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.utils.click.LimitQueue;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share: members with cards, taps, swipes and the texts on screen. */
public final class WalletSupport {

    private WalletSupport() {
    }

    /** Forgets the taps AntiShake keeps across tests (the clock restarts each test) and sticky events. */
    public static void reset() {
        try {
            Field queue = AntiShake.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((LimitQueue<?>) queue.get(null)).getArrayList().clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A tap after the anti-shake window, then the main looper runs. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The short name of the screen the activity started last. */
    public static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Drags a finger down the view from its top. */
    public static void swipeDown(View view) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 50, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], view.getWidth() / 2f, ys[i], 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Real-name verification on the server, stored as the login keeps it. */
    public static void verify(Store.Member member, String name) {
        post(member, "/app/customer/user/updateUser", "{'payRealName':'" + name + "','idcard':'11010519491231002X'}");
        SPUtil.put(RuntimeEnvironment.getApplication(), "loginisReal", 1);
        SPUtil.put(RuntimeEnvironment.getApplication(), "loginName", name);
    }

    public static void addCard(Store.Member member, String bankCode, String bankNo) {
        post(member, "/app/customer/bankcard/addBankCard",
                "{'bankNo':'" + bankNo + "','trueName':'" + member.realName + "','bankCode':'" + bankCode + "'}");
    }

    /** Posts a body to the stub server as the member's app would; answers the reply, failing on an error code. */
    public static String post(Store.Member member, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server() + path.substring(1)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", member.token);
            c.getOutputStream().write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            if (!answer.contains("\"code\":0")) {
                throw new AssertionError(answer);
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The visible text view under the view showing exactly this text, else null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
