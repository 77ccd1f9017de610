/*
 * Template base for the app's screens. onCreate removes the title bar, then passes the launching
 * intent, the saved state and the data loading to subclasses, in that order. The class also offers
 * a lazily built waiting dialog, short toasts and keyboard hiding.
 */
package elledor.zsw.supermarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import elledor.zsw.supermarket.widget.WaitingDialog;

/**
 * 所有普通页面的基类：onCreate中依次调用 initArgs → initView → initData
 */
public abstract class BaseActivity extends Activity {

	/** 子类自用的对话框（如时间选择），与等待对话框分开 */
	protected Dialog dialog;
	private WaitingDialog mWaitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content is set, so this call comes before
		// initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initArgs(getIntent());
		initView(savedInstanceState);
		initData();
	}

	/**
	 * onCreate does not read the values the three hooks return.
	 */
	protected abstract int initArgs(Intent intent);

	protected abstract int initView(Bundle savedInstanceState);

	protected abstract int initData();

	public void showDialog() {
		// The dialog is built on first use and then reused; the isShowing check keeps repeated
		// calls from showing it twice.
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(this, R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	public void disDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void hideInputMethod() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
