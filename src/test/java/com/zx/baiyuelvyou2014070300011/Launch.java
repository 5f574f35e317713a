/*
 * Walks the app's own launch chain once. It starts the backend and builds StartActivity, then
 * repeatedly builds whichever activity the current screen started, until a screen starts nothing.
 * The loop shares two variables: screen, the activity now shown, and next, the intent that screen
 * started. On guide screens it pages through every page and presses the visible start button.
 * Other screens are printed after waiting for their successor, so their loaded text is included.
 * Finally the last screen is rendered into a PNG.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.application.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the backend stand-in, then StartActivity as the launcher, then each activity
 * that the app itself starts. Prints each screen's title and visible texts once it has what it waits
 * for (each page of the guide) and saves the last screen to target/screen.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = waitForNext(screen);
        print(screen);
        // AppState is filled while the start screen runs, so these counts show what it loaded from
        // the backend settings.
        AppState state = AppState.getInstance();
        System.out.println("   settings from the backend: product types " + state.productTypes.size()
                + ", ads " + state.showImgList.size() + ", merchant phone " + state.subsiteInfo.getMerchantsTel()
                + ", tabs " + state.appConfig.getNavigationBar().size());
        while (next != null) {
            // The next class is resolved by name from the intent's component, and the intent
            // itself is passed so that the new screen sees its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_viewpager);
            if (guide != null) {
                for (int page = 0; page < guide.getAdapter().getCount(); page++) {
                    // Pages are set without smooth scrolling so each page is current at once. The
                    // always-true wait only lets pending work run before printing.
                    guide.setCurrentItem(page, false);
                    TestSupport.idleUntil(() -> true);
                    print(screen);
                }
                System.out.println("   -> tap " + TestSupport.texts(screen).trim());
                // Only the pager's attached children are checked, and a start button is clicked
                // only where it is shown.
                for (int page = 0; page < guide.getChildCount(); page++) {
                    View start = guide.getChildAt(page).findViewById(R.id.guide_item_start);
                    if (start.isShown()) {
                        start.performClick();
                    }
                }
            }
            next = waitForNext(screen);
            // Guide screens were already printed page by page, so only the other screens are
            // printed here.
            if (guide == null) {
                print(screen);
            }
        }
        save(screen);
    }

    private static Intent waitForNext(Activity screen) throws InterruptedException {
        // When the wait times out, idleUntil throws an AssertionError. Here that means the screen
        // started nothing, and returning null ends the walk. Peeking leaves the intent queued, and
        // getNextStartedActivity then consumes it.
        try {
            TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        } catch (AssertionError nothingStarted) {
            return null;
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        for (String line : TestSupport.texts(screen).split("\n")) {
            if (!line.isEmpty()) {
                System.out.println("   " + line);
            }
        }
    }

    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved to target/screen.png");
    }
}
