/*
 * Pass-through launch screen. initView starts MainActivity and finishes right away, so no layout
 * is ever set and back does not return here.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;

import elledor.zsw.supermarket.BaseActivity;

public class WelcomActivity extends BaseActivity {

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return 1;
    }

    @Override
    protected int initData() {
        return 1;
    }
}
