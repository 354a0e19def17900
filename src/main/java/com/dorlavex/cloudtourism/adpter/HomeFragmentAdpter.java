/*
 * Fills a home-screen list with at most six recommended entries from a PopularRecommended bean.
 * Each row loads a cover image through the ImageLoaderHelper singleton, sets a title and a
 * subtitle, and picks a category badge from the entry's category id. The bean is fixed at
 * construction, and there is no method to replace or extend it. Taps go to an optional
 * ItemClickListener.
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
import com.dorlavex.cloudtourism.bean.PopularRecommended;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.view.ImageViewFillet;

public class HomeFragmentAdpter extends RecyclerView.Adapter<HomeFragmentAdpter.MviewHolder>{

    private Context context;

    private PopularRecommended popularRecommended;

    private ItemClickListener itemClickListener;


    /**
     * The bean and its data list must be non-null, because getItemCount calls size on the list
     * without a check.
     */
    public HomeFragmentAdpter(PopularRecommended popularRecommended ,Context context) {
        this.popularRecommended = popularRecommended;
        this.context = context;
    }
    public void setItemClickListener(ItemClickListener mItemClickListener){
        this.itemClickListener = mItemClickListener;
    }
    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = View.inflate(parent.getContext(), R.layout.item_homefragment,null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }
    @Override
    public void onBindViewHolder(MviewHolder holder , int position){
        ImageLoaderHelper.getInstance().loadImage(popularRecommended.getData().get(position).getCover(), holder.imageView);
        holder.title.setText(popularRecommended.getData().get(position).getTitle());
        // The subtitle goes into the view held as time, which is found by the riqi id.
        holder.time.setText(popularRecommended.getData().get(position).getSubTitle());
        // Category ids 1 to 8 each set a mipmap badge as the background, and ids 1 and 7 use the
        // same icon. Any other id leaves the background unchanged.
        if(popularRecommended.getData().get(position).getCategoryId()==1){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_yl);
        }else if(popularRecommended.getData().get(position).getCategoryId()==2){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_lxs);
        }else if(popularRecommended.getData().get(position).getCategoryId()==3){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_qz);
        }else if(popularRecommended.getData().get(position).getCategoryId()==4){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_tb);
        }else if(popularRecommended.getData().get(position).getCategoryId()==5){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_lny);
        }else if(popularRecommended.getData().get(position).getCategoryId()==6){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_zizhuyou);
        }else if(popularRecommended.getData().get(position).getCategoryId()==7){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_yl);
        }else if(popularRecommended.getData().get(position).getCategoryId()==8){
            holder.iv_type_image.setBackgroundResource(R.mipmap.icon_hd);
        }

    }
    @Override
    public int getItemCount() {
        // Caps the row count at six, so a list of 10 gives 6 rows and a list of 4 gives 4. Only
        // the first six entries are ever bound.
        return popularRecommended.getData().size()<=6 ? popularRecommended.getData().size():6;
    }
    public class MviewHolder extends RecyclerView.ViewHolder{
        public ImageViewFillet imageView;
        public TextView title;
        public TextView time;
        public TextView mianfei;
        /**
         * Assigned in the constructor and set only from onBindViewHolder through the category id.
         */
        private ImageView iv_type_image;
        public MviewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.biaoti);
            iv_type_image=itemView.findViewById(R.id.iv_type_image);
            time=itemView.findViewById(R.id.riqi);
            imageView = itemView.findViewById(R.id.huodongImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check means that rows tapped before a listener is set do nothing
                    // instead of failing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView,getLayoutPosition());
                    }
                }
            });
        }
    }
}
