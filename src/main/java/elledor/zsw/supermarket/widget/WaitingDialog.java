/*
 * Dialog that takes its theme from the caller and sets its content from a fixed layout when it is
 * created.
 */
package elledor.zsw.supermarket.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import elledor.zsw.supermarket.R;

/**
 * 网络请求时显示的等待对话框
 */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, so the layout is applied when the dialog is first shown rather than at
		// construction.
		setContentView(R.layout.widget_waiting_dialog);
	}
}
