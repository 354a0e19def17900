/*
 * Binds an ActivitiesBean's data list to rows built from the adpter_activittys layout. Each row
 * shows the entry's first picture, title and address, and its time row depends on the type given
 * at construction. Row clicks pass through the holder to an optional ItemClickListener along with
 * the row's layout position. addNewData swaps the whole list and notifyData extends it at the end,
 * and both change the same activitiesBean that getItemCount and onBindViewHolder read.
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

public class ActivitysAdpter extends RecyclerView.Adapter<ActivitysAdpter.MviewHolder> {

    private ItemClickListener itemClickListener;
    private ActivitiesBean activitiesBean;
    /**
     * Picks the time row's content in onBindViewHolder. A value of 1 shows the entry's time
     * description and 2 hides both the text and its icon. Any other value, including the default
     * 0, leaves the row as inflated.
     */
    private int type = 0;
    private Context context;
    public class MviewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView address, time;
        public TextView adpter_title;
        public ImageView timeIcon;
        public MviewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.activitys_image);
            address = itemView.findViewById(R.id.adds);
            time = itemView.findViewById(R.id.timeText);
            adpter_title = itemView.findViewById(R.id.adpter_title);
            timeIcon = itemView.findViewById(R.id.time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, so until setItemClickListener is called a click
                    // does nothing.
                    if (itemClickListener != null) {
                        // Passes the layout position, which is the row's place as currently drawn,
                        // so the receiver can use it as an index into the data list.
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public ActivitysAdpter(Context context, ActivitiesBean activitiesBean, int type) {
        this.type = type;
        this.activitiesBean = activitiesBean;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adpter_activittys, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // Every bound value is read from the entry at this position in the current list, and the
        // image is handed to the shared ImageLoaderHelper instance for the holder's image view.
        ImageLoaderHelper.getInstance().loadImage(activitiesBean.getData().get(position).getFirstpic(),holder.imageView);
        holder.adpter_title.setText(activitiesBean.getData().get(position).getTitle());
        holder.address.setText(activitiesBean.getData().get(position).getAddress());
        if (type ==1){
            holder.time.setText(activitiesBean.getData().get(position).getTimedesc());
        }else if (type ==2){
            holder.time.setVisibility(View.GONE);
            holder.timeIcon.setVisibility(View.GONE);
        }
}

    @Override
    public int getItemCount() {
        return activitiesBean.getData().size();
    }
    /**
     * Replaces the whole list and redraws every row. A null argument is ignored and the current
     * list stays.
     */
    public void addNewData(ActivitiesBean data) {
        if(data!=null){
            this.activitiesBean = data;
            notifyDataSetChanged();
        }
    }
    /**
     * Appends the new entries after the current last one and announces only that inserted range,
     * so existing rows are not rebound. For example, with 10 rows and 5 new entries, positionStart
     * is 10 and rows 10 to 14 are reported as inserted. The current list is changed in place, and
     * an empty or null incoming list changes nothing.
     */
    public void notifyData(ActivitiesBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            int positionStart = activitiesBean.getData().size();
            this.activitiesBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
}
