/*
 * Acts as a launch harness rather than a check: it asserts nothing and writes its results to
 * standard output and a PNG file. It reads start.* system properties in a fixed order. The server
 * comes first, so recycle.baseUrl is set before RetrofitManager is asked for its base URL. An
 * optional login is then stored in shared preferences, every permission the manifest requests is
 * granted, and the intent is built with its typed extras. After setup, the main looper runs for
 * about three seconds of real time so that server answers arrive before the texts are printed and
 * the window is drawn.
 */
package com.belsarel.recycle.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Starts the stub server (or uses the one at start.server, logging start.mobile in when given),
 * points the app at it and opens the launcher activity (or the one named
 * in start.activity, with start.extras "key=text,key:i=1,key:l=1,key:b=true,key:d=1.5") through
 * the app's own Application; prints the texts on screen and saves a PNG of the window.
 * Not named *Test, so surefire does not pick it up; run through {@link AppMain}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String server = System.getProperty("start.server", "");
        // An empty start.server means no outside server, so the stub server is started and its
        // address is used.
        System.setProperty("recycle.baseUrl", server.isEmpty() ? StubServer.start() : server);
        Context ctx = RuntimeEnvironment.getApplication();
        String mobile = System.getProperty("start.mobile", "");
        if (!mobile.isEmpty()) {
            // Logged in as LoginActivity leaves it, through the back office's login.
            Request login = new Request.Builder().url(RetrofitManager.getBaseUrl() + "backoffice/login")
                    .post(new RequestParams().put("mobile", mobile).getBody()).build();
            // The reply's data.token is stored below; a reply without it makes getJSONObject or
            // getString throw, and the launch stops there.
            String answer = new OkHttpClient().newCall(login).execute().body().string();
            SPUtil.put(ctx, "loginstate", true);
            SPUtil.put(ctx, "logintoken", new JSONObject(answer).getJSONObject("data").getString("token"));
            SPUtil.put(ctx, "loginmobile", mobile);
        }
        // The user answers the permission prompts with yes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // Without start.activity, the manifest's launcher entry decides which activity opens.
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        } else {
            // A leading dot is resolved against the package name, so ".MainV2Activity" becomes the
            // package name followed by .MainV2Activity, as in manifest shorthand.
            intent = new Intent().setClassName(ctx, name.startsWith(".") ? ctx.getPackageName() + name : name);
        }
        // An empty property splits into one empty item, which has no '=' and is skipped.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // "count:i=3" splits at its first '=' into key parts [count, i] and value "3", which
            // stores an int extra 3; because entries are split on commas first, a value can hold
            // '=' but never a comma.
            String[] key = extra.substring(0, eq).split(":");
            String value = extra.substring(eq + 1);
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("i")) {
                intent.putExtra(key[0], Integer.parseInt(value));
            } else if (type.equals("l")) {
                intent.putExtra(key[0], Long.parseLong(value));
            } else if (type.equals("b")) {
                intent.putExtra(key[0], Boolean.parseBoolean(value));
            } else if (type.equals("d")) {
                intent.putExtra(key[0], Double.parseDouble(value));
            } else {
                // With no type suffix, or an unknown one, the value is stored as a String.
                intent.putExtra(key[0], value);
            }
        }
        String cls = intent.getComponent().getClassName();
        System.out.println("Launching " + cls + " (application " + ctx.getClass().getName() + ")");
        // The class is loaded by the name in the intent's component, so whatever the intent
        // targets is what gets built.
        Activity activity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
        // Lets the answers of the stub server arrive.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // A last idle runs anything posted during the final sleep.
        ShadowLooper.idleMainLooper();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(decor);
        // The bitmap takes the decor's laid-out size; native graphics mode makes draw paint real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.screenshot", "target/screenshot.png"));
        // Creates the folder, so the default target/screenshot.png can be written even when target
        // does not exist yet.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and hidden subtrees were already cut off above, so only visible
        // wording is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
