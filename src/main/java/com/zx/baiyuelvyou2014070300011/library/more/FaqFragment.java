/*
 * Shows the FAQ web page for the current subsite inside a WebView with a progress bar. onCreate
 * builds the page address from AppState's subsiteCode. onCreateView inflates the layout, and
 * onViewCreated wires the view and starts loading that address, so the address must be set before
 * the view is created.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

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

/**
 * 常见问题网页
 */
public class FaqFragment extends BaseFragment {

    private String faqUrl;

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subsite code is read only here, so a later change to AppState's subsiteCode takes
        // effect only when the fragment is created again.
        this.faqUrl = "http://app.example/mobile.do?act=sysConfigView&content=content&alias=FAQ&subsiteCode=" +
                AppState.getInstance().subsiteCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.progress_webview_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = (WebView)view.findViewById(R.id.webview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps followed links
                // inside the fragment rather than passing them to another app.
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is removed from the layout; the setProgress below still runs for
                // every value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(progress);
            }
        });
        webView.loadUrl(faqUrl);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexO);
    }
}
