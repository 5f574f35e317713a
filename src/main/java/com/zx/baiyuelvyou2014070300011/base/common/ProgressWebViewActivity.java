/*
 * Shows the page at the intent's "url" extra in a WebView under a progress bar. Followed links
 * stay in the same WebView. The back button finishes the activity with the back animation.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;

public class ProgressWebViewActivity extends MyActivity {

	private ProgressBar progressBar;
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.progress_webview_activity);

		url = this.getIntent().getStringExtra("url");

		webView = (WebView) this.findViewById(R.id.webview);

		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

		// Loading the URL here and returning true keeps followed links inside this WebView instead
		// of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden when progress reaches 100, and the progress value is still set
				// afterwards. Nothing in this class makes the bar visible again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				progressBar.setProgress(newProgress);
			}
		});

		webView.loadUrl(url);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProgressWebViewActivity.this.finish();
				ActivityAnimator.animateBack(ProgressWebViewActivity.this);
			}
		});
		return true;
	}

}
