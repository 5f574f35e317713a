/*
 * Holds three parallel tables of 32 entries that MainActivity indexes with the same sort value to
 * build a navigation tab: a title string resource, an icon drawable and the class shown for the
 * tab. The index comes from the app config's sortId, so only position ties the three together.
 * Inserting or removing an entry in one table shifts the meaning of every later index in the
 * others.
 */
package com.zx.baiyuelvyou2014070300011;

import com.google.zxing.CaptureActivity;
import com.zx.baiyuelvyou2014070300011.library.deal.SupplyListFragment;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseListFragment;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseTabFragment;
import com.zx.baiyuelvyou2014070300011.library.more.MoreAgentActivity;
import com.zx.baiyuelvyou2014070300011.library.more.MoreNearbyActivity;
import com.zx.baiyuelvyou2014070300011.library.more.ShakeFragment;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopFragment;
import com.zx.baiyuelvyou2014070300011.library.deal.DealTabFragment;
import com.zx.baiyuelvyou2014070300011.library.user.UserTabFragment;
import com.zx.baiyuelvyou2014070300011.library.more.MoreFragment;
import com.zx.baiyuelvyou2014070300011.library.news.NewsTabFragment;
import com.zx.baiyuelvyou2014070300011.library.more.SearchFragment;
import com.zx.baiyuelvyou2014070300011.library.more.FaqFragment;
import com.zx.baiyuelvyou2014070300011.library.deal.BuyGoodsFragment;
import com.zx.baiyuelvyou2014070300011.library.cart.ShoppingCartFragment;
import com.zx.baiyuelvyou2014070300011.library.video.VideoListFragment;
import com.zx.baiyuelvyou2014070300011.library.vote.VoteFragment;
import com.zx.baiyuelvyou2014070300011.base.model.department.DepartmentFragment;
import com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection.ImgTextListFragment;
import com.zx.baiyuelvyou2014070300011.base.model.joinus.JoinUsFragment;
import com.zx.baiyuelvyou2014070300011.base.model.myposition.MyPositionFragment;

import unnamed.ContactUsFragment;
import unnamed.CultureWebFragment;
import unnamed.CustomPageFragment;
import unnamed.DialFragment;
import unnamed.ImageCollectionFragment;
import unnamed.OfficialSiteFragment;
import unnamed.ShopCategoryFragment;
import unnamed.ShopHomeFragment;
import unnamed.ShopIndexFragment;

public class TabConfig {
	/**
	 * Titles read through getString in MainActivity.addTab; position i must match iconResIds[i]
	 * and tabClasses[i], so index 0 pairs nav_indexA with more_icon_a and ShopFragment.
	 */
	public static int[] titleResIds = new int[]{
		R.string.nav_indexA,
		R.string.nav_indexB,
		R.string.nav_indexC,
		R.string.nav_indexD,
		R.string.nav_indexE,
		R.string.nav_indexF,
		R.string.nav_indexG,
		R.string.nav_indexH,
		R.string.nav_indexI,
		R.string.nav_indexJ,
		R.string.nav_indexK,
		R.string.nav_indexL,
		R.string.nav_indexM,
		R.string.nav_indexN,
		R.string.nav_indexO,
		R.string.nav_indexP,
		R.string.nav_indexQ,
		R.string.nav_indexR,
		R.string.nav_indexS,
		R.string.nav_indexT,
		R.string.nav_indexU,
		R.string.nav_indexV,
		R.string.nav_indexW,
		R.string.nav_indexX,
		R.string.nav_indexY,
		R.string.nav_indexZ,
		R.string.nav_indexAA,
		R.string.nav_indexAB,
		R.string.nav_indexAC,
		R.string.nav_indexAD,
		R.string.nav_indexAE,
		R.string.nav_indexAG
	};
	/**
	 * Icons set on the tab indicator's ImageView; index 5 gives more_icon_f alongside nav_indexF
	 * and NewsTabFragment.
	 */
	public static int[] iconResIds = new int[]{
		R.drawable.more_icon_a,
		R.drawable.more_icon_b,
		R.drawable.more_icon_c,
		R.drawable.more_icon_d,
		R.drawable.more_icon_e,
		R.drawable.more_icon_f,
		R.drawable.more_icon_g,
		R.drawable.more_icon_h,
		R.drawable.more_icon_i,
		R.drawable.more_icon_j,
		R.drawable.more_icon_k,
		R.drawable.more_icon_l,
		R.drawable.more_icon_m,
		R.drawable.more_icon_n,
		R.drawable.more_icon_o,
		R.drawable.more_icon_p,
		R.drawable.more_icon_q,
		R.drawable.more_icon_r,
		R.drawable.more_icon_s,
		R.drawable.more_icon_t,
		R.drawable.more_icon_u,
		R.drawable.more_icon_v,
		R.drawable.more_icon_w,
		R.drawable.more_icon_x,
		R.drawable.more_icon_y,
		R.drawable.more_icon_z,
		R.drawable.more_icon_aa,
		R.drawable.more_icon_ab,
		R.drawable.more_icon_ac,
		R.drawable.more_icon_ad,
		R.drawable.more_icon_ae,
		R.drawable.more_icon_ag
	};

	/**
	 * Content classes handed to TabManager: one that extends Activity is started with an Intent
	 * when its tab is picked, and any other is instantiated as a Fragment in the tab container.
	 * SupplyListFragment sits at both index 9 and index 19, so those two tabs show the same
	 * fragment class under different titles and icons. Each instance is created separately for its
	 * tab tag.
	 */
	public static Class[] tabClasses = new Class[]{
		ShopFragment.class,
		EnterpriseTabFragment.class,
		DealTabFragment.class,
		UserTabFragment.class,
		MoreFragment.class,
		NewsTabFragment.class,

		ShopHomeFragment.class,
		ShopCategoryFragment.class,
		EnterpriseListFragment.class,
		SupplyListFragment.class,
		ShakeFragment.class,
		SearchFragment.class,
		CaptureActivity.class,
		MoreNearbyActivity.class,
		FaqFragment.class,
		MoreAgentActivity.class,
		DepartmentFragment.class,
		ImageCollectionFragment.class,
		ImgTextListFragment.class,
		SupplyListFragment.class,
		BuyGoodsFragment.class,
		MyPositionFragment.class,
		JoinUsFragment.class,
		CultureWebFragment.class,
		OfficialSiteFragment.class,
		DialFragment.class,
		ContactUsFragment.class,
		CustomPageFragment.class,

		ShopIndexFragment.class,
		VideoListFragment.class,
		ShoppingCartFragment.class,

		VoteFragment.class
	};
}
