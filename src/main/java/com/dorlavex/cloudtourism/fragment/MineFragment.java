/*
 * Shows the signed-in user's profile header, the order and message badges, and shortcuts to the
 * account screens. On every resume, checkLogin either sends two requests with the access token
 * (code 1 for user data, code 2 for unread counts) or puts back the logged-out labels and default
 * avatar. getdata switches on those same codes: it stores the user bean in the shared
 * MyApplications.loginStatus and fills the labels, avatar and badge counts. A broadcast with
 * action "USERUPDATA" runs checkLogin again. onClick sends each tap to its screen and opens
 * LoginActivity when the user is not logged in.
 */
package com.dorlavex.cloudtourism.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityOfCollect;
import com.dorlavex.cloudtourism.activity.AllOrderActivity;
import com.dorlavex.cloudtourism.activity.EventDetailsActivity;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.activity.MyWalletActivity;
import com.dorlavex.cloudtourism.activity.PersonalinformationActivity;
import com.dorlavex.cloudtourism.activity.SettingActivity;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.UnreadMessage;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.util.CircleImageView;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.view.TextViewWithImageView2;

/**
 * Handles clicks itself: every clickable view registered in initView uses this fragment as its
 * listener, and onClick tells them apart by view id.
 */
public class MineFragment extends BaseFragment {
    private RelativeLayout rlMineSetting ,rl_my_tab,rlMineMyaccount,rl_mycollect;
    private TextView tvMineNickName,levelDesc;
    private CircleImageView ivMineHeadImg;
    /**
     * Badge-capable tabs, each showing an icon, a label and an optional count frame that getdata
     * shows or hides.
     */
    private TextViewWithImageView2 AllOrders,Unpaid,Notravel,News;
    /**
     * Created in initView, so checkLogin can only run after the view exists; onResume runs after
     * onCreateView, so this holds.
     */
    private EditController editController;
    /**
     * Listens for "USERUPDATA" while registered with the host activity between onResume and
     * onDestroy.
     */
    private BroadcastReceiver myReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("aa","进入广播");
            // Re-reads login state and, if logged in, fetches fresh user data and unread counts.
            checkLogin();
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field, so later onCreateView calls reuse it
        // and initView with its listener setup runs only once.
        if (view==null){
            view=inflater.inflate(R.layout.fragment_mine, container, false);
            initView();
        }
        return view;
    }





    @Override
    public void initView() {
        levelDesc=view.findViewById(R.id.levelDesc);
        rl_my_tab = view.findViewById(R.id.rl_my_tab);
        rlMineSetting = view.findViewById(R.id.rl_mine_setting);
        rlMineMyaccount = view.findViewById(R.id.rl_mine_myaccount);
        rl_mycollect=view.findViewById(R.id.rl_mycollect);
        AllOrders=view.findViewById(R.id.quanbudingdan);
        Unpaid=view.findViewById(R.id.daifukuai);
        Notravel=view.findViewById(R.id.weichuxing);
        News=view.findViewById(R.id.xiaoxi);
        tvMineNickName = view.findViewById(R.id.tv_mine_nickName);
        ivMineHeadImg = view.findViewById(R.id.iv_mine_headImg);
        ivMineHeadImg.setOnClickListener(this);
        tvMineNickName.setOnClickListener(this);
        rlMineSetting.setOnClickListener(this);
        rl_mycollect.setOnClickListener(this);
        rlMineMyaccount.setOnClickListener(this);
        rl_my_tab.setOnClickListener(this);
        // Sets the icon and label of each tab here, because the same custom view type is used for
        // all four tabs.
        AllOrders.setImageView(R.mipmap.quanbudingdan);
        AllOrders.setText("订单");
        Unpaid.setImageView(R.mipmap.weifukuan);
        Unpaid.setText("待付款");
        Unpaid.setOnClickListener(this);
        Notravel.setImageView(R.mipmap.weichuxing);
        Notravel.setText("已付款");
        Notravel.setOnClickListener(this);
        News.setImageView(R.mipmap.xiaoxi);
        News.setText("消息");
        AllOrders.setOnClickListener(this);
        initData();
        // The controller reports its results back through getdata, using the request code given
        // with each call.
        editController = new EditController();
        editController.setDataListener(this);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code){
            case 1:
                // Code 1 is the user-data reply requested in checkLogin.
                UserBean userBean= (UserBean) data;
                // The fresh bean replaces the shared one first, so the fields read below and every
                // later token lookup use the updated data.
                MyApplications.loginStatus.setUserBean(userBean);
                if (MyApplications.loginStatus.getUserBean().getData()!=null){

                tvMineNickName.setText(MyApplications.loginStatus.getUserBean().getData().getNickname());
                    levelDesc.setText(MyApplications.loginStatus.getUserBean().getData().getLevelDesc());
                    // The level label becomes clickable only once user data has arrived, because
                    // its onClick branch needs the access token from that data.
                    levelDesc.setOnClickListener(this);
                String headpic = MyApplications.loginStatus.getUserBean().getData().getHeadpic();
                // The avatar loads only for a non-null, non-empty headpic; otherwise the image
                // view keeps whatever it already shows.
                if (!"".equals(headpic) && headpic != null)ImageLoaderHelper.getInstance().loadImage(headpic, ivMineHeadImg);}
                break;
            case 2:
                // Code 2 carries the unread counts; a reply whose data is null leaves all badges
                // as they were.
                UnreadMessage unreadMessage= (UnreadMessage) data;
                if (unreadMessage.getData()!=null){
                    // Each count above zero is shown as text, for example getTotalOrder 3 gives
                    // badge "3"; zero or a negative value hides that badge.
                    if (unreadMessage.getData().getTotalOrder() > 0){
                        AllOrders.textNums(""+unreadMessage.getData().getTotalOrder());
                        AllOrders.frameVisibility();
                    }else{
                        AllOrders.frameLayoutGone();
                    }
                    if(unreadMessage.getData().getUnpayOrder() > 0){
                        Unpaid.textNums(""+unreadMessage.getData().getUnpayOrder());
                        Unpaid.frameVisibility();
                    }else{
                        Unpaid.frameLayoutGone();
                    }
                    if(unreadMessage.getData().getHaspayOrder() > 0){
                        Notravel.textNums(""+unreadMessage.getData().getHaspayOrder());
                        Notravel.frameVisibility();
                    }else{
                        Notravel.frameLayoutGone();
                    }
                    if(unreadMessage.getData().getMsg() > 0){
                        News.textNums(""+unreadMessage.getData().getMsg());
                        News.frameVisibility();
                    }else{
                        News.frameLayoutGone();
                    }
                }
                break;
        }
    }

    private void checkLogin() {

        // A logged-in user needs a non-null user bean with data, because both requests read the
        // access token from it.
        if (MyApplications.loginStatus.isLogin()){

            editController.updataUserData(1, MyApplications.loginStatus.getUserBean().getData().getAtoken());
            editController.getUnreadMessage(2, MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }else {
            // Logged out: resets the nickname to a login prompt, clears the level and puts back
            // the default avatar.
            tvMineNickName.setText("点击登录");
            levelDesc.setText("");
            ivMineHeadImg.setImageResource(R.mipmap.touxiang_03);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.levelDesc:
                Bundle bundle_grade = new Bundle();
                // The grade page URL is Constants.GRADE with the access token appended, opened in
                // EventDetailsActivity.
                bundle_grade.putString("url", Constants.GRADE+MyApplications.loginStatus.getUserBean().getData().getAtoken());
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class,bundle_grade);
                break;
            case R.id.iv_mine_headImg:
                // The avatar and nickname act only as login shortcuts; when already logged in,
                // tapping them does nothing.
                if (MyApplications.loginStatus == null || !MyApplications.loginStatus.isLogin()) {
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class, null);
                }
                break;
            case R.id.tv_mine_nickName:
                if (MyApplications.loginStatus == null || !MyApplications.loginStatus.isLogin()) {
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class, null);
                }
                break;
            case R.id.quanbudingdan:
                // The three order tabs open AllOrderActivity with typeString "order", "nopay" or
                // "notravel", which the order fragments turn into status filters "-1", "0" and
                // "1".
                Bundle bundle = new Bundle();
                bundle.putString("typeString", "order");
                if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(getActivity(), AllOrderActivity.class,bundle);
                }else{
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);
                }

                break;

            case R.id.daifukuai:
                Bundle bundle2 = new Bundle();
                bundle2.putString("typeString", "nopay");
                if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(getActivity(), AllOrderActivity.class,bundle2);
                }else{
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);
                }
                break;
            case R.id.weichuxing:
                Bundle bundle3 = new Bundle();
                bundle3.putString("typeString", "notravel");
                if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(getActivity(), AllOrderActivity.class,bundle3);
                }else{
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);
                }
                break;

            // The wallet and the collection list both need a login and open LoginActivity
            // otherwise.
            case R.id.rl_my_tab:
                if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(getActivity(), MyWalletActivity.class,null);
                }else{
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);
                }
                break;
            case R.id.rl_mine_myaccount:
                // Unlike the other entries, a logged-out user only gets a short toast here instead
                // of the login screen.
                if(MyApplications.loginStatus.isLogin()) {
                    IntentUtil.getIntents().Intent(getActivity(), PersonalinformationActivity.class,null);
                }else {
                    ShowTostShort("请登陆...");
                }
                break;
            case R.id.rl_mycollect:
                if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
                    IntentUtil.getIntents().Intent(getActivity(), ActivityOfCollect.class,null);
                }else{
                    IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);
                }
                break;

            case R.id.rl_mine_setting:
                // Settings opens whether or not the user is logged in.
                IntentUtil.getIntents().Intent(getActivity(), SettingActivity.class,null);
                break;

            default:
                break;

        }}

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or profile editing refreshes the header.
        checkLogin();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("USERUPDATA");
        // Registered on the host activity, so the matching unregister in onDestroy must use the
        // same activity.
        getActivity().registerReceiver(myReceiver,intentFilter);

        //请求消息
        if(MyApplications.loginStatus != null && MyApplications.loginStatus.isLogin()){
            // Unread counts are requested again on each resume so the badges follow changes made
            // on other screens.
            editController.getUnreadMessage(2, MyApplications.loginStatus.getUserBean().getData().getAtoken());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity still returns the host.
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroy();
    }
}
