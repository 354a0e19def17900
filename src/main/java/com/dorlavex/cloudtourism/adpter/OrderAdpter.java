/*
 * Shows one booking row per details entry, with the current price, the list price and three radio
 * buttons that show the day prices from a matching time entry. The two lists are read by the same
 * index, and the details list sets the row count. The data is fixed at construction, and taps on a
 * row go to an optional ItemClickListener.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.view.ImageViewFillet;

import java.util.List;

/**
 * Pairs two parallel lists, so row i uses entry i of both. The time list must be at least as long
 * as detailsLineBeanList, whose size alone sets the row count.
 */
public class OrderAdpter extends RecyclerView.Adapter<OrderAdpter.MviewHolder>{

    private Context context;

    private List<DetailsLineBean> detailsLineBeanList;
    private List<LineTimebean> lineTimebeanList;

    private ItemClickListener itemClickListener;


    public OrderAdpter(List<DetailsLineBean> detailsLineBeanList,List<LineTimebean> lineTimebeanList ,Context context) {
        this.detailsLineBeanList = detailsLineBeanList;
        this.lineTimebeanList = lineTimebeanList;
        this.context = context;
    }
    public void setItemClickListener(ItemClickListener mItemClickListener){
        this.itemClickListener = mItemClickListener;
    }
    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = View.inflate(parent.getContext(), R.layout.list_order,null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }
    @Override
    public void onBindViewHolder(MviewHolder holder , int position){
        // Both lists are indexed by the same position, which fixes the pairing between a details
        // entry and a time entry.
        DetailsLineBean detailsLineBean = detailsLineBeanList.get(position);
        LineTimebean lineTimebean = lineTimebeanList.get(position);
        // Two texts, each a fixed prefix followed by a price from the details bean's data: the
        // current price, then the original price.
        holder.tv_money_list.setText("￥"+detailsLineBean.getData().getPrice());
        holder.tv_price_list.setText("票面价￥"+detailsLineBean.getData().getOprice());
        // The three buttons take entries 0, 1 and 2 of the time list for their prices, so that
        // inner list needs at least three elements, or get throws.
        if(""+lineTimebean.getData().getList().get(0).getPrice() != null){
            // The day label and the price are put on separate lines with a newline.
            holder.btn1.setText("今天\n"+"￥"+lineTimebean.getData().getList().get(0).getPrice());
        }else{
            holder.btn1.setText("今天"+"\n");
        }
        if(""+lineTimebean.getData().getList().get(0).getPrice() != null){
            holder.btn2.setText("明天\n"+"￥"+lineTimebean.getData().getList().get(1).getPrice());
        }else{
            holder.btn2.setText("明天"+"\n");
        }
        if(""+lineTimebean.getData().getList().get(0).getPrice() != null){
            holder.btn3.setText("后天\n"+"￥"+lineTimebean.getData().getList().get(2).getPrice());
        }else{
            holder.btn3.setText("后天"+"\n");
        }
    }
    @Override
    public int getItemCount() {
        // Only the details list decides how many rows there are.
        return detailsLineBeanList.size();
    }
    public class MviewHolder extends RecyclerView.ViewHolder{
        public ImageViewFillet imageView;
        public TextView tv_money_list;
        public TextView tv_price_list;
        public TextView mianfei;
        public RadioButton btn1;
        public RadioButton btn2;
        public RadioButton btn3;
        public MviewHolder(View itemView) {
            super(itemView);
            tv_money_list=itemView.findViewById(R.id.tv_money_list);
            tv_price_list=itemView.findViewById(R.id.tv_price_list);
            btn1=itemView.findViewById(R.id.btn1);
            btn2=itemView.findViewById(R.id.btn2);
            btn3=itemView.findViewById(R.id.btn3);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets rows be tapped safely before a listener has been set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView,getLayoutPosition());
                    }
                }
            });
        }
    }
}
