/*
 * Lists an AllOrderBean's orders in rows from the allorders_item layout. Each row shows the head
 * picture, order number, name, address, travel time and order amount, plus a status label whose
 * text and colour come from a string status code. Row clicks go to an optional ItemClickListener
 * along with the layout position. addNewData replaces the list and notifyData appends to it, and
 * both update the same allOrderBean that the binding and counting methods read.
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
import com.dorlavex.cloudtourism.bean.AllOrderBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class AllOrdersAdpter extends RecyclerView.Adapter<AllOrdersAdpter.MviewHolder> {
    /**
     * Optional click callback, set by setItemClickListener. Clicks are dropped while it is null.
     */
    private ItemClickListener itemClickListener;
    private AllOrderBean allOrderBean;
    /**
     * Used only to resolve colour resources for the status label.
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
            // The status label is the view with id Nopay in the shared row layout.
            status = (TextView) itemView.findViewById(R.id.Nopay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null check keeps clicks harmless before a listener is attached.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }

                }
            });
        }
    }

    public AllOrdersAdpter(Context context, AllOrderBean allOrderBean) {
        this.allOrderBean = allOrderBean;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.allorders_item, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // The head picture is loaded through the shared ImageLoaderHelper instance into the row's
        // image view.
        ImageLoaderHelper.getInstance().loadImage(allOrderBean.getData().get(position).getHeadpic(),holder.image);
        holder.orderAdd.setText(allOrderBean.getData().get(position).getAddress());
        holder.orderNum.setText(allOrderBean.getData().get(position).getOrdersn());
        holder.orderName.setText(allOrderBean.getData().get(position).getName());
        holder.orderTime.setText(allOrderBean.getData().get(position).getTraveltime());
        holder.orderPrice.setText(allOrderBean.getData().get(position).getOrderamount());
        // The status is a string code, and codes "0" to "3" each set a label. Codes "0", "1" and
        // "3" also set a text colour from resources, and any other code changes neither the label
        // nor its colour.
        switch (allOrderBean.getData().get(position).getStatus()){

            case "0":
                // Code "0" shows a waiting-for-payment label in swiperefresh_color2.
                holder.status.setText("等待支付");
                holder.status.setTextColor(context.getResources().getColor(R.color.swiperefresh_color2));
                break;
            case "1":
                // Code "1" shows a booking-succeeded label in my_information_option_pressed.
                holder.status.setText("预定成功");
                holder.status.setTextColor(context.getResources().getColor(R.color.my_information_option_pressed));
                break;
            case "2":
                // Code "2" sets the cancelled-order label without setting a colour.
                holder.status.setText("取消订单");
                break;
            case "3":
                // Code "3" shows a completed label in swiperefresh_color3.
                holder.status.setText("已完成");
                holder.status.setTextColor(context.getResources().getColor(R.color.swiperefresh_color3));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the current list, including any rows appended by notifyData.
        return allOrderBean.getData().size();
    }

    /**
     * Appends the incoming orders after the current last one and notifies only that range. For
     * example, with 15 orders and 5 more, positionStart is 15 and rows 15 to 19 are inserted. The
     * existing list is changed in place, and an empty or null incoming list does nothing.
     */
    public void notifyData(AllOrderBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            int positionStart = allOrderBean.getData().size();
            this.allOrderBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
    /**
     * Replaces the whole list and refreshes every row. A null bean is ignored.
     */
    public void addNewData(AllOrderBean data) {
        if(data!=null){
            this.allOrderBean = data;
            notifyDataSetChanged();
        }
    }
}
