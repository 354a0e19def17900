/*
 * Shows the logged-in user's wallet balance and a list of orders, and opens BalanceActivity for a
 * tapped order. initData sends one request through MyWalletController with the user id taken from
 * the stored login status. getdata receives the reply, fills the balance text and builds a
 * MyWalletAdapter over the order list, whose click handler passes that order's status and id on.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.MyWalletAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.MywalletBean;
import com.dorlavex.cloudtourism.controller.MyWalletController;
import com.dorlavex.cloudtourism.util.IntentUtil;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    private final String TAG = MyWalletActivity.class.getSimpleName();
    private final int CODE_MYWALLET = 0;
    /**
     * Fixed ver and cmd values passed unchanged with the wallet request.
     */
    private String ver = "1_4";
    private String cmd = "414";
    private TextView amount_tt;
    private MyWalletController myWalletController;
    private RecyclerView rv_mywallet_list;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_mywallet);
        amount_tt = (TextView) findViewById(R.id.amount_tt);
        rv_mywallet_list = (RecyclerView) findViewById(R.id.rv_mywallet_list);
        // Declares that the list's own size does not change with its content, letting RecyclerView
        // skip relayout when items change.
        rv_mywallet_list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_mywallet_list.setLayoutManager(layoutManager);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("我的钱包");
        setRightImageGone();
    }

    @Override
    public void initData() {
        myWalletController = new MyWalletController();
        myWalletController.setDataListener(this);
        // Reads the user id from MyApplications.loginStatus, so this screen expects a completed
        // login before it opens.
        myWalletController.getWalletAmount(CODE_MYWALLET, ver, cmd, MyApplications.loginStatus.getUserBean().getData().getId());
        dialogShow(getResources().getString(R.string.loading_data));
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        // The dialog is dismissed for every reply code before the reply is examined.
        dismissDialog();
        switch (code) {
            case CODE_MYWALLET:

                showLog(TAG, "" + data);
                // Final so the click listener below can reach the same order list the adapter
                // shows.
                final MywalletBean mywalletBean = (MywalletBean) data;
                // When the reply has no data, the balance and list stay unset while the dialog is
                // already gone.
                if (mywalletBean.getData() != null) {
                    amount_tt.setText("" + mywalletBean.getData().getBalance());
                    MyWalletAdapter myWalletAdapter = new MyWalletAdapter(this,
                            mywalletBean.getData().getOrderlist());
                    rv_mywallet_list.setAdapter(myWalletAdapter);
                    myWalletAdapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            Bundle bundle = new Bundle();
                            // postion is the adapter position of the tapped row and indexes the
                            // same order list the adapter was built from.
                            bundle.putInt("status", mywalletBean.getData().getOrderlist().get(postion).getStatus());
                            bundle.putInt("orderid", mywalletBean.getData().getOrderlist().get(postion).getId());
                            IntentUtil.getIntents().Intent(MyWalletActivity.this, BalanceActivity.class, bundle);
                        }

                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }

                        @Override
                        public void onItemSubViewClick(View view, int postion) {

                        }
                    });

                }
                break;
        }
    }
}
