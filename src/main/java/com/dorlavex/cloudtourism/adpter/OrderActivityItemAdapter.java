/*
 * Lists activity reservations from a TourReservationBean as order rows, showing a title, event
 * time, amount and status label. It reuses an order item layout and always hides that layout's
 * button bar. There is no click handling and no way to replace the data after construction.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.TourReservationBean;

public class OrderActivityItemAdapter extends RecyclerView.Adapter<OrderActivityItemAdapter.MviewHolder> {
    private Context context;
    private TourReservationBean tourReservationBean;

    public OrderActivityItemAdapter(TourReservationBean tourReservationBean, Context context) {
        this.tourReservationBean = tourReservationBean;
        this.context = context;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_allorder, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // The title fills both the heading and the labelled name line.
        holder.tv_ordername.setText(tourReservationBean.getData().get(position).getTitle());
        holder.tv_guide_name.setText("活动名称: "+tourReservationBean.getData().get(position).getTitle());
        holder.tv_time.setText("活动时间: "+tourReservationBean.getData().get(position).getEventTime());
        // The amount is shown after a fixed currency sign, using string conversion of the value.
        holder.tv_amount.setText("￥"+tourReservationBean.getData().get(position).getOrderamount());
        // The status is compared as a String, and codes "0" to "3" each set a fixed label. Any
        // other code leaves the text as it was, and a null status throws NullPointerException, as
        // any switch on a String does.
        switch (tourReservationBean.getData().get(position).getStatus()) {
            case "0":
                holder.tv_status.setText("删除");
                break;
            case "1":
                holder.tv_status.setText("过期");
                break;
            case "2":
                holder.tv_status.setText("正常");
                break;
            case "3":
                holder.tv_status.setText("取消");
                break;
        }
        // The layout's button row is always hidden for these rows.
        holder.rl_buttons.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The bean and its list must be non-null here.
        return tourReservationBean.getData().size();
    }

    /**
     * Only the views that binding uses are looked up; the two buttons are not.
     */
    class MviewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_orderdetail;
        public TextView tv_ordername, tv_guide_name, tv_time, tv_amount, tv_status;
        public RelativeLayout rl_buttons;
        public Button button_left;
        public Button button_right;

        public MviewHolder(View view) {
            super(view);
            iv_orderdetail = view.findViewById(R.id.iv_orderdetail);
            tv_ordername = view.findViewById(R.id.tv_ordername);
            tv_guide_name = view.findViewById(R.id.tv_guide_name);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
            rl_buttons = view.findViewById(R.id.rl_buttons);
        }
    }
}
