/*
 * Shows a frameless dialog holding one horizontal row per MenuObject, each a right-aligned title
 * followed by a square icon, with the rows sliding in from the right. The MenuParams travel
 * through the argument bundle: newInstance stores them, onCreate reads them back and onCreateView
 * builds the rows from them. onAttach keeps the host activity as the click listener only when it
 * implements OnMenuItemClickListener. A row click reports the row's list index to that listener
 * and then dismisses, while a tap outside the rows closes the dialog only when the params allow
 * it.
 */
package elledor.zsw.supermarket.plugin.contextmenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.plugin.contextmenu.interfaces.OnMenuItemClickListener;

/**
 * 右上角的菜单：一列菜单项（标题+图标），点击后把位置告诉宿主Activity并关闭
 */
public class ContextMenuDialogFragment extends DialogFragment {

	public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

	private static final String ARG_PARAMS = "menu_params";

	/**
	 * 菜单参数
	 */
	private MenuParams mMenuParams;

	/**
	 * 宿主Activity（实现了OnMenuItemClickListener时）
	 */
	private OnMenuItemClickListener mItemClickListener;

	/**
	 * Putting the params in the arguments lets the framework restore them when it recreates the
	 * fragment, which a plain field would not survive.
	 */
	public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
		ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAMS, menuParams);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface leaves the listener null, so row clicks
		// still dismiss but report nothing.
		if (activity instanceof OnMenuItemClickListener) {
			mItemClickListener = (OnMenuItemClickListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.MenuFragmentStyle);
		mMenuParams = (MenuParams) getArguments().getSerializable(ARG_PARAMS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_menu, container, false);
		LinearLayout wrapper = (LinearLayout) root.findViewById(R.id.wrapper_buttons);
		// actionBarSize sets both the row height and the icon's width and height, so each icon is
		// a square as tall as its row.
		int size = mMenuParams.getActionBarSize();
		int padding = getResources().getDimensionPixelSize(R.dimen.menu_item_padding);
		List<MenuObject> menuObjects = mMenuParams.getMenuObjects();
		for (int i = 0; i < menuObjects.size(); i++) {
			MenuObject menuObject = menuObjects.get(i);
			LinearLayout row = new LinearLayout(getActivity());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// A resource id of 0 means none, so the row keeps the layout's background; the icon
			// check below works the same way and leaves the icon empty.
			if (menuObject.getBgResource() != 0) {
				row.setBackgroundResource(menuObject.getBgResource());
			}
			TextView title = new TextView(getActivity());
			title.setText(menuObject.getTitle());
			title.setTextColor(0xFF333333);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.menu_text_size));
			title.setPadding(padding, 0, getResources().getDimensionPixelSize(R.dimen.text_right_padding), 0);
			row.addView(title, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView icon = new ImageView(getActivity());
			icon.setPadding(padding, padding, padding, padding);
			if (menuObject.getResource() != 0) {
				icon.setImageResource(menuObject.getResource());
			}
			row.addView(icon, new LinearLayout.LayoutParams(size, size));
			// Copied into a final local so each listener reports its own row's index into
			// menuObjects, e.g. the third row reports 2.
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onMenuItemClick(v, position);
					}
					// Dismisses after notifying, whether or not a listener exists.
					dismiss();
				}
			});
			wrapper.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, size));
		}
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row listeners consume their own clicks, so this only sees taps on the root
				// outside the rows.
				if (mMenuParams.isClosableOutside()) {
					dismiss();
				}
			}
		});
		// X moves from one full width of the wrapper (1f of its own size) to its resting place
		// (0f) while Y stays fixed, over 400 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(400);
		animation.setInterpolator(new HesitateInterpolator());
		wrapper.startAnimation(animation);
		return root;
	}

}
