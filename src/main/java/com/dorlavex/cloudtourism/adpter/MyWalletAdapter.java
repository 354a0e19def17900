/*
 * Shows wallet order entries from a list, one row each, with the guide name, creation time, a
 * status label and the order amount. The status label comes from StringUtil's singleton, which
 * maps the raw status. The list can be replaced with addNewData or extended in place with
 * notifyData. A tap on a row is reported to the ItemClickListener that has been set.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.MywalletBean;
import com.dorlavex.cloudtourism.util.StringUtil;

import java.util.List;

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.MviewHolder> {
    private Context context;
    /**
     * notifyData appends to this list in place, so it must be a mutable list.
     */
    private List<MywalletBean.Data.Orderlist> orderlist;

    public MyWalletAdapter(Context context, List<MywalletBean.Data.Orderlist> orderlist) {
        this.context = context;
        this.orderlist = orderlist;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_mywallet, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        holder.orderdetail_tt.setText(orderlist.get(position).getGuideName());
        holder.orderdetail_time_tt.setText(orderlist.get(position).getCreateTime());
        // The raw status is turned into display text by StringUtil.getOrderStatus.
        holder.amount_type.setText(StringUtil.getInstance().getOrderStatus(orderlist.get(position).getStatus()));
        // Concatenating with an empty string turns the amount into text by string conversion,
        // whatever its numeric type.
        holder.amount_tt.setText("" + orderlist.get(position).getOrderAmount());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any orders arrive.
        return orderlist != null ? orderlist.size() : 0;
    }


    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView orderdetail_tt, orderdetail_time_tt, amount_tt, amount_type;

        public MviewHolder(View itemView) {
            super(itemView);
            orderdetail_tt = itemView.findViewById(R.id.orderdetail_tt);
            orderdetail_time_tt = itemView.findViewById(R.id.orderdetail_time_tt);
            amount_tt = itemView.findViewById(R.id.amount_tt);
            amount_type = itemView.findViewById(R.id.amount_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it must have been set before the
                    // first tap.
                    itemClickListener.onItemClick(itemView, getLayoutPosition());
                }
            });
        }
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Replaces the list reference and redraws every row; null keeps the current list.
     */
    public void addNewData(List<MywalletBean.Data.Orderlist> orders) {
        if (orders != null) {
            this.orderlist = orders;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current entries and announces only that range, so 20 rows plus 3 gives an
     * insert at 20 to 22. The held list must already be non-null, or size throws.
     */
    public void notifyData(List<MywalletBean.Data.Orderlist> orders) {
        if (orders != null && orders.size() > 0) {
            int positionStart = this.orderlist.size();
            this.orderlist.addAll(positionStart, orders);
            notifyItemRangeInserted(positionStart, orders.size());

        }
    }
}
