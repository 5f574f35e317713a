/*
 * Personal user-center page. It shows the user's name, login name and credit rating from AppState,
 * a grid of six entries, and action-bar buttons whose roles switch on whether AppState's user has
 * a non-empty user id. refreshUserInfo applies that login state to the views; it runs when the
 * activity is created, after logout, and after a successful login result with request code 0.
 * Incoming chat messages arrive on RongIM's listener and are forwarded through a static Handler,
 * which shows the notice badge only while the chat button is shown. A request-code-2 result
 * uploads the displayed avatar bitmap through UserHeadUploader, which reports back through
 * onLoadComplete and onLoadError.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.RongChatListActivity;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.base.widget.LineGridView;
import com.zx.baiyuelvyou2014070300011.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.UserHeadUploader;

/**
 * 类说明:用户中心首页
 */
public class UserCenterFragment extends BaseFragment implements DataCallback {
	private TextView nameView, userIdView, levelView;
	private ImageView headerIcon;
	private Button logoutButton;
	/**
	 * Static, so the message listener posts to whichever handler the most recent onCreate
	 * assigned.
	 */
	private static Handler uiHandler = null;
	private TextView noticeView;
	private ImageButton favorButton;
	private UserHeadUploader avatarUploader;
	private com.beanu.arad.widget.crop.a imageCropper;
	private BaiduSocialLogin socialLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		avatarUploader = new UserHeadUploader(this);
		// Built with the parent fragment; UserTabFragment forwards its onActivityResult to the
		// child it shows, which is how results reach onActivityResult here.
		imageCropper = new com.beanu.arad.widget.crop.a(getParentFragment());
		socialLogin = BaiduSocialLogin.getInstance(getActivity(), "");
		Logger.log("onCreate");
		uiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what 0 is handled: the badge is shown only while the chat button is
				// visible, and refreshUserInfo makes that button visible only for a logged-in
				// user.
				if(msg.what==0)
				{
					if (favorButton.isShown()) {
						noticeView.setVisibility(View.VISIBLE);
					} else {
						noticeView.setVisibility(View.GONE);
					}
				}
			}
		};
	}
	
	private void registerMessageListener()
	{
		// The listener is registered only when a RongIM instance exists; without one, no badge
		// updates arrive.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
				@Override
				public void onReceived(RongIMClient.Message message, int left) {
				    // The Handler was created on the main thread in onCreate, so sending the
				    // message there moves the visibility change onto that thread.
				    Message msg = new Message();
				    msg.arg1 = left;
				    msg.what = 0;
					uiHandler.sendMessage(msg);
				}
			});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("onCreateView");
		return inflater.inflate(R.layout.index_user_activity,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		imageCropper.a(headerIcon);
		headerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageCropper.a();
			}
		});
		nameView = (TextView) view.findViewById(R.id.index_user_name);
		userIdView = (TextView) view.findViewById(R.id.index_user_userid);
		levelView = (TextView) view.findViewById(R.id.index_user_level);
		// The notice badge lives in the hosting activity's action bar, not in this fragment's
		// layout.
		noticeView = (TextView) getActivity().findViewById(R.id.actionbar_notice);
		registerMessageListener();
		LineGridView gridView = (LineGridView) view.findViewById(R.id.GridView);

		/* 建立数据数组 */
		String[] itemText = new String[] { "", "", "",
				"", "", "" };
		int[] itemImage = new int[] { R.drawable.userbmyorder,
				R.drawable.user_favorite, R.drawable.user_address,
				R.drawable.user_aboutme, R.drawable.user_password,
				R.drawable.user_exit };
		// There are six labels and icons but only five target classes, so positions 0 to 4 open a
		// screen and position 5 falls past classes.length and logs out.
		final Class[] classes = new Class[] { MyOrderActivity.class,
				MyFavoriteActivity.class, User_AddressListActivity.class,
				User_InformationActivity.class, ChangePasswordActivity.class };
		/* 新建一个ArrayList集合 */
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		// 添加数据
		for (int i = 0; i < itemText.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", itemImage[i]);
			map.put("ItemText", itemText[i]);
			listItems.add(map);
		}
		SimpleAdapter saItems = new SimpleAdapter(getActivity(),
				listItems, R.layout.user_griditem,
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.grid_item_image, R.id.grid_item_text });
		// 添加并且显示
		gridView.setAdapter(saItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// SimpleAdapter reports the position as the item id, so id indexes classes
				// directly; for example id 1 opens MyFavoriteActivity and id 5 logs out.
				if (id < classes.length) {
					// A user with no id is sent to the login screen instead of the chosen entry.
					if(AppState.getInstance().user.getUserId() == null || AppState.getInstance().user.getUserId().equals(""))
					{
						try {
							Intent intent = new Intent(getActivity(), Class.forName(
									"com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
							startActivity(intent);
							ActivityAnimator.playEnterAnimation(getActivity());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						Intent intent = new Intent(getActivity(), classes[(int)id]);
						startActivity(intent);
						ActivityAnimator.playEnterAnimation(getActivity());
					}
				} else {
					logout();
				}
			}
		});
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The action-bar buttons belong to the activity, and refreshUserInfo needs them, so it
		// runs here rather than in onViewCreated.
		logoutButton = (Button) getActivity().findViewById(
				R.id.actionbar_rightbtn);
		favorButton = (ImageButton)getActivity().findViewById(
				R.id.actionbar_favorbtn);
		refreshUserInfo();

	}

	private void logout() {
		// Logout replaces the shared user with a fresh User, clears stored values, drops the
		// social-login tokens and redraws the page in its logged-out form.
		AppState.getInstance().user = new User();
		com.beanu.arad.a.e.a("", "");
		com.beanu.arad.a.e.a("", "");
		com.beanu.arad.a.e.a();
		socialLogin.cleanAllAccessToken();
		refreshUserInfo();
		ToastUtil.show(getActivity(), "帐号已经退出");
	}

	private void refreshUserInfo() {
		User user = AppState.getInstance().user;
		nameView.setText(user.getNickname() == null ? "" : user.getNickname());
		userIdView.setText(user.getLoginName() == null ? "" : user
				.getLoginName());
		levelView.setText("            "
				+ (user.getCreditRating() == null ? "" : user.getCreditRating()));
		// A null photo shows the default header drawable instead.
		if (AppState.getInstance().user.getPhoto() != null) {
			com.beanu.arad.a.d.a(""
							+ AppState.getInstance().user.getPhoto(),
					headerIcon, R.drawable.icon_header);
		} else {
			headerIcon.setImageResource(R.drawable.icon_header);
		}
		// Logged in means a non-null, non-empty user id; the grid click and showRightButton use
		// the same test.
		if(AppState.getInstance().user.getUserId() != null && !AppState.getInstance().user.getUserId().equals(""))
		{
			logoutButton.setVisibility(View.GONE);
			levelView.setVisibility(View.VISIBLE);
			favorButton.setVisibility(View.VISIBLE);
			favorButton.setImageResource(R.drawable.action_bar_chat);
			favorButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					noticeView.setVisibility(View.GONE);
					User user = AppState.getInstance().user;
					// Checked again at click time because the user in AppState can change after
					// this listener was set.
					if(user != null && user.getUserId() != null && !user.getUserId().equals(""))
					{
						// Without a RongIM instance the chat list is not opened, and a network
						// error string is shown instead.
						if (RongIM.getInstance() != null) {
							Intent intent = new Intent(getActivity(), RongChatListActivity.class);
							startActivity(intent);
							ActivityAnimator.playEnterAnimation(getActivity());
						}
						else {
							ToastUtil.show(getActivity().getApplicationContext(), getResources().getString(R.string.codeChatNetException));
						}
					}
					else {
						ToastUtil.show(getActivity(), "");
					}
				}
			});
		}
		else {
			favorButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.GONE);
			logoutButton.setText("");
			logoutButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("tag_form", "login");
					// Started from the fragment with code 0, so the result comes back to
					// onActivityResult here, which refreshes the page.
					UserCenterFragment.this.startActivityForResult(intent, 0);
					ActivityAnimator.playEnterAnimation(getActivity());
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (imageCropper != null)
			imageCropper.a(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				// For code 2 the bitmap is read back from headerIcon, so the helper must already
				// have placed the new image there as a BitmapDrawable.
				Bitmap photo = ((BitmapDrawable) headerIcon.getDrawable())
						.getBitmap();
				avatarUploader.setHeadImage(photo);
				setLoading(true);
				avatarUploader.uploadHeadImage();
			}
			if (requestCode == 0)
				refreshUserInfo();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexD);
	}
	@Override
	protected boolean showRightButton(Button rightButton) {
		// Sets the right button's role: it logs out when a user id is present and opens the login
		// screen with request code 0 otherwise.
		if(AppState.getInstance().user.getUserId() != null && !AppState.getInstance().user.getUserId().equals(""))
		{
			rightButton.setText("");
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logout();
				}
			});
		}
		else {
			rightButton.setText("");
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("tag_form", "login");
					UserCenterFragment.this.startActivityForResult(intent, 0);
					ActivityAnimator.playEnterAnimation(getActivity());
				}
			});
		}
		return true;
	}
    @Override
    public void onLoadComplete(int status) {
    	// isAdded skips callbacks that arrive after the fragment has left its activity, when
    	// getActivity would return null.
    	if(isAdded()) {
			setLoading(false);
			if(status==0) {
				ToastUtil.show(getActivity(), "");
			}
		}
    }
	@Override public void onLoadError(String message) {
    	if(isAdded()) {
			setLoading(false);
			ToastUtil.show(getActivity(), message);
    	}
	}
	
	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		// The back button gets a click listener only when BackButtonUtil allows it, and the same
		// flag is returned.
		boolean showBackButton = BackButtonUtil.isBackEnabled();
		if(showBackButton) {
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}
		return showBackButton;
	}
}
