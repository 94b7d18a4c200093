/*
 * Tests the main screen's tab bar, its singleTask re-entry with a type extra, the update check and
 * apk install path, the double-back exit, and App.startHomepage's hop to MainActivity. Every test
 * runs logged in as one fixed member. setUp and tearDown reset two pieces of state that outlive a
 * single test: the stub account's advertised version and the armed flag on TwoClickBackExit's
 * singleton. The helpers read fragments and dialogs the way the assertions need: by tag and added
 * state, by class and visibility, and by waiting for a showing AlertDialog with the new-version
 * title.
 */
package com.belsarel.recycle.android;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belsarel.baselibrary.utils.TwoClickBackExit;
import com.belsarel.recycle.android.activity.OldWineRecycleActivity;
import com.belsarel.recycle.android.main.HomeFragment;
import com.belsarel.recycle.android.main.MineFragment;
import com.belsarel.recycle.android.main.OrderV2Fragment;
import com.belsarel.recycle.android.main.WalletFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import stubserver.Account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainV2ActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000401");
        disarmBackExit();
    }

    @After
    public void tearDown() throws Exception {
        // Version 1 is what sameVersionOffersNoUpdate expects from the server, so a test that
        // raised it must put it back.
        Account.setVersion(1, null);
        disarmBackExit();
    }

    /** TwoClickBackExit's reset is posted on the main looper, which each test starts empty: an armed flag would outlive its test. */
    private static void disarmBackExit() throws Exception {
        // setAccessible lets the flag be written whatever its declared access; the string must
        // match the field's name in TwoClickBackExit.
        Field armed = TwoClickBackExit.class.getDeclaredField("mIsExit");
        armed.setAccessible(true);
        armed.set(TwoClickBackExit.getInstance(), false);
    }

    @Test
    public void tabsShowTheirFragmentsAndTheCentreOpensOldWine() {
        MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // The centre tab has an empty title because it opens a screen instead of showing a page,
        // as the end of this test shows.
        String[] titles = {"首页", "订单", "", "钱包", "我"};
        assertEquals(5, tabHost.getTabWidget().getTabCount());
        for (int i = 0; i < 5; i++) {
            TextView title = tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.mTvTabTitle);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(shown(activity, "首页") instanceof HomeFragment);

        Class<?>[] fragments = {null, OrderV2Fragment.class, null, WalletFragment.class, MineFragment.class};
        // Tab 0 was checked above and tab 2 shows no fragment, so only 1, 3 and 4 are visited.
        for (int i : new int[]{1, 3, 4}) {
            tabHost.getTabWidget().getChildTabViewAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, tabHost.getCurrentTab());
            assertTrue(fragments[i].isInstance(shown(activity, titles[i])));
            // Once another tab is chosen, the home fragment must be detached or removed, which
            // shown treats as not shown.
            assertNull(shown(activity, "首页"));
        }

        // The current tab stays at 4, the last one selected, while OldWineRecycleActivity is
        // started instead.
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, tabHost.getCurrentTab());
        assertEquals(OldWineRecycleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The separate bottom image opens the same screen.
        activity.findViewById(R.id.mIvMainBottom).performClick();
        assertEquals(OldWineRecycleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeExtraSwitchesTheTab() throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainV2Activity.class), 0);
        // singleTask means a later start reaches the running activity through onNewIntent, which
        // newIntent below simulates.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        ActivityController<MainV2Activity> controller = Robolectric.buildActivity(MainV2Activity.class).setup();
        FragmentTabHost tabHost = controller.get().findViewById(android.R.id.tabhost);
        // Starting on tab 4 makes a switch to 3 observable.
        tabHost.setCurrentTab(4);
        controller.newIntent(new Intent().putExtra("type", MainV2Activity.TAG_WALLET));
        ShadowLooper.idleMainLooper();
        assertEquals(3, tabHost.getCurrentTab());
        assertTrue(shown(controller.get(), "钱包") instanceof WalletFragment);
        // Only 首页 and 钱包 switch; any other type keeps the tab.
        controller.newIntent(new Intent().putExtra("type", MainV2Activity.TAG_ORDER));
        // These two checks run without idling, so a switch to or away from a tab happens within
        // newIntent itself.
        assertEquals(3, tabHost.getCurrentTab());
        controller.newIntent(new Intent().putExtra("type", MainV2Activity.TAG_HOME));
        assertEquals(0, tabHost.getCurrentTab());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws IOException {
        // A server version of 2, against the 1 in sameVersionOffersNoUpdate, makes the update
        // dialog appear.
        Account.setVersion(2, null);
        final MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        final AlertDialog dialog = waitForDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the dialog first asks for storage permission; nothing is downloaded yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // A denial ends in this toast and no download.
        assertTrue(ShadowToast.showedToast("获取权限失败，无法继续更新"));

        // The grant is also set on the application, so a later permission check agrees with the
        // result passed in; the activity answers with a fresh dialog, a different object from the
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog again = waitForDialog();
        assertTrue(again != dialog);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] started = new Intent[1];
        // Other intents may have been started first, so each one is popped and only the VIEW
        // intent is kept; the one-element array lets the anonymous class hand it back.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The install data is a content URI whose authority is the package name plus
        // .fileprovider; its last path segment names the file in external files.
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        File apk = new File(activity.getExternalFilesDir(null), install.getData().getLastPathSegment());
        byte[] served = Files.readAllBytes(new File("stubs/server/data/download/app.apk").toPath());
        // The downloaded bytes must equal the file that the stub server serves, byte for byte.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        final MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // data is set once the version reply has been handled; only then does the absence
                // of a dialog mean anything.
                return activity.data != null;
            }
        });
        assertEquals("1", activity.data.getVersion());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceInARowExits() {
        MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        back(activity);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        // A second press after the hint has expired only shows it again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        back(activity);
        assertFalse(activity.isFinishing());
        // This press follows at once, so it exits.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startHomepageOpensMainActivityWithItsRadioTabs() {
        MainV2Activity home = Robolectric.setupActivity(MainV2Activity.class);
        // From MainV2Activity, this starts MainActivity; the started intent is then used to build
        // that activity.
        App.startHomepage(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // From MainActivity itself it starts nothing.
        App.startHomepage(activity);
        // Drains every started intent and checks that none targets MainActivity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(new ComponentName(activity, MainActivity.class).equals(next.getComponent()));
        }

        assertTrue(visible(activity, HomeFragment.class));
        int[] buttons = {R.id.bottom_bar_rd_order, R.id.bottom_bar_rd_shopcar, R.id.bottom_bar_rd_me, R.id.bottom_bar_rd_home};
        Class<?>[] fragments = {OrderV2Fragment.class, WalletFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (Class<?> f : fragments) {
                // After each button, exactly its paired fragment is visible; the fragment's simple
                // name serves as the failure message.
                assertEquals(f.getSimpleName(), f == fragments[i], visible(activity, f));
            }
        }
    }

    private static Fragment shown(MainV2Activity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment the tab host detaches stays in the manager under its tag, so being added and
        // not detached is what counts as shown; the tag is the tab title.
        return f != null && f.isAdded() && !f.isDetached() ? f : null;
    }

    private static boolean visible(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // MainActivity's fragments are told apart by class, and isVisible skips those still
            // held by the manager but hidden.
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static AlertDialog waitForDialog() {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Any other kind of dialog, or one not yet showing, does not end the wait.
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title view comes from the appcompat library's dialog layout, so it is looked up by
        // that library's alertTitle id.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("发现新版本", title.getText().toString());
        return dialog;
    }

    private static void back(MainV2Activity activity) {
        // The press goes through dispatchKeyEvent so that the activity's own key handling decides
        // the outcome; idling then runs whatever the press posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
