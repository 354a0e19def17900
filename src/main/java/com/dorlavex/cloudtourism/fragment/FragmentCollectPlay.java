/*
 * Lists the signed-in user's favorite play items and opens ActivityDisneyOfPlay for the tapped
 * one. onCreateView inflates the list, registers this fragment with a new DisneyController and,
 * when logged in, asks for favorites with request code 2. Without a login it shows a toast and
 * starts LoginActivity, and no request is made. getdata receives the reply, keeps it in
 * getFavoriteBeanPlay and, if it has entries, replaces the list's adapter. The adapter draws rows
 * from that kept reply, and the click listener reads the entry list taken from it.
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
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.GetFavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.List;

public class FragmentCollectPlay extends  BaseFragment {
    GetFavoriteBean getFavoriteBeanPlay;
    private ListView listview;
    private DisneyController disneyController;
    private List<GetFavoriteBean.DataBean.ListBean> mygetFavoriteBeanPlay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collectfragment, container, false);
        listview = view.findViewById(R.id.listview);
        disneyController=new DisneyController();

        // Registration comes first so that the controller's callback reaches getdata, whose switch
        // handles code 2, the value passed to getFavorites here.
        disneyController.setDataListener(this);
        if (MyApplications.loginStatus.isLogin()) {

            disneyController.getFavorites(2,MyApplications.loginStatus.getUserBean().getData().getAtoken(),2);//游乐项目

        }else{
            ShowTostShort("请先登录");
            // Because no request is sent here, the list stays without an adapter and shows no
            // rows.
            IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);

        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position indexes the list backing the adapter. That list is
                // set only after a non-empty result has arrived.
                int flag = mygetFavoriteBeanPlay.get(position).getRid();
                Intent intent = new Intent(getActivity(),
                        ActivityDisneyOfPlay.class);
                Bundle bundle = new Bundle();
                // The chosen item's rid is sent to the next screen as the extra "id".
                bundle.putInt("id", flag);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void getdata(@Nullable Object result,int code) {
        super.getdata(result,code);
        switch (code){

            case 2://游乐项目
            {

                // The cast assumes that every reply tagged 2 is a GetFavoriteBean.
                getFavoriteBeanPlay  = (GetFavoriteBean) result;
                if (getFavoriteBeanPlay.getData().getList().size() > 0) {
                    mygetFavoriteBeanPlay = getFavoriteBeanPlay.getData()
                            .getList();
                    DisneyFavoriteAmusementsAdapter adapter_p = new DisneyFavoriteAmusementsAdapter(
                            mygetFavoriteBeanPlay);
                    // Setting null first detaches any adapter left from an earlier reply before
                    // the new one is attached.
                    listview.setAdapter(null);
                    listview.setAdapter(adapter_p);
                } else {
                    // An empty reply only shows a toast, and whatever adapter was set before
                    // remains.
                    ShowTostShort("没有收藏攻略");
                }
            }
            break;



        }
    }
    /**
     * Holds the child views of one inflated row. getView fills it once and then reuses it through
     * the row's tag.
     */
    class ViewHolder{
        public TextView  tv_play_jl;
        public TextView  tv_play_mp;
        public TextView  tv_play_dc;
        public TextView  tv_play_tm;
        public ImageView iv_play_image;
        public ImageView iv_image;
        public TextView  tv_jl;
        public TextView  tv_mp;
        public TextView  tv_jg;
        public TextView  tv_action_jl;
        public TextView  tv_action_mp;
        public TextView  tv_action_tm;
        public TextView  tv_action_jg;
        public ImageView iv_action_image;

    }
    private class DisneyFavoriteAmusementsAdapter extends DefaultBaseAdapter<GetFavoriteBean.DataBean.ListBean> {

        public DisneyFavoriteAmusementsAdapter(List<GetFavoriteBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // Only a fresh row, one with no convertView, is inflated and given a new holder.
            // Recycled rows skip the lookups and take the holder from their tag.
            if(convertView==null){
                convertView = View.inflate(getActivity(), R.layout.list_play, null);
                vh=new ViewHolder();

                vh.tv_play_jl=convertView.findViewById(R.id.tv_play_jl);
                vh.tv_play_mp=convertView.findViewById(R.id.tv_play_mp);
                vh.tv_play_dc=convertView.findViewById(R.id.tv_play_dc);
                vh.tv_play_tm=convertView.findViewById(R.id.tv_play_tm);
                vh.iv_play_image=convertView.findViewById(R.id.iv_play_image);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder) convertView.getTag();
            }
            // Each field is read by position from getFavoriteBeanPlay, the reply getdata stored
            // last. The adapter's own data list is not consulted here.
            vh.tv_play_jl.setText(getFavoriteBeanPlay.getData().getList().get(position).getDistanceDesc());
            vh.tv_play_mp.setText(getFavoriteBeanPlay.getData().getList().get(position).getTitle());
            vh.tv_play_dc.setText(getFavoriteBeanPlay.getData().getList().get(position).getTimeDesc());
            // Appending to an empty string makes the value a String, so the CharSequence overload
            // of setText is used.
            vh.tv_play_tm.setText(getFavoriteBeanPlay.getData().getList().get(position).getTimeDesc()+"");
            // The cover is loaded into the row's image view, which may be a recycled view that
            // showed another item before.
            ImageLoaderHelper.getInstance().loadImage(getFavoriteBeanPlay.getData().getList().get(position).getCover(),vh.iv_play_image);

            return convertView;

        }
    }
}
