/*
 * Collects a free-text suggestion and posts it, together with the stored user ID, as a form
 * request. onClick checks the trimmed text and builds the parameter map. suggest wraps the map in
 * a GsonRequest parsed as LoginDto, shows the progress dialog and queues the request on the shared
 * Volley queue. Each listener first dismisses that dialog and then shows a success or failure
 * alert. Only a success that the user confirms saves the response as user info and closes the
 * screen.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.LoginDto;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class IdeaActivity extends BaseActivity implements
		View.OnClickListener {

	private Titlebar mTitlebar;

	private TextView mTvConfirm;

	private EditText mEtIdea;

	/**
	 * Takes no extras from the launching Intent; it returns 1 like the other init hooks here.
	 */
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	/**
	 * Inflates the layout and wires only the confirm button; initData relies on mTitlebar having
	 * been set here first.
	 */
	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_idea);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mEtIdea = (EditText) findViewById(R.id.et_idea);
		mTvConfirm.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.setting_idea);
		return 1;
	}

	@Override
	public void onClick(View v) {
		// Because the text is trimmed, input made only of spaces counts as blank and gets the
		// shake and toast instead of a request.
		String idea = mEtIdea.getText().toString().trim();
		if (StringUtil.isBlank(idea)) {
			AnimUtil.shakeView(this, mEtIdea);
			showToast("请输入意见!");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", idea);
			// The user ID comes from PerformanceUtil, so the server can tell which stored account
			// sent the text.
			map.put("userId", PerformanceUtil.getUserID(this));
			suggest(map);
		}
	}

	private void suggest(final Map<String, String> map) {
		GsonRequest<LoginDto> request = new GsonRequest<LoginDto>(Method.POST,
				"http://www.market-host.example/market/mobile/suggest.do", LoginDto.class,
				new Response.Listener<LoginDto>() {
					public void onResponse(final LoginDto response) {
						disDialog();
						// Only result code 0 counts as success; every other code gets the same
						// failure alert.
						if (response.getResult() == 0) {
							SweetAlertDialog dialog = new SweetAlertDialog(
									IdeaActivity.this,
									SweetAlertDialog.SUCCESS_TYPE)
									.setTitleText("意见反馈成功!")
									.setConfirmText("确定")
									.setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {
												public void onClick(
														SweetAlertDialog sweetAlertDialog) {
													// Saving and finishing wait for the confirm tap
													// instead of running as soon as the response
													// arrives.
													PerformanceUtil
															.saveUserInfo(
																	IdeaActivity.this,
																	response);
													finish();
												}
											});
							dialog.show();
						} else {
							new SweetAlertDialog(IdeaActivity.this,
									SweetAlertDialog.ERROR_TYPE).setTitleText(
									"意见反馈失败").show();
						}
					}

				}, new Response.ErrorListener() {
					// Any Volley error ends here, and the progress dialog is closed before the
					// network-failure alert is shown.
					public void onErrorResponse(VolleyError error) {
						disDialog();
						LogUtils.e(error.toString());
						new SweetAlertDialog(IdeaActivity.this,
								SweetAlertDialog.ERROR_TYPE).setTitleText(
								"意见反馈失败").setContentText(
								"可能由于网络问题,意见反馈失败,请检查网络稍后再试!").show();
					}
				}) {
			// Volley calls this to build the POST form body; it logs every parameter and then
			// returns the same captured map unchanged.
			protected Map<String, String> getParams() throws AuthFailureError {
				Set<Map.Entry<String, String>> entrys = map.entrySet();
				for (Map.Entry<String, String> entry : entrys) {
					LogUtils.i("请求参数:" + entry.getKey() + "--->"
							+ entry.getValue());
				}
				return map;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}

		};
		// The progress dialog is shown before queueing, so it is already open when either listener
		// calls disDialog.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(request);
	}

}
