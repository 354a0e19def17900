/*
 * Shows a pull-to-refresh, pageable list of guide services and lets the user narrow it by service
 * type, number of people, sort order, date range and languages. Each filter pick, the date confirm
 * and a pull-down refresh reset pageIndex to 1 and ask ActivitysController for the list again with
 * every current filter field. Replies come back through getdata, keyed by the request code passed
 * in: 3 rebuilds the list, 4 hands a further page to the adapter, 5 hands refreshed data to it,
 * and 10 to 12 store the option lists the pickers show. The popupWindow field points at whichever
 * picker is open, and the three arrow icons are reset to point down when it closes. Dates come
 * from CalendarSelectorActivity through request codes 2 for the start and 1 for the end.
 */
package com.dorlavex.cloudtourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.dorlavex.cloudtourism.adpter.GuidedtoursAdpter;
import com.dorlavex.cloudtourism.adpter.RecycleyViewLanguage;
import com.dorlavex.cloudtourism.adpter.spinnerAdpter;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.GuidedtoursBean;
import com.dorlavex.cloudtourism.bean.NumberOfPeople;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.calendarlib.CalendarSelectorActivity;
import com.dorlavex.cloudtourism.controller.ActivitysController;
import com.dorlavex.cloudtourism.util.FileUtils;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.ArrayList;

public class GuidedtoursActivity extends BaseActivity {

