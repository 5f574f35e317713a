/*
 * Robolectric tests for the content screens run against the test backend: the image-and-text list
 * and pager, the image collection, departments, web pages, dialing, contact details, the position
 * map and voting. setUp starts the backend, reads the app config and puts the backend's subsite
 * settings on the AppState singleton before any screen is built. Most tests host a fragment with
 * TestSupport.host, wait with idleUntil for asynchronous replies, and then compare the screen's
 * collected text or the intents it started. Some tests edit Backend.data or switch the network off
 * to drive the empty and failing paths.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.base.model.department.DepartmentDetailActivity;
import com.zx.baiyuelvyou2014070300011.base.model.department.DepartmentFragment;
import com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection.ImgTextListFragment;
import com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection.ImgTextViewPagerActivity;
import com.zx.baiyuelvyou2014070300011.base.model.joinus.JoinUsFragment;
import com.zx.baiyuelvyou2014070300011.base.model.myposition.MyPositionFragment;
import com.zx.baiyuelvyou2014070300011.base.common.ImageZoomActivity;
import com.zx.baiyuelvyou2014070300011.entity.SubsiteInfo;
import com.zx.baiyuelvyou2014070300011.library.vote.VoteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import unnamed.ContactUsFragment;
import unnamed.CultureWebFragment;
import unnamed.DialFragment;
import unnamed.ImageCollectionFragment;
import unnamed.JsonParser;
import unnamed.OfficialSiteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.readAppConfig();
        // The subsite settings come from the /settings/subsiteInfo node of the backend data and
        // are parsed into a SubsiteInfo.
        AppState.getInstance().subsiteInfo = JsonParser.parseObject(Backend.data.at("/settings/subsiteInfo"), SubsiteInfo.class);
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    private static void tap(ListView list, int position) {
        // getView builds the row for that position, and performItemClick passes it with the
        // position used as both position and id, the same shape a real tap delivers.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void imgTextTapOpensThePagerThereAndTheTextFollowsThePage() throws Exception {
        ImgTextListFragment list = new ImgTextListFragment();
        MyActivity activity = TestSupport.host(list).get();
        // Waits for all three items before tapping row 1, the second item.
        TestSupport.idleUntil(() -> list.getListAdapter().getCount() == 3);
        tap(list.getListView(), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgTextViewPagerActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed to build the pager, so the extras the list put in it
        // reach the detail screen.
        ImgTextViewPagerActivity detail = Robolectric.buildActivity(ImgTextViewPagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 3);
        // Tapping row 1 must open the pager on page 1, and the text shown must change when the
        // page changes to 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestSupport.texts(detail), TestSupport.texts(detail).contains("门店开业\n第十家门店今日开业。"));
        pager.setCurrentItem(2);
        assertTrue(TestSupport.texts(detail).contains("年度盛典\n年度客户答谢会圆满举行。"));
    }

    @Test
    public void imageCollectionPagesTheImagesAndATapZoomsIn() throws Exception {
        MyActivity activity = TestSupport.host(new ImageCollectionFragment()).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        // The bottom strip stays hidden, and the trimmed screen text is only the title.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_scroll).getVisibility());
        assertEquals("图片集", TestSupport.texts(activity).trim());
        ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://app.shop-service.example/upload/gallery1.png", zoom.getStringExtra(""));
    }

    @Test
    public void imageCollectionShowsItsImagesAgainAfterARotation() throws Exception {
        ActivityController<MyActivity> controller = TestSupport.host(new ImageCollectionFragment());
        TestSupport.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getChildCount() > 0);
        // recreate tears the activity down and rebuilds it, so the pager is looked up again; it
        // must refill and must still zoom on click.
        controller.recreate();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://app.shop-service.example/upload/gallery1.png", shadowOf(controller.get()).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void departmentsPageOnScrollAndATapShowsTheDetail() throws Exception {
        DepartmentFragment fragment = new DepartmentFragment();
        MyActivity activity = TestSupport.host(fragment).get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // At least ten rows means the first page has arrived. Selecting the last row triggers the
        // request for the next page, which brings the count to 12.
        TestSupport.idleUntil(() -> list.getCount() >= 10);
        list.setSelection(list.getCount() - 1);
        TestSupport.idleUntil(() -> list.getCount() == 12);
        // Selecting row 11 again, then idling, sleeping and idling once more, gives any extra
        // request time to land. A count still at 12 shows the last page is not asked for twice.
        list.setSelection(11);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the last page is not asked for again", 12, list.getCount());

        // Row 10 came from the second page, so the detail opens for an item that was loaded by
        // scrolling.
        tap(list, 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentDetailActivity.class.getName(), intent.getComponent().getClassName());
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        // The detail counts as ready once its progress bar is gone. The expected string lists its
        // texts in order, each followed by a newline.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("物流部\n物流楼103\n配送运输\n负责货物配送。\n", TestSupport.texts(detail));
    }

    @Test
    public void culturePageJoinUsPageAndOfficialSiteLoadTheirAddresses() {
        String[] urls = new String[3];
        Fragment[] pages = {new CultureWebFragment(), new JoinUsFragment(), new OfficialSiteFragment()};
        // Each page is hosted in turn, and the last URL its web view loaded is collected for the
        // checks after the loop.
        for (int i = 0; i < 3; i++) {
            WebView web = (WebView) TestSupport.host(pages[i]).get().findViewById(R.id.webview);
            urls[i] = shadowOf(web).getLastLoadedUrl();
        }
        assertEquals("http://app.example/mobile.do?act=enterpriseCulture&content=content&subsiteCode=2014070300011", urls[0]);
        assertEquals("http://app.example/mobile.do?act=joinUs&content=content&subsiteCode=2014070300011", urls[1]);
        assertEquals("http://www.shop-site.example/", urls[2]);
    }

    @Test
    public void dialShowsTheMerchantsNumberAndDialsIt() {
        MyActivity activity = TestSupport.host(new DialFragment()).get();
        assertEquals("4008001234\n拨号\n一键拨号\n", TestSupport.texts(activity));
        activity.findViewById(R.id.dail_btn).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void contactUsShowsTheServersRowsAndDialsAndMails() throws Exception {
        MyActivity activity = TestSupport.host(new ContactUsFragment()).get();
        // Waits until the address label is on screen before comparing the whole text.
        TestSupport.idleUntil(() -> TestSupport.texts(activity).contains("地址:"));
        assertEquals("公司名称:\n百悦商贸有限公司\n客服电话:\n13800138000\n商务电话:\n010-88886666\n"
                + "电子邮箱:\nservice@shop-site.example\n传真:\n010-88886667\n网址:\nhttp://www.shop-site.example/\n"
                + "地址:\n北京市海淀区中关村大街1号\n地图\n联系我们\n", TestSupport.texts(activity));
        // The service and mobile rows dial the same number, the business row dials the second
        // number, and the email row starts a mailto: intent.
        activity.findViewById(R.id.index_home_aboutus_toserver).performClick();
        assertEquals("tel:13800138000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.index_home_aboutus_mobile).performClick();
        assertEquals("tel:13800138000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.index_home_aboutus_tobusness).performClick();
        assertEquals("tel:010-88886666", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.index_home_aboutus_email).performClick();
        assertEquals("mailto:service@shop-site.example", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.index_home_aboutus_map).performClick();
        // When coordinates are present, the map button shows no toast, and a null latest toast is
        // the only check.
        assertNull("the coordinates were read", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsWithoutCoordinatesSaysSoOnTheMapButton() throws Exception {
        // Removing entry 8 of the backend's contactUs array is how this test drops the
        // coordinates. The map button must then toast and start nothing.
        Backend.data.withArray("contactUs").remove(8);
        MyActivity activity = TestSupport.host(new ContactUsFragment()).get();
        TestSupport.idleUntil(() -> TestSupport.texts(activity).contains("地址:"));
        activity.findViewById(R.id.index_home_aboutus_map).performClick();
        assertEquals("没有位置信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myPositionCentresTheMapOnTheDevice() {
        // The location is simulated before the fragment is hosted, so the map must be centred on
        // it from the start.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        LocationManager locations = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        MyActivity activity = TestSupport.host(new MyPositionFragment()).get();
        MapView map = (MapView) activity.findViewById(R.id.bmapsView);
        // The centre is compared as an E6 integer: 39.9 × 1,000,000 = 39900000.
        assertEquals(39900000, map.getMapCenter().getLatitudeE6());

        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // A second fix that arrives after the screen is up must move the centre too. Idling
        // delivers it, and 121.5 becomes 121500000.
        shadowOf(locations).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(121500000, map.getMapCenter().getLongitudeE6());
    }

    @Test
    public void aVoteShowsInTheNextRead() throws Exception {
        VoteFragment fragment = new VoteFragment();
        MyActivity activity = TestSupport.host(fragment).get();
        // Waits for three vote rows. Tapping row 1 must raise the expected count from 8 to 9 votes
        // on the next read and show a success toast.
        TestSupport.idleUntil(() -> fragment.getListAdapter().getCount() == 3);
        assertTrue(TestSupport.texts(activity).contains("商品质量\n8票\n"));
        tap(fragment.getListView(), 1);
        TestSupport.idleUntil(() -> TestSupport.texts(activity).contains("商品质量\n9票\n"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsWhoseReplyCameBeforeTheScreenResumedShowIt() throws Exception {
        // The activity is only created and started, not resumed, so the fragments' requests can be
        // finished before the screen resumes.
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).create().start();
        DepartmentFragment departments = new DepartmentFragment();
        ImgTextListFragment imgTexts = new ImgTextListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, departments)
                .add(android.R.id.content, imgTexts).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        ActivityController<ImgTextViewPagerActivity> detail = Robolectric.buildActivity(ImgTextViewPagerActivity.class,
                new Intent()).create().start();
        // Replies are completed while both screens are short of resume. Resuming afterwards must
        // still show the rows and hide both progress bars.
        TestSupport.finishRequests();
        controller.postCreate(null).resume().visible();
        detail.postCreate(null).resume().visible();
        assertEquals(View.GONE, departments.getView().findViewById(R.id.progressbar).getVisibility());
        assertEquals(10, ((ListView) departments.getView().findViewById(R.id.listview)).getCount());
        assertEquals(3, imgTexts.getListView().getCount());
        assertEquals(View.GONE, detail.get().findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void departmentLoadsThatFailStopTheProgressAndAFailedPageIsAskedForAgain() throws Exception {
        // For a department id the backend has no record of, the progress bar must still go away
        // and an error-code toast must show.
        DepartmentDetailActivity unknown = Robolectric.buildActivity(DepartmentDetailActivity.class,
                new Intent().putExtra("departmentID", "99")).setup().get();
        TestSupport.idleUntil(() -> unknown.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("错误代码：003", ShadowToast.getTextOfLatestToast());

        // With the network down, the list's first load fails, and it must still hide its progress
        // bar.
        TestSupport.networkDown(true);
        DepartmentFragment offline = new DepartmentFragment();
        TestSupport.host(offline);
        TestSupport.idleUntil(() -> offline.getView().findViewById(R.id.progressbar).getVisibility() == View.GONE);
        TestSupport.networkDown(false);

        DepartmentFragment fragment = new DepartmentFragment();
        ListView list = (ListView) TestSupport.host(fragment).get().findViewById(R.id.listview);
        TestSupport.idleUntil(() -> list.getCount() == 10);
        // The first page has loaded before the network goes down. Toasts are reset so that the
        // wait sees only the toast from the failed next-page request.
        TestSupport.networkDown(true);
        ShadowToast.reset();
        list.setSelection(9);
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TestSupport.networkDown(false);
        // Selecting row 9 again with the network back must ask again for the page that failed,
        // taking the count from 10 to 12.
        list.setSelection(9);
        TestSupport.idleUntil(() -> list.getCount() == 12);
    }

    @Test
    public void imgTextPagerKeepsOneDetailOnRotationAndStopsItsProgressWithNoItemsOrAFailedLoad() throws Exception {
        ActivityController<ImgTextViewPagerActivity> controller = Robolectric.buildActivity(ImgTextViewPagerActivity.class,
                new Intent().putExtra("position", 1)).setup();
        TestSupport.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getChildCount() > 0);
        controller.recreate();
        TestSupport.idleUntil(() -> TestSupport.texts(controller.get()).contains("门店开业"));
        // After recreation the fragment container must hold exactly one child, so the detail is
        // not added a second time.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment)).getChildCount());

        // With imgTexts emptied, the reply carries no items, and the progress bar must still go
        // away.
        Backend.data.withArray("imgTexts").removeAll();
        ImgTextViewPagerActivity empty = Robolectric.buildActivity(ImgTextViewPagerActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> empty.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        // A load made with the network down must hide the progress bar and toast the
        // connection-failure message. The network is turned back on before the toast is checked.
        TestSupport.networkDown(true);
        ImgTextViewPagerActivity offline = Robolectric.buildActivity(ImgTextViewPagerActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> offline.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        TestSupport.networkDown(false);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
