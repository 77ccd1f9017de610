/*
 * Shows the outcome of a payment or recharge and lets the user leave to the order list or the main
 * screen. The optional "data" extra is the message placed in the result text, while the title is
 * always the success string.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvOrder, mTvMain,mTvResult;
	private Titlebar mTitlebar;
	private CheckBox mCheckBox;
	private String data;
	@Override
	protected int initArgs(Intent intent) {
		data=intent.getStringExtra("data");
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_payresult);
		mTvOrder=(TextView)findViewById(R.id.mTvOrder);
		mTvMain=(TextView)findViewById(R.id.mTvMain);
		mTitlebar=(Titlebar)findViewById(R.id.titlebar);
		mCheckBox=(CheckBox)findViewById(R.id.checkBox);
		mTvResult=(TextView)findViewById(R.id.tv_result);
		mTvOrder.setOnClickListener(this);
		mTvMain.setOnClickListener(this);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle(R.string.result_success);
		// A blank or missing message leaves the layout's own result text in place.
		if (!StringUtil.isBlank(data)) {
			mTvResult.setText(data);
		}
		return 1;
	}

	/**
	 * Both buttons finish this screen after starting their target. CLEAR_TOP returns to an
	 * existing MainActivity and removes the screens above it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		if (v==mTvOrder) {
			intent.setClass(this, MyOrderActivity.class);
			startActivity(intent);
		}
		else if(v==mTvMain){
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
}
