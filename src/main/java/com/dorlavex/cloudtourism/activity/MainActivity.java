/*
 * Holds the two tab fragments in one container and switches between them with a RadioGroup. Both
 * fragments are added once and then only hidden or shown, so neither is created again on a tab
 * change.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.fragment.HomeFragment;
import com.dorlavex.cloudtourism.fragment.MineFragment;

/**
 * The main screen: the home tab ("首页") and the user's tab ("我的").
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Both fragments go into main_content in one transaction with mine hidden, so home shows
        // before any tab event.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, homeFragment)
                .add(R.id.main_content, mineFragment)
                .hide(mineFragment)
                .commit();
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is set first, so checking tab_home here goes through onCheckedChanged; the
        // home fragment is already visible either way.
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only tab_mine shows the mine fragment; any other checked id, home included, shows home.
        if (checkedId == R.id.tab_mine) {
            transaction.hide(homeFragment).show(mineFragment);
        } else {
            transaction.hide(mineFragment).show(homeFragment);
        }
        transaction.commit();
    }
}
