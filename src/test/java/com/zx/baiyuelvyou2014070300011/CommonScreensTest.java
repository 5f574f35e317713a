/*
 * Robolectric tests for the shared screens: the web page with its progress bar, single and paged
 * image zoom, and the load-more checks of a list fragment and a list activity. Each test begins
 * with TestSupport.startBackend and ends with TestSupport.finishRequests. Screens are built from
 * intents that carry the extras they read. They are then checked through Robolectric shadows, view
 * state, and, for the gallery, a map read by reflection.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.base.common.ImageZoomActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ProImageZoomActiviy;
import com.zx.baiyuelvyou2014070300011.base.common.ProgressWebViewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.PagedListFragment;
import com.zx.baiyuelvyou2014070300011.base.core.MyLoadMoreActivity;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoView;
import com.zx.baiyuelvyou2014070300011.entity.ProductImg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void finishRequests() throws Exception {
        // JUnit runs this after every test, including failed ones, so each test's outstanding
        // requests are finished before the next test starts.
        TestSupport.finishRequests();
    }

    @Test
    public void webPageLoadsItsUrlAndItsBackButtonGoesBack() {
        Intent intent = new Intent().putExtra("url", "http://app.example/help.html");
        ProgressWebViewActivity activity = Robolectric.buildActivity(ProgressWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://app.example/help.html", shadowOf(webView).getLastLoadedUrl());

        View progress = activity.findViewById(R.id.progressbar);
        // Progress below 100 must keep the bar visible, and only 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The action bar is a custom view; this page hides its right and favourite buttons and
        // keeps only the back button.
        View bar = activity.getSupportActionBar().getCustomView();
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_rightbtn).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_favorbtn).getVisibility());
        View back = bar.findViewById(R.id.actionbar_leftbtn);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Back must both finish the activity and queue push_right_in as the enter animation.
        back.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.push_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void zoomShowsTheImageItsExtraNames() throws Exception {
        Intent intent = new Intent().putExtra("", "http://app.shop-service.example/upload/p1.png");
        ImageZoomActivity activity = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().get();
        ImageView photo = (ImageView) activity.findViewById(R.id.image_zoom_img);
        // idleUntil polls until the photo view's drawable becomes a BitmapDrawable; this wait is
        // the test's only check.
        TestSupport.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void galleryPagesThroughItsImages() {
        // images builds three ProductImg entries, and position 0 opens the gallery on the first of
        // them.
        Intent intent = new Intent().putExtra("mPaths", images("http://app.shop-service.example/upload/big")).putExtra("position", 0);
        ProImageZoomActiviy activity = Robolectric.buildActivity(ProImageZoomActiviy.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling the main looper lets the pager finish the page change and lay out its pages
        // before they are inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Every page view the pager currently holds must be a PhotoView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(pager.getChildAt(i) instanceof PhotoView);
        }
    }

    @Test
    public void listAsksForMoreOnlyWhileThereIsMoreAndNothingIsLoading() {
        // state[0] is what canLoadMore returns and state[1] is what isLoading returns; one-element
        // arrays let the anonymous subclass see values the test changes later.
        final boolean[] state = {true, false};
        final int[] asked = {0};
        PagedListFragment list = new PagedListFragment() {
            protected void loadMore() { asked[0]++; }
            protected boolean canLoadMore() { return state[0]; }
            protected boolean hasNextPage() { return false; }
            protected boolean isLoading() { return state[1]; }
        };
        // The arguments are first visible row, visible count and total. Here 0 + 5 ends far before
        // the 20th row, so nothing is asked for.
        list.onScroll(null, 0, 5, 20);
        assertEquals("the last item is not near", 0, asked[0]);
        // 15 + 5 reaches the total of 20, so the last row is visible and exactly one page is asked
        // for.
        list.onScroll(null, 15, 5, 20);
        assertEquals(1, asked[0]);
        state[1] = true;
        list.onScroll(null, 15, 5, 20);
        assertEquals("a page is loading", 1, asked[0]);
        // With canLoadMore false, reaching the end asks for nothing, even though nothing is
        // loading.
        state[0] = false;
        state[1] = false;
        list.onScroll(null, 15, 5, 20);
        assertEquals("no more pages", 1, asked[0]);
        // None of these scrolls may leave the list marked as refreshing.
        assertFalse(list.isRefreshing());
    }

    /** Three product images, prefix1.png to prefix3.png. */
    private static ArrayList<ProductImg> images(String prefix) {
        ArrayList<ProductImg> images = new ArrayList<ProductImg>();
        for (int i = 1; i <= 3; i++) {
            ProductImg img = new ProductImg();
            img.setMaxImgPath(prefix + i + ".png");
            images.add(img);
        }
        return images;
    }

    /** The image addresses the pager's pages were given. */
    private static Set<String> shownImages(ViewPager pager) throws Exception {
        // requested is a static field read with setAccessible. Each child view is looked up as a
        // key and its value is turned into a string, so a child missing from the map throws a
        // NullPointerException.
        Field requested = com.beanu.arad.a.d.class.getDeclaredField("requested");
        requested.setAccessible(true);
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(((Map<?, ?>) requested.get(null)).get(pager.getChildAt(i)).toString());
        }
        return shown;
    }

    @Test
    public void galleryOpensAtTheTappedImageAndEachPageKeepsItsOwnImage() throws Exception {
        // Opening at position 2, the last of three images, must leave pages for only the second
        // and third images. The sets are compared without regard to order.
        Intent intent = new Intent().putExtra("mPaths", images("big")).putExtra("position", 2);
        ActivityController<ProImageZoomActiviy> controller = Robolectric.buildActivity(ProImageZoomActiviy.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(new HashSet<String>(Arrays.asList("big2.png", "big3.png")), shownImages(pager));

        // Page 0 is chosen without animation before recreate, so the rebuilt pager must restore
        // page 0 and hold the first and second images.
        pager.setCurrentItem(0, false);
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(new HashSet<String>(Arrays.asList("big1.png", "big2.png")), shownImages(pager));
    }

    @Test
    public void activityListAsksForNoSecondPageWhileOneIsLoading() {
        final boolean[] loading = {false};
        final int[] asked = {0};
        MyLoadMoreActivity list = new MyLoadMoreActivity() {
            // loadMore sets loading to true, so the second identical scroll finds a page in flight
            // and must not ask again.
            protected void loadMore() { asked[0]++; loading[0] = true; }
            // The adapter holds 20 null items, the same total that the scroll calls pass.
            protected BaseAdapter getAdapter() { return new ArrayAdapter<Object>(RuntimeEnvironment.getApplication(), 0, new Object[20]); }
            protected boolean canLoadMore() { return true; }
            protected boolean isLoading() { return loading[0]; }
        };
        list.onScroll(null, 15, 5, 20);
        list.onScroll(null, 15, 5, 20);
        assertEquals("a page is loading", 1, asked[0]);
    }
}
