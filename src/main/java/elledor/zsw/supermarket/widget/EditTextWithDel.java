/*
 * EditText with a clear icon in its right compound-drawable slot. A text watcher switches between
 * the dark and the gray icon as text appears or empties, and a touch released over the right
 * padding area clears the text when there is some.
 */
package elledor.zsw.supermarket.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import elledor.zsw.supermarket.R;

/**
 * 带删除图标的输入框:有文字时显示删除图标,点击图标清空文字
 */
public class EditTextWithDel extends EditText {

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		// The text supplied in XML is set before the watcher exists, so the icon has to be chosen
		// once here as well.
		setDrawable();
	}

	private void setDrawable() {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, length() > 0 ? R.mipmap.delete : R.mipmap.delete_gray, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getWidth() - getTotalPaddingRight() is where the drawable area starts, e.g. width 300
		// with total right padding 60 makes any x above 240 count as the icon, at any height.
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// setText fires the watcher, which shows the gray icon; returning true consumes this
			// up event so the normal cursor handling does not run.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
