/*
 * Shows the supplier's "mine" screen: a profile header, four order-count tiles, a grid of shortcut
 * tiles, and action-bar buttons that change depending on whether the shared AppState user has a
 * non-empty user id. Fragment views are bound in onViewCreated and action-bar views in
 * onActivityCreated. Only after both does refreshUserInfo fill them from AppState; it runs again
 * after logout and when the login screen returns RESULT_OK with request code 0. An IM receive
 * listener posts message 0 to a handler that shows the notice badge while the chat button is
 * visible. A request-code-2 result uploads the bitmap shown in headerIcon through avatarUploader,
 * and the DataCallback methods clear the loading state afterwards.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.RongChatListActivity;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.base.widget.LineGridView;
import com.zx.baiyuelvyou2014070300011.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityTransitions;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.UserHeadUploader;

/**
 * 供应商“我的”
 */
public class CompanyIndexFragment extends BaseFragment implements View.OnClickListener, DataCallback{
	// UI references
	private ImageView headerIcon;
	private TextView userNameView, userIdView, userLevelView;
	private TextView paymentSumView, sendSumView, takeSumView, evalSumView;
	private RelativeLayout order1Layout, order2Layout, order3Layout, order4Layout;
	private Button rightButton;
	private UserHeadUploader avatarUploader;
	/**
	 * Given headerIcon in onViewCreated, invoked when the header is tapped, and handed every
	 * activity result before this fragment looks at it.
	 */
	private com.beanu.arad.widget.crop.a imageCropper;
	private BaiduSocialLogin socialLogin;

	/**
	 * Static, so each onCreate replaces it. The IM listener reads this field when a message
	 * arrives, so messages reach whichever handler was created last.
	 */
	private static android.os.Handler mainHandler = null;
	private TextView noticeView;
    private ImageButton favorButton;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		avatarUploader = new UserHeadUploader(this);
		imageCropper = new com.beanu.arad.widget.crop.a(getParentFragment());
		socialLogin = BaiduSocialLogin.getInstance(getActivity(), "");
		
