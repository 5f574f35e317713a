/*
 * Builds the main tabbed screen from the navigation list in AppState's config. Each item's id is
 * turned by sortId into one index that picks a title, icon and content class from TabConfig's
 * parallel arrays. The nested TabManager then either swaps fragments inside realtabcontent or
 * starts an activity when a tab is picked. On creation the screen may also show the update dialog,
 * a closable ad fragment, or stop push, depending on AppState. Exiting takes two back presses
 * within two seconds, and request code 100 results are forwarded to MoreMessageShowActivity.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.AppConfigNav;
import com.zx.baiyuelvyou2014070300011.library.more.MoreMessageShowActivity;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import unnamed.AdFragment;

public class MainActivity extends MyActivity {
	/**
	 * Window in milliseconds for the second back press: after a first press at 10000 ms, a second
	 * at 11500 ms exits (1500 < 2000), while one at 12500 ms only shows the toast again and
	 * restarts the window.
	 */
	private static final long EXIT_INTERVAL = 2000;
	/**
	 * Starts at 0, so the first back press always falls outside the window and only shows the
	 * toast.
	 */
	private long mLastBackPressTime = 0;

	TabHost tabHost;
	TabManager tabManager;

	/**
	 * Reassigned before each use because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction transaction;

	private ImageView adRemoveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle("");

        setContentView(R.layout.main_activity);

		this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added, because this TabHost was found with
		// findViewById rather than supplied by a TabActivity.
		this.tabHost.setup();
		this.tabManager = new TabManager(this, tabHost, R.id.realtabcontent);

		if (AppState.getInstance().appConfig.getNavigationBar() != null) {
			for (int i = 0; i < AppState.getInstance().appConfig.getNavigationBar().size(); i++) {
				AppConfigNav item = AppState.getInstance().appConfig.getNavigationBar().get(i);

					// sortId gives the shared index into TabConfig's three arrays, so it must lie
					// in 0..31; for example 4 yields nav_indexE, more_icon_e and MoreFragment.
					int sort = AppState.getInstance().appConfig.sortId(item.getId());
					addTab(item.getId(), sort, TabConfig.iconResIds[sort], TabConfig.tabClasses[sort]);
			}
		}

		// 检查版本更新
		if (savedInstanceState == null) {
			// Skipped when restoring from saved state, so recreation does not raise the update
			// dialog again.
			com.zx.baiyuelvyou2014070300011.base.support.update.UpdateDialogHelper.show(getApplicationContext(),
				getSupportFragmentManager(), AppState.getInstance().apkVersionInfo, false);
		}
		// 广告
		if (AppState.getInstance().showImgSwitch.equals("1")) {
			showAdFragment();
		}
		// 是否关闭推送
		if(!AppState.getInstance().pushSwitch){
			JPushInterface.stopPush(getApplicationContext());
		}
    }

	// ---------------------------------广告---------------------
	private void showAdFragment() {
		transaction = getSupportFragmentManager().beginTransaction();
		// After recreation the manager may already hold the ad fragment in ad_viewgroup; reusing
		// it avoids stacking a second AdFragment.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ad_viewgroup);
		final Fragment adFragment = restored != null ? restored : new AdFragment();
		if (restored == null)
			transaction.add(R.id.ad_viewgroup, adFragment);
		transaction.commit();
		adRemoveButton = (ImageView) findViewById(R.id.main_ad_removebtn);
		adRemoveButton.setVisibility(View.VISIBLE);
		adRemoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fresh transaction is needed because the earlier one was already committed; the
				// captured fragment is removed and the close button hidden.
				transaction = getSupportFragmentManager().beginTransaction();
				transaction.remove(adFragment);
				transaction.commit();
				adRemoveButton.setVisibility(View.GONE); // --close
			}
		});
	}
	// --------------------------------------------------
	private void addTab(String tag, int sort, int iconRes, Class<?> clss) {
		if (this.tabManager != null) {
			// The title is taken with the same sort index that picked the icon and class, so the
			// TabConfig arrays must stay aligned.
			this.tabManager.addTabSpec(this.tabHost.newTabSpec(tag).setIndicator(createTabView(this, getString(TabConfig.titleResIds[sort]), iconRes)), clss, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long curTime = System.currentTimeMillis();
			if (curTime - mLastBackPressTime < EXIT_INTERVAL) {
				// The chat client is disconnected first, since System.exit below ends the process.
				if (RongIM.getInstance() != null)
					RongIM.getInstance().disconnect(false);

				finish();
				System.exit(0);
			} else {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mLastBackPressTime = curTime;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
    }

    private View createTabView(final Context context,final String text, final int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.icon);
        img.setImageResource(icon);
        return view;
    }

	/**
	 * Manages the tabs of the TabHost. Each tab gets an empty dummy view as
	 * its content; on a tab change, activity classes are started and fragment
	 * classes are attached to the container, detaching the previous fragment.
	 */
	static class TabManager implements TabHost.OnTabChangeListener {

		/**
		 * Per-tab record; fragment stays null until the tab is first shown or a restored fragment
		 * with the same tag is found.
		 */
		static final class TabInfo {
			private final String tag;
			private final Class<?> contentClass;
			private final Bundle arguments;
			private Fragment fragment;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				contentClass = _class;
				arguments = _args;
			}
		}

		/**
		 * Gives each tab a zero-sized placeholder, since the real content is shown in containerId.
		 */
		static class DummyTabContentFactory implements TabHost.TabContentFactory {
			private final Context context;

			public DummyTabContentFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(this.context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		private final FragmentActivity activity;
		private final TabHost tabHost;
		private final int containerId;
		private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
		/**
		 * Null until a fragment tab is first shown; activity tabs never become current, so the
		 * last fragment stays attached behind a started activity.
		 */
		TabInfo currentTab;

		public TabManager(FragmentActivity activity,TabHost tabHost,int containerId) {
			this.activity = activity;
			this.tabHost = tabHost;
			this.containerId = containerId;
			// Registered before any tab exists because TabHost selects the first added tab and
			// calls this listener for it.
			this.tabHost.setOnTabChangedListener(this);
		}


		public void addTabSpec(TabHost.TabSpec spec, Class<?> clss, Bundle args) {
			spec.setContent(new DummyTabContentFactory(this.activity));
			String tag = spec.getTag();
			TabInfo info = new TabInfo(tag, clss, args);
			// A fragment restored under this tag is detached so only the selected tab's fragment
			// shows; onTabChanged attaches it again later.
			info.fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
			if (info.fragment != null && !info.fragment.isDetached()) {
				FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
				ft.detach(info.fragment);
				ft.commit();
			}
			this.tabs.put(tag, info);
			// Added after the map entry because adding the first tab triggers onTabChanged, which
			// looks the tab up in tabs.
			this.tabHost.addTab(spec);
		}

		@Override
		public void onTabChanged(String tabId) {
			TabInfo newTab = this.tabs.get(tabId);

			if (this.currentTab != newTab) {
				if (Activity.class.isAssignableFrom(newTab.contentClass)) {
					final Intent intent = new Intent().setClass(this.activity, newTab.contentClass);
					// A tab with an empty tag is started for result with request code 100, which
					// onActivityResult handles.
					if (newTab.tag.equals("")) {
						this.activity.startActivityForResult(intent, 100);
					} else {
						this.activity.startActivity(intent);
					}
				} else {
					FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
					// Detached rather than removed, so the instance stays in the manager and can
					// be reattached with its state.
					if (this.currentTab != null && this.currentTab.fragment != null) {
						ft.detach(this.currentTab.fragment);
					}
					if (newTab != null) {
						if (newTab.fragment == null) {
							// Added under the tab tag so addTabSpec can find it after recreation.
							newTab.fragment = Fragment.instantiate(this.activity, newTab.contentClass.getName(), newTab.arguments);
							ft.add(this.containerId, newTab.fragment, newTab.tag);
						} else {
							ft.attach(newTab.fragment);
						}
					}
					this.currentTab = newTab;
					ft.commit();
					// Applies the commit now instead of on a later main-thread pass.
					this.activity.getSupportFragmentManager().executePendingTransactions();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request code 100 opens MoreMessageShowActivity, carrying over
		// every extra of the returned intent.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				final Intent intent = new Intent(this, MoreMessageShowActivity.class);
				intent.putExtras(data.getExtras());
				this.startActivity(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
