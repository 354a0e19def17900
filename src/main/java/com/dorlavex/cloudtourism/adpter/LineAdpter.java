/*
 * Lists route entries from a LineBean, showing only a cover image and a title for each row. It
 * reuses a shared item layout and hides that layout's address and time parts on every bind. The
 * data can be replaced whole with addNewData or extended with notifyData, and each sends the
 * matching RecyclerView notice. Taps go to an optional ItemClickListener.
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
import com.dorlavex.cloudtourism.bean.LineBean;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

public class LineAdpter extends RecyclerView.Adapter<LineAdpter.MviewHolder> {
    private Context context;
    private int type = 0;
    private LineBean lineBean;
    private ItemClickListener itemClickListener;

    /**
     * The bean and its list must be non-null, since getItemCount and notifyData read the list
     * without a check.
     */
    public LineAdpter(Context context, LineBean lineBean,int type) {
        this.type = type;
        this.lineBean = lineBean;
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
        // Image and title are read by position from the list held at bind time.
        ImageLoaderHelper.getInstance().loadImage(lineBean.getData().get(position).getFirstpic(), holder.imageView);
        holder.adpter_title.setText(lineBean.getData().get(position).getTitle());

        // The shared layout also has address and time text with icons, and hiding all four here
        // leaves each row with just the image and the title.
        holder.address.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.timeIcon.setVisibility(View.GONE);
        holder.addressIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count is the full list size.
        return lineBean.getData().size();
    }

    /**
     * Replaces the bean and redraws all rows; a null argument keeps the old data.
     */
    public void addNewData(LineBean data) {
        if (data != null) {
            this.lineBean = data;
            notifyDataSetChanged();
        }
    }

    /**
     * The insert range starts at the old size, so 8 rows plus 3 new ones gives positions 8 to 10.
     * A null or empty incoming list is skipped, but data itself must not be null.
     */
    public void notifyData(LineBean data) {
        if (data.getData() != null && data.getData().size() > 0) {
            notifyItemRangeInserted(this.lineBean.getData().size(), data.getData().size());
            this.lineBean.getData().addAll(this.lineBean.getData().size(), data.getData());
        }
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView address;
        public TextView time;
        public TextView adpter_title;
        public ImageView imageView, timeIcon, addressIcon;

        public MviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.activitys_image);
            address = itemView.findViewById(R.id.adds);
            time = itemView.findViewById(R.id.timeText);
            adpter_title = itemView.findViewById(R.id.adpter_title);
            timeIcon = itemView.findViewById(R.id.time);
            addressIcon = itemView.findViewById(R.id.addiamge);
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
