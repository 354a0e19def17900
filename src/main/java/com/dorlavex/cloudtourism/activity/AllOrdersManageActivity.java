/*
 * Shows the user's orders in one of two tabs, a guide-order fragment and an activity-order
 * fragment, which share one container and are switched by hiding both and then adding or showing
 * the chosen one. intView stores the intent extras "activity" and "typeString", sets the title
 * from typeString and wires both tab labels. initData uses what intView stored, so it must run
 * after it. initData opens the tab the extras ask for, but only for a logged-in user, and taps on
 * the labels switch tabs. Each fragment is created on its first showing and receives typeString as
 * its status only then.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.fragment.TouristguideorderdetailsActivityFragment;
import com.dorlavex.cloudtourism.fragment.TouristguideorderdetailsFragment;

public class AllOrdersManageActivity extends BaseActivity {
    private TextView activity, daoyou;
    private FrameLayout findFragement;//fragment容器
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private TouristguideorderdetailsActivityFragment touristguideorderdetailsActivityFragment;//活动fragment
    private TouristguideorderdetailsFragment touristguideorderdetailsFragment;//导游fragment
    /**
     * Holds the "activity" extra, and only the exact value "activity" opens the activity tab at
     * start.
     */
    private String type = "";
    private String typeString = "";

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_allorders);
        // getStringExtra returns null when the extra is absent, replacing the "" start values,
        // which is why type and typeString are null-checked before use.
        type = getIntent().getStringExtra("activity");
        typeString = getIntent().getStringExtra("typeString");
        findFragement = (FrameLayout) findViewById(R.id.findFragement);
        fragmentManager = getSupportFragmentManager();
        activity = (TextView) findViewById(R.id.activity);
        daoyou = (TextView) findViewById(R.id.daoyou);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        // A switch on a null String throws, so a missing typeString skips the title entirely.
        if (typeString != null) {
            showStatusTitle();
        }
        setRightImageGone();
        activity.setOnClickListener(this);
        daoyou.setOnClickListener(this);
    }
    public void showStatusTitle(){
        // Any value other than these three sets no title.
        switch (typeString){
            case "order":
                setCenterText("全部订单");
                break;
            case "nopay":
                setCenterText("未付款");
                break;
            case "notravel":
                setCenterText("未出行");
                break;
        }
    }

    @Override
    public void initData() {
        if (MyApplications.loginStatus.isLogin()) {
            // Tab 1 is always added first, so when the activity tab is wanted the guide fragment
            // already exists and the following showTab(2) hides it in a second transaction.
            showTab(1);
            // A non-null type other than "activity" keeps tab 1 but leaves both label backgrounds
            // as the layout sets them.
            if (type != null) {
                if (type.equals("activity")) {
                    showTab(2);
                    activity.setBackgroundResource(R.color.whites);
                    daoyou.setBackgroundResource(R.color.white);
                }
            } else {
                // The fragment already exists from the call above, so this second call only hides
                // and reshows it.
                showTab(1);
                activity.setBackgroundResource(R.color.white);
                daoyou.setBackgroundResource(R.color.whites);
            }

        } else {
            // Without a login no fragment is ever added; the screen shows a toast and closes.
            ShowTostShort("请登录...");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The selected label gets R.color.whites and the other R.color.white, matching the
            // marking used in initData.
            case R.id.daoyou://导游
                showTab(1);
                activity.setBackgroundResource(R.color.white);
                daoyou.setBackgroundResource(R.color.whites);

                break;
            case R.id.activity://活动
                showTab(2);
                activity.setBackgroundResource(R.color.whites);
                daoyou.setBackgroundResource(R.color.white);
                break;

        }

    }

    /**
     * Opens a fresh transaction per call, hides whatever fragments exist, then adds the chosen one
     * on first use or shows it otherwise. An index other than 1 or 2 just hides both.
     */
    public void showTab(int index) {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (touristguideorderdetailsFragment == null) {
                    touristguideorderdetailsFragment = new TouristguideorderdetailsFragment();
                    transaction.add(R.id.findFragement, touristguideorderdetailsFragment);
                    // Status is handed over only at creation, so later showings keep the
                    // typeString the fragment started with.
                    touristguideorderdetailsFragment.setStatus(typeString);
                } else {
                    transaction.show(touristguideorderdetailsFragment);
                }
                break;

            case 2:

                if (touristguideorderdetailsActivityFragment == null) {
                    touristguideorderdetailsActivityFragment = new TouristguideorderdetailsActivityFragment();
                    transaction.add(R.id.findFragement, touristguideorderdetailsActivityFragment);
                    touristguideorderdetailsActivityFragment.setStatus(typeString);
                } else {

                    transaction.show(touristguideorderdetailsActivityFragment);

                }
                break;

        }
        transaction.commit();
    }

    /**
     * Null checks skip fragments not yet created; a fragment hidden here and shown later in the
     * same transaction ends up visible.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (touristguideorderdetailsFragment != null) {
            transaction.hide(touristguideorderdetailsFragment);
        }
        if (touristguideorderdetailsActivityFragment != null) {
            transaction.hide(touristguideorderdetailsActivityFragment);
        }

    }
}
