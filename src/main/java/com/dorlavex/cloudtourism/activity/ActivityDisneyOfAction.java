/*
 * Shows a list of spot activities from a remote request and opens a detail screen for the row the
 * user taps. intView sets the layout and title bar. initData finds the list, registers this
 * activity as the controller's data listener and requests activities under request code 3. getdata
 * receives the response under that code, keeps the parsed bean and attaches a fresh adapter. Both
 * the click handler and the adapter read each row from that kept bean, and rows only exist once
 * getdata has attached the adapter.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.bean.DisneyActionBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

import java.util.List;

public class ActivityDisneyOfAction extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView_a;
    private DisneyController disneyController;
    /**
     * Request code sent with the activities request and matched in getdata's switch to recognise
     * its response.
     */
    private final int CODE_GETSPOTACTIVITIES = 3;
    /**
     * Latest response; the click handler and adapter index into its list by row position.
     */
    private DisneyActionBean disneyActionBean;
    private List<DisneyActionBean.DataBean.ListBean> mydisneyActionBean;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_action);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("玩乐活动");
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
    }

    @Override
    public void initData() {
        listView_a = (ListView) findViewById(R.id.lv_order_list);
        disneyController = new DisneyController();
        // The listener must be set before the request, or the response has nowhere to be
        // delivered.
        disneyController.setDataListener(this);
        disneyController.getSpotActivities(CODE_GETSPOTACTIVITIES,"","");
        // This anonymous listener is the one attached to the list. It sends the tapped entry's id
        // under the key "id"; for example, tapping the third row sends the id of list entry 2.
        listView_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                int activityId = disneyActionBean.getData().getList().get(position).getId();
                Intent intent = new Intent(ActivityDisneyOfAction.this, ActivityDetailsOfAction.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",activityId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this,ActivityDetailsOfAction.class));
    }
    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTACTIVITIES:
                disneyActionBean = (DisneyActionBean) aClass;
                mydisneyActionBean = disneyActionBean.getData().getList();
                DisneyActionAdapter adapter_a = new DisneyActionAdapter(mydisneyActionBean);
                // Detaches any adapter built from an earlier response before the new one is
                // attached.
                listView_a.setAdapter(null);
                listView_a.setAdapter(adapter_a);
                break;
        }
    }

        /**
         * The list passed in goes to the base adapter, but getView reads rows from the activity's
         * kept bean. Both refer to the same list set in getdata.
         */
        private class DisneyActionAdapter extends DefaultBaseAdapter<DisneyActionBean.DataBean.ListBean> {
            public DisneyActionAdapter(List<DisneyActionBean.DataBean.ListBean> data) {
                super(data);
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder vh;
                // A row is inflated and its child views are looked up only once, then cached in
                // its tag. Recycled rows skip the lookups and reuse the holder.
                if(convertView==null){
                    convertView = View.inflate(getApplication(), R.layout.list_action,null);
                    vh = new ViewHolder();
                    vh.tv_action_jg=(TextView)convertView.findViewById(R.id.tv_action_jg);
                    vh.tv_action_jl=(TextView)convertView.findViewById(R.id.tv_action_jl);
                    vh.tv_action_mp=(TextView)convertView.findViewById(R.id.tv_action_mp);
                    vh.tv_action_tm=(TextView)convertView.findViewById(R.id.tv_action_tm);
                    vh.iv_action_image = (ImageView)convertView.findViewById(R.id.iv_action_image);
                    convertView.setTag(vh);
                }else {
                    vh = (ViewHolder)convertView.getTag();
                }
                // The price is shown after a yuan sign, so a price of 120 displays as "￥120".
                vh.tv_action_jg.setText("￥"+disneyActionBean.getData().getList().get(position).getPrice());
                vh.tv_action_jl.setText(disneyActionBean.getData().getList().get(position).getDistanceDesc());
                vh.tv_action_mp.setText(disneyActionBean.getData().getList().get(position).getTitle());
                vh.tv_action_tm.setText(disneyActionBean.getData().getList().get(position).getTimeDesc());
                ImageLoaderHelper.getInstance().loadImage(disneyActionBean.getData().getList().get(position).getCover(),vh.iv_action_image);
                return convertView;
            }
        }

        /**
         * Holds one row's text and image views so recycled rows avoid repeated findViewById calls.
         */
        class ViewHolder{
            public TextView tv_action_jg;
            public TextView tv_action_jl;
            public TextView tv_action_mp;
            public TextView tv_action_tm;
            public ImageView iv_action_image;

        }
    }
