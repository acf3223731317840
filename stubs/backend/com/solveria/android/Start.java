// The start command: the backend stand-in up, the app launched in Robolectric as the launcher does, and each screen it
// lands on printed (texts of the visible views) and saved as target/start-*.png.
package com.solveria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solveria.android.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String DEMO_PHONE = "13800000000", DEMO_PASSWORD = "123456";
    private static final String DIR = System.getProperty("start.dir", "target");

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        show("first-run", launch("first-run", launcher));
        Activity main = launch("second-run", launcher);
        show("second-run", main);

        tab(main, R.id.rb_post, "send");
        Intent login = tab(main, R.id.rb_mine, "mine");
        if (login != null) {
            // the mine tab asks for a login first: a demo user signs in with its password
            Backend.start().addUser(DEMO_PHONE, DEMO_PASSWORD);
            Activity screen = launch("login", login);
            show("login", screen);
            screen.findViewById(R.id.text_vercode).performClick();
            ((TextView) screen.findViewById(R.id.text_phone)).setText(DEMO_PHONE);
            ((TextView) screen.findViewById(R.id.text_pwd)).setText(DEMO_PASSWORD);
            screen.findViewById(R.id.login_btn).performClick();
            TestSupport.settle();
            shadowOf(main).receiveResult(login, shadowOf(screen).getResultCode(), null);
            TestSupport.settle();
            show("tab-mine", main);
        }
        tab(main, R.id.rb_main, "home");
    }

    /** Clicks a tab of the bottom bar and shows the screen; returns the screen the tab asked for instead, if any. */
    private static Intent tab(Activity main, int id, String name) throws Exception {
        main.findViewById(id).performClick();
        TestSupport.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            show("tab-" + name, main);
        }
        return next;
    }

    /** Starts the activity of the intent and follows the ones it opens until the app stays on one screen. */
    private static Activity launch(String name, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int waited = 0; waited <= 6; waited++) {
            TestSupport.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                show(name + "-" + activity.getClass().getSimpleName(), activity);
                return launch(name, next);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(DIR).mkdirs();
        try (FileOutputStream out = new FileOutputStream(DIR + "/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
