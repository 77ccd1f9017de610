/*
 * Lists news articles and opens the detail screen for a tapped one. initView attaches the adapter
 * and click listener, and initData sets the title and requests the list by POST on the shared
 * Volley queue behind a loading dialog. Unlike the seasonal goods screen, no response is kept, so
 * each initData call fetches again. A tapped row's entry is passed whole to NewsDetailActivity as
 * the "data" extra.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.NewsListAdapter;
import elledor.zsw.supermarket.dto.NewsListDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

/**
 * 新闻资讯
 *
 */
public class NewsListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private Titlebar mTitlebar;
	private ListView mListView;
	private NewsListAdapter adapter;
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_newslist);
		 mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		 mListView = (ListView) findViewById(R.id.listView);
		 adapter = new NewsListAdapter(this);
		 mListView.setAdapter(adapter);
		 mListView.setOnItemClickListener(this);
		 return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.find_news);
		getNewsList();
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are the DataEntity objects that onResponse put into this adapter.
		NewsListDto.DataEntity data = (NewsListDto.DataEntity) parent.getAdapter().getItem(position);
		Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
		// NewsDetailActivity reads this with getSerializableExtra under the same "data" key, so
		// the key and type must stay in step.
		intent.putExtra("data", data);
		startActivity(intent);
	}

	/**
	 * 获取资讯列表
	 */
	private void getNewsList() {
		GsonRequest<NewsListDto> mGsonRequest = new GsonRequest<NewsListDto>(Request.Method.POST,"http://www.supermarket.example/market/mobile/getNewsList.do", NewsListDto.class,
	                new Response.Listener<NewsListDto>() {
	                    @Override
	                    public void onResponse(NewsListDto response) {
	                    	// The dialog is closed before the result is checked, so neither
	                    	// outcome leaves it showing.
	                    	disDialog(); 
	                    	// Result 0 replaces the list contents; any other result leaves the
	                    	// current rows and only shows an alert.
	                    	if(response.getResult() == 0){
	                    		adapter.setContentArray(response.getData(), false);
	                    	}else{
	                    		new SweetAlertDialog(NewsListActivity.this, SweetAlertDialog.ERROR_TYPE)
		    					.setTitleText("获取新闻列表失败")
		    					.show();
	                    	}
	                    	
	                    }
	       }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                    	disDialog();
	                    	LogUtils.e(error.toString());
	                    	new SweetAlertDialog(NewsListActivity.this, SweetAlertDialog.ERROR_TYPE)
	    					.setTitleText("获取新闻列表失败")
	    					.setContentText("可能由于网络问题,获取新闻列表失败,请检查网络稍后再试!")
	    					.show();
	                    }
	       }) {
			@Override
			public RetryPolicy getRetryPolicy() {
				// Only delegates, so the default retry policy applies.
				return super.getRetryPolicy();
			};
		};
		// The dialog opens before enqueuing so both callbacks always have an open dialog to close.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(mGsonRequest);
	}
	
	

}
