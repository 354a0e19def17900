/*
 * Lists amusement entries in a ListView, requested through a DisneyController call tagged with
 * code 4 and the value 3. initView makes the controller, registers this fragment as its listener
 * and sends the request, and getdata receives the result, saves the bean and sets a new adapter.
 * The adapter and the click handler both index into the saved bean's list, so they depend on
 * getdata having run. Tapping a row launches ActivityDisneyOfPlay with that entry's id.
 */
package com.dorlavex.cloudtourism.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfPlay;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DisneyAmusementsBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;

import java.util.List;

public class DisneyOfCFragment extends BaseOfFragment{
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Request code shared by the getAmusements call and the switch case in getdata; if they differ
     * the response is never handled.
     */
    private final int CODE_GETAMUSEMENTS = 4;

    private ListView lv_play_all;
    /**
     * Most recent response from getdata; null until the first arrives.
     */
    private DisneyAmusementsBean disneyAmusementsBean;
    private DisneyController disneyController;
    /**
     * Entry list extracted from the response, read by getCount.
     */
    private List<DisneyAmusementsBean.DataBean.ListBean> mydisneyAmusementsBean;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Assigned to mRootView since initView finds the list through it, so initView requires
        // this method to have run beforehand.
        mRootView = inflater.inflate(R.layout.disney_of_all_fragment, null);
        return mRootView;
    }

    /**
     * Records the section number in the arguments Bundle under "section_number", which Android
     * keeps when the fragment is recreated.
     */
    public static DisneyOfCFragment newInstance(int sectionNumber) {
        DisneyOfCFragment fragment = new DisneyOfCFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        lv_play_all = mRootView.findViewById(R.id.lv_play_all);
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // Passes 3 as the second argument, where the All, A and B fragments pass 0, 1 and 2; the
        // three string arguments are empty.
        disneyController.getAmusements(CODE_GETAMUSEMENTS,3,"","","");

        lv_play_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the response list directly, so each on-screen row corresponds
                // to the entry at the same index.
                int id = disneyAmusementsBean.getData().getList().get(i).getId();
                Intent intent = new Intent(getActivity(), ActivityDisneyOfPlay.class);
                Bundle bundle = new Bundle();
                // Stored under the key "id" for the launched activity to read.
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        // A code other than 4 matches nothing and is ignored.
        switch (code) {
            case CODE_GETAMUSEMENTS:
                disneyAmusementsBean = (DisneyAmusementsBean) data;

                mydisneyAmusementsBean = disneyAmusementsBean.getData().getList();
                // A new adapter is created per response, so the whole list is swapped rather than
                // updated.
                DisneyAmusementsAdapter adapter = new DisneyAmusementsAdapter(mydisneyAmusementsBean);
                lv_play_all.setAdapter(adapter);
                break;
        }
    }

    private class DisneyAmusementsAdapter extends DefaultBaseAdapter<DisneyAmusementsBean.DataBean.ListBean> {

        public DisneyAmusementsAdapter(List<DisneyAmusementsBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // Row total comes from the list saved by getdata, not from the data passed to the
            // superclass constructor.
            return mydisneyAmusementsBean.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh ;
            // If no recycled row is supplied, the layout is inflated and its child views cached in
            // a ViewHolder stored as the tag; a recycled row retrieves that holder and skips
            // findViewById.
            if (view == null) {
                view = View.inflate(MyApplications.getApplication(), R.layout.list_play, null);
                vh = new ViewHolder();
                vh.tv_play_jl = view.findViewById(R.id.tv_play_jl);
                vh.tv_play_mp = view.findViewById(R.id.tv_play_mp);
                vh.tv_play_dc = view.findViewById(R.id.tv_play_dc);
                vh.tv_play_tm = view.findViewById(R.id.tv_play_tm);

                vh.iv_play_image = view.findViewById(R.id.iv_play_image);

                view.setTag(vh);
            }else {
                vh = (ViewHolder) view.getTag();
            }

            // Both tv_play_jl and tv_play_dc are filled with the entry's description.
            vh.tv_play_jl.setText(disneyAmusementsBean.getData().getList().get(position).getDesc());
            vh.tv_play_mp.setText(disneyAmusementsBean.getData().getList().get(position).getName());
            vh.tv_play_dc.setText(disneyAmusementsBean.getData().getList().get(position).getDesc());
            // Joining with an empty string turns the queue time into a String so setText treats it
            // as text.
            vh.tv_play_tm.setText(disneyAmusementsBean.getData().getList().get(position).getQueueTime()+"");

            // Cover is loaded via the shared ImageLoaderHelper instance into the row's ImageView,
            // replacing a recycled row's previous image.
            ImageLoaderHelper.getInstance().loadImage(disneyAmusementsBean.getData().getList().get(position).getCover(), vh.iv_play_image);

            return view;
        }

    }

    /**
     * Caches one row's child views so getView finds them only once per inflated row.
     */
    class ViewHolder{
        public TextView tv_play_jl;
        public TextView tv_play_mp;
        public TextView tv_play_dc;
        public TextView tv_play_tm;

        public ImageView iv_play_image;
    }
}
