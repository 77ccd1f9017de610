/*
 * Fragment base that lazily builds one waiting dialog on the host activity and shows or dismisses
 * it only when its state needs to change.
 */
package elledor.zsw.supermarket;

import android.support.v4.app.Fragment;

import elledor.zsw.supermarket.widget.WaitingDialog;

/**
 * 带等待对话框的Fragment基类
 */
public class BaseFragment extends Fragment {

	private WaitingDialog mWaitingDialog;

	public void showDialog() {
		if (mWaitingDialog == null) {
			// getActivity() is read at the first show, so the fragment must be attached by then.
			mWaitingDialog = new WaitingDialog(getActivity(), R.style.FullHeightDialog);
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
}
