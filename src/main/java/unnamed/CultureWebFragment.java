/*
 * Shows a web page inside the fragment with a progress bar. onCreateView loads the address from
 * getPageUrl, the chrome client feeds load progress to the bar and hides it at 100, and the view
 * client loads every followed link in the same WebView. getPageUrl appends the current subsite
 * code to a fixed address, and because it is protected it can be overridden to show another page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

public class CultureWebFragment extends BaseFragment {
	private ProgressBar progressBar;
	private WebView webView;
	private String pageUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.progress_webview_activity, null);
		
		this.webView = (WebView) view.findViewById(R.id.webview);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		pageUrl = getPageUrl();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100)
					progressBar.setVisibility(View.GONE);
				progressBar.setProgress(newProgress);
			}
		});
		webView.loadUrl(this.pageUrl);
		return view;
	}

	/** 网页地址 */
	protected String getPageUrl() {
		return "http://app.example/mobile.do?act=enterpriseCulture&content=content&subsiteCode="
				+ AppState.getInstance().subsiteCode ;
	}

	@Override
	protected String getActionBarTitle() {
		return this.getString(R.string.nav_indexX);
	}

}
