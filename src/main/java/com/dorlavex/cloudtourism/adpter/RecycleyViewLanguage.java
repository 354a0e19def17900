/*
 * Lists the regions of the first data entry of a NumberOfPeople bean as toggle chips. The chosen
 * region ids are kept as strings in the static GuidedtoursActivity.languageIds. Each bind takes a
 * chip's look from membership in that collection, and a chip tap flips its tag, look and
 * membership together, so the display and the collection stay in step when rows are recycled. Taps
 * on the row outside the chip go to an optional ItemClickListener.
 */
package com.dorlavex.cloudtourism.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.activity.GuidedtoursActivity;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NumberOfPeople;

public class RecycleyViewLanguage extends RecyclerView.Adapter<RecycleyViewLanguage.MviewHolder> {
    private NumberOfPeople numberOfPeople;
    private ItemClickListener itemClickListener;
    public RecycleyViewLanguage(NumberOfPeople numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adpter_item_language, null);
        MviewHolder mviewHolder = new MviewHolder(view);
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(final MviewHolder holder, final int position) {
        // Only data entry 0 is used, and the row position indexes into its regions.
        holder.language.setText(numberOfPeople.getData().get(0).getRegions().get(position).getName());
        // A row shows as selected exactly when its id is in the list, whichever row it showed before.
        boolean selected = GuidedtoursActivity.languageIds.contains(numberOfPeople.getData().get(0).getRegions().get(position).getId()+"");
        // The tag holds "true" or "false" as a string, so the tap handler knows the state without
        // searching languageIds.
        holder.language.setTag(selected+"");
        holder.language.setBackgroundResource(selected ? R.drawable.layout_language_in_biankuang : R.drawable.layout_biankuangs);
        holder.language.setTextColor(MyApplications.getApplication().getResources().getColor(selected ? R.color.lightblue1 : R.color.ui_dialog_list_text));
        //集合添加
        holder.language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string "true" marks a row as selected. It is set on every bind.
                if (holder.language.getTag().equals("true")){
                    holder.language.setBackgroundResource(R.drawable.layout_biankuangs);
                    holder.language.setTag("false");
                    // The argument is a String, so this removes a matching id entry and never an
                    // element by index. For example, region id 7 removes "7", not the eighth item.
                    GuidedtoursActivity.languageIds.remove(numberOfPeople.getData().get(0).getRegions().get(position).getId()+"");
                            holder.language.setTextColor(MyApplications.getApplication().getResources().getColor(R.color.ui_dialog_list_text));
                }else {
                    holder.language.setTag("true");
                    holder.language.setBackgroundResource(R.drawable.layout_language_in_biankuang);
                    // Adds the same string form that the contains check at bind time looks for, so
                    // this row shows as selected after it is recycled.
                    GuidedtoursActivity.languageIds.add(numberOfPeople.getData().get(0).getRegions().get(position).getId()+"");
                    holder.language.setTextColor(MyApplications.getApplication().getResources().getColor(R.color.lightblue1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows. A non-null bean must have at least one data entry with a
        // non-null region list.
        return numberOfPeople != null ? numberOfPeople.getData().get(0).getRegions().size() : 0;
    }

    public class MviewHolder extends RecyclerView.ViewHolder {
        public TextView language;

        public MviewHolder(View itemView) {
            super(itemView);
            language = itemView.findViewById(R.id.languageTextView);
            // The listener field is checked when the tap happens, so one set after the holder
            // exists still receives taps.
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
