/*
 * Hosts the app's five bottom-tab fragments in one container and swaps them with fragment replace
 * transactions. The tab in use is tracked in current with the codes 0 classify, 1 home, 2 cart, 3
 * personal and 6 find. Tabs change through three routes: the radio group listener, an "id" extra
 * from onNewIntent, and a count saved by PerformanceUtil that onResume reads and then resets. Cart
 * and personal tabs open LoginActivity when no user info is stored, and the back key asks before
 * exiting through the application object.
 */
package elledor.zsw.supermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import elledor.zsw.supermarket.AppApplication;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.fragment.CartFragment;
import elledor.zsw.supermarket.fragment.ClassifyFragment;
import elledor.zsw.supermarket.fragment.FindFragment;
import elledor.zsw.supermarket.fragment.MainFragment;
import elledor.zsw.supermarket.fragment.PersonalFragment;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.WaitingDialog;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class MainActivity extends FragmentActivity  {
	private ClassifyFragment mClassifyFragment;
	private CartFragment mCartFragment;
	private MainFragment mMainFragment;
	private PersonalFragment mPersonalFragment;
	private FindFragment mFindFragment;
	private RadioButton mRbClassify;
	private RadioButton mRbMain;
	private RadioButton mRbCart;
	private RadioButton mRbPersonal;
	private RadioButton mRbFind;
	private WaitingDialog mWaitingDialog;
	/** 记录当前选项卡  0:分类,1:首页,2:购物车 ,3:个人 ,6:发现*/
	private int current = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// When an existing task is only brought to the front, this new instance finishes without
		// building any views.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}else {
			// Android requires window features to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
			initView();
			String error = getIntent().getStringExtra("err");
			if (!StringUtil.isBlank(error)) {
				Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			}
			// Registered with the application so that exit() in the back-key dialog can reach this
			// activity.
			mApplication = getAppApplication();
			mApplication.addActivity(this);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A missing "id" gives -1, which matches no case in changFragmentByindex, so the tab stays
		// as it is.
		int index = intent.getIntExtra("id", -1);

		changFragmentByindex(index);

		LogUtils.d("onNewIntent");

	}

	protected AppApplication getAppApplication() {
		if (mApplication == null)
			mApplication = (AppApplication) getApplication();
		return mApplication;
	}
	protected AppApplication mApplication;

	private void initView() {
		RadioGroup bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		mRbClassify = (RadioButton) findViewById(R.id.main_classify);
		mRbMain = (RadioButton) findViewById(R.id.mian_home);
		mRbCart = (RadioButton) findViewById(R.id.main_cart);
		mRbPersonal = (RadioButton) findViewById(R.id.main_personal);
		mRbFind = (RadioButton) findViewById(R.id.main_find);
		layout = (FrameLayout) findViewById(R.id.fragment_main);

		if (mMainFragment == null) {
			mMainFragment = new MainFragment();
			// Only the home fragment receives the launching intent's extras; it is added rather
			// than replaced because the container starts empty.
			mMainFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_main, mMainFragment).commit();
		}

		bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each fragment is created lazily once and reused, so switching back to a
						// tab reuses the same instance.
						switch (checkedId) {
						case R.id.main_classify:
							if (mClassifyFragment == null) {
								mClassifyFragment = new ClassifyFragment();
							}
							changeFragment(mClassifyFragment);
							current = 0;
							break;
						case R.id.mian_home:
							if (mMainFragment == null) {
								mMainFragment = new MainFragment();
							}
							changeFragment(mMainFragment);
							current = 1;
							break;
						case R.id.main_cart:
							// The login screen is opened without returning, so the cart fragment
							// is still shown beneath it.
							if (PerformanceUtil.getUserInfo(MainActivity.this) == null) {
								startActivity(new Intent(MainActivity.this,
										LoginActivity.class));
							}
							if (mCartFragment == null) {
								mCartFragment = new CartFragment();
							}
							current = 2;
							changeFragment(mCartFragment);
							break;
						case R.id.main_personal:
							if (PerformanceUtil.getUserInfo(MainActivity.this) == null) {
								startActivity(new Intent(MainActivity.this,
										LoginActivity.class));
							}
							if (mPersonalFragment == null) {
								mPersonalFragment = new PersonalFragment();
							}
							current = 3;
							changeFragment(mPersonalFragment);
							break;

						case R.id.main_find:
							if (mFindFragment == null) {
								mFindFragment = new FindFragment();
							}
							changeFragment(mFindFragment);
							current = 6;
							break;
						}
					}
				});
	}

	@Override
	protected void onResume() {

		int count = PerformanceUtil.getCount(this);
		LogUtils.d("onResume  count=" + count);

		// A saved count above 1 is treated as a tab index, for example 2 selects cart and 6
		// selects find; values not in the switch change only current.
		if (count > 1) {
			changFragmentByindex(count);
		} else if (PerformanceUtil.getUserInfo(this) == null
				&& (current == 2 || current == 3)) {
			mRbMain.performClick();
		}
		// The count is cleared after each resume, so a requested switch happens once.
		PerformanceUtil.saveCount(this, 0);
		super.onResume();
	}

	public void changeFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_main, fragment).commit();
	}

	/**
	 * 根据下标切换fragment
	 * 
	 * @param index
	 *            要显示fragment下标
	 */
	public void changFragmentByindex(int index) {
		// Set before the switch, so an unknown index still overwrites current.
		current = index;
		switch (index) {
		case 0:
			if (mClassifyFragment == null) {
				mClassifyFragment = new ClassifyFragment();
			}
			changeFragment(mClassifyFragment);
			// setChecked on a button that is not yet checked also fires the radio group listener,
			// which runs the same replace and, for cart or personal, the login check.
			mRbClassify.setChecked(true);
			break;
		case 1:
			if (mMainFragment == null) {
				mMainFragment = new MainFragment();
			}
			changeFragment(mMainFragment);
			mRbMain.setChecked(true);
			break;
		case 2:
			if (mCartFragment == null) {
				mCartFragment = new CartFragment();
			}
			changeFragment(mCartFragment);
			mRbCart.setChecked(true);
			break;
		case 3:
			if (PerformanceUtil.getUserInfo(MainActivity.this) == null) {
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
			if (mPersonalFragment == null) {
				mPersonalFragment = new PersonalFragment();
			}
			changeFragment(mPersonalFragment);
			mRbPersonal.setChecked(true);
			break;
		case 6:
			if (mFindFragment == null) {
				mFindFragment = new FindFragment();
			}
			changeFragment(mFindFragment);
			mRbFind.setChecked(true);
			break;

		default:
			break;
		}
	}

	/**
	 * 拦截BACK键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys go to the default handling; back is consumed by returning false after the
		// dialog is shown, so the activity is not finished directly.
		boolean b = false;
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			b = super.onKeyDown(keyCode, event);
		} else {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("是否退出程序？").setConfirmText("确定")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							mApplication.exit();
						}
					}).setCancelText("取消").setCancelClickListener(null).show();
		}
		return b;
	}
	private FrameLayout layout;

	/**
	 * 注册一个首次布局后即移除自身的监听
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Each focus change adds a new listener; each one removes itself after the first layout
		// pass it sees.
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {

				// The older removal method is used below API 16, where
				// removeOnGlobalLayoutListener is not available.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					layout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				} else {
					layout.getViewTreeObserver().removeOnGlobalLayoutListener(
							this);
				}

			}
		});
		super.onWindowFocusChanged(hasFocus);
	}

	public void showDialog() {
		// The waiting dialog is created on first use and then reused; show and dismiss are skipped
		// if it is already in that state.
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
}
