/*
 * Shows a static screen from the activity_convenience layout with a title set in code; it reads no
 * Intent arguments and sends no requests.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.widget.Titlebar;

public class ConvenienceActivity extends BaseActivity {
	private Titlebar titlebar;

	/**
	 * 初始化传递的参数.
	 *
	 * @param intent 意图
	 */
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	private TextView textView5;
	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_convenience);
		textView5 = (TextView) findViewById(R.id.textView5);
		titlebar = (Titlebar) findViewById(R.id.titlebar);

		return 1;
	}


	@Override
	protected int initData() {
		titlebar .setTitle("积分商城");
		return 1;
	}

}
