/*
 * Supplies spinner rows from one of three sources chosen by type. Type 0 reads region names from
 * the first data entry of a selectBean, type 1 reads a list of strings, and type 2 reads region
 * names from the first data entry of a NumberOfPeople. getCount and getView branch on the same
 * type. Each updateData overload sets a source together with its type and then calls
 * notifyDataSetChanged, so type always has to match the source last supplied.
 */
package com.dorlavex.cloudtourism.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.NumberOfPeople;
import com.dorlavex.cloudtourism.bean.selectBean;

import java.util.ArrayList;

public class spinnerAdpter extends BaseAdapter{
    private NumberOfPeople numberOfPeople;
    /**
     * Defaults to 0, which is why the selectBean constructor does not set it.
     */
    private int type = 0;
    private selectBean selectBean;
    private ArrayList<String> arrayList;
    private LayoutInflater inflater;
    private Context context;
    public spinnerAdpter(Context context, selectBean selectBean) {
        this.context = context;
        this.selectBean = selectBean;
        inflater = LayoutInflater.from(context);
    }

    public spinnerAdpter(Context context, ArrayList<String> arrayList, int type) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null source or a type other than 0–2 yields 0 rows, so getView is never asked for
        // them. For types 0 and 2, an empty data list throws on get(0).
        int size = 0;
        if(type == 0){
            if(selectBean != null){
                size = selectBean.getData().get(0).getRegions().size();
            }
        }else if(type == 1){
            if(arrayList != null){
                size =  arrayList.size();
            }
        }else if(type ==2){
            if(numberOfPeople != null){
                size = numberOfPeople.getData().get(0).getRegions().size();
            }
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        // Callers that need the chosen value must index the source list with the selected position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler = null;
        // A recycled row already carries its holder in the tag, so inflation and the id lookup
        // happen only for new rows.
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = inflater.inflate(R.layout.spinner_adpter, null);
            viewHoler.textView = convertView.findViewById(R.id.spriner_text);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        if(type == 0){
            viewHoler.textView.setText(selectBean.getData().get(0).getRegions().get(position).getName());
        }else if(type ==1){
            viewHoler.textView.setText(arrayList.get(position));
        }else if(type ==2){
            viewHoler.textView.setText(numberOfPeople.getData().get(0).getRegions().get(position).getName());
        }


        return convertView;
    }

    public void updateData(selectBean  selectBean,int type){
        this.type = type;
        this.selectBean = selectBean;
        notifyDataSetChanged();
    }
    public void updateData(ArrayList<String> arrayList,int type){
        this.arrayList = arrayList;
        this.type = type;
        notifyDataSetChanged();
    }

    public void updateData(NumberOfPeople numberOfPeople,int type){
        this.numberOfPeople = numberOfPeople;
        this.type = type;
        notifyDataSetChanged();
    }


    class ViewHoler
    {
        TextView textView;
    }
}
