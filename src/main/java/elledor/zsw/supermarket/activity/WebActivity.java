/*
 * Shows a title bar and a WebView that loads the address from the intent with JavaScript and zoom
 * turned on. Followed links stay inside the same WebView, and a progress bar tracks the load
 * progress.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;

/**
 * 网页页面:标题为"title",加载"data"地址
 */
public class WebActivity extends BaseActivity {
	private WebView mWebView;
	private Titlebar titlebar;
	private ProgressBar pb;
	private String url;
	private String title;

	@Override
	protected int initArgs(Intent intent) {
		url = intent.getStringExtra("data");
		title = intent.getStringExtra("title");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		mWebView = (WebView) findViewById(R.id.webView);
		pb = (ProgressBar) findViewById(R.id.pb);
		return 1;
	}

	@Override
	protected int initData() {
		titlebar.setTitle(title);
		// With no address nothing is loaded and the progress bar is hidden, leaving only the
		// title.
		if (StringUtil.isBlank(url)) {
			pb.setVisibility(View.GONE);
			return 1;
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		pb.setMax(100);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				// The bar hides at 100 and shows again when a later page starts loading.
				if (newProgress == 100) {
					pb.setVisibility(View.GONE);
				} else if (pb.getVisibility() == View.GONE) {
					pb.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.loadUrl(url);
		return 1;
	}
}
