/*
 * Robolectric tests of the news tab, the article detail, a single slide fragment, the video list
 * and its loader, and the weather page, all run against the data in Backend.data. Each test hosts
 * a fragment or builds an activity, waits on a condition while loads finish, then drives views
 * directly and checks the Intent that a tap started. Item ids travel in the extra whose key is the
 * empty string, so assertions compare that extra. The helpers tap, newsList and openArticle keep
 * no state of their own, and every test builds fresh screens.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.NewsSlideImg;
import com.zx.baiyuelvyou2014070300011.entity.SubsiteInfo;
import com.zx.baiyuelvyou2014070300011.library.news.NewsDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.news.NewsSlideFragment;
import com.zx.baiyuelvyou2014070300011.library.news.NewsTabFragment;
import com.zx.baiyuelvyou2014070300011.library.video.VideoDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.video.VideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import unnamed.CustomPageFragment;
import unnamed.DataCallback;
import unnamed.JsonParser;
import unnamed.VideoListLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.readAppConfig();
        // The subsite record comes from the backend's settings and goes on the AppState singleton
        // before any screen is built, so each screen in the test sees it; it reads Backend.data,
        // so it must follow the two TestSupport calls.
        AppState.getInstance().subsiteInfo = JsonParser.parseObject(Backend.data.at("/settings/subsiteInfo"), SubsiteInfo.class);
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    /**
     * Clicks the row at position using a view built by the adapter, so the row need not be laid
     * out, and returns the Intent the click started; Robolectric hands out each started Intent
     * once, so a call that starts nothing returns null.
     */
    private static Intent tap(MyActivity activity, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The news tab and the list of its category page. */
    private static ListView newsList(MyActivity activity, NewsTabFragment tab, int page) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.index_news_fragment_viewPager);
        // The pager gets its two category pages only after the categories load, so selecting a
        // page before then would have nothing to select.
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(page);
        // Idling the main looper lets the pager create and attach the page fragment before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so this finds the page's fragment without holding the adapter.
        Fragment list = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
        return (ListView) list.getView().findViewById(android.R.id.list);
    }

    @Test
    public void newsTabShowsTheCategoriesTheSlidesAndATapOpensTheArticle() throws Exception {
        NewsTabFragment tab = new NewsTabFragment();
        MyActivity activity = TestSupport.host(tab).get();
        ListView list = newsList(activity, tab, 0);
        // The first page gives 13 rows; in this data a row's position runs one ahead of its
        // article id, so position 3 opens id 2.
        TestSupport.idleUntil(() -> list.getCount() == 13);
        String shown = TestSupport.texts(activity);
        for (String s : new String[]{"新闻", "本地新闻", "行业动态", "春季商品交易会开幕", "新商业街正式开街\n2014-07-18"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        Intent open = tap(activity, list, 3);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra(""));

        // The slide pager is found through the list, not the activity, because it sits inside the
        // list.
        ViewPager slides = (ViewPager) list.findViewById(R.id.index_news_header_viewpager);
        assertEquals(2, slides.getAdapter().getCount());
        slides.setCurrentItem(1);
        assertTrue(TestSupport.texts(activity).contains("新商业街正式开街"));
        ((ViewGroup) slides.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(""));

        // The second category loads on its own; it has no slide header, and its row 2 opens id 14.
        ListView trade = newsList(activity, tab, 1);
        TestSupport.idleUntil(() -> trade.getCount() == 4);
        assertEquals("the second category has no slides", "14", tap(activity, trade, 2).getStringExtra(""));
    }

    @Test
    public void pagingBringsTheNextNewsPageAndRefreshStartsOver() throws Exception {
        NewsTabFragment tab = new NewsTabFragment();
        MyActivity activity = TestSupport.host(tab).get();
        ListView list = newsList(activity, tab, 0);
        TestSupport.idleUntil(() -> list.getCount() == 13);
        // Selecting row 12 of 13 brings the last row into view and loads the next page; the count
        // rises by two to 15, and position 13 holds id 12.
        list.setSelection(12);
        TestSupport.idleUntil(() -> list.getCount() == 15);
        assertEquals("12", tap(activity, list, 13).getStringExtra(""));

        // Back at the top, k() is called on the wrapping PullToRefreshListView; the list must then
        // hold 13 rows again with position 2 on id 1, so the extra page is dropped, not kept.
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((com.beanu.arad.pulltorefresh.PullToRefreshListView) list.getParent()).k();
        TestSupport.idleUntil(() -> list.getCount() == 13);
        assertEquals("1", tap(activity, list, 2).getStringExtra(""));
    }

    private static NewsDetailActivity openArticle(String id) throws Exception {
        // setup() runs the screen through create, start, post-create, resume and visible, with the
        // article id in the empty-key extra.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("", id)).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.news_detail_content);
        // Waits until the article's URL has been handed to the WebView.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Robolectric's WebView renders no page, so progress 100 is reported to the screen's
        // chrome client by hand, as a finished load would report it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        return detail;
    }

    /**
     * Tells the plain favourite icon from the pressed one by the drawable resource the button's
     * image was created from.
     */
    private static int favourIcon(NewsDetailActivity detail) {
        return shadowOf(detail.getFavorButton().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void articleFavouriteShareAndReviews() throws Exception {
        TestSupport.logIn("zhangsan");
        // The share text is checked below to end with this download URL.
        AppState.getInstance().apkUrl = "http://app.shop-service.example/download/shop.apk";
        NewsDetailActivity detail = openArticle("1");
        String shown = TestSupport.texts(detail);
        assertTrue(shown, shown.contains("春季商品交易会开幕\n2014-07-19本报记者"));
        String page = "http://app.shop-service.example/mobile.do?act=newsContentView&content=content&id=1";
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.news_detail_content)).getLastLoadedUrl());
        assertEquals(R.drawable.actionbar_favor, favourIcon(detail));

        detail.getFavorButton().performClick();
        // The icon changes only after the favourite reply, so the test waits; the stored record
        // must then have type 1 and infoId 1.
        TestSupport.idleUntil(() -> favourIcon(detail) == R.drawable.actionbar_favor_press);
        assertEquals("1/1", Backend.data.get("favourites").get(0).get("type").asText() + "/"
                + Backend.data.get("favourites").get(0).get("infoId").asText());
        // A second screen for the same article must read the favourite back and show the pressed
        // icon; clicking there removes it, leaving no stored favourites.
        NewsDetailActivity again = openArticle("1");
        assertEquals("a later read shows it", R.drawable.actionbar_favor_press, favourIcon(again));
        again.getFavorButton().performClick();
        TestSupport.idleUntil(() -> favourIcon(again) == R.drawable.actionbar_favor);
        assertEquals(0, Backend.data.get("favourites").size());

        View bar = detail.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.actionbar_sharebtn).performClick();
        // Sharing starts a chooser whose wrapped Intent, in EXTRA_INTENT, carries the text: the
        // page URL followed directly by the download URL.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page + "http://app.shop-service.example/download/shop.apk", share.getStringExtra(Intent.EXTRA_TEXT));

        bar.findViewById(R.id.actionbar_reviewbtn).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        // The review screen is built from the exact Intent the button started, so it receives the
        // extras the detail screen sent.
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, reviews).setup().get();
        TestSupport.idleUntil(() -> TestSupport.texts(review).contains("这条消息很有用"));
        assertEquals("a review can be written", View.VISIBLE,
                review.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).getVisibility());
    }

    @Test
    public void aSlideOutlivesRecreation() throws Exception {
        // In this data, slide 1 opens article 2.
        NewsSlideImg slide = JsonParser.parseObject(Backend.data.at("/newsSlides/1"), NewsSlideImg.class);
        ActivityController<MyActivity> controller = TestSupport.host(NewsSlideFragment.newInstance(RuntimeEnvironment.getApplication(), slide));
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // the slide fragment; the click goes to the restored fragment, whose first child must
        // still open article 2.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView()).getChildAt(0).performClick();
        assertEquals("2", shadowOf(controller.get()).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void withTheUserObjectGoneShareAndCommentAskForALogin() throws Exception {
        NewsDetailActivity detail = openArticle("1");
        AppState.getInstance().user = null; // as a login answered without its user data leaves it
        // Both the action bar's share button and the quick repost send button must start the login
        // screen instead of acting.
        for (View button : new View[]{detail.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_sharebtn),
                detail.findViewById(R.id.quick_repost_send)}) {
            button.performClick();
            assertEquals("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity",
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void videoBannerAndListOpenTheVideo() throws Exception {
        MyActivity activity = TestSupport.host(new VideoListFragment()).get();
        ListView list = (ListView) activity.findViewById(R.id.video_list);
        // The list counts its banner header as a row, so 18 videos of the first page give 19;
        // selecting row 18 loads the next page and adds 2, giving 21.
        TestSupport.idleUntil(() -> list.getCount() == 19);
        String shown = TestSupport.texts(activity);
        assertTrue(shown, shown.contains("视频") && shown.contains("商场开业宣传片") && shown.contains("新品走秀"));
        list.setSelection(18);
        TestSupport.idleUntil(() -> list.getCount() == 21);

        Intent open = tap(activity, list, 20);
        assertEquals("20", open.getStringExtra(""));
        // The detail screen is built from the tapped Intent, so it loads video 20 and hands its
        // mp4 address to the VideoView.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        TestSupport.idleUntil(() -> TestSupport.texts(detail).contains("新店巡礼"));
        assertEquals("http://app.shop-service.example/video/v20.mp4",
                shadowOf((VideoView) detail.findViewById(R.id.video_view)).getVideoURIString());

        ((ViewPager) list.findViewById(R.id.index_news_header_viewpager)).getChildAt(0).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void videoReloadStartsOverAtTheFirstPage() throws Exception {
        // Both callback events are ignored; the test checks getVideos instead.
        VideoListLoader loader = new VideoListLoader(new DataCallback() {
            public void onLoadComplete(int section) { }
            public void onLoadError(String message) { }
        });
        loader.reload();
        TestSupport.idleUntil(() -> loader.getVideos().size() == 18);
        loader.loadNextPage();
        TestSupport.idleUntil(() -> loader.getVideos().size() == 20);
        // A reload after two pages must replace the list with the first 18 rather than append, and
        // the next page after it must again reach 20, so paging restarts with the reload.
        loader.reload();
        TestSupport.idleUntil(() -> loader.getVideos().size() == 18);
        loader.loadNextPage();
        TestSupport.idleUntil(() -> loader.getVideos().size() == 20);
    }

    @Test
    public void weatherShowsTheSubsiteCitysForecast() throws Exception {
        MyActivity activity = TestSupport.host(new CustomPageFragment()).get();
        // The texts are read only after the progress bar is gone.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        String shown = TestSupport.texts(activity);
        // The city and dated forecast lines must appear in order, one per line, with the
        // temperature range after the weather.
        assertTrue(shown, shown.contains("北京\n7月20日\n晴\n24~33℃\n7月21日") && shown.contains("天气"));
        assertFalse(shown, shown.contains("小雨"));
    }
}
