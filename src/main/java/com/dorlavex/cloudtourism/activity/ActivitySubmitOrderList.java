/*
 * Lets the user pick one more Disney spot line to add to an order and returns the pick to the
 * caller. initData requests the lines, and getdata fills the list through DisneyLinesAdapter. The
 * row whose id equals the "id" extra is drawn as already booked, with its button disabled. The
 * activity itself is the click listener for every other row's book button. onClick reads the row
 * position from the button's tag and finishes with result code 1, putting that line's id as a
 * String in the "data" extra.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

import java.util.List;

public class ActivitySubmitOrderList extends BaseActivity implements AdapterView.OnItemClickListener {

    private DisneyController disneyController;
    private final int CODE_GETSPOTLINES = 1;
    private DisneySpotLinesBean disneySpotLinesBean;
    private ListView lv_order_list;
    private List<DisneySpotLinesBean.DataBean.ListBean> lines;
    /**
     * The id of the line the caller already holds, from the "id" extra. getInt gives 0 when the
     * key is missing.
     */
    private int id;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_action);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("添加更多门票");

    }

    @Override
    public void initData() {
        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // getdata reacts only to CODE_GETSPOTLINES.
        disneyController.getSpotLines(CODE_GETSPOTLINES,"","");


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, ActivityDetailsOfLine.class));
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_GETSPOTLINES:
                disneySpotLinesBean = (DisneySpotLinesBean) data;
                // Kept in a field so onClick can map a row position back to its line id.
                lines = disneySpotLinesBean.getData().getList();
                DisneyLinesAdapter adapter_l = new DisneyLinesAdapter(lines);
                lv_order_list.setAdapter(adapter_l);
                break;
        }
    }


    /**
     * Caches the views of one row so a recycled row skips findViewById.
     */
    class ViewHolder {
        public Button btn_order_yd;
        public TextView tv_order_jg;
        public TextView tv_order_jl;
        public TextView tv_order_mp;
        public ImageView iv_order_image;

    }

    private class DisneyLinesAdapter extends DefaultBaseAdapter<DisneySpotLinesBean.DataBean.ListBean> {

        public DisneyLinesAdapter(List<DisneySpotLinesBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates only when no recycled view is offered. Otherwise the holder stored in the
            // view's tag is reused.
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_order_item, null);
                vh = new ViewHolder();

                vh.tv_order_jg = (TextView) convertView.findViewById(R.id.tv_order_jg);
                vh.tv_order_jl = (TextView) convertView.findViewById(R.id.tv_order_jl);
                vh.tv_order_mp = (TextView) convertView.findViewById(R.id.tv_order_mp);
                vh.btn_order_yd = (Button) convertView.findViewById(R.id.btn_order_yd);
                vh.iv_order_image = (ImageView) convertView.findViewById(R.id.iv_order_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (id == disneySpotLinesBean.getData().getList().get(position).getId()){
                // Context.getDrawable(int) needs API level 21 or higher.
                vh.btn_order_yd.setBackground(getDrawable(R.mipmap.btn_booked));
                vh.btn_order_yd.setEnabled(false);
            }else {
                vh.btn_order_yd.setBackground(getDrawable(R.mipmap.btn_now_book));
                // 复用的条目可能之前被禁用
                vh.btn_order_yd.setEnabled(true);
            }
            // The price is shown after a yuan sign, for example "￥120".
            vh.tv_order_jg.setText("￥" + disneySpotLinesBean.getData().getList().get(position).getPrice());
            vh.tv_order_jl.setText(disneySpotLinesBean.getData().getList().get(position).getDistanceDesc());
            vh.tv_order_mp.setText(disneySpotLinesBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(disneySpotLinesBean.getData().getList().get(position).getCover(), vh.iv_order_image);

            // Every row shares the activity as its listener. The row is told apart by the position
            // tag, which is set again on each bind, so a recycled button always points at the row
            // it now shows.
            vh.btn_order_yd.setOnClickListener(ActivitySubmitOrderList.this);
            vh.btn_order_yd.setTag(position);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds an Integer position set in getView, and the cast unboxes it.
        int position = (int)v.getTag();
        Intent intent = new Intent();
        // The id is sent as a String; for example line id 12 becomes "12". The caller receives it
        // under "data" with result code 1.
        intent.putExtra("data", "" + lines.get(position).getId() + "");
        setResult(1, intent);
        finish();
    }

}
