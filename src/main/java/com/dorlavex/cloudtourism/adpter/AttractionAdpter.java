/*
 * Shows an ActivitiesBean's entries as attraction rows from the adpter_shishikeliu layout. Each
 * row shows the first picture, title, opening-hours text and address, and each text has a
 * placeholder for when its value is null. The row's type view is always hidden. Clicks on a row
 * are forwarded to itemClickListener with the row's layout position. addNewData replaces the list
 * and notifyData appends to it, and both feed getItemCount and onBindViewHolder.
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
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class AttractionAdpter extends RecyclerView.Adapter<AttractionAdpter.MviewHolder> {

    private ItemClickListener itemClickListener;
    private ActivitiesBean activitiesBean;
    private Context context;
    public class MviewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView time, type, address;
        public TextView adpter_title;

        public MviewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.view);
            time = itemView.findViewById(R.id.time);
            // The address is shown in the view with id renshu.
            address = itemView.findViewById(R.id.renshu);
            type = itemView.findViewById(R.id.type);
            adpter_title = itemView.findViewById(R.id.adpter_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position of the row as currently drawn, for use as an index into
                    // the data list.
                    itemClickListener.onItemClick(itemView, getLayoutPosition());
                }
            });
        }
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public AttractionAdpter(Context context,ActivitiesBean activitiesBean) {
        this.activitiesBean = activitiesBean;
        this.context = context;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, because viewType is not used.
        View view = View.inflate(parent.getContext(), R.layout.adpter_shishikeliu, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, int position) {
        ImageLoaderHelper.getInstance().loadImage(activitiesBean.getData().get(position).getFirstpic(),holder.imageView);
        // A null time description falls back to a placeholder after the opening-hours prefix, so
        // the row never shows the bare prefix alone.
        if (activitiesBean.getData().get(position).getTimedesc()!=null){
            holder.time.setText("开园时间 "+activitiesBean.getData().get(position).getTimedesc());
        }else {
            holder.time.setText("开园时间 暂无");
        }
        holder.adpter_title.setText(activitiesBean.getData().get(position).getTitle());
        // The type view is hidden on every bind, so no row ever shows it.
        holder.type.setVisibility(View.GONE);
        // A null address shows a placeholder. Otherwise the address follows the same prefix.
        if (activitiesBean.getData().get(position).getAddress()==null){
            holder.address.setText("地址: 暂无");
        }else {
            holder.address.setText("地址: "+activitiesBean.getData().get(position).getAddress()+"");
        }
    }

    @Override
    public int getItemCount() {

        // The count is the size of the current list, which notifyData can grow.
        return activitiesBean.getData().size();
    }
    /**
     * Swaps in a new bean and redraws every row. A null argument is ignored.
     */
    public void addNewData(ActivitiesBean data) {
        if(data!=null){
            this.activitiesBean = data;
            notifyDataSetChanged();
        }
    }
    /**
     * Adds the new entries after the current last one and announces only that range. For example,
     * with 6 rows and 3 new entries, positionStart is 6 and rows 6 to 8 are inserted. The existing
     * list is mutated in place, and an empty or null incoming list does nothing.
     */
    public void notifyData(ActivitiesBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            int positionStart = activitiesBean.getData().size();
            this.activitiesBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
}
