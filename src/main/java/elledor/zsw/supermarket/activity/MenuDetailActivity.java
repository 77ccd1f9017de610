/*
 * Shows one menu entry whose serialized "data" extra supplies the title and an id. When the id is
 * not blank, initData builds a request URL and hands it to setData. setData picks a WebView zoom
 * level from screen density, then shows the content in one of three ways: a "no information" text
 * for blank input, a page load for anything containing an http or https scheme, or inline HTML.
 * Text without any tag goes into a scrolling TextView instead of the WebView.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.MenuListDto;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;

public class MenuDetailActivity extends BaseActivity {

	private Titlebar titlebar;
	private MenuListDto.DataEntity data;
	private WebView mWebView;
	private ScrollView textviewScrollv;
	private TextView tvTextView;
	private ProgressBar pb;

	@Override
	protected int initArgs(Intent intent) {
		// Read before initData, which dereferences it for the name and id.
		data = (MenuListDto.DataEntity) intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle bundle) {
		setContentView(R.layout.activity_menudetial);

		titlebar = (Titlebar) findViewById(R.id.titlebar);
		mWebView = (WebView) findViewById(R.id.webview);

		textviewScrollv = (ScrollView) findViewById(R.id.scrollviewtextview);
		tvTextView = (TextView) findViewById(R.id.parkdetail);
		pb = (ProgressBar) findViewById(R.id.pb);

		return 1;
	}

	@Override
	protected int initData() {
		titlebar.setTitle(data.getName());

		// A blank id skips setData entirely, leaving the layout's default views.
		if (!StringUtil.isBlank(data.getId())) {
			setData("http://www.supermarket.example/market/mobile/getNews.do" + "?id="
					+ data.getId());
		}
		return 1;
	}

	private void setData(String content) {

		// Matches any opening or closing tag, for example "<p>" or "</b>"; a lone "<" with no
		// closing ">" does not match.
		String regEx = "</?[^>]+>";

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDPI = dm.densityDpi;

		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density uses CLOSE and high density uses FAR. Every other density, including
		// medium, keeps MEDIUM.
		switch (densityDPI) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		}

		mWebView.getSettings().setDefaultZoom(zoomDensity);

		if (StringUtil.isBlank(content)) {
			mWebView.setVisibility(View.GONE);
			textviewScrollv.setVisibility(View.VISIBLE);
			tvTextView.setText("无信息");
		} else if (content.contains("http://") || content.contains("https://")) {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);

			// The bar runs from 0 to 100 to match the progress values WebChromeClient reports.
			pb.setVisibility(View.VISIBLE);
			pb.setMax(100);

			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loading the link in this view keeps navigation inside
					// the app rather than handing it to a browser.
					view.loadUrl(url);
					return true;
				}
			});
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					pb.setProgress(newProgress);
					// A later load that reports less than 100 makes the bar visible again.
					if (newProgress == 100) {
						pb.setVisibility(View.GONE);
					} else {
						if (pb.getVisibility() == View.GONE) {
							pb.setVisibility(View.VISIBLE);
						}
					}
					super.onProgressChanged(view, newProgress);
				}
			});
			mWebView.loadUrl(content);
		} else {
			Pattern pat = Pattern.compile(regEx);
			Matcher mat = pat.matcher(content);
			// Only one tag is needed: for example "a<b>c" goes to the WebView, while "a < b" goes
			// to the TextView.
			boolean rs = mat.find();

			if (rs) {
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.getSettings().setDefaultTextEncodingName("utf-8");

				// 超链接继续在本WebView中打开
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}
				});

				// 内容含HTML标签时用loadData显示
				mWebView.loadData(content, "text/html; charset=UTF-8", null);

			} else {
				mWebView.setVisibility(View.GONE);
				textviewScrollv = (ScrollView) findViewById(R.id.scrollviewtextview);
				textviewScrollv.setVisibility(View.VISIBLE);
				tvTextView = (TextView) findViewById(R.id.parkdetail);

				tvTextView.setText(content);
			}
		}
	}

	/**
	 * URL-encodes text as UTF-8; if the encoding is unavailable the exception is swallowed and an
	 * empty string is returned.
	 */
	private String fmtString(String text) {
		String notice = "";

		try {
			notice = URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return notice;
	}
}
