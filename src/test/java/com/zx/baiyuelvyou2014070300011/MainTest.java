/*
 * Exercises the main screen as a returning member reaches it: StartActivity must forward to
 * MainActivity. The tabs, ad overlay, update offer, push switch and back key are then checked
 * against data that each test writes into Backend.data before starting. start() is the shared
 * entry point, and tests that need a server switch set it first because the start path reads the
 * settings. Some tests recreate the activity or a hosted fragment to check that nothing is
 * duplicated or lost across the recreation.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.ADItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import unnamed.AdFragment;
import unnamed.AdImageFragment;
import unnamed.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    /** The start path of a returning user, who sees no guide, up to the main screen. */
    private MainActivity start() throws Exception {
        com.beanu.arad.a.e.a("_pdee", false);
        com.beanu.arad.a.e.a();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The start screen forwards only after its own work is done, so the test waits until an
        // intent is queued. It then asserts that the intent targets MainActivity before building
        // that activity from it.
        TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void theInitJsonTabsEachOpenTheirScreenWithTheServersData() throws Exception {
        MainActivity main = start();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        String[] titles = {"商城", "企业", "商品交易", "我的", "更多"};
        String[] shown = {"衬衫", "华美服饰有限公司", "纯棉布料", "待付款", "检查更新"};
        // The backend's tab configuration yields five tabs. Each tab is checked by its title, by a
        // piece of text its screen shows once its data has arrived, and by its fragment class.
        assertEquals(titles.length, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
            assertEquals(titles[i], title.getText().toString());
            tabs.setCurrentTab(i);
            final String expected = shown[i];
            TestSupport.idleUntil(() -> TestSupport.texts(main).contains(expected));
            // The current tab tag maps through the app configuration to an index into
            // TabConfig.tabClasses, and the fragment in realtabcontent must be of that class.
            int module = AppState.getInstance().appConfig.sortId(tabs.getCurrentTabTag());
            assertEquals(TabConfig.tabClasses[module],
                    main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
        }
    }

    @Test
    public void theAdOverlayAdvancesReportsATapAndCloses() throws Exception {
        // Setting showImgSwitch to "1" before start is what makes the main screen show the ad
        // overlay.
        Backend.data.with("settings").with("dataList").put("showImgSwitch", "1");
        MainActivity main = start();
        ViewPager ads = (ViewPager) main.findViewById(R.id.ad_viewpager);
        View close = main.findViewById(R.id.main_ad_removebtn);
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(View.VISIBLE, close.getVisibility());
        // The overlay advances by itself, and the wait ends when it has moved from the first ad to
        // the second.
        TestSupport.idleUntil(() -> ads.getCurrentItem() == 1);

        // On a FragmentPagerAdapter, instantiateItem returns the fragment already attached for
        // that position, so this reaches the second ad's fragment without creating another.
        AdImageFragment ad = (AdImageFragment) ((FragmentPagerAdapter) ads.getAdapter()).instantiateItem(ads, 1);
        ((ViewGroup) ad.getView()).getChildAt(0).performClick();
        assertEquals("http://www.shop-ads.example/summer", shadowOf(main).getNextStartedActivity().getDataString());
        // The tap is also reported to the backend, which stores it in adClicks under the ad's id,
        // here 2.
        TestSupport.idleUntil(() -> Backend.data.has("adClicks"));
        assertEquals("2", Backend.data.get("adClicks").get(0).get("showImgId").asText());

        // Closing hides the button and removes the pager from the hierarchy, so a lookup by its id
        // returns null.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, close.getVisibility());
        assertNull(main.findViewById(R.id.ad_viewpager));
    }

    @Test
    public void anAdPageStillOpensItsAddressAfterARotation() throws Exception {
        TestSupport.logIn("zhangsan");
        // The ad list is put into AppState directly from the backend settings instead of through
        // the start path, so AdFragment can be hosted on its own.
        AppState.getInstance().showImgList = JsonParser.parseGeneric(Backend.data.at("/settings/showImgList"),
                new TypeReference<ArrayList<ADItem>>() {
                });
        ActivityController<MyActivity> controller = TestSupport.host(new AdFragment());
        // After recreation, the restored fragment must still map its first page to the first ad's
        // address.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager ads = (ViewPager) controller.get().findViewById(R.id.ad_viewpager);
        ((ViewGroup) ads.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://www.shop-ads.example/spring", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRecreatedMainScreenKeepsOneAdThatClosesAndOneUpdateOffer() throws Exception {
        Backend.data.with("settings").with("dataList").put("showImgSwitch", "1");
        // A versionCode of 2 makes the backend advertise a newer build, so the main screen offers
        // an update.
        Backend.data.with("settings").with("apkversionInfo").put("versionCode", 2).put("versionName", "1.1");
        Intent next = start().getIntent();
        // A second MainActivity is built from the same intent and then recreated. Afterwards there
        // must be exactly one fragment tagged update and exactly one ad view, so the recreation
        // adds neither of them again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        long updates = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f != null && "update".equals(f.getTag())).count();
        assertEquals(1, updates);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_viewgroup)).getChildCount());
        main.findViewById(R.id.main_ad_removebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.ad_viewpager));
    }

    @Test
    public void aNewerVersionIsOfferedAndPushStopsWhenTheServerSwitchesItOff() throws Exception {
        Backend.data.with("settings").with("apkversionInfo").put("versionCode", 2).put("versionName", "1.1");
        // A push_switch of "0" must leave JPush stopped for this context once the settings are
        // applied.
        Backend.data.with("settings").with("dataList").put("push_switch", "0");
        MainActivity main = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        assertTrue(JPushInterface.isPushStopped(main));
    }

    @Test
    public void oneBackPressAsksForASecond() throws Exception {
        MainActivity main = start();
        // A single back press only shows the toast asking for a second press, and the activity
        // keeps running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
