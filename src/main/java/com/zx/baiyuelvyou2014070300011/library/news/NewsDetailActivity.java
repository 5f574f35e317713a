/*
 * Shows one news item (title, a time and author line, and the body in a WebView) and lets the user
 * post a quick comment, toggle a favourite, share the item or open other screens for it. The id
 * passed in the launching Intent goes to NewsDetailPresenter, which loads the detail. Both
 * presenters report back through DataCallback.onLoadComplete with a task tag: 0 for the loaded
 * detail, 1 for a posted comment, and 3 or 4 for a favourite change. Posting a comment and sharing
 * both send users with no user id to LoginActivity first. The favourite icon is redrawn from the
 * detail's "1"/"0" flag after every completed task.
 */
package com.zx.baiyuelvyou2014070300011.library.news;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.FavouritePresenter;
import unnamed.NewsDetailPresenter;
import unnamed.ToastUtil;

/**
 * NewsDetailActivity
 * 资讯详情页面
 * 
 */
public class NewsDetailActivity extends MyActivity implements DataCallback {
	private TextView titleView;
	private TextView noteView;
	private WebView contentWebView;
	private ProgressBar progressBar;
	private ScrollView scrollView;

	/**
	 * Quick-comment bar. It is hidden on every resume and after a successful comment, and whether
	 * it is shown decides what back and home do.
	 */
	private LinearLayout quickRepostLayout;
	private EditText quickRepostContent;

	/**
	 * Holds the loaded detail, which every later handler reads through getDetail().
	 */
	private NewsDetailPresenter presenter;
	private FavouritePresenter favouritePresenter;

