/*
 * Shows one news item passed in the "data" extra, under a title taken from its name. initData
 * builds a fetch URL from the item's id and hands it to setData, or loads nothing when the id is
 * blank. setData picks a display mode from the content string. Blank content shows a placeholder
 * text. Content containing a link is loaded as a page in the WebView with a progress bar. Content
 * with HTML tags is rendered with loadData, and anything else is shown as plain text in the scroll
 * view.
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
import elledor.zsw.supermarket.dto.NewsListDto;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;

public class NewsDetailActivity extends BaseActivity {
	private WebView mWebView;
	private Titlebar titlebar;
	private NewsListDto.DataEntity data;
	private ScrollView textviewScrollv;
    private ProgressBar pb;
	
    private TextView tvTextView;
	@Override
	protected int initArgs(Intent intent) {
		// initData calls getName on this, so callers must supply the extra, as NewsListActivity
		// does.
		data = (NewsListDto.DataEntity) intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_newsdetail);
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
    	
    	// With a blank id setData is never called, so only the title appears and the web view
    	// stays empty.
    	if(!StringUtil.isBlank(data.getId())){
    		setData("http://www.supermarket.example/market/mobile/getNews.do?id="+data.getId());
    	}
    	
		return 1;
	}
	
	private void setData(String content){
		// Matches any opening or closing tag such as <p> or </div>; it only decides whether the
		// content is treated as HTML.
		final String regEx= "</?[^>]+>";//用于匹配HTML标签
		
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi; 
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density maps to CLOSE, medium to MEDIUM and high to FAR; any other density keeps the
		// MEDIUM default.
		switch(densityDpi){
			case DisplayMetrics.DENSITY_LOW: zoomDensity = WebSettings.ZoomDensity.CLOSE;break;
			case DisplayMetrics.DENSITY_MEDIUM: zoomDensity = WebSettings.ZoomDensity.MEDIUM;break;
			case DisplayMetrics.DENSITY_HIGH: zoomDensity = WebSettings.ZoomDensity.FAR;break;
			default:break;
		}
		mWebView.getSettings().setDefaultZoom(zoomDensity);
		
		// Blank content hides the web view and shows the placeholder "无信息" in the text scroll
		// view.
		if(StringUtil.isBlank(content)){
			mWebView.setVisibility(View.GONE);
			textviewScrollv.setVisibility(View.VISIBLE);
			tvTextView.setText("无信息");
    	}else if(content.contains("http://") || content.contains("https://")){
    		mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setSupportZoom(true);  
            mWebView.getSettings().setBuiltInZoomControls(true); 
            pb.setVisibility(View.VISIBLE);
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
                    // Progress runs from 0 to 100; the bar hides at 100 and reappears if a later
                    // load reports less.
                    pb.setProgress(newProgress);
                    if(newProgress==100){
                        pb.setVisibility(View.GONE);
                    }else{
                        if(pb.getVisibility()==View.GONE)
                            pb.setVisibility(View.VISIBLE);
                    }

                    super.onProgressChanged(view, newProgress);
                }
            });
            mWebView.loadUrl(content);
    	}else{
        	Pattern pat = Pattern.compile(regEx);
    		Matcher mat = pat.matcher(content);
    		// A single tag anywhere is enough, e.g. "a<b>c" is rendered as HTML.
    		boolean rs = mat.find();
    		if(rs){
    			mWebView.getSettings().setJavaScriptEnabled(true);
    			// 默认设置的是UTF-8 否则乱码 
    			mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    			mWebView.setWebViewClient(new WebViewClient(){
    				@Override
    				public boolean shouldOverrideUrlLoading(WebView view, String url) {
    					view.loadUrl(url);
    					return true;
    				}
    			});
    			mWebView.loadData(content, "text/html; charset=UTF-8", null);
    		} else {
    			mWebView.setVisibility(View.GONE);
        		// Looks up the same views that initView already stored in these fields.
        		textviewScrollv = (ScrollView) findViewById(R.id.scrollviewtextview);
        		textviewScrollv.setVisibility(View.VISIBLE);
        		tvTextView = (TextView) findViewById(R.id.parkdetail);
        		tvTextView.setText(content);
    		}
    	}
}
	
	/**
	 * URL-encodes the string as UTF-8, e.g. a space becomes "+"; every Java runtime supports
	 * UTF-8, so the empty fallback is not reached in practice.
	 */
	private String fmtString(String str){
		String notice = "";
		try{
			notice = URLEncoder.encode(str, "utf-8");
		}catch(UnsupportedEncodingException e){}
		return notice;
	}

}
