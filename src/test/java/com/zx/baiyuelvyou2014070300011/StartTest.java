/*
 * Covers the start screen against the backend that setUp starts. On a good answer, the next screen
 * started is the guide, with the server's settings stored in AppState. When the answer is an
 * error, an error toast shows and the splash stays without starting anything.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.model.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void firstRunReachesTheGuideWithTheServersSettings() throws Exception {
        // setup runs create, start and resume, which sends the start request.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits until a next activity has been started, using peek so that the intent is still
        // there for the read below.
        TestSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        AppState state = AppState.getInstance();
        assertEquals("shop-im-key", state.rongAppKey);
        // productTypes holds the types in server order; index 2 is the third type.
        assertEquals("数码", state.productTypes.get(2).getName());
        assertEquals("4008001234", state.subsiteInfo.getMerchantsTel());
        assertEquals("module_deal", state.appConfig.getNavigationBar().get(2).getId());

        // The guide is built from the intent the start screen sent, so it gets whatever extras the
        // start passed.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // The guide pager has three pages.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void serverErrorReachesOnLoadErrorAndStaysOnTheSplash() throws Exception {
        // Changing the seed's subsiteCode before the start makes the server's answer an error
        // rather than the settings.
        Backend.data.with("settings").put("subsiteCode", "other");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("错误代码：001", ShadowToast.getTextOfLatestToast());
        // No next activity, and the start screen is not finishing, so the splash stays up.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }
}
