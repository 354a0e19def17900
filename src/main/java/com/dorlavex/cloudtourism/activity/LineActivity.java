/*
 * Shows a pull-to-refresh list of tour lines that can be narrowed by region and category. initData
 * asks ActivitysController for the region and category choices and LineController for the first
 * page, and every reply comes back through getdata, told apart by its request code: 1 region
 * choices, 2 category choices, 3 first page, 4 next page, 5 refreshed page. Tapping the region or
 * category bar loads that choice set into one shared drop-down ListView in a PopupWindow; picking
 * a row stores its id and asks again for page 1 with both ids. Pull-down and pull-up on the
 * refresh layout send codes 5 and 4, paging through pageIndex.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.LineAdpter;
import com.dorlavex.cloudtourism.adpter.spinnerAdpter;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.LineBean;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.controller.LineController;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.view.CenterDialog;

public class LineActivity extends BaseActivity implements CenterDialog.OnCenterItemClickListener{

    /**
     * Arrows of the region, category and filter bars; a bar's arrow points up while its popup is
     * open, and all three go back down when a row is picked or the popup closes.
     */
    private ImageView shangxiala,shangxiala2,shangxiala3;
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Built on first show and reused, so its width is fixed by the quyu width at that first show.
     */
    private PopupWindow popupWindow;
    private ListView listview;// 数值列表
    private int popupWindowHeight;
    /**
     * One adapter feeds the single popup list for every bar; onClick swaps its data before each
     * show.
     */
    private spinnerAdpter spinnerAdpter;
    private TextView area,classification;
    private RelativeLayout quyu,fenlei,shaixuan;
    /**
     * Which bar opened the popup: onClick sets 1 for region and 2 for category, and the row click
     * reads it to pick both the choice list and the request to send.
     */
    private int type;
    /**
     * Choice lists from replies 1 and 2; each stays null until its reply arrives.
     */
    private selectBean selectBean,selectBeanQuyu,selectBean1Fenlei;//区域
    private ActivitysController activitysController;
    private LineController lineController;
    private LineAdpter lineAdpter;
    private LineBean lineBean;
    private CenterDialog centerDialog;
    /**
     * Selected region and category ids, empty until a row is picked; every request after the first
     * passes both, so a new region keeps the current category and the other way round.
     */
    private String region="2",regionId="",category="1",categoryId="";
    private String filter = "";
    private LineBean lineBeancopy;
    /**
     * Layout handed to the latest refresh or load-more callback; getdata codes 4 and 5 call it to
     * stop the animation, so those replies need that callback to have run first.
     */
    private BGARefreshLayout bgaRefreshLayout;
    /**
     * Page of the line list: back to 1 after a refresh or a new choice, raised by one on each
     * load-more, e.g. two pulls up from page 1 ask for page 3.
     */
    private int pageIndex=1;


    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity);
        shangxiala= (ImageView)findViewById(R.id.shangxiala);
        shangxiala2= (ImageView)findViewById(R.id.shangxiala2);
        shangxiala3= (ImageView)findViewById(R.id.shangxiala3);
        mRefreshLayout = (BGARefreshLayout)findViewById(R.id.rl_modulename_refresh);
        recyclerView=(RecyclerView)findViewById(R.id.activity_RecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        area= (TextView)findViewById(R.id.area);
        classification= (TextView)findViewById(R.id.classification);
        quyu= (RelativeLayout)findViewById(R.id.quyu);
        fenlei=(RelativeLayout)findViewById(R.id.fenlei);
        shaixuan=(RelativeLayout)findViewById(R.id.shaixuan);

        recyclerView= (RecyclerView)findViewById(R.id.activity_RecyclerView);
        quyu.setOnClickListener(this);
        fenlei.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        shaixuan.setVisibility(View.GONE);

        initListView();//列表
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("线路");
        setRightImageGone();

        startGps();

    }

    /**
     * Installs the animated pull-down header on the refresh layout; initData calls it last, after
     * the delegate is set.
     */
    protected void processLogic() {

        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        /**
         * 设置自定义头部视图
         *  参数1：自定义头部视图（例如广告条）
         * 参数2：上拉加载更多是否可用
         */
        mRefreshLayout.setCustomHeaderView(null, true);
    }

    /**
     * Builds the confirm dialog, points both controllers at this activity's getdata, and fires
     * three requests: region choices (code 1), category choices (code 2) and page 1 of lines (code
     * 3). The loading dialog shown here closes on the category reply, not on the line reply.
     */
    @Override
    public void initData() {
        //提示下载华汇园一下
        centerDialog = new CenterDialog(this,
                R.layout.dialog,  new int[]{R.id.dialog_cancel,R.id.dialog_sure});
        centerDialog.setOnCenterItemClickListener(this);

        mRefreshLayout.setDelegate(this);
        activitysController=new ActivitysController();
        lineController=new LineController();
        lineController.setDataListener(this);
        activitysController.setDataListener(this);
        activitysController.getSelectData(1,"1","","");//区域
        activitysController.getSelectcategory(2,"3");//分类

        // The first page passes "-1" as the category, where later requests pass categoryId, which
        // starts empty.
        lineController.getLineData(3,"3","2",1,"","-1");

        dialogShow("加载中...");

        processLogic();
    }

    /**
     * Builds the ListView the popup shows; one list and one row handler serve every bar, and type
     * chooses the data.
     */
    private void initListView() {
        // 创建listview
        listview = new ListView(this);
        listview.setVerticalScrollBarEnabled(false);//属性隐藏自带滚动条
        listview.setLeft(10);
        listview.setBackgroundResource(R.color.white);
        spinnerAdpter=new spinnerAdpter(this,selectBeanQuyu);
        listview.setAdapter(spinnerAdpter);
        //点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the list that is open. Matching the fixed name prompts the download
                // dialog only when the package is not installed.
                if ((type == 2 ? selectBean1Fenlei : selectBeanQuyu).getData().get(0).getRegions().get(position).getName().equals("徐汇区")) {
                    //弹出提示框去下载华汇园
                    if (!IntentUtil.getIntents().isAppInstalled(LineActivity.this, "com.xinding.lvyouyun")){
                        //弹窗
                        centerDialog.show();
                    }
                }
                // A new choice restarts paging, so the next load-more asks for page 2.
                pageIndex=1;
                switch (type){
                    case 1:
                        area.setText(selectBeanQuyu.getData().get(0).getRegions().get(position).getName());
                        regionId=selectBeanQuyu.getData().get(0).getRegions().get(position).getId();
                        // Sent as code 3, so the reply rebuilds the adapter instead of appending
                        // to it.
                        lineController.getLineData(3,"3","2",1,regionId,categoryId);
                        break;
                    case 2:
                        classification.setText(selectBean1Fenlei.getData().get(0).getRegions().get(position).getName());
                        //更新数据重新请求数据
                        categoryId=selectBean1Fenlei.getData().get(0).getRegions().get(position).getId();
                        lineController.getLineData(3,"3","2",1,regionId,categoryId);
                        break;
                    case 3:
                        classification.setText(selectBean1Fenlei.getData().get(0).getRegions().get(position).getName());
                        // Row positions map to filter values one lower, e.g. row 0 gives "-1" and
                        // row 2 gives "1".
                        filter = (position - 1)+"";
                        // Without a location fix in latLng, picking a filter row updates the label
                        // but sends no request.
                        if (latLng != null) {
                            activitysController.getSaiXuanData(3,region,regionId,category,categoryId,1,latLng.latitude,latLng.longitude,filter);
                        }
                        break;

                }

                shangxiala.setImageResource(R.mipmap.xiala);
                shangxiala2.setImageResource(R.mipmap.xiala);
                shangxiala3.setImageResource(R.mipmap.xiala);
                updataXia();
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Opens the choice popup under the region bar, whichever bar was tapped. The popup is built
     * once, 900 px high and three region-bar widths wide; later calls reuse it with the adapter's
     * current data.
     */
    private void showNumlist() {
        if (popupWindow == null) {
            popupWindowHeight = 900;
            popupWindow = new PopupWindow(listview, quyu.getWidth() * 3, popupWindowHeight);
        }
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popupWindow设置一个background才有效

        popupWindow.setOutsideTouchable(true);// 设置popupWindow可调授

        // 设置popupWindow显示的位置，参照对象，x轴的偏移量，y轴的偏移量
        popupWindow.showAsDropDown(quyu, 0, 0);// 以下拉的方式显示，并且可以设置显示的位置
        // Set again on each show; on any dismissal, including a tap outside, the arrows go back
        // down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {//退出去
                updataXia();
            }
        });

    }

    /**
     * 上拉的箭头
     */
    public void updataShang()
    {
        shangxiala.setImageResource(R.mipmap.shangla);
        shangxiala2.setImageResource(R.mipmap.shangla);
        shangxiala3.setImageResource(R.mipmap.shangla);
    }
    /**
     * Points all three arrows down; used when a row is picked and when the popup closes.
     */
    public void updataXia()
    {
        shangxiala.setImageResource(R.mipmap.xiala);
        shangxiala2.setImageResource(R.mipmap.xiala);
        shangxiala3.setImageResource(R.mipmap.xiala);
    }

    /**
     * Routes controller replies by request code; object is cast to the type that code's request
     * returns, so each code must come with that type.
     */
    @Override
    public void getdata(@Nullable Object object, int code) {
        super.getdata(object, code);
        switch (code)
        {
            case 1:
                //区域
                selectBeanQuyu=(selectBean)object;
                // Rebuilt and set on the shared list whenever region choices arrive.
                spinnerAdpter=new spinnerAdpter(this,selectBeanQuyu);
                listview.setAdapter(spinnerAdpter);
                break;
            case 2:
                //分类
                selectBean1Fenlei=(selectBean)object;
                // The loading dialog opened in initData closes only here.
                dismissDialog();
                break;
            case 3:
                lineBean=(LineBean)object;
                // Code 3 replaces the adapter and drops any pages loaded before; codes 4 and 5
                // need this adapter to exist.
                lineAdpter=new LineAdpter(this,lineBean,1);
                recyclerView.setAdapter(lineAdpter);
                lineAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // Clicks read the lineBean field at click time, so after a code 5 refresh
                        // they index the refreshed data.
                        String url=Constants.H5URL_LINE_DETAILS+
                                lineBean.getData().get(postion).getId();
                        Bundle bundle =new Bundle();
                        bundle.putString("url",url);
                        bundle.putString("title","线路详情");
                        IntentUtil.getIntents().Intent(LineActivity.this,
                                EventDetailsActivity.class,bundle);

                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {

                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });

                break;
            case 4:
                lineBeancopy=(LineBean) object;
                // The next page goes to notifyData on the existing adapter and is kept in
                // lineBeancopy, leaving lineBean as it was.
                lineAdpter.notifyData(lineBeancopy);
                bgaRefreshLayout.endLoadingMore();
                break;
            case 5:
                // A null reply leaves the list and the rows' data as they are.
                if(object!=null) {
                    lineBean=(LineBean)object;
                }
                lineAdpter.addNewData(lineBean);
                bgaRefreshLayout.endRefreshing();
                break;
        }
    }

    /**
     * Each bar sets type, turns its arrow up, loads its choices into the shared adapter and opens
     * the popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.quyu:
                type=1;
                if(selectBeanQuyu!=null) {
                    // The region reply builds spinnerAdpter again, over the empty one that
                    // initListView sets.
                    spinnerAdpter.updateData(selectBeanQuyu,0);
                }
                shangxiala.setImageResource(R.mipmap.shangla);
                showNumlist();
                break;
            case R.id.fenlei:
                type=2;
                shangxiala2.setImageResource(R.mipmap.shangla);
                if(selectBean1Fenlei!=null) {

                    spinnerAdpter.updateData(selectBean1Fenlei,0);

                    for (int i = 0; selectBean1Fenlei.getData().size() > i; i++) {
                        Log.i("~~~~~~~", selectBean1Fenlei.getData().get(i).getRegions().get(i).getName());
                    }
                }
                showNumlist();
                break;
            case R.id.shaixuan:
                shangxiala3.setImageResource(R.mipmap.shangla);
                if(selectBeanQuyu!=null) {
                    spinnerAdpter=new spinnerAdpter(this,selectBeanQuyu);
                }
                showNumlist();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout=refreshLayout;
        lineController.getLineData(5,"3","2",1,regionId,categoryId);
        pageIndex=1;


    }

    /**
     * Pull-up asks for the next page as code 4 and returns true so the layout shows its loading
     * state until getdata calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout=refreshLayout;
        pageIndex++;
        lineController.getLineData(4,"3","2",pageIndex,regionId,categoryId);
        return true;
    }

    /**
     * Handles only the dialog's confirm button, opening the page at the Uri below through a VIEW
     * intent.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.xinding.lvyouyun");
                intent.setData(content_url);
                startActivity(intent);
                break;

        }
    }
    /**
     * Finishes on every stop, so the activity does not stay in the back stack once another screen
     * covers it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
