/*
 * Edits the user's profile: nickname, birthday, sex, and the channel through which the user heard
 * of the app, which is sent under the idCard key. initArgs takes a MyInfoDto from the Intent, and
 * initData pre-fills the form from it. Sex comes from a two-item popup and is stored as the chosen
 * position. The birthday comes from a SelectDate picker bound to mTvBirthday, and the channel
 * comes from a bottom dialog list. On confirm the texts are checked in order, and improveInfo
 * posts them with the user ID through the shared Volley queue.
 */
package elledor.zsw.supermarket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.DialogAdapter;
import elledor.zsw.supermarket.dto.CommonDto;
import elledor.zsw.supermarket.dto.MyInfoDto;
import elledor.zsw.supermarket.plugin.selectdate.SelectDate;
import elledor.zsw.supermarket.utils.AnimUtil;
import elledor.zsw.supermarket.utils.CalendarUtil;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.DialogUtil;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class IntroductionActivity extends BaseActivity implements
		View.OnClickListener {

	private Titlebar mTitlebar;
	private LinearLayout mLLRoot, mLLWay, mLLBirthday, mLLSax;
	private TextView mTvSex, mTvWay, mTvBirthday, mTvConfirm;
	private EditText mEtName;
	/**
	 * Sex code sent to the server: "0" by default and for the first popup entry, "1" for the
	 * second; initData also sets "1" when the stored sex is 1.
	 */
	private String sex = "0";
	/**
	 * The popup and the channel dialog are built lazily on first tap and reused afterwards.
	 */
	private PopupWindow mPopupWindow;
	private Dialog wayDia;
	private SelectDate mSelectDate;
	private MyInfoDto myInfoDto;
	@SuppressWarnings("unchecked")
	@Override
	protected int initArgs(Intent intent) {
		// Null when the extra is absent; initData then leaves the form at its layout defaults.
		myInfoDto = (MyInfoDto)intent.getSerializableExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_introduction);
		mTitlebar = (Titlebar) findViewById(R.id.titlebar);
		mLLRoot = (LinearLayout) findViewById(R.id.root);
		mLLWay = (LinearLayout) findViewById(R.id.ll_way);
		mLLBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
		mLLSax = (LinearLayout) findViewById(R.id.ll_sax);
		mEtName = (EditText) findViewById(R.id.et_name);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mTvWay = (TextView) findViewById(R.id.tv_way);
		mTvConfirm.setOnClickListener(this);
		mLLBirthday.setOnClickListener(this);
		mLLSax.setOnClickListener(this);
		mLLWay.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.my_introduction);
		
		// Each field is overwritten only when its stored value is not blank, so the layout
		// defaults remain otherwise.
		if (myInfoDto != null) {
			if (!StringUtil.isBlank(myInfoDto.getData().getName())) {
				mEtName.setText(myInfoDto.getData().getName());
			}
			if (!StringUtil.isBlank(myInfoDto.getData().getBirthday())) {
				mTvBirthday.setText(myInfoDto.getData().getBirth());
			}
			
			if (!StringUtil.isBlank(myInfoDto.getData().getIdCard())) {
				mTvWay.setText(myInfoDto.getData().getIdCard());
			}
			// Only a stored sex of 1 changes the form; any other value keeps the default "0" and
			// its text.
			if (myInfoDto.getData().getSex() == 1) {
				sex = "1";
				mTvSex.setText("女");
			}
		}
		return 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			String birthday = mTvBirthday.getText().toString();
			String name = mEtName.getText().toString();
			String way = mTvWay.getText().toString();
			// Checks run birthday, then name, then channel, so only the first missing field is
			// shaken and reported.
			if (StringUtil.isBlank(birthday)) {
				AnimUtil.shakeView(IntroductionActivity.this, mLLBirthday);
				showToast("请输入生日信息!");
			} else if (StringUtil.isBlank(name)) {
				AnimUtil.shakeView(IntroductionActivity.this, mEtName);
				showToast("请输入您的个性昵称!");
			} else if (way.startsWith("填写")) {
				AnimUtil.shakeView(IntroductionActivity.this, mTvWay);
				showToast("填写获知渠道可获得100积分!");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("birth", birthday);
				map.put("name", name);
				// The channel text goes out under idCard, the same field initData reads through
				// getIdCard into mTvWay.
				map.put("idCard", way);
				map.put("sex", sex);
				map.put("id", PerformanceUtil.getUserID(IntroductionActivity.this));
				improveInfo(map);
			}
			break;
		case R.id.ll_sax:
			if (mPopupWindow == null) {
				List<String> list = new ArrayList<String>();
				list.add("男");
				list.add("女");
				mPopupWindow = DialogUtil.getPopupWindow(
						IntroductionActivity.this, list,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								mPopupWindow.dismiss();
								// The shown text and the code come from the same position: tapping
								// the second entry (女) shows 女 and sets sex to "1".
								mTvSex.setText((String) (parent.getAdapter()
										.getItem(position)));
								sex = "" + position;
							}
						});
			}
			mPopupWindow.showAsDropDown(mTvSex);
			break;
		case R.id.ll_birthday:
			// A new picker is made on every tap, starting from the current date formatted with
			// CalendarUtil.STR_FOMATER_DATA; its target is mTvBirthday, which the confirm branch
			// reads as the birthday.
			mSelectDate = new SelectDate(this, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
			mSelectDate.setTextView(mTvBirthday);
			mSelectDate.showAtLocation(mLLRoot, Gravity.BOTTOM, 0, 0);
			// The soft keyboard is hidden after opening the picker, and the channel branch does
			// the same.
			hideInputMethod();
			break;
		case R.id.ll_way:
			if (wayDia == null) {
				showWayDialog();
			} else {
				// Later taps reuse the dialog that was already built, with its list and item
				// listener.
				wayDia.show();
			}
			hideInputMethod();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the channel dialog once, keeps it in wayDia and shows it; onClick reuses it on later
	 * taps.
	 */
	private void showWayDialog() {
		View gridview = getLayoutInflater().inflate(
				R.layout.photo_choose_dialog, null);
		wayDia = new Dialog(this, R.style.transparentFrameWindowStyle);
		wayDia.setContentView(gridview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = wayDia.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the dialog to the bottom edge, and its width
		// fills the screen; these attributes are applied through onWindowAttributesChanged below.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ListView listView = (ListView) gridview.findViewById(R.id.listView);
		DialogAdapter adapter = new DialogAdapter(IntroductionActivity.this);
		listView.setAdapter(adapter);
		final List<String> list = new ArrayList<String>();
		list.add("贴吧");
		list.add("论坛");
		list.add("微博");
		list.add("社交软件");
		list.add("宣传彩页");
		list.add("推广礼物");
		list.add("推广员介绍");
		adapter.setContentArray(list, false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an entry copies its text into mTvWay, which then passes the 填写 check on
				// confirm, and closes the dialog.
				mTvWay.setText((String) (parent.getAdapter().getItem(position)));
				wayDia.dismiss();
			}
		});

		wayDia.onWindowAttributesChanged(wl);
		// Tapping outside closes the dialog and leaves mTvWay unchanged.
		wayDia.setCanceledOnTouchOutside(true);
		wayDia.show();
	}
	
	/**
	 * 完善个人资料
	 */
	private void improveInfo(final Map<String, String> map) {
		GsonRequest<CommonDto> request = new GsonRequest<CommonDto>(Method.POST, "http://www.market-host.example/market/customerLogin/improve.do", CommonDto.class, new Response.Listener<CommonDto>() {

			@Override
			public void onResponse(CommonDto response) {
				disDialog();
				if (response.getResult() == 0) {
		 			// No confirm listener is set, so after a success this screen neither finishes
		 			// nor saves anything locally.
		 			SweetAlertDialog dialog = new SweetAlertDialog(IntroductionActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("完善用户信息成功!").setConfirmText("确定").setConfirmClickListener(null);
		 			dialog.show();
				} else {
		 			new SweetAlertDialog(IntroductionActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("完善用户信息失败").show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The progress dialog is closed before the network-failure alert is shown.
				disDialog();
				LogUtils.e(error.toString());
				new SweetAlertDialog(IntroductionActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("完善用户信息失败").setContentText("可能由于网络问题,完善用户信息失败,请检查网络稍后再试!").show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Set<Map.Entry<String, String>> entrys = map.entrySet(); 
				for (Map.Entry<String, String> entry:entrys) {
					LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
				}
				return map;
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}
			
		};
		// The progress dialog opened here is dismissed first thing in both listeners.
		showDialog();
		SingleRequestQueue.getRequestQueue(this).add(request);
	}
}
