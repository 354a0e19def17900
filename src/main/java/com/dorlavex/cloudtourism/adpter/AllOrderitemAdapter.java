/*
 * Shows an AllOrdersBean's order list as rows from the adapter_allorder layout. Each row gets a
 * title, an order time, a total charge with a yuan sign in front and a status label. A click on a
 * row reaches an optional ItemClickListener together with the row's layout position. addNewData
 * replaces the list and notifyData appends to it, and getItemCount and onBindViewHolder both read
 * the current allOrdersBean.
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
import com.dorlavex.cloudtourism.bean.AllOrdersBean;

public class AllOrderitemAdapter extends RecyclerView.Adapter<AllOrderitemAdapter.MviewHolder> {

    /**
     * Set after construction by setItemClickListener. While it is null, row clicks are ignored.
     */
    private ItemClickListener itemClickListener;
    private AllOrdersBean allOrdersBean;
    private Context context;

    public class MviewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_orderdetail;
        public TextView tv_ordername;
        public TextView tv_guide_name;
        public TextView tv_amount;
        public TextView tv_status;
        public TextView tv_time;

        public MviewHolder(final View itemView) {
            super(itemView);
            iv_orderdetail = itemView.findViewById(R.id.iv_orderdetail);
            tv_ordername = itemView.findViewById(R.id.tv_ordername);
            tv_guide_name = itemView.findViewById(R.id.tv_guide_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the click so rows stay inert until a listener has been set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }

                }
            });
        }
    }

    public AllOrderitemAdapter(AllOrdersBean allOrdersBean, Context context) {
        this.allOrdersBean = allOrdersBean;
        this.context = context;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout, because this adapter ignores viewType.
        View view = View.inflate(parent.getContext(), R.layout.adapter_allorder, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        holder.tv_ordername.setText(allOrdersBean.getData().get(position).getTitle());
        holder.tv_guide_name.setText(allOrdersBean.getData().get(position).getTitle());
        holder.tv_time.setText(allOrdersBean.getData().get(position).getOrdertime());
        // The total charge is joined to the ¥ sign in its string form, so a charge of 120 is shown
        // as ¥120.
        holder.tv_amount.setText("¥" + allOrdersBean.getData().get(position).getTotalcharge());
        // Only statuses 1 and 2 set a label. Any other value leaves the label empty.
        holder.tv_status.setText("");
        switch (allOrdersBean.getData().get(position).getStatus()){
            case 1:
                // Status 1 shows the label for an order awaiting payment.
                holder.tv_status.setText("待付款");

                break;
            case 2:
                // Status 2 shows the label for a paid order.
                holder.tv_status.setText("已付款");

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the size of the current list, so it also tracks anything
        // appended by notifyData.
        return allOrdersBean.getData().size();
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }
    /**
     * Swaps in the new bean and redraws all rows. A null bean leaves the current list and the
     * display unchanged.
     */
    public void addNewData(AllOrdersBean data) {
        if(data!=null){
            this.allOrdersBean = data;
            notifyDataSetChanged();
        }
    }
    /**
     * Adds the new orders after the last current row and reports only the inserted range. For
     * example, 20 existing orders plus 10 new ones give positionStart 20 and an insertion of 10
     * rows. The current list is mutated in place, and an empty or null incoming list does nothing.
     */
    public void notifyData(AllOrdersBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            int positionStart = allOrdersBean.getData().size();
            this.allOrdersBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
}
