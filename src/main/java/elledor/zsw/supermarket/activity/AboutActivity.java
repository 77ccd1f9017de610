/*
 * Shows the about screen: it sets the title bar text and appends the installed package's version
 * name to the version text view, hiding that view when no version name is found.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.utils.StringUtil;
import elledor.zsw.supermarket.widget.Titlebar;

/**
 * ※功能:显示关于My商超
 */



public class AboutActivity extends BaseActivity{
	private Titlebar mTitlebar;
	private TextView mTvVersion;
	@Override
	protected int initArgs(Intent intent) {
		return 1;
	}

	@Override
	protected int initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		mTitlebar=(Titlebar) findViewById(R.id.mTitlebar);
		mTitlebar.setTitle("关于");
		mTvVersion=(TextView) findViewById(R.id.appversion);
		// getVison runs twice here, once for the test and once for the text. append adds the
		// version after whatever text the layout already gives the view.
		if(StringUtil.isBlank(getVison())){
			mTvVersion.setVisibility(View.GONE);
		}else{
			mTvVersion.append(getVison());
		}
		return 1;
	}

	@Override
	protected int initData() {
		return 1;
	}
	
	/**
	 * Looks up this app's own package info with no flags. On NameNotFoundException the trace is
	 * printed and null is returned.
	 */
	private String getVison(){
		String version = null;
        try {
            String pkName = this.getPackageName();
             version =this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return version;
	}
}
