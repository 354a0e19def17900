/*
 * Lists a TourReservationBean's activity reservations in the same allorders_item row layout used
 * for the order list. Each row shows the first picture, serial number, title, address, event time
 * and order amount, plus a status label with a colour chosen from a string status code. A click on
 * a row is forwarded to an optional ItemClickListener with its layout position. addNewData swaps
 * the whole list, while notifyData appends to the existing one.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.TourReservationBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class AllactivityOrdersAdpter extends RecyclerView.Adapter<AllactivityOrdersAdpter.MviewHolder> {
    /**
     * Optional click callback. Rows ignore clicks until setItemClickListener supplies one.
     */
    private ItemClickListener itemClickListener;
    private TourReservationBean tourReservationBean;
    /**
     * Needed only to read colour resources when the status label is bound.
     */
    private Context context;

    public class MviewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView orderNum, orderName, orderAdd, orderTime, orderPrice;
        public TextView status;

        public MviewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            orderNum = (TextView) itemView.findViewById(R.id.orderNum);
            orderName = (TextView) itemView.findViewById(R.id.orderName);
            orderAdd = (TextView) itemView.findViewById(R.id.orderAdd);
            orderTime = (TextView) itemView.findViewById(R.id.orderTime);
            orderPrice = (TextView) itemView.findViewById(R.id.orderPrice);
            // The status label is the view with id Nopay in the reused order row layout.
            status = (TextView) itemView.findViewById(R.id.Nopay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null check so that clicks before a listener is set have no effect.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }

                }
            });
        }
    }

    public AllactivityOrdersAdpter(Context context, TourReservationBean tourReservationBean) {
        this.tourReservationBean = tourReservationBean;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the order list, so its view ids are looked up in the
        // same way by this holder.
        View view = View.inflate(parent.getContext(), R.layout.allorders_item, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // The first picture goes through the shared ImageLoaderHelper instance into the row image.
        // Like the other fields, it comes from the entry at this position.
        ImageLoaderHelper.getInstance().loadImage(tourReservationBean.getData().get(position).getFirstpic(),holder.image);
        holder.orderAdd.setText(tourReservationBean.getData().get(position).getAddress());
        // The order-number view shows the reservation's serial number.
        holder.orderNum.setText(tourReservationBean.getData().get(position).getSn());
        holder.orderName.setText(tourReservationBean.getData().get(position).getTitle());
        holder.orderTime.setText(tourReservationBean.getData().get(position).getEventTime());
        holder.orderPrice.setText(tourReservationBean.getData().get(position).getOrderamount());
        // The status is a string code, and "0" to "3" each set a label. Codes "0", "1" and "3"
        // also set a colour, and any other code leaves the label untouched.
        switch (tourReservationBean.getData().get(position).getStatus()){

            case "0":
                // Code "0" shows a deleted label in swiperefresh_color2.
                holder.status.setText("删除");
                holder.status.setTextColor(context.getResources().getColor(R.color.swiperefresh_color2));
                break;
            case "1":
                // Code "1" shows an expired label in my_information_option_pressed.
                holder.status.setText("过期");
                holder.status.setTextColor(context.getResources().getColor(R.color.my_information_option_pressed));
                break;
            case "2":
                // Code "2" shows a normal label and sets no colour.
                holder.status.setText("正常");
                break;
            case "3":
                // Code "3" shows a cancelled label in swiperefresh_color3.
                holder.status.setText("取消");
                holder.status.setTextColor(context.getResources().getColor(R.color.swiperefresh_color3));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list, so rows appended by notifyData are counted.
        return tourReservationBean.getData().size();
    }

    /**
     * Adds the incoming reservations after the current last row and reports just that inserted
     * range. For example, 8 existing and 4 new entries give positionStart 8 and inserted rows 8 to
     * 11. The current list is modified in place, and an empty or null incoming list changes
     * nothing.
     */
    public void notifyData(TourReservationBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            int positionStart = tourReservationBean.getData().size();
            this.tourReservationBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
    /**
     * Replaces the data and redraws all rows. Passing null keeps the current list.
     */
    public void addNewData(TourReservationBean data) {
        if(data!=null){
            this.tourReservationBean = data;
            notifyDataSetChanged();
        }
    }
}