	/**
	 * Id of the news item, also passed as an extra when other screens are opened for this item.
	 */
	String newsId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_news_detail_activity);

		newsId = getIntent().getStringExtra("");

		presenter = new NewsDetailPresenter(this, newsId);
		// Favourite add and remove results come back to this activity through the same
		// DataCallback, so onLoadComplete tells them apart only by task tag.
		favouritePresenter = new FavouritePresenter(this, this);

		titleView = (TextView) findViewById(R.id.news_detail_title);
		noteView = (TextView) findViewById(R.id.news_detail_note);

		contentWebView = (WebView) findViewById(R.id.news_detail_content);
		scrollView = (ScrollView) findViewById(R.id.news_scrollView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		quickRepostLayout = (LinearLayout) findViewById(R.id.quick_repost);
		quickRepostContent = (EditText) findViewById(R.id.quick_repost_content);

		Button quickRepostSend = (Button) findViewById(R.id.quick_repost_send);
		quickRepostSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A missing user, a null id and an empty id all count as logged out, and such
				// users are sent to the login screen instead of posting.
				if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null
						|| AppState.getInstance().user.getUserId().equals("")) {

					// LoginActivity is looked up by name. If the class cannot be found, the tap
					// only prints the stack trace and does nothing else.
					Class clazz;
					Intent intent = null;
					try {
						clazz = Class
								.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity");
						intent = new Intent(NewsDetailActivity.this, clazz);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						return;
					}

					if (null != intent) {
						// Marks the launch as coming from an action that needs a login.
						intent.putExtra("tag_form", "not_login");
						startActivity(intent);
						ActivityAnimator.animateLogin(NewsDetailActivity.this);
					}
				} else {
					// Empty text is rejected with a toast. Any non-empty text, even spaces only,
					// is sent. The loading state set here is cleared in onLoadComplete when tag 1
					// arrives.
					if (!quickRepostContent.getText().toString().equals("")) {
						setLoading(true);
						presenter.submitComment(quickRepostContent.getText()
								.toString());

					} else {

						ToastUtil.show(getApplicationContext(), "评论内容不能为空啊！");
					}
				}
			}
		});

		// The WebView is set up before loading starts, because the detail's content is loaded into
		// it when tag 0 completes.
		configWebView(contentWebView);
		presenter.load();
	}

	private void configWebView(WebView webView) {
		WebSettings ws = webView.getSettings();
		// LOAD_DEFAULT uses cached resources while they are valid and fetches from the network
		// otherwise.
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The scroll view stays hidden until the page reports 100. Lower progress values
				// only move the bar.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		});

	}

	/**
	 * Each return to the screen resets the background to white and closes the quick-comment bar.
	 * Any text already typed stays in the field.
	 */
	protected void onResume() {
		super.onResume();

		getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.white)));
		quickRepostLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_lookup) {
			// 查看
			Intent intent = new Intent(getApplicationContext(),
					ReviewActivity.class);
			intent.putExtra("", newsId);
			intent.putExtra("type", "1");
			startActivity(intent);
		} else if (id == android.R.id.home) {
			// Home first closes an open quick-comment bar, and finishes the activity only when the
			// bar is already closed.
			if (quickRepostLayout.isShown()) {
				quickRepostLayout.setVisibility(View.GONE);
				quickRepostContent.setFocusable(false);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Every key-up is consumed. While the quick-comment bar is visible, any key just hides it.
	 * Otherwise the event goes to the superclass, but true is still returned.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (quickRepostLayout.isShown()) {
			quickRepostLayout.setVisibility(View.GONE);
			quickRepostContent.setFocusable(true);
		} else
			super.onKeyUp(keyCode, event);

		return true;
	}

	@Override
	public void onLoadComplete(int taskTag) {
		// The flag is read before the branches, so tags 3 and 4 flip the value it had when the
		// result arrived.
		String isFavour = presenter.getDetail().getIsFavourites();
		if (taskTag == 0) {
			titleView.setText(presenter.getDetail().getTitle());
			noteView.setText(presenter.getDetail().getPtime() + ""
					+ presenter.getDetail().getAuthor());

			contentWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The content field is loaded as a URL here, while sharing sends the same string as
			// text.
			contentWebView.loadUrl(presenter.getDetail().getContent());

		} else if (taskTag == 1) {

			// Ends the loading state started by the send handler, then empties and disables the
			// field and hides the bar.
			setLoading(false);
			ToastUtil.show(getApplicationContext(), "评论成功，看看还发生了什么事");
			quickRepostContent.setText("");
			quickRepostContent.setEnabled(false);
			quickRepostLayout.setVisibility(View.GONE);
		} else if (taskTag == 4 || taskTag == 3) {
			// 收藏状态已变更，切换本地标记
			if (isFavour.equals("1")) {
				presenter.getDetail().setIsFavourites("0");
			} else {
				presenter.getDetail().setIsFavourites("1");
			}

		}
		// Runs for every tag, so the icon follows the local flag. For example, after tag 3 on an
		// item whose flag was "0", the flag is "1" and the pressed icon shows.
		if (presenter.getDetail().getIsFavourites().equals("1")) {
			getFavorButton().setImageResource(
					R.drawable.actionbar_favor_press);
		} else
			getFavorButton().setImageResource(R.drawable.actionbar_favor);
	}

	@Override
	public void onLoadError(String message) {
		ToastUtil.show(getApplicationContext(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean showLeftButton(ImageButton btn) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button goes through onBackPressed, the same path as system back.
				NewsDetailActivity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected boolean showFavorButton(ImageView favouriteBtn) {
		favouriteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Remove or add is chosen from the local flag. The flag itself only changes when
				// onLoadComplete later gets tag 3 or 4.
				if (presenter.getDetail().getIsFavourites().equals("1")) {
					// 取消收藏
					favouritePresenter.removeFavourite(presenter.getDetail()
							.getId());
				} else {
					// 添加收藏
					favouritePresenter.addFavourite(presenter.getDetail()
							.getId(), 1);
				}
			}
		});
		return true;
	}

	@Override
	protected boolean showReviewButton(ImageView reviewBtn) {
		reviewBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ReviewActivity.class);
				intent.putExtra("", newsId);
				intent.putExtra("type", "1");
				startActivity(intent);
				ActivityAnimator.playEnterAnimation(NewsDetailActivity.this);

			}
		});
		return true;
	}

	@Override
	protected boolean showShareButton(ImageButton shareBtn) {
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs a login, checked the same way as posting a comment.
				if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null
						|| AppState.getInstance().user.getUserId().equals("")) {

					Class clazz;
					Intent intent = null;
					try {
						clazz = Class
								.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity");
						intent = new Intent(NewsDetailActivity.this, clazz);
						intent.putExtra("tag_form", "not_login");
						startActivity(intent);
						ActivityAnimator.animateLogin(NewsDetailActivity.this);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						return;
					}
				} else {
					// The shared text is the content string followed directly by AppState's
					// apkUrl.
					BackButtonUtil.share(
							NewsDetailActivity.this,
							presenter.getDetail().getTitle(),
							"" + presenter.getDetail().getContent()
									+ ""
									+ AppState.getInstance().apkUrl);
				}
			}
		});
		return true;
	}
}
