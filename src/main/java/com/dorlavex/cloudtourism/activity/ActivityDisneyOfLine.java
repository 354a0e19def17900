/*
 * Shows a list of play lines from a remote request and opens the line detail screen for a tapped
 * row. intView reuses the activities layout and sets the title bar. initData finds the list,
 * registers this activity as the controller's data listener and requests lines under request code
 * 1. getdata keeps the parsed bean and attaches an adapter whose rows, like the click handler,
 * read from that bean by position.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

import java.util.List;

public class ActivityDisneyOfLine extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lv_action;
    private DisneyController disneyController;
    /**
     * Request code sent with the lines request; getdata binds a response only when it carries this
     * value.
     */
    private final int CODE_GETSPOTLINES = 1;
    /**
     * Latest response, indexed by row position in both the click handler and getView.
     */
    private DisneySpotLinesBean disneySpotLinesBean;

    private List<DisneySpotLinesBean.DataBean.ListBean> mydisneyLinesBean;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_disney_action);

        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("玩乐线路");
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
    }

    @Override
    public void initData() {
        lv_action = (ListView) findViewById(R.id.lv_order_list);
        disneyController = new DisneyController();
        // Registering before the request ensures the response is routed to this activity's
        // getdata.
        disneyController.setDataListener(this);
        disneyController.getSpotLines(CODE_GETSPOTLINES,"","");
        // This anonymous listener is the one attached to the list. It logs the position and passes
        // the entry's id under the key "id". For position 0, that is the first entry's id.
        lv_action.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Log.d("hhhhhhhhhhhh",position+"");
                int lineId = disneySpotLinesBean.getData().getList().get(position).getId();
                Intent intent = new Intent(ActivityDisneyOfLine.this, ActivityDetailsOfLine.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",lineId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Empty; the list view uses the anonymous listener registered in initData.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTLINES:
                disneySpotLinesBean = (DisneySpotLinesBean) aClass;
                mydisneyLinesBean = disneySpotLinesBean.getData().getList();
                DisneyLinesAdapter adapter_l = new DisneyLinesAdapter(mydisneyLinesBean);
                lv_action.setAdapter(adapter_l);
                break;
        }
    }
    /**
     * Row adapter for lines. It shows price, distance, title and cover but no time text, and reads
     * each row from the activity's kept bean rather than from the list handed to the base adapter.
     */
    private class DisneyLinesAdapter extends DefaultBaseAdapter<DisneySpotLinesBean.DataBean.ListBean> {
        public DisneyLinesAdapter(List<DisneySpotLinesBean.DataBean.ListBean> data) {
            super(data);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Child view lookups run only for newly inflated rows. Recycled rows get their holder
            // back from the tag.
            if(convertView==null){
                convertView = View.inflate(getApplication(), R.layout.list_play_line,null);
                vh = new ViewHolder();
                vh.tv_jg = (TextView)convertView.findViewById(R.id.tv_jg);
                vh.tv_jl = (TextView)convertView.findViewById(R.id.tv_jl);
                vh.tv_mp = (TextView)convertView.findViewById(R.id.tv_mp);
                vh.iv_image = (ImageView)convertView.findViewById(R.id.iv_image);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder)convertView.getTag();
            }
            // The price is prefixed with a yuan sign, so 80 renders as "￥80".
            vh.tv_jg.setText("￥"+disneySpotLinesBean.getData().getList().get(position).getPrice());
            vh.tv_jl.setText(disneySpotLinesBean.getData().getList().get(position).getDistanceDesc());
            vh.tv_mp.setText(disneySpotLinesBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(disneySpotLinesBean.getData().getList().get(position).getCover(),vh.iv_image);
            return convertView;
        }
    }
    /**
     * Caches one row's views; created with each inflated row and stored as its tag.
     */
    class ViewHolder{
        public TextView tv_jg;
        public TextView tv_jl;
        public TextView tv_mp;
        public ImageView iv_image;
    }
}