		// Created in onCreate on the main thread, so handleMessage runs there and may touch views.
		mainHandler = new android.os.Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// favorButton is shown only for a logged-in user (see refreshUserInfo), so the
					// badge appears only then. The button is assigned in onActivityCreated, so
					// messages must not arrive earlier.
					if (favorButton.isShown()) {
						noticeView.setVisibility(View.VISIBLE);
					} else {
						noticeView.setVisibility(View.GONE);
					}					
				}
			}
		};
	}

	/**
	 * Does nothing when RongIM has no instance. Otherwise incoming messages are forwarded to
	 * mainHandler, which changes the notice view on the thread that created the handler, instead
	 * of changing it here.
	 */
	private void registerMessageListener() {
		if (RongIM.getInstance()!=null) {
			RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
				@Override
				public void onReceived(RongIMClient.Message message, int left) {
								Message msg = new Message();
								msg.arg1=left;
								msg.what=0;
								mainHandler.sendMessage(msg);
				}
			});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_company_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		// The header view is handed over before the click listener below starts calling
		// imageCropper.a().
		imageCropper.a(headerIcon);
		headerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageCropper.a();
			}
		});
		userNameView = (TextView) view.findViewById(R.id.index_user_name);
		userIdView = (TextView) view.findViewById(R.id.index_user_userid);
		userLevelView = (TextView) view.findViewById(R.id.index_user_level);
		paymentSumView = (TextView) view.findViewById(R.id.company_order_payment_sum);
		sendSumView = (TextView) view.findViewById(R.id.company_order_send_sum);
		takeSumView = (TextView) view.findViewById(R.id.company_order_take_sum);
		evalSumView = (TextView) view.findViewById(R.id.company_order_eval_sum);
		order1Layout = (RelativeLayout) view.findViewById(R.id.company_order_1);
		order2Layout = (RelativeLayout) view.findViewById(R.id.company_order_2);
		order3Layout = (RelativeLayout) view.findViewById(R.id.company_order_3);
		order4Layout = (RelativeLayout) view.findViewById(R.id.company_order_4);
		
		order1Layout.setOnClickListener(this);
		order2Layout.setOnClickListener(this);
		order3Layout.setOnClickListener(this);
		order4Layout.setOnClickListener(this);
		
		// Registered each time the view is created, after the order tiles are wired.
		registerMessageListener();
		
		// GridView
		
		LineGridView gridview = (LineGridView) view.findViewById(R.id.GridView);
		// The loop below runs strs.length times, so this array sets the tile count at nine, and
		// icons needs at least nine entries.
		String[] strs = { "", "", "", "", "", "", "", "", "" };
		int[] icons = { R.drawable.company_product, R.drawable.company_supply, R.drawable.company_statistics, 
				R.drawable.company_evaluate, R.drawable.company_aboutcompany, R.drawable.company_code,
				R.drawable.company_favorite, R.drawable.company_password, R.drawable.user_exit };
		// Eight activities for nine tiles. Positions 0–7 open the activity at the same index, and
		// position 8 (the user_exit icon) falls through to logout. Example: a tap on tile 5 opens
		// MyQRCodeActivity, while a tap on tile 8 logs out.
		@SuppressWarnings("unchecked")
		final Class<? extends Activity>[] activities = new Class[] { MyProductListActivity.class, MyWantListActivity.class, SaleStatisticActivity.class,
				MyProduct_CommentListActivity.class, MyInformationActivity.class, MyQRCodeActivity.class, 
				MyFavoriteActivity.class, ChangePasswordActivity.class };
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < strs.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", icons[i]);// 添加图像资源的ID
			map.put("ItemText", strs[i]);// 添加文字
			data_list.add(map);
		}
		SimpleAdapter sim_adapter = new SimpleAdapter(getActivity(),
				data_list,// 数据来源
				R.layout.company_griditem,// 网格项布局
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },
				// 网格项布局里一个ImageView和一个TextView的ID
				new int[] { R.id.grid_item_image, R.id.grid_item_text });
		gridview.setAdapter(sim_adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// SimpleAdapter reports an item's position as its id, so id here equals the tapped
				// position.
				if (id < activities.length) {
					// Without a user id, tiles 0–7 open the login screen instead. The logout tile
					// skips this check.
					if (com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId() == null
							|| com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId().equals("")) {
						try {
							Intent loginIntent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
							startActivity(loginIntent);
							ActivityTransitions.present(getActivity());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}else {
						// The cast is within range because id < activities.length was checked
						// above.
						Intent i = new Intent(getActivity(), activities[(int) id]);
						startActivity(i);
						ActivityTransitions.push(getActivity());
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
		// These views belong to the hosting activity's action bar, so they are looked up only once
		// it exists. refreshUserInfo needs them and the fragment's own views, so it is called
		// last.
		rightButton = (Button) getActivity().findViewById(R.id.actionbar_rightbtn);
        favorButton = (ImageButton) getActivity().findViewById(R.id.actionbar_favorbtn);
        

		noticeView = (TextView) getActivity().findViewById(R.id.actionbar_notice);
		refreshUserInfo();
	}

	/**
	 * 退出
	 */
	private void logout() {
		// Replaces the shared user with a fresh User, and refreshUserInfo then redraws every field
		// and button from it.
		com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user = new User();

		com.beanu.arad.a.e.a("", "");
		com.beanu.arad.a.e.a("", "");

		com.beanu.arad.a.e.a();
		socialLogin.cleanAllAccessToken();

		refreshUserInfo();
		ToastUtil.show(getActivity(), "帐号已经退出");
	}

	/**
	 * Copies the shared user into the views. A null company, login name or credit rating becomes
	 * "". The login state then decides which action-bar button is shown and what it does.
	 */
	private void refreshUserInfo() {
		User user = com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user;
		userNameView.setText(user.getCompany() == null ? "" : user.getCompany());
		userIdView.setText(user.getLoginName() == null ? "" : user.getLoginName());
		// The leading spaces pad the rating text within its view.
		userLevelView.setText("             "
				+ (user.getCreditRating() == null ? "" : user.getCreditRating()));
		paymentSumView.setText(user.getUnpaid());
		sendSumView.setText(user.getPaid());
		takeSumView.setText(user.getShipped());
		evalSumView.setText(user.getReceiving());

		// When there is a photo, its value as a string, headerIcon and the default icon go to
		// com.beanu.arad.a.d.a. Otherwise the default icon is set directly.
		if (com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getPhoto() != null) {
			com.beanu.arad.a.d.a(""
					+ com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getPhoto(),
					headerIcon, R.drawable.icon_header);
		} else {
				headerIcon.setImageResource(R.drawable.icon_header);
		}
		

		// Logged out: the chat button and rating are hidden, and the right button opens the login
		// screen.
		if (com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId() == null
				|| com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId().equals("")) {
			favorButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			userLevelView.setVisibility(View.GONE);
			rightButton.setText("");
			rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("tag_form", "login");
                    // Request code 0 makes onActivityResult call refreshUserInfo when the login
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 0);
                    ActivityTransitions.present(getActivity());
				}
			});

		} else {
			// Logged in: the right button is hidden, and the favor button becomes the chat entry
			// with the rating shown.
			rightButton.setVisibility(View.GONE);
			userLevelView.setVisibility(View.VISIBLE);
			
			favorButton.setVisibility(View.VISIBLE);
			favorButton.setImageResource(R.drawable.action_bar_chat);
            favorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Opening chat clears the unread badge set by mainHandler.
                	noticeView.setVisibility(View.GONE);
                	User user = com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user;
                    // Login state is checked again at tap time, because the listener outlives the
                    // refresh that attached it.
                    if (user != null&& user.getUserId() != null && !user.getUserId().equals("")) {
                            // Without an IM instance, a network-error string is shown instead of
                            // the chat list.
                            if (RongIM.getInstance()!=null) {
                            	Intent intent;
                            	intent = new Intent(getActivity(), RongChatListActivity.class);
    							
                                startActivity(intent);
                                ActivityTransitions.present(getActivity());
							}else {
								ToastUtil.show(getActivity().getApplicationContext(), getResources().getString(R.string.codeChatNetException));
							}
                    } else {
                    	ToastUtil.show(getActivity(), "");
                    }
                }
            });
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to imageCropper first, whatever its code or outcome.
		if (this.imageCropper != null) {
			this.imageCropper.a(requestCode, resultCode, intent);
		}

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				// Takes whatever bitmap headerIcon now shows. The cast needs its drawable to be a
				// BitmapDrawable. Loading stays on until onLoadComplete or onLoadError.
				Bitmap image = ((BitmapDrawable) headerIcon.getDrawable()).getBitmap();
				avatarUploader.setHeadImage(image);
				setLoading(true);
				avatarUploader.uploadHeadImage();
			}
			if (requestCode == 0) {
				refreshUserInfo();
			}

		}

	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexD);
	}

	/**
	 * Uses the same login test as refreshUserInfo. Logged out, the button opens login with request
	 * code 0; logged in, it logs out. It always returns true.
	 */
	@Override
	protected boolean showRightButton(Button btn) {
		if (com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId() == null
				|| com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId().equals("")) {
			btn.setText("");
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("tag_form", "login");
					startActivityForResult(intent, 0);
	                ActivityTransitions.present(getActivity());
				}
			});

		}else {
			btn.setText("");
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					logout();
				}
			});
		}
		return true;
	}

	@Override
	public void onLoadComplete(int requestCode) {
		// The callback can arrive after the fragment is detached, when getActivity() would be
		// null, so it is ignored then.
		if (isAdded()) {
			setLoading(false);
			switch (requestCode) {
			case 0:
				ToastUtil.show(getActivity(), "");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLoadError(String message) {
		if (isAdded()) {
			setLoading(false);
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected boolean showLeftButton(ImageButton btn) {
		// The back button is shown and wired only when BackButtonUtil allows it.
		if (BackButtonUtil.isBackEnabled()) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the four order tiles. Logged out, it opens login with no request code, so
		// returning triggers no refresh. Logged in, it opens CompanyOrderActivity with an
		// orderStatus chosen by tile; for example, order3Layout sends "order_shipped".
		if (com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId() == null
				|| com.zx.baiyuelvyou2014070300011.application.AppState.getInstance().user.getUserId().equals("")) {
			try {
				Intent loginIntent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
				startActivity(loginIntent);
				ActivityTransitions.present(getActivity());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(getActivity(), CompanyOrderActivity.class);
			if (v == order1Layout)
				intent.putExtra("orderStatus", "order_unpaid");
			else if (v == order2Layout)
				intent.putExtra("orderStatus", "order_paid");
			else if (v == order3Layout)
				intent.putExtra("orderStatus", "order_shipped");
			else if (v == order4Layout)
				intent.putExtra("orderStatus", "order_receiving");
			startActivity(intent);
			ActivityTransitions.push(getActivity());
		}

	}
}
