/*
 * Settings screen that routes taps to other screens, logs the user out and asks the server whether
 * a newer app version exists. onClick handles every row and tells them apart by view id. For the
 * update check it reads the installed version from PackageManager and posts it through
 * checkUpdata. The Volley callbacks then compare the server's version code with the local one and
 * either offer a download or report that the app is current. A progress dialog opens before the
 * request is queued, and both callbacks close it.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.dto.CheckUpadtaDto;
import elledor.zsw.supermarket.utils.GsonRequest;
import elledor.zsw.supermarket.utils.LogUtils;
import elledor.zsw.supermarket.utils.PerformanceUtil;
import elledor.zsw.supermarket.utils.SingleRequestQueue;
import elledor.zsw.supermarket.widget.Titlebar;
import elledor.zsw.sweetalert.SweetAlertDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Titlebar mTitlebar;
    private TextView mTvConfirm;
    private LinearLayout mLLChange, mLLUpdate, mLLIdea, mLLExplain, mLLAbout;

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mLLChange = (LinearLayout) findViewById(R.id.ll_change);
        mLLUpdate = (LinearLayout) findViewById(R.id.ll_update);
        mLLIdea = (LinearLayout) findViewById(R.id.ll_idea);
        mLLExplain = (LinearLayout) findViewById(R.id.ll_explain);
        mLLAbout = (LinearLayout) findViewById(R.id.ll_about);
        // The activity is the single listener for all six views; onClick separates them with
        // getId.
        mTvConfirm.setOnClickListener(this);
        mLLChange.setOnClickListener(this);
        mLLUpdate.setOnClickListener(this);
        mLLIdea.setOnClickListener(this);
        mLLExplain.setOnClickListener(this);
        mLLAbout.setOnClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(R.string.setting);
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Logging out stores null user info, opens the login screen and finishes this
                // activity, so pressing back does not return to settings.
                PerformanceUtil.saveUserInfo(this, null);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.ll_change:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.ll_update:
                // info stays null if the package lookup throws. The else branch then shows a toast
                // telling the user to get the latest version from the website, and no request is
                // sent.
                PackageInfo info = null;
                try {
                    PackageManager manager = getPackageManager();
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    LogUtils.i("info.versionCode= " + info.versionCode);
                    LogUtils.i("info.versionName= " + info.versionName);
                    Map<String, String> map = new HashMap<>();
                    // Form fields for the version endpoint. type is fixed at "1", and versionCode
                    // becomes a string by appending "", so 12 is sent as "12".
                    map.put("type", "1");
                    map.put("versionCode", info.versionCode + "");
                    map.put("versionName", info.versionName);
                    checkUpdata(map);
                } else {
                    showToast("获取当前版本信息失败,请上官网下载最新版本应用安装.");
                }
                break;
            case R.id.ll_idea:
                startActivity(new Intent(this, IdeaActivity.class));
                break;
            case R.id.ll_explain:
                Intent intent = new Intent(this, AddressInfoActivity.class);
                // Passes flag=true to AddressInfoActivity; the receiving screen decides what the
                // flag changes.
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    /**
     * Posts the version fields to the server and handles the reply through Volley listeners. The
     * map is final so that the anonymous request's getParams can return it as the POST body.
     */
    private void checkUpdata(final Map<String, String> map) {
        GsonRequest<CheckUpadtaDto> gsonRequest = new GsonRequest<CheckUpadtaDto>(Request.Method.POST, "https://www.shop.example/market/mobile/getVersion.do", CheckUpadtaDto.class,
                new Response.Listener<CheckUpadtaDto>() {
                    @Override
                    public void onResponse(final CheckUpadtaDto response) {
                        disDialog();
                        // A result of 0 is the success case. Any other value shows an error dialog
                        // without comparing versions.
                        if (response.getResult() == 0) {
                            // Fallback for when the local version lookup fails. With 100, a server
                            // versionCode of 101 or more still triggers the update prompt.
                            int versionCode = 100;
                            try {
                                PackageManager manager = getPackageManager();
                                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                                versionCode = info.versionCode;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a strictly higher server code prompts an update. Equal codes
                            // fall through to the up-to-date toast.
                            if (response.getData().getVersionCode() > versionCode) {
                                new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("有新的程序，请更新!")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                // The download URI is built from the id in the
                                                // response data. ACTION_VIEW hands it to whatever
                                                // app handles the URI.
                                                Uri uri = Uri.parse("https://www.shop.example/market/file/download.do?id=" + response.getData().getId());
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(it);
                                            }
                                        })
                                        .show();
                            } else {
                                showToast("您的应用程序已是最新，无需更新。");
                            }
                        } else {
                            new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("检查更新失败")
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the progress dialog opened in checkUpdata before reporting the failure,
                // the same as onResponse does.
                disDialog();
                LogUtils.e(error.toString());
                new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("检查更新失败")
                        .setContentText("可能由于网络问题,检查更新失败,请检查网络稍后再试!")
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i("请求参数:" + entry.getKey() + "--->" + entry.getValue());
                }
                return map;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return super.getRetryPolicy();
            }
        };
        // The dialog is shown before the request is queued, so it is already up when either
        // callback calls disDialog.
        showDialog();
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }
}
