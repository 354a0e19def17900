/*
 * Displays the line list nested inside a DisneySpotLinesBean's data, with each row taken from the
 * list_play_line layout. Each row shows the entry's cover image, price, distance description and
 * title. The adapter has no click handling and no way to replace or extend its data after
 * construction.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class DisneyLinesAdpter extends RecyclerView.Adapter<DisneyLinesAdpter.MviewHolder> {
    private DisneySpotLinesBean disneySpotLinesBean;
    private Context context;

    public DisneyLinesAdpter(DisneySpotLinesBean disneySpotLinesBean, Context context) {
        this.disneySpotLinesBean = disneySpotLinesBean;
        this.context = context;
    }

    class MviewHolder extends RecyclerView.ViewHolder {


        /**
         * Field initializers run only after super(view) has set itemView, so these lookups already
         * find the row's views.
         */
        public ImageView iv_image = itemView.findViewById(R.id.iv_image);
        public TextView tv_jg = itemView.findViewById(R.id.tv_jg);
        public TextView tv_jl = itemView.findViewById(R.id.tv_jl);
        public TextView tv_mp = itemView.findViewById(R.id.tv_mp);

        public MviewHolder(View view) {
            super(view);

        }
    }


    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.list_play_line, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // Joining the price with an empty string hands setText text rather than a number. With an
        // int argument, setText would instead treat the value as a resource id.
        holder.tv_jg.setText(disneySpotLinesBean.getData().getList().get(position).getPrice() + "");
        holder.tv_jl.setText(disneySpotLinesBean.getData().getList().get(position).getDistanceDesc());
        holder.tv_mp.setText(disneySpotLinesBean.getData().getList().get(position).getTitle());
        // The cover is loaded through the shared ImageLoaderHelper instance into the row image.
        ImageLoaderHelper.getInstance().loadImage(disneySpotLinesBean.getData().getList().get(position).getCover(), holder.iv_image);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the line list nested under the bean's data.
        return disneySpotLinesBean.getData().getList().size();
    }
}
