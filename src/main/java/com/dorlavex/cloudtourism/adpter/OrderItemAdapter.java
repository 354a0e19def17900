/*
 * Binds each order in an AllOrdersBean's data list to a row with order number, title, time, price,
 * a status label, an action button and a cover image. Row taps go to an ItemClickListener and
 * button taps go to a ButtonInterface, and each is skipped while its listener is unset. addNewData
 * replaces the whole bean and redraws. notifyData appends another bean's orders onto the current
 * list, so a bean with a non-null list must already be in place.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.AllOrdersBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.MviewHolder> {
    private AllOrdersBean allOrdersBean;
    private Context context;
    private ItemClickListener itemClickListener;
    private ButtonInterface buttonInterface;
    /**
     * The callback is read at click time, so it can be set before or after rows are bound.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }
    public interface ButtonInterface{
        public void onclick(View view,int position);
    }
    public OrderItemAdapter(AllOrdersBean allOrdersBean, Context context) {
        this.allOrdersBean = allOrdersBean;
        this.context = context;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout_width and layout_height get no parent to be
        // resolved against.
        View view = View.inflate(parent.getContext(), R.layout.list_all_order_item, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, final int position) {

        // Every field comes from the entry at the bound position. The order number and the price
        // at 46 get a fixed text prefix.
        holder.tv_dd_code.setText("订单号："+allOrdersBean.getData().get(position).getOrderno());
        holder.tv_order_mp.setText(allOrdersBean.getData().get(position).getTitle());
        holder.tv_order_sj.setText(allOrdersBean.getData().get(position).getOrdertime());
        holder.tv_order_jl.setText("¥"+allOrdersBean.getData().get(position).getTotalcharge());
        // A new listener is set on every bind and captures the bind-time position, so it reports
        // the index the row had when it was last bound.
        holder.btn_order_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (buttonInterface!=null){
                            buttonInterface.onclick(view,position);
                        }
                    }
                });
        // Status 1, 2 and 3 each set both the label and the button background. Other status values
        // set no background and leave the label empty.
        holder.tv_order_jg.setText("");
        holder.btn_order_yd.setVisibility(View.VISIBLE);
        switch (allOrdersBean.getData().get(position).getStatus()){
            case 1:
                holder.tv_order_jg.setText("待付款");
                holder.btn_order_yd.setBackgroundResource(R.mipmap.btn_go_pay);
                break;
            case 2:
                holder.tv_order_jg.setText("已付款");
                holder.btn_order_yd.setBackgroundResource(R.mipmap.btn_qx_buy);
                // Only paid orders of otype 5 hide the button. For example, status 2 with otype 5
                // is GONE, while status 2 with otype 3 stays visible with the btn_qx_buy
                // background.
                if (allOrdersBean.getData().get(position).getOtype()==5){
                    holder.btn_order_yd.setVisibility(View.GONE);//服务订单
                }
                break;
            case 3:
                holder.tv_order_jg.setText("已出行");
                holder.btn_order_yd.setBackgroundResource(R.mipmap.btn_zc_buy);
                break;
        }

        // Otype 3, 4 and 5 each load the cover the same way. Any other otype loads nothing,
        // leaving the image view as it was.
        switch (allOrdersBean.getData().get(position).getOtype()){
            case 3://景点
                ImageLoaderHelper.getInstance().loadImage(allOrdersBean.getData().get(position).getCover(),holder.iv_orderdetail);
                break;
            case 4://酒店
                ImageLoaderHelper.getInstance().loadImage(allOrdersBean.getData().get(position).getCover(),holder.iv_orderdetail);
                break;
            case 5://服务
                ImageLoaderHelper.getInstance().loadImage(allOrdersBean.getData().get(position).getCover(),holder.iv_orderdetail);
                break;
        }


    }

    @Override
    public int getItemCount() {
        // A null bean counts as zero rows. A non-null bean needs a non-null data list here.
        return allOrdersBean == null ? 0 : allOrdersBean.getData().size();
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_orderdetail;
        public TextView tv_dd_code;//订单编号
        public TextView tv_order_mp;//产品名称
        public TextView tv_order_sj;//时间
        public TextView tv_order_jl;//交易额
        public TextView tv_order_jg;//订单状态
        public Button btn_order_yd;//预定
        public MviewHolder(View itemView) {
            super(itemView);
            iv_orderdetail=itemView.findViewById(R.id.iv_orderdetail);
            tv_dd_code=itemView.findViewById(R.id.tv_dd_code);
            tv_order_mp=itemView.findViewById(R.id.tv_order_mp);
            tv_order_sj=itemView.findViewById(R.id.tv_order_sj);
            tv_order_jl=itemView.findViewById(R.id.tv_order_jl);
            tv_order_jg=itemView.findViewById(R.id.tv_order_jg);
            btn_order_yd=itemView.findViewById(R.id.btn_order_yd);

            // getLayoutPosition is read at tap time, so the reported index follows inserts that
            // happened after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * A null bean is ignored and the current list is kept. Otherwise every row is rebound.
     */
    public void addNewData(AllOrdersBean allOrdersBean) {
        if (allOrdersBean != null) {
            this.allOrdersBean = allOrdersBean;
            notifyDataSetChanged();
        }
    }
    /**
     * The existing bean's list is extended in place. For example, with 10 orders shown and 5
     * arriving, they land at 10 to 14 and notifyItemRangeInserted(10, 5) is sent. An empty or null
     * incoming list changes nothing.
     */
    public void notifyData(AllOrdersBean allOrdersBean) {
        if (allOrdersBean.getData() != null && allOrdersBean.getData().size() > 0) {
            int start = this.allOrdersBean.getData().size();
            this.allOrdersBean.getData().addAll(start, allOrdersBean.getData());
            notifyItemRangeInserted(start, allOrdersBean.getData().size());
        }
    }
}