    private RelativeLayout serviceLayout;
    private RelativeLayout languageLayout;
    private BGARefreshLayout mRefreshLayout;
    private int popupWindowHeight;
    /**
     * popupWindow is whichever of the other three showNumlist last opened; each of those three is
     * built the first time it is needed and then reused.
     */
    private PopupWindow popupWindow, popupWindowTime, popupWindowlanguage, popupWindowList;
    private ListView listview;
    private TextView area, endWeek, startWeek, endTime, starTime,timeOk;
    private RelativeLayout shaixuan,personlayout,riqilayout;
    private ArrayList<String> shaixuanList;
    private spinnerAdpter spinnerAdpter;
    private ImageView shangxiala, shangxiala2,shangxiala3;
    private ActivitysController activitysController;
    private GuidedtoursBean guidedtoursBean,guidedtoursBeanCopy;
    private GuidedtoursAdpter guidedtoursAdpter;
    private BGARefreshLayout bgaRefreshLayout;
    private String region = "2",regionId="";
    private String category = "1";
    private String categoryId = "";
    /**
     * Sort order sent with every list request; a sort pick replaces it with the tapped position,
     * so the first entry gives "0" and the second "1".
     */
    private String filter = "1";
    /**
     * Page asked for next: every filter pick, refresh and date confirm puts it back to 1, and only
     * load-more raises it.
     */
    private int pageIndex = 1;
    /**
     * Tells the shared ListView's click handler what its rows mean: 1 service type, 3 sort order,
     * 4 number of people; onClick sets it before opening a picker, and 2 for the language picker.
     */
    private int type;
    private NumberOfPeople service;
    private NumberOfPeople language;
    /**
     * Stays null until the first tap on the date confirm button, so requests made before then send
     * null dates.
     */
    private ArrayList<String> dates;
    private String serviceType = "0";
    private NumberOfPeople numberOfPeople;
    private RecycleyViewLanguage recycleyViewLanguage;
    private TextView classification, filterText;//服务的类型
    private selectBean selectBeanQuyu;//区域
    private selectBean selectBean1Fenlei;//种类
    private selectBean selectBean;//筛选
    private View v;
    private RecyclerView recyclerView;
    private String startDate,endDate,startWeekday,endWeekday;//第一个起始的开始日期，周集和第二个起始日期
    /**
     * Null until a people pick, while the first request in initData sends "" instead.
     */
    private String  numsPerson;
    /**
     * Static, so it is shared by every instance and outlives this activity; this class only passes
     * it along with each filtered request.
     */
    public static ArrayList languageIds=new ArrayList();
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_guidedtour);
        shangxiala = (ImageView) findViewById(R.id.shangxiala);
        shangxiala2 = (ImageView) findViewById(R.id.shangxiala2);
        shangxiala3 = (ImageView) findViewById(R.id.shangxiala3);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
        recyclerView.setHasFixedSize(true);//设置固定的大小-----》因为在内容不可知的情况下，可能出现错误的布局试，所以给它设置一个固定的大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);//设置垂直
        filterText = (TextView) findViewById(R.id.filter);
        recyclerView.setLayoutManager(layoutManager);
        area = (TextView) findViewById(R.id.area);
        classification = (TextView) findViewById(R.id.classification);
        serviceLayout = (RelativeLayout) findViewById(R.id.service);
        languageLayout = (RelativeLayout) findViewById(R.id.language);
        shaixuan = (RelativeLayout) findViewById(R.id.shaixuan);
        recyclerView = (RecyclerView) findViewById(R.id.activity_RecyclerView);
        riqilayout = (RelativeLayout) findViewById(R.id.riqilayout);
        personlayout = (RelativeLayout) findViewById(R.id.personlayout);
        // All five filter rows send their taps to onClick, which picks the popup by view id.
        serviceLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        personlayout.setOnClickListener(this);
        riqilayout.setOnClickListener(this);
        // initData later gives this ListView its adapter, so it must be built here first.
        initListView();
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("导游服务");
        setRightImageGone();
    }

    protected void processLogic() {
        // 设置刷新控件风格
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(this, true);
        // 设置下拉刷新时的动画资源 ID
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.feiji1);
        // 设置松开刷新时的动画资源 ID
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        // 设置正在刷新时的动画资源 ID
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_refreshing);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        mRefreshLayout.setCustomHeaderView(null, true);
    }

    @Override
    public void initData() {
        // The position of each label becomes the filter value sent to the server.
        shaixuanList = new ArrayList<>();
        shaixuanList.add("最多服务次数");
        shaixuanList.add("星级从高到低");
        // Pull-down and load-more callbacks come back to this activity.
        mRefreshLayout.setDelegate(this);
        activitysController = new ActivitysController();
        // Replies to every request below arrive in getdata with the code given as the first
        // argument.
        activitysController.setDataListener(this);
        // First load with code 3. It passes empty people, null dates and null languageIds, unlike
        // the later filtered calls.
        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, "", null,null);
        // 加载人数列表
        activitysController.getCategoryList(10, "4");
        //加载服务种类
        activitysController.getCategoryList(11,"5");
        //语言种类
        activitysController.getCategoryList(12,"6");
        // Closed again when the code 3 reply reaches getdata.
        dialogShow("加载中...");
        processLogic();
        //将集合给spinner适配器
        spinnerAdpter = new spinnerAdpter(this, null,1);
        // The adapter starts empty; onClick fills it through updateData just before each list
        // popup opens.
        listview.setAdapter(spinnerAdpter);

    }

    /**
     * One ListView serves the sort, service-type and people pickers. On a tap it reads the chosen
     * value according to type, reloads page 1 with all current filters, closes the popup and sets
     * the arrows down.
     */
    private void initListView() {
        listview = new ListView(this);
        //不显示滚动条
        listview.setVerticalScrollBarEnabled(false);
        listview.setLeft(10);
        listview.setBackgroundResource(R.color.white);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageIndex = 1;
                switch (type) {
                    case 1:
                        // Ids come from the first data entry's regions, indexed by the tapped row,
                        // so tapping row 2 sends the id of regions[2].
                        serviceType=service.getData().get(0).getRegions().get(position).getId()+"";
                        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
                        break;
                    case 2:
                        // Type 2 changes no field here and just reloads page 1 with the current
                        // filters.
                        activitysController.getListData(3,"2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
                        break;
                    case 3:
                        filter=position+"";
                        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
                        break;
                    case 4:
                        numsPerson=numberOfPeople.getData().get(0).getRegions().get(position).getId()+"";
                        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
                        break;
                }
                shangxiala.setImageResource(R.mipmap.xiala);
                shangxiala2.setImageResource(R.mipmap.xiala);
                shangxiala3.setImageResource(R.mipmap.xiala);
                // Dismissing also runs the popup's dismiss listener, which sets the arrows down a
                // second time.
                popupWindow.dismiss();
                updataXia();
            }

        });
    }

    /**
     * code=0列表，=1日期，=3语言
     */
    private void showNumlist(int code) {

        // 900 is the list popup's height; the date and language popups use 580 and 500, applied
        // only when each popup is first built.
        popupWindowHeight =  900;
        switch (code) {
            case 0:
                if (popupWindowList == null) {
                    // Five times the service row's width; built once and reused for all three list
                    // pickers.
                    popupWindowList = new PopupWindow(listview, serviceLayout.getWidth() * 5,
                            popupWindowHeight);
                }
                popupWindow = popupWindowList;
                break;
            case 1:
                //第二类的项目
                v = popupWindowTime != null ? popupWindowTime.getContentView() : getLayoutInflater().inflate(
                        R.layout.view_guidedtour, null);
                // The lookups and listeners run on every open, so the TextView fields always point
                // into the date popup's view, which is inflated only once.
                RelativeLayout startRelativeLayout = (RelativeLayout) v.findViewById(R.id.startTimeLayout);
                startRelativeLayout.setOnClickListener(this);
                RelativeLayout endRelativeLayout=(RelativeLayout)v.findViewById(R.id.endTime);
                endRelativeLayout.setOnClickListener(this);
                startWeek = (TextView) v.findViewById(R.id.startWeek);
                endWeek = (TextView) v.findViewById(R.id.endWeek);
                starTime = (TextView) v.findViewById(R.id.startTime);
                endTime = (TextView) v.findViewById(R.id.endTimes);
                timeOk=(TextView)v.findViewById(R.id.timeOk);
                timeOk.setOnClickListener(this);
                if (popupWindowTime == null) {
                    popupWindowHeight =580;
                    popupWindowTime = new PopupWindow(v, serviceLayout.getWidth() * 5,
                            popupWindowHeight);
                    popupWindow = popupWindowTime;
                }else{
                    popupWindow=popupWindowTime;
                }

                break;
            case 3:
                //语言选择
                View v;
                // A fresh view and a fresh RecycleyViewLanguage over the stored language list are
                // made each time this case runs.
                v = getLayoutInflater().inflate(
                        R.layout.item_language, null);
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.languageRecyclerView);
                recyclerView.setHasFixedSize(true);//设置固定的大小-----》因为在内容不可知的情况下，可能出现错误的布局试，所以给它设置一个固定的大小
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);//设置垂直
                recycleyViewLanguage = new RecycleyViewLanguage(language);
                TextView languageOk = (TextView) v.findViewById(R.id.languageOk);
                languageOk.setOnClickListener(this);
                if (popupWindowlanguage == null) {
                    popupWindowHeight =  500;
                    popupWindowlanguage = new PopupWindow(v, serviceLayout.getWidth() * 5,
                            popupWindowHeight);
                    popupWindow = popupWindowlanguage;
                }else{

                    popupWindow=popupWindowlanguage;
                }
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(recycleyViewLanguage);
                // Replaces the listener set on this button above; reloads page 1 with the current
                // filters and languageIds.
                languageOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
                    }
                });
                break;


        }
        popupWindow.setFocusable(true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Each picker drops down below the service row, aligned with its left edge.
        popupWindow.showAsDropDown(serviceLayout, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updataXia();
            }
        });
    }

    /*
    * 恢复尖头的图片向上
    * */
    public void updataShang() {
        // Points all three arrows up.
        shangxiala.setImageResource(R.mipmap.shangla);
        shangxiala2.setImageResource(R.mipmap.shangla);
        shangxiala3.setImageResource(R.mipmap.shangla);

    }

    /**
     * 恢复向下
     */
    public void updataXia() {
        shangxiala.setImageResource(R.mipmap.xiala);
        shangxiala2.setImageResource(R.mipmap.xiala);
        shangxiala3.setImageResource(R.mipmap.xiala);
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case 3://导游服务正常的数据
                // Kept in a field because the item click listener below reads titles and ids from
                // it.
                guidedtoursBean = (GuidedtoursBean) aClass;
                //3.适配器然后recycleyview是Activity_RecycleyView类的对象，Activity_RecycleyAdptar是适配器对象，这里说的是适配器里面的内容显示到
                guidedtoursAdpter = new GuidedtoursAdpter(this, guidedtoursBean);
                //将Recycleyview和适配器绑定
                recyclerView.setAdapter(guidedtoursAdpter);
                dismissDialog();
                guidedtoursAdpter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // The detail link adds the item id and the chosen start and end dates and
                        // weekdays; string concatenation turns any date not yet picked into the
                        // text "null" in the query.
                        String url = Constants.H5URL_GUIDEDTOURS_DETAILS + guidedtoursBean.getData().get(postion).getId()+ "&beginWeek="+startWeekday+            "&beginDate="+startDate+"&endWeek="+endWeekday+          "&endDate="+endDate;
                        Log.i("url",url);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", guidedtoursBean.getData().get(postion).getTitle());
                        IntentUtil.getIntents().Intent(GuidedtoursActivity.this, EventDetailsActivity.class, bundle);
                    }

                    @Override
                    public void onItemLongClick(View view, int postion) {
                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {

                    }
                });
                break;
            case 4://加载更多的method
                guidedtoursBeanCopy=(GuidedtoursBean)aClass;
                // Needs the adapter made by an earlier code 3 reply and the refresh layout stored
                // by onBGARefreshLayoutBeginLoadingMore; guidedtoursBean is left unchanged here.
                guidedtoursAdpter.notifyData(guidedtoursBeanCopy);
                bgaRefreshLayout.endLoadingMore();
                break;
            case 5://下拉刷新
                // Replacing guidedtoursBean means later item clicks read ids and titles from the
                // refreshed data.
                guidedtoursBean=(GuidedtoursBean)aClass;
                guidedtoursAdpter.addNewData(guidedtoursBean);
                bgaRefreshLayout.endRefreshing();
                break;
            case 10://数字列表
                // The three option lists below stay null until their replies arrive and feed the
                // service, people and language pickers.
                numberOfPeople = (NumberOfPeople) aClass;
                break;
            case 11://服务种类列表
                service = (NumberOfPeople) aClass;
                break;
            case 12://语言种类列表
                language = (NumberOfPeople) aClass;
                break;

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shaixuan:
                //筛选排序的，服务类型，服务语言等在adpter里面的控制器
                type = 3;
                // Mode 1 goes with the plain string list here, mode 2 with the NumberOfPeople
                // lists below.
                spinnerAdpter.updateData(shaixuanList, 1);
                showNumlist(0);
                break;
            case R.id.riqilayout:
                showNumlist(1);
                break;

            case R.id.personlayout:
                //加载人数
                type=4;
                // Only this picker turns an arrow up before opening.
                shangxiala3.setImageResource(R.mipmap.shangla);
                spinnerAdpter.updateData(numberOfPeople,2);
                showNumlist(0);
                break;
            case R.id.service:

                type = 1;
                spinnerAdpter.updateData(service,2);
                showNumlist(0);
                break;
            case R.id.language:
                //加载语言
                type = 2;
                showNumlist(3);
                break;
            /**
             * 这里是点击开始时间的地方
             */
            case R.id.startTimeLayout:
                if (starTime!=null){
                    //点击日期的dialog，显示日期
                    startDate=starTime.getText().toString();
                    // Request code 2 marks the start date in onActivityResult.
                    startCalendar(2,starTime.getText().toString());//参数就是标志，因为有两个地方都点击的是日期
                }

                break;
            /**
             * 第二个结束时间的地方
             */
            case R.id.endTime:

                if (endTime!=null){
                    endDate=endTime.getText().toString();
                    // Request code 1 marks the end date.
                    startCalendar(1,endTime.getText().toString());
                }

                break;
            // dates is always replaced by a new empty list. It is only filled and sent when both
            // dates are non-null, so a tap with a date missing leaves later requests with an empty
            // list.
            case R.id.timeOk:
                dates=new ArrayList<>();
                if (startDate != null & endDate != null) {
                    dates.add(startDate);
                    dates.add(endDate);
                    // Closed by the code 3 reply in getdata.
                    dialogShow("加载中...");
                    pageIndex = 1;
                        activitysController.getListData(3, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);

                }
                break;
            default:
                break;


        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        // Stored so the code 5 reply can call endRefreshing on it.
        bgaRefreshLayout = refreshLayout;
        activitysController.getListData(5, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        bgaRefreshLayout = refreshLayout;
        // After the first load of page 1, the first load-more asks for page 2, the next for page
        // 3, until a filter change or refresh resets it.
        pageIndex++;
        activitysController.getListData(4, "2", "4", pageIndex, filter, serviceType, numsPerson, dates,languageIds);
        // Returning true tells BGARefreshLayout that loading has begun; it ends when the code 4
        // reply calls endLoadingMore.
        return true;
    }
    /*
    *从value的不同值获取startActiviyForResult（）的返回值后的不同的数据
    * （1）开始时间获取时间要设置
    * （2）结束时间的也要做区分处理
    * */
    public  void  startCalendar(int type,String time){
        Intent i=new Intent(this, CalendarSelectorActivity.class);
        // The calendar offers 365 selectable days starting from the date passed in.
        i.putExtra("days_of_select",365); //option 可选择的天数
        i.putExtra("order_day",time);   //option 起始日期
        startActivityForResult(i,type); //type 可以区分开始日期还是结束日期
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used; a cancelled pick leaves the shown date and stored
        // fields as they were.
        if (requestCode == 1&&resultCode==Activity.RESULT_OK) {// 获取结束时间请求
            String  orderInfo = data.getStringExtra("order_day");   //日历返回的日期
            showLog("time", orderInfo);
            endTime.setText(orderInfo);
            endDate=orderInfo;
            // The value FileUtils.time derives from the date is both shown and kept for the detail
            // link.
            endWeekday = FileUtils.time(orderInfo);
            endWeek.setText(FileUtils.time(orderInfo));

        } else if (requestCode == 2&&resultCode==Activity.RESULT_OK) {
            String  orderInfo = data.getStringExtra("order_day");   //日历返回的日期
            starTime.setText(orderInfo);
            startWeek.setText(FileUtils.time(orderInfo));
            startWeekday = FileUtils.time(orderInfo);
            startDate=orderInfo;
            showLog("time", orderInfo);
        }
    }


}
