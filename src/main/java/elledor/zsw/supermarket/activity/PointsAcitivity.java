/*
 * A screen that takes no arguments and loads no data. It only shows the activity_convenience
 * layout.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;

public class PointsAcitivity extends BaseActivity{

	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_convenience);
		return 1;
	}

	@Override
	protected int initData() {
		return 1;
	}

}
