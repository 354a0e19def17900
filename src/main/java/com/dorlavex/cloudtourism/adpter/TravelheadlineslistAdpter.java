/*
 * Binds each entry of a HeadlinesBean's data list to one RecyclerView row. onCreateViewHolder
 * inflates the row layout, and MviewHolder caches its image, count, time and title views and sends
 * row taps to the listener. onBindViewHolder fills those views from the entry at the row's
 * position. getItemCount reads the same list, so the bean and its data list must be non-null
 * before the RecyclerView lays out.
 */
package com.dorlavex.cloudtourism.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.HeadlinesBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class TravelheadlineslistAdpter extends RecyclerView.Adapter<TravelheadlineslistAdpter.MviewHolder>{
    /**
     * Stays null until setItemClickListener is called, and taps are ignored while it is null.
     */
    private ItemClickListener itemClickListener;//点击监听
    private HeadlinesBean headlinesBean;

    public TravelheadlineslistAdpter(HeadlinesBean headlinesBean) {
        this.headlinesBean = headlinesBean;
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row root's XML layout_ attributes are not applied
        // when the view is created.
        View view = View.inflate(parent.getContext(), R.layout.adpter_travelheadlineslist_item,null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        String title = headlinesBean.getData().get(position).getNewstitle();
        // A title longer than 22 chars is cut and marked: a 30-char title shows its first 22 chars
        // plus "..." (25 in all), while a 22-char title shows whole. The title must be non-null.
        if(title.length()> 22){
            holder.adpter_title.setText(title.substring(0,22)+"...");
        }else{
            holder.adpter_title.setText(title);

        }

        ImageLoaderHelper.getInstance().loadImage(headlinesBean.getData().get(position).getFirstpic(),holder.imageView);
        // Concatenating with a String turns the scan count into text before it reaches setText.
        holder.nums.setText(""+headlinesBean.getData().get(position).getScannum());
        holder.time.setText(headlinesBean.getData().get(position).getLastupdateddatetime());
    }

    @Override
    public int getItemCount() {
        return headlinesBean.getData().size();
    }

    public class MviewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nums;
        public TextView time;
        public  TextView adpter_title;
        public MviewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.titleImgae);
            nums = itemView.findViewById(R.id.Visitors);
            time = itemView.findViewById(R.id.textView7);
            adpter_title = itemView.findViewById(R.id.title);
            // The listener field is read at tap time, so a listener set after rows are bound still
            // fires. getLayoutPosition reports the row's current position, not the position it was
            // bound at.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView,getLayoutPosition());
                    }
                }
            });

        }
    }
}
