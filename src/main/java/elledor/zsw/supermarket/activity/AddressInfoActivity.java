/*
 * Shows the delivery-information image in a zoomable gesture view. Unless it was launched with the
 * "flag" extra set to true, it opens the add-address form when the user leaves. The title bar's
 * back button, through onBackPressed, and the hardware back key both follow the same steps: start
 * AddressDetailActivity with type 0 when flag is false, then finish.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import elledor.zsw.gestureimageview.GestureImageView;
import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.widget.Titlebar;

/**
 * ※功能:显示配送信息界面
 */



public class AddressInfoActivity extends BaseActivity{
	private Titlebar mTitlebar;
	private GestureImageView image;
	/**
	 * False by default. AddressActivity's add icon launches without this extra, so leaving this
	 * screen continues into the add form.
	 */
	private boolean flag=false;
	@Override
	protected int initArgs(Intent intent) {
		flag=intent.getBooleanExtra("flag", false);
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addressinfo);
		image=(GestureImageView) findViewById(R.id.image);
		mTitlebar=(Titlebar) findViewById(R.id.mTitlebar);
		return 1;
	}

	@Override
	protected int initData() {
		mTitlebar.setTitle("配送说明");
		mTitlebar.setBackOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		showToast("请先查看配送说明~PS:地图支持双指放大缩小哦~");
		return 1;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(!flag){
			Intent intent=new Intent(this, AddressDetailActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// The hardware back key runs the same steps as onBackPressed here without calling super,
		// and returns false after finishing.
		case KeyEvent.KEYCODE_BACK:
			if(!flag){
				Intent intent=new Intent(this, AddressDetailActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			finish();
			result=false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
}
