/*
 * Rows are inflated from item_photo_m and bind only the rounded image. The bean is fixed at
 * construction, and taps reach an ItemClickListener that may be set at any time, with the position
 * read when the tap happens.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.BannerDisneyBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.view.ImageViewFillet;

/**
 * Adapter that shows one rounded image per entry of bannerDisneyBean.getData().getList().
 */
public class PhotoAdpter extends RecyclerView.Adapter<PhotoAdpter.MviewHolder> {
    /**
     * Read on every bind and count, so it and its data list must be non-null before the list is
     * shown.
     */
    private BannerDisneyBean bannerDisneyBean;
    private Context context;
    private ItemClickListener itemClickListener;

    public PhotoAdpter(BannerDisneyBean bannerDisneyBean, Context context) {
        this.bannerDisneyBean = bannerDisneyBean;
        this.context = context;
    }
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's XML layout_ sizes get no parent to apply to.
        View view = View.inflate(parent.getContext(), R.layout.item_photo_m, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, int position) {
        // The entry's image URL goes to the shared ImageLoaderHelper instance. No text view is set
        // here.
        ImageLoaderHelper.getInstance().loadImage(bannerDisneyBean.getData().getList().get(position).getImage(),holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count tracks the current size of the list, so changes to that list appear only after
        // the RecyclerView is notified.
        return bannerDisneyBean.getData().getList().size();
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView mianfei;
        public ImageViewFillet imageView;

        public MviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.huodongImage);
            // The listener field is checked at tap time, so a listener set after the holder was
            // created still receives taps.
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
}
