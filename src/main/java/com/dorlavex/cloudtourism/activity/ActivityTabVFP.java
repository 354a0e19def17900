/*
 * Shows the Disney resort screen as tabs over a ViewPager, plus a favourites shortcut in the title
 * bar. intView sets up the title bar and finds the two views. initData loads the tab titles from
 * resources, then links the tabs to the pager through MyViewpagerAdapter. The right title text
 * opens favourites for a logged-in user and the login screen otherwise.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.MyViewpagerAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.fragment.BaseOfFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfAllFragment;
import com.dorlavex.cloudtourism.util.IntentUtil;

/**
 * TabLayout+ViewPager
 */
public class ActivityTabVFP extends BaseActivity{

    /**
     * Empty until initData replaces it with the tabTitle string array.
     */
    private String[] mTabTitles = new String[0];

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private MyViewpagerAdapter mMyViewpagerAdapter;
    private BaseOfFragment[] mFragments;
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_tab);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("上海迪士尼旅游度假景区");
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setRightText("收藏夹");
        setRightTextColor(R.color.black);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    public void initData() {
        mTabTitles = getResources().getStringArray(R.array.tabTitle);
        mFragments = new BaseOfFragment[]{
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment(),
                new DisneyOfAllFragment()
        };
        setTabAndViewPager();
    }

    // 收藏夹, as the 我的 tab's 我的收藏 row opens it
    @Override
    public void rightClick(View view) throws Exception {
        // Logged-in users go to ActivityOfCollect, and everyone else is sent to LoginActivity.
        if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
            IntentUtil.getIntents().Intent(this, ActivityOfCollect.class,null);
        }else{
            IntentUtil.getIntents().Intent(this, LoginActivity.class,null);
        }
    }

    /**
     * 使TAB和viewpager建立联系
     */
    private void setTabAndViewPager() {
        // The adapter receives only the fragment manager and the title array.
        mMyViewpagerAdapter = new MyViewpagerAdapter(getSupportFragmentManager(), mTabTitles);
        mViewPager.setAdapter(mMyViewpagerAdapter);
        //设置缓存数量
        mViewPager.setOffscreenPageLimit(0);
        // With autoRefresh set to true, the tabs are rebuilt from the adapter's page titles and
        // are updated again whenever the adapter's data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
    }
}
