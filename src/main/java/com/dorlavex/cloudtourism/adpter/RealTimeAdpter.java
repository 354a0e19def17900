/*
 * Shows real-time scenic-spot rows from a RealTimeBean: a cover picture, a suggested time, a
 * title, a status and a visitor count, each text after a fixed label. Binding and counting read
 * only realTimeBean, so a RealTimeBean must be in place before the list is shown. addNewData swaps
 * in a new bean and redraws every row. notifyData appends a further page to the current list and
 * announces only the inserted range.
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
import com.dorlavex.cloudtourism.bean.ActivitiesBean;
import com.dorlavex.cloudtourism.bean.RealTimeBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class RealTimeAdpter extends RecyclerView.Adapter<RealTimeAdpter.MviewHolder> {
    private ActivitiesBean activitiesBean;
    private RealTimeBean realTimeBean;
    private Context context;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public RealTimeAdpter(Context context, RealTimeBean realTimeBean) {
        this.realTimeBean = realTimeBean;
        this.context = context;
    }

    /**
     * Stores only activitiesBean, so realTimeBean stays null after this constructor.
     */
    public RealTimeAdpter(Context context, ActivitiesBean activitiesBean) {
        this.activitiesBean = activitiesBean;
        this.context = context;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adpter_shishikeliu, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, int position) {

            // Each text is a fixed label followed by the raw value. With string concatenation, a
            // null value shows as the text null.
            ImageLoaderHelper.getInstance().loadImage(realTimeBean.getData().get(position).getFirstpic(), holder.imageView);
            holder.time.setText("建议游玩 "+realTimeBean.getData().get(position).getTime());
            holder.adpter_title.setText(realTimeBean.getData().get(position).getTitle());
            holder.type.setText("景区状态: "+realTimeBean.getData().get(position).getType());
            holder.renshu.setText("实时在园人数: "+realTimeBean.getData().get(position).getNum());
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so it grows after notifyData appends to it.
        return realTimeBean.getData().size();
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView adpter_title;
        public TextView time;
        public ImageView imageView;
        public TextView renshu;
        public TextView type;

        public MviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.view);
            time = itemView.findViewById(R.id.time);
            renshu = itemView.findViewById(R.id.renshu);
            type = itemView.findViewById(R.id.type);
            adpter_title = itemView.findViewById(R.id.adpter_title);
            // The listener is called without a null check, so it must be set before any row is
            // tapped. The position is read at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemView, getLayoutPosition());

                }
            });
        }
    }

    /**
     * A null bean is ignored and the current rows stay. Otherwise every row is rebound.
     */
    public void addNewData(RealTimeBean realTimeBean) {
        if (realTimeBean != null) {
            this.realTimeBean = realTimeBean;
            notifyDataSetChanged();
        }
    }
    /**
     * The current bean's list is extended in place. For example, with 20 rows loaded and 20
     * arriving, they are inserted at 20 and notifyItemRangeInserted(20, 20) is sent. An empty or
     * null page changes nothing.
     */
    public void notifyData(RealTimeBean realTimeBean) {
        if (realTimeBean.getData() != null && realTimeBean.getData().size() > 0) {
            int start = this.realTimeBean.getData().size();
            this.realTimeBean.getData().addAll(start, realTimeBean.getData());
            notifyItemRangeInserted(start, realTimeBean.getData().size());
        }
    }
}
