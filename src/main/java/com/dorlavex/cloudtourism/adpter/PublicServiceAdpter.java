/*
 * Shows public service places from a PublicServiceBean, each row with a title, an address and a
 * phone number. The bean arrives through setData after construction, and setData sends no
 * notification, so data must be set before layout or the caller must refresh the list. A tap on
 * the whole row goes to onItemClick. A tap on the daohang area goes to onItemLongClick of the same
 * listener, so one listener tells the two actions apart by method.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.bean.PublicServiceBean;

public class PublicServiceAdpter extends RecyclerView.Adapter<PublicServiceAdpter.MviewHolder> {
    private PublicServiceBean publicServiceBean;
    private Context context;
    private ItemClickListener itemClickListener;

    public PublicServiceAdpter(Context context) {

        this.context = context;
    }

    /**
     * Only stores the reference. No notify call follows, so rows already bound keep their old
     * content until the caller refreshes.
     */
    public void setData(PublicServiceBean publicServiceBean) {
        this.publicServiceBean = publicServiceBean;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adpter_publicservice, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, final int position) {
        // The title, address and phone come from the entry at the bound position.
        holder.adpter_title.setText(publicServiceBean.getData().get(position).getTitle());
        holder.address.setText(publicServiceBean.getData().get(position).getAddress());
        holder.phone.setText(publicServiceBean.getData().get(position).getTel());
        // INVISIBLE rather than GONE keeps the phone block's space, so rows have the same height
        // with or without a number. A null tel hides the block, while an empty string leaves it
        // visible.
        if (publicServiceBean.getData().get(position).getTel() == null) {
            holder.phonelayout.setVisibility(View.INVISIBLE);
        } else {
            holder.phonelayout.setVisibility(View.VISIBLE);
        }
        // This listener captures the bind-time position and is called without a null check, so a
        // listener must be set before the daohang area is tapped.
        holder.daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemLongClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Requires setData to have been called with a bean whose data list is non-null.
        return publicServiceBean.getData().size();
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView adpter_title;
        public TextView address;
        public TextView phone;
        LinearLayout phonelayout;
        LinearLayout daohang;

        public MviewHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.phone);
            phonelayout = itemView.findViewById(R.id.phonelayout);
            address = itemView.findViewById(R.id.publicServiceconten);
            adpter_title = itemView.findViewById(R.id.publicServiceTitle);
            daohang = itemView.findViewById(R.id.daohang);
            // Unlike the daohang tap, this path checks the listener first, so a row tap with no
            // listener does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());//子定义点击事件
                    }
                }
            });
        }
    }
}
