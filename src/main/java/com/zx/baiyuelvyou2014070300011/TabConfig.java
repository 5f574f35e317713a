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
	public static int[] titleResIds = new int[]{
	};
	public static int[] iconResIds = new int[]{
	};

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
