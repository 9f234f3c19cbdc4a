/*
 * Drives a full cold start by reusing StartTest's launch and openMain helpers, tapping the guide's
 * last-page done button when the splash stays open. After MainActivity opens, it advances the main
 * looper about five seconds so stub server replies can land. It then lays out the decor view at
 * 480 by 800, prints every shown, non-empty text depth first, and draws the view into a PNG. Only
 * the stub server is stopped at the end.
 */
package com.du91.mobilegamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app in its host, Robolectric: the stub server, the launcher, the splash's hand-over
 * (through the guide on a first run), then prints the main screen's texts and writes its picture
 * to target/app-start.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = TestServer.start();
        System.out.println("stub server: " + server.url());
        Activity splash = StartTest.launch(app);
        // A splash still open means the guide is up; on later runs the splash has already finished
        // and handed over.
        if (!splash.isFinishing()) {
            System.out.println("first run: the guide");
            GuideFragment guide = (GuideFragment) ((android.support.v4.app.FragmentActivity) splash)
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            guide.pageViews.get(guide.pageViews.size() - 1).findViewById(R.id.guide_done).performClick();
        }
        MainActivity main = StartTest.openMain(app);
        // Fifty rounds of 100 ms looper time, each with a short real sleep, so background replies
        // can post to the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        // Exact specs force a fixed 480 x 800 layout for the printout and picture, whatever the
        // emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("screen texts:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Path is relative to the working directory; the target folder must already exist or this
        // throws.
        FileOutputStream out = new FileOutputStream("target/app-start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: target/app-start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
