/*
 * Loads one list of amusements and shows it in a ListView, opening ActivityDisneyOfPlay with the
 * tapped entry's id. bindLayout inflates the root view. initView then looks up the ListView,
 * registers the fragment as the controller's data listener, requests amusements with 5 as the
 * second argument and installs the click handler. The result arrives in getdata under
 * CODE_GETAMUSEMENTS, where the bean is stored and its list is wrapped in DisneyAmusementsAdapter.
 * Both the adapter and the click handler read rows from that stored bean.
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

public class DisneyOfFFragment extends BaseOfFragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private DisneyController disneyController;
    /**
     * Request code passed as the first argument of getAmusements and matched by the switch in
     * getdata. Both places use this constant, so changing it keeps them in step.
     */
    private final int CODE_GETAMUSEMENTS = 4;
    /**
     * Whole response from the last getdata call; the adapter and the click handler index into its
     * list by row position.
     */
    private DisneyAmusementsBean disneyAmusementsBean;
    /**
     * The same list as disneyAmusementsBean.getData().getList(), kept so getCount can return its
     * size.
     */
    private List<DisneyAmusementsBean.DataBean.ListBean> mydisneyAmusementsBean;
    private ListView lv_play_all;

    public DisneyOfFFragment() {
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent and stored in mRootView, because initView finds lv_play_all
        // through it.
        mRootView = inflater.inflate(R.layout.disney_of_all_fragment, null);

        return mRootView;
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static DisneyOfFFragment newInstance(int sectionNumber) {
        DisneyOfFFragment fragment = new DisneyOfFFragment();
        Bundle args = new Bundle();
        // The section number goes into the arguments Bundle under ARG_SECTION_NUMBER, which the
        // framework keeps when the fragment is recreated.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        lv_play_all = mRootView.findViewById(R.id.lv_play_all);

        disneyController = new DisneyController();
        // The listener is registered before the request is sent, so the result can be delivered to
        // this fragment's getdata.
        disneyController.setDataListener(this);
        disneyController.getAmusements(CODE_GETAMUSEMENTS, 5, "", "", "");
        //这个是单击事件的传值到详情页面
        lv_play_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after getdata has set an adapter, so disneyAmusementsBean is
                // filled by the time a row can be clicked; tapping position 2 sends element 2's id
                // under the key "id".
                int flag = disneyAmusementsBean.getData().getList().get(position).getId();
                Intent intent = new Intent(getActivity(), ActivityDisneyOfPlay.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", flag);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void getdata(@Nullable Object result, int code) {
        // The superclass handling runs first; only CODE_GETAMUSEMENTS is handled here, and any
        // other code falls through the switch without effect.
        super.getdata(result, code);
        switch (code) {
            case CODE_GETAMUSEMENTS:
                // The cast assumes that a DisneyAmusementsBean arrives for this code.
                disneyAmusementsBean = (DisneyAmusementsBean) result;
                mydisneyAmusementsBean = disneyAmusementsBean.getData().getList();
                // A new adapter is built for each result, and setAdapter replaces any earlier one.
                DisneyAmusementsAdapter adapter_p = new DisneyAmusementsAdapter(mydisneyAmusementsBean);
                lv_play_all.setAdapter(adapter_p);
                break;
        }
    }

    private class DisneyAmusementsAdapter extends DefaultBaseAdapter<DisneyAmusementsBean.DataBean.ListBean> {
        public DisneyAmusementsAdapter(List<DisneyAmusementsBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // The row count is the size of the list stored in getdata, which is the same list
            // handed to the constructor.
            return mydisneyAmusementsBean.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated and its five child views are looked up once, then cached in
            // the tag; a recycled convertView skips both steps.
            if (convertView == null) {
                convertView = View.inflate(MyApplications.getApplication(), R.layout.list_play, null);
                vh = new ViewHolder();
                vh.tv_play_jl = convertView.findViewById(R.id.tv_play_jl);
                vh.tv_play_mp = convertView.findViewById(R.id.tv_play_mp);
                vh.tv_play_dc = convertView.findViewById(R.id.tv_play_dc);
                vh.tv_play_tm = convertView.findViewById(R.id.tv_play_tm);
                vh.iv_play_image = convertView.findViewById(R.id.iv_play_image);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Every value is read from the stored bean at this position, so row N always shows
            // element N.
            vh.tv_play_jl.setText(disneyAmusementsBean.getData().getList().get(position).getDesc());
            vh.tv_play_mp.setText(disneyAmusementsBean.getData().getList().get(position).getName());
            vh.tv_play_dc.setText(disneyAmusementsBean.getData().getList().get(position).getDesc());
            // Appending an empty string turns the queue time into a String before it is set as
            // text.
            vh.tv_play_tm.setText(disneyAmusementsBean.getData().getList().get(position).getQueueTime() + "");
            // The cover is loaded into this holder's image view, so a recycled row gets the image
            // for its new position.
            ImageLoaderHelper.getInstance().loadImage(disneyAmusementsBean.getData().getList().get(position).getCover(), vh.iv_play_image);
            return convertView;
        }
    }

    /**
     * Caches the child views of one list_play row and is stored as that row's tag.
     */
    class ViewHolder {
        public TextView tv_play_jl;
        public TextView tv_play_mp;
        public TextView tv_play_dc;
        public TextView tv_play_tm;
        public ImageView iv_play_image;
    }

}
