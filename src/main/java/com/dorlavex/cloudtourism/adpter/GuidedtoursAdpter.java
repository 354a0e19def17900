/*
 * Shows guide entries in a RecyclerView, one row per element of the held bean's data list. Each
 * row loads two images through the ImageLoaderHelper singleton, fills three text fields and shows
 * between zero and five stars. The bean can be swapped whole with addNewData or grown in place
 * with notifyData, and each path sends its own change notice so the rows match the list. Row taps
 * go to whichever ItemClickListener was last set, along with the row's layout position.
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
import com.dorlavex.cloudtourism.bean.GuidedtoursBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

import java.util.ArrayList;

public class GuidedtoursAdpter extends RecyclerView.Adapter<GuidedtoursAdpter.MviewHolder>{

    private Context context;

    /**
     * Holds the rows' data; addNewData replaces it and notifyData appends to its list in place.
     */
    private GuidedtoursBean guidedtoursBean;

    private ItemClickListener itemClickListener;


    /**
     * The bean must be non-null, because getItemCount reads its list straight away.
     */
    public GuidedtoursAdpter(Context context ,GuidedtoursBean guidedtoursBean ) {
        this.guidedtoursBean = guidedtoursBean;
        this.context = context;
    }
    public void setItemClickListener(ItemClickListener mItemClickListener){
        this.itemClickListener = mItemClickListener;
    }
    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating with a null parent means the root layout params from the XML are not applied
        // to the item view.
        View view = View.inflate(parent.getContext(), R.layout.adpter_guidetours,null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }
    @Override
    public void onBindViewHolder(MviewHolder holder , int position){
        // Each bind looks the element up again by position, so a row shows whatever the held list
        // contains when that row is bound.
        ImageLoaderHelper.getInstance().loadImage(guidedtoursBean.getData().get(position).getFirstpic(), holder.imageView);
        // The licence number is prefixed with a fixed label; the other two text fields show the
        // title and text as given.
        holder.daoyouzheng.setText("导游证信息: "+guidedtoursBean.getData().get(position).getNum());
        holder.adpter_title.setText(guidedtoursBean.getData().get(position).getTitle());
        holder.type.setText(guidedtoursBean.getData().get(position).getText());
        ImageLoaderHelper.getInstance().loadImage(guidedtoursBean.getData().get(position).getIdpic(), holder.headportrait);
        // The star count sets how many star views are made visible, filling from xinji5 downward.
        // 1 shows xinji5, 3 shows xinji3 to xinji5, and 5 shows all five. All five are hidden
        // first, so values outside 1 to 5 show no star.
        holder.xinji1.setVisibility(View.GONE);
        holder.xinji2.setVisibility(View.GONE);
        holder.xinji3.setVisibility(View.GONE);
        holder.xinji4.setVisibility(View.GONE);
        holder.xinji5.setVisibility(View.GONE);
        switch (guidedtoursBean.getData().get(position).getStar()){
            case 1:
                holder.xinji5.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.xinji4.setVisibility(View.VISIBLE);
                holder.xinji5.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.xinji4.setVisibility(View.VISIBLE);
                holder.xinji5.setVisibility(View.VISIBLE);
                holder.xinji3.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.xinji4.setVisibility(View.VISIBLE);
                holder.xinji5.setVisibility(View.VISIBLE);
                holder.xinji3.setVisibility(View.VISIBLE);
                holder.xinji2.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.xinji3.setVisibility(View.VISIBLE);
                holder.xinji4.setVisibility(View.VISIBLE);
                holder.xinji5.setVisibility(View.VISIBLE);
                holder.xinji2.setVisibility(View.VISIBLE);
                holder.xinji1.setVisibility(View.VISIBLE);
                break;
        }

    }
    @Override
    public int getItemCount() {
        // A bean whose list is null counts as empty and gives zero rows.
        return guidedtoursBean.getData()!= null ? guidedtoursBean.getData().size():0;
    }
    /**
     * Swaps in a new bean and redraws every row; a null argument keeps the current bean and sends
     * no notice.
     */
    public void addNewData(GuidedtoursBean data){
        if(data !=null){
            this.guidedtoursBean =data;
            notifyDataSetChanged();
        }
    }
    /**
     * Appends after the existing entries and announces only the new range. The size is read before
     * addAll, so 10 rows plus 5 new gives an insert at positions 10 to 14. A null or empty data
     * list is skipped, but data itself must not be null. A held bean without a list gets one.
     */
    public void notifyData(GuidedtoursBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            if (this.guidedtoursBean.getData() == null) {
                this.guidedtoursBean.setData(new ArrayList<GuidedtoursBean.DataBean>());
            }
            int positionStart = this.guidedtoursBean.getData().size();
            this.guidedtoursBean.getData().addAll(positionStart, data.getData());
            notifyItemRangeInserted(positionStart, data.getData().size());
        }
    }
    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    public class MviewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView adpter_title;
        public ImageView xinji1,xinji2,xinji3,xinji4,xinji5;
        public TextView daoyouzheng;
        public TextView type;
        public ImageView headportrait;
        public MviewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.view);
            daoyouzheng=itemView.findViewById(R.id.daoyouzheng);
            type=itemView.findViewById(R.id.type);
            adpter_title=itemView.findViewById(R.id.adpter_title);
            xinji1=itemView.findViewById(R.id.xinji1);
            xinji2=itemView.findViewById(R.id.xinji2);
            xinji3=itemView.findViewById(R.id.xinji3);
            xinji4=itemView.findViewById(R.id.xinji4);
            xinji5=itemView.findViewById(R.id.xinji5);
            headportrait=itemView.findViewById(R.id.headportrait);
            // The listener field is read when a click happens, not here, so a listener set after
            // the rows exist still receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's place in the latest layout pass, which can
                    // differ from the adapter position while updates are pending.
                    itemClickListener.onItemClick(itemView,getLayoutPosition());
                }
            });

        }
    }
}
