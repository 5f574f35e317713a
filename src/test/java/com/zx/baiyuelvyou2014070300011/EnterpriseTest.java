/*
 * Drives the company screens against the test backend with a member logged in: the category tab
 * pager and its per-category lists, the paged yellow-pages list, a company's detail page with its
 * dial action and favourite toggle, and the route from a product page to its shop and on to
 * another product. Each test builds real fragments or activities under Robolectric and waits with
 * TestSupport.idleUntil until the backend replies reach the views. It then checks the shown text,
 * the intents started and the records stored in Backend.data. The helpers read an activity's
 * action-bar title, a fragment's list, the company names in a list, and the intent that a row tap
 * starts.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetail2Activity;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseListFragment;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseTabFragment;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {

    /**
     * Order matters here: the backend starts first, then the member logs in and the app
     * configuration is read, so every screen a test opens finds all three in place.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.logIn("zhangsan");
        TestSupport.readAppConfig();
    }

    @After
    public void finishRequests() throws Exception {
        // Finishes any requests still outstanding when a test ends.
        TestSupport.finishRequests();
    }

    private static String title(MyActivity activity) {
        // The title is read from the action bar's custom view, not from the activity title,
        // because these screens put their title text in the actionbar_title view.
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString();
    }

    private static ListView list(Fragment fragment) {
        // getView() returns null until the fragment's view has been created, so call this only
        // after the fragment is hosted.
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /** The companies the list shows, in order. */
    private static String names(ListView list) {
        // Null adapter items are skipped, so only real companies add a name. Names are joined with
        // single spaces and trimmed, which lets callers count companies with split(" ") as long as
        // no name contains a space. On an empty list the result is "", and split on that still has
        // length 1.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                out.append(((com.zx.baiyuelvyou2014070300011.entity.Enterprise) item).getCompanyName()).append(' ');
            }
        }
        return out.toString().trim();
    }

    private static Intent tap(MyActivity activity, ListView list, int position) {
        // The row is clicked with a freshly inflated view from the adapter, and the position is
        // passed as both position and id. The method returns the intent the click started, or null
        // if the click started nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabPagesTheCompaniesByCategoryAndOpensACompany() throws Exception {
        EnterpriseTabFragment tab = new EnterpriseTabFragment();
        MyActivity activity = TestSupport.host(tab).get();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.enterprise_tab_viewPager);
        // The pager fills its adapter only after the category reply arrives, so the test waits for
        // its three pages before reading any titles.
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 3);
        assertEquals("企业", title(activity));
        assertEquals("食品商贸", pager.getAdapter().getPageTitle(1));
        // Idling the main looper lets the pager attach its first child fragment before that
        // fragment is read from the child fragment manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment first = tab.getChildFragmentManager().getFragments().get(0);
        // The wait ends once the first category's list holds more than two rows, which means its
        // reply has been shown.
        TestSupport.idleUntil(() -> list(first).getAdapter().getCount() > 2);
        assertEquals("华美服饰有限公司 锦绣纺织有限公司 丽人时装有限公司 童趣服饰有限公司 雅致家纺有限公司", names(list(first)));

        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so after the move to the third page, that page is found by its position-2 tag.
        Fragment third = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.enterprise_tab_viewPager + ":2");
        // The third page's view may not exist yet right after the page change, so the check tests
        // for null before reading its list.
        TestSupport.idleUntil(() -> third.getView() != null && list(third).getAdapter().getCount() > 2);
        assertEquals("星辰电子有限公司 智联科技有限公司 光速数码有限公司", names(list(third)));

        // Row 2 of the third category leads to the company with id 211, passed as a string extra.
        Intent open = tap(activity, list(third), 2);
        assertEquals(EnterpriseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("211", open.getStringExtra("companyID"));
    }

    @Test
    public void yellowPagesListAllCompaniesAPageAtATime() throws Exception {
        EnterpriseListFragment pages = new EnterpriseListFragment();
        MyActivity activity = TestSupport.host(pages).get();
        ListView list = list(pages);
        // The first page holds ten companies. Selecting the last row requests the next page, and
        // the list grows to twelve.
        TestSupport.idleUntil(() -> names(list).split(" ").length == 10);
        assertEquals("黄页", title(activity));
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSupport.idleUntil(() -> names(list).split(" ").length == 12);
        assertTrue(names(list).endsWith("智联科技有限公司 光速数码有限公司"));
        // Row 2 of this list is company 202.
        assertEquals("202", tap(activity, list, 2).getStringExtra("companyID"));
    }

    private static EnterpriseDetailActivity openCompany(String id) throws Exception {
        // Builds the detail activity through its full lifecycle with the id extra, then waits
        // until the loaded company text, recognised by its company-name suffix, appears.
        EnterpriseDetailActivity detail = Robolectric.buildActivity(EnterpriseDetailActivity.class,
                new Intent().putExtra("companyID", id)).setup().get();
        TestSupport.idleUntil(() -> TestSupport.texts(detail).contains("有限公司"));
        return detail;
    }

    @Test
    public void companyPageShowsItsContactDialsAndKeepsTheFavourite() throws Exception {
        EnterpriseDetailActivity detail = openCompany("201");
        String shown = TestSupport.texts(detail);
        for (String s : new String[]{"企业详情", "华美服饰有限公司", "联系人：李华", "电话：13900000002", "地址：上海市浦东新区世纪大道8号", "华美服饰，专营男女服装。"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Tapping the phone line hands the number to the dialler as a tel: URI rather than placing
        // the call.
        detail.findViewById(R.id.enterprise_detail_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // The favourite button reflects the backend's state. Selecting it writes a record at the
        // head of favourites with type 5 and the company's id as infoId, and a fresh page for the
        // same company reads that record back as selected.
        assertFalse(detail.getFavorButton().isSelected());
        detail.getFavorButton().performClick();
        TestSupport.idleUntil(() -> detail.getFavorButton().isSelected());
        assertEquals("5", Backend.data.at("/favourites/0/type").asText());
        assertEquals("201", Backend.data.at("/favourites/0/infoId").asText());

        EnterpriseDetailActivity again = openCompany("201");
        assertTrue("a later read shows the favourite", again.getFavorButton().isSelected());
        // Clearing the favourite removes the record, so a third page opens unselected and the
        // backend list is empty again.
        again.getFavorButton().performClick();
        TestSupport.idleUntil(() -> !again.getFavorButton().isSelected());
        assertFalse(openCompany("201").getFavorButton().isSelected());
        assertEquals(0, Backend.data.path("favourites").size());
    }

    @Test
    public void productPageOpensTheShopWhoseProductsOpenTheirDetail() throws Exception {
        ShopProductDetail2Activity product = Robolectric.buildActivity(ShopProductDetail2Activity.class,
                new Intent().putExtra("productID", "21")).setup().get();
        // The buy button becomes enabled once the product has loaded, and that is the signal to
        // press the shop row.
        TestSupport.idleUntil(() -> product.findViewById(R.id.product_buy_btn).isEnabled());
        product.findViewById(R.id.product_shop_ll).performClick();
        Intent toShop = shadowOf(product).getNextStartedActivity();
        assertEquals(EnterpriseDetail2Activity.class.getName(), toShop.getComponent().getClassName());

        // The shop activity is built from the very intent the product page started, so it receives
        // whatever extras that page put in.
        EnterpriseDetail2Activity shop = Robolectric.buildActivity(EnterpriseDetail2Activity.class, toShop).setup().get();
        AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.enterprise_shop_gridview);
        // The grid fills asynchronously. Once it is non-empty, it must hold exactly five products.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals(5, grid.getAdapter().getCount());
        // Each grid cell shows the product name with the price on the next line.
        assertTrue(TestSupport.texts(shop).contains("红枣\n￥"));
        // Tapping the fifth cell (position 4) opens product 26 and passes both its id and its
        // image address as extras.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopProductDetail2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("26", open.getStringExtra("productID"));
        assertEquals("http://app.shop-service.example/upload/p26.png", open.getStringExtra("productImg"));
    }
}
