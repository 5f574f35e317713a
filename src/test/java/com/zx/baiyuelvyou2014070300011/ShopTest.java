/*
 * Drives the shop fragments under Robolectric, each hosted alone in a MyActivity and fed by the
 * backend that setUp starts. setUp also loads the app config from init.json and the product types
 * from the backend's settings, which StartTest shows the start screen filling, because these tests
 * skip that screen. Each test waits with idleUntil for pages to fill, pages further by scrolling
 * to the end, and switches product type by tab or by swipe. It then checks the texts on screen and
 * the detail intent that a click starts. finishRequests runs after each test and waits for
 * outstanding requests.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.entity.NewsNav;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopFragment;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import backend.Backend;
import unnamed.JsonParser;
import unnamed.ShopCategoryFragment;
import unnamed.ShopHomeFragment;
import unnamed.ShopIndexFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.readAppConfig();
        // Backend.data.at takes a JSON pointer, so this reads the productType array under settings
        // and parses it into the NewsNav list the type strips are built from.
        AppState.getInstance().productTypes = JsonParser.parseGeneric(Backend.data.at("/settings/productType"),
                new TypeReference<ArrayList<NewsNav>>() {
                });
    }

    @After
    public void finishRequests() throws Exception {
        // Without this wait, a reply still on its way could reach the next test while Robolectric
        // is setting it up.
        TestSupport.finishRequests();
    }

    private static Fragment pageFragment(Fragment parent, int pagerId, int index) {
        // Relies on the tag that the support FragmentPagerAdapter gives each page, built from the
        // pager's view id and the page index; for page 1 of a pager it ends in ":1". It returns
        // null until that page has been created.
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
    }

    /** The list or grid on the strip's page of the type at the index, once it holds the number of products. */
    private static AbsListView page(Fragment strip, int index, int listId, int count) throws Exception {
        // Both the page fragment and its view appear only after the pager lays out and the request
        // answers, so the condition checks each before casting the list and comparing its count.
        // The wait fails after ten seconds if the count never matches exactly.
        TestSupport.idleUntil(() -> {
            Fragment page = pageFragment(strip, R.id.index_shop_fragment_viewPager, index);
            return page != null && page.getView() != null && ((AbsListView) page.getView().findViewById(listId)).getCount() == count;
        });
        // Looked up again rather than kept from the lambda, which cannot hand its result out.
        return (AbsListView) pageFragment(strip, R.id.index_shop_fragment_viewPager, index).getView().findViewById(listId);
    }

    /** Scrolls to the end of the list, which asks for the next page if there is one. */
    private static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        // Running the main looper lets the scroll callback act and post the request for the next
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(AbsListView list, int position) {
        // Reads from the adapter rather than the row view, so it works for positions that are not
        // laid out.
        return ((Product) list.getAdapter().getItem(position)).getProductName();
    }

    /**
     * tap is the child index in the tab row, so it matches the pager page of the same index.
     */
    private static ViewPager strip(MyActivity activity, int tap) {
        ((ViewGroup) activity.findViewById(R.id.viewgroup)).getChildAt(tap).performClick();
        return (ViewPager) activity.findViewById(R.id.index_shop_fragment_viewPager);
    }

    /** The tab at the index is tinted as selected, the first one as not. */
    private static void assertTinted(MyActivity activity, int index) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.viewgroup);
        // The index must not be 0 unless the two colours are equal, since tab 0 is also required
        // to show the unselected colour below.
        assertEquals(activity.getResources().getColor(R.color.nav_text_selected), ((TextView) tabs.getChildAt(index)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.nav_text), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void shopGridPagesThroughTheFirstTypeAndATabShowsAnother() throws Exception {
        ShopFragment shop = new ShopFragment();
        MyActivity activity = TestSupport.host(shop).get();
        // The first type's first page holds 18 products.
        AbsListView grid = page(shop, 0, R.id.shop_pager_gridview, 18);
        // The three type names come first in the tab row, followed by the first products with
        // their price.
        assertTrue(TestSupport.texts(activity).contains("服装\n食品\n数码\n衬衫\n￥80.0\nT恤"));
        scrollToEnd(grid);
        // The end scroll loads a second page of 2 more products, so 18 becomes 20.
        TestSupport.idleUntil(() -> grid.getCount() == 20);
        scrollToEnd(grid);
        // A second end scroll brings the last two products, with their prices, into the visible
        // part that texts reads.
        assertTrue(TestSupport.texts(activity).contains("睡衣\n￥260.0\n围巾\n￥270.0"));

        // Tapping tab 1 moves the pager to page 1, whose type has 3 products.
        assertEquals(1, strip(activity, 1).getCurrentItem());
        assertEquals("红枣", name(page(shop, 1, R.id.shop_pager_gridview, 3), 0));
        assertTinted(activity, 1);

        // The position argument picks the product, not the view passed. Position 19 is the
        // twentieth product, so the extra is "20", one more than the position, as position 1 gives
        // "2" in the index test.
        grid.performItemClick(grid.getChildAt(0), 19, 19);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopProductDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20", detail.getStringExtra("productID"));
    }

    @Test
    public void shopHomeShowsABannerOverGridPagesAndTheBannerAdvancesAndOpensItsProduct() throws Exception {
        ShopHomeFragment home = new ShopHomeFragment();
        ActivityController<MyActivity> controller = TestSupport.host(home);
        MyActivity activity = controller.get();
        ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
        ViewPager grid = (ViewPager) activity.findViewById(R.id.viewpager2);
        // Three banner pages and three grid pages must both be in before the texts are read.
        TestSupport.idleUntil(() -> banner.getAdapter().getCount() == 3 && grid.getAdapter().getCount() == 3);
        String first = TestSupport.texts(activity);
        // The first grid page shows six product names, and the seventh product is not on it.
        assertTrue(first.contains("连衣裙\n羊毛衫\n风衣\n夹克\n西装\n卫衣"));
        assertFalse(first.contains("短裤"));
        // Jumping without smooth scrolling and then idling lets page 1 lay out at once, showing
        // the next six names.
        grid.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.texts(activity).contains("短裤\n半身裙\n针织衫\n羽绒服\n棉衣\n毛呢大衣"));

        // No swipe is made here; the banner turns to page 1 by itself.
        TestSupport.idleUntil(() -> banner.getCurrentItem() == 1);
        ((ViewGroup) pageFragment(home, R.id.viewpager, 1).getView()).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("productID"));
        assertEquals("http://app.shop-service.example/upload/p2.png", detail.getStringExtra("productImg"));
        // Pausing and stopping the host ends this screen before the test ends, while the banner is
        // still turning.
        controller.pause().stop();
    }

    @Test
    public void shopHomeFillsItsPagersWhenTheProductsComeBeforeResumeAndAgainAfterARotation() throws Exception {
        // The activity is created and started but not resumed, so the products arrive before the
        // fragment resumes.
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).create().start();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopHomeFragment()).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(1500); // the banner turns after a second, before the products reach the app
        ViewPager banner = (ViewPager) controller.get().findViewById(R.id.viewpager);
        // The banner has its three pages before the activity is resumed.
        TestSupport.idleUntil(() -> banner.getAdapter().getCount() == 3);
        controller.resume().visible();
        // After resume, the banner must still reach page 1 on its own.
        TestSupport.idleUntil(() -> banner.getCurrentItem() == 1);

        // recreate replaces the activity and its fragment, as a rotation does, so every view and
        // the fragment below are looked up again from the new controller.
        controller.recreate();
        ViewPager grid = (ViewPager) controller.get().findViewById(R.id.viewpager2);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 3 && TestSupport.texts(controller.get()).contains("夹克"));
        ((ViewGroup) pageFragment(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content), R.id.viewpager, 0)
                .getView()).getChildAt(0).performClick();
        // Page 0 of the rebuilt banner opens the first product, with id "1".
        assertEquals("1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("productID"));
        controller.pause().stop();
    }

    @Test
    public void categoryListPagesOnScrollAndASwipeShowsAnotherType() throws Exception {
        ShopCategoryFragment category = new ShopCategoryFragment();
        MyActivity activity = TestSupport.host(category).get();
        // The category list also starts with 18 products and pages by 2 more on an end scroll.
        AbsListView list = page(category, 0, R.id.listview, 18);
        assertTrue(TestSupport.texts(activity).contains("产品分类"));
        assertTrue(TestSupport.texts(activity).contains("衬衫\n￥80.0"));
        scrollToEnd(list);
        TestSupport.idleUntil(() -> list.getCount() == 20);
        // Position 19 is the last of the 20 products, so it holds the second page's last name.
        assertEquals("围巾", name(list, 19));

        ((ViewPager) activity.findViewById(R.id.index_shop_fragment_viewPager)).setCurrentItem(2);
        // Setting the pager's item plays the part of a swipe, and page 2's type has 3 products.
        assertEquals("耳机", name(page(category, 2, R.id.listview, 3), 0));
        // The tab row must follow a swipe as well as a tap.
        assertTinted(activity, 2);
    }

    @Test
    public void indexListOpensTheDetailPagesOnceToTheEndATabShowsAnotherTypeAndBackAgainItPagesAgain() throws Exception {
        ShopIndexFragment index = new ShopIndexFragment();
        MyActivity activity = TestSupport.host(index).get();
        // With the style that init.json gives, the action bar's left button is hidden; the last
        // test sets a style that shows it.
        assertEquals(View.GONE, activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_leftbtn).getVisibility());
        AbsListView list = page(index, 0, R.id.listview, 18);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopProductDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("productID"));
        // The list item passes its list image along with the id.
        assertEquals("http://app.shop-service.example/upload/p2_list.png", detail.getStringExtra("productImg"));

        scrollToEnd(list);
        TestSupport.idleUntil(() -> list.getCount() == 20);
        scrollToEnd(list);
        // After the last page, a further end scroll must not add products. The short sleep and
        // idle give any such request time to arrive before the count is checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getCount());

        strip(activity, 1);
        // Page 1's list holds 3 products; position 1 is the second of them.
        assertEquals("核桃", name(page(index, 1, R.id.listview, 3), 1));
        assertTinted(activity, 1);

        strip(activity, 2);
        strip(activity, 0);
        // Leaving for other types and coming back starts type 0 again at its first 18 products,
        // and paging then works again up to 20.
        AbsListView again = page(index, 0, R.id.listview, 18);
        scrollToEnd(again);
        TestSupport.idleUntil(() -> again.getCount() == 20);
    }

    @Test
    public void indexShowsTheBackButtonOnlyForTheStylesOpenedFromAHomeScreen() throws Exception {
        // Changing the main style on the shared config before hosting makes the index fragment
        // read the new style when it builds its action bar.
        AppState.getInstance().appConfig.setMain_style(AppConfig.MainStyle.STYLE_BIGSCREEN.getName());
        MyActivity activity = TestSupport.host(new ShopIndexFragment()).get();
        assertEquals(View.VISIBLE, activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_leftbtn).getVisibility());
    }
}
