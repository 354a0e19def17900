/*
 * Displays the signed-in user's favorites in a list and starts ActivityDisneyOfPlay with the
 * tapped entry's rid. onCreateView creates the list and a DisneyController and makes this fragment
 * the controller's listener. When logged in, it requests favorites tagged with code 2. When logged
 * out, it shows a toast and opens LoginActivity. getdata keeps the reply and, if the reply has
 * entries, swaps in a fresh adapter. Rows and clicks both depend on that kept reply, so neither
 * can happen until a non-empty reply has been handled.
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

public class FragmentCollectTicket extends  BaseFragment {
    GetFavoriteBean getFavoriteBeanPlay;
    private ListView listview;
    private DisneyController disneyController;
    private List<GetFavoriteBean.DataBean.ListBean> mygetFavoriteBeanPlay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collectfragment, container, false);
        listview = view.findViewById(R.id.listview);

        disneyController=new DisneyController();

        // The listener is attached before the request so the reply lands in getdata, where case 2
        // matches the code passed to getFavorites.
        disneyController.setDataListener(this);
        if (MyApplications.loginStatus.isLogin()) {

            disneyController.getFavorites(2,MyApplications.loginStatus.getUserBean().getData().getAtoken(),2);//游乐项目

        }else{
            ShowTostShort("请先登录");
            // With no request on this path, no adapter is ever set and the list stays empty.
            IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);

        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position indexes the list the adapter was built from.
                // That list exists only after a non-empty reply.
                int flag = mygetFavoriteBeanPlay.get(position).getRid();
                Intent intent = new Intent(getActivity(),
                        ActivityDisneyOfPlay.class);
                Bundle bundle = new Bundle();
                // The entry's rid is passed under the key "id" to the activity started next.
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

                // Any reply with code 2 is cast straight to GetFavoriteBean, with no type check.
                getFavoriteBeanPlay  = (GetFavoriteBean) result;
                if (getFavoriteBeanPlay.getData().getList().size() > 0) {
                    mygetFavoriteBeanPlay = getFavoriteBeanPlay.getData()
                            .getList();
                    DisneyFavoriteAmusementsAdapter adapter_p = new DisneyFavoriteAmusementsAdapter(
                            mygetFavoriteBeanPlay);
                    // The adapter from a previous reply, if there was one, is detached before the
                    // new adapter is set.
                    listview.setAdapter(null);
                    listview.setAdapter(adapter_p);
                } else {
                    // For an empty list only the toast appears, and any earlier adapter is left in
                    // place.
                    ShowTostShort("没有收藏攻略");
                }
            }
            break;



        }
    }
    /**
     * Row view cache, filled when a row is first inflated and recovered from the view's tag when
     * the row is recycled.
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
            // A missing convertView means a new row must be inflated, looked up and tagged with
            // its holder. A recycled row already carries its holder.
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
            // Each field reads its entry by position from getFavoriteBeanPlay, the most recent
            // reply that getdata stored.
            vh.tv_play_jl.setText(getFavoriteBeanPlay.getData().getList().get(position).getDistanceDesc());
            vh.tv_play_mp.setText(getFavoriteBeanPlay.getData().getList().get(position).getTitle());
            vh.tv_play_dc.setText(getFavoriteBeanPlay.getData().getList().get(position).getTimeDesc());
            // The empty-string concatenation converts the value to a String before it reaches
            // setText.
            vh.tv_play_tm.setText(getFavoriteBeanPlay.getData().getList().get(position).getTimeDesc()+"");

            // The cover image is fetched into the row's image view, which a recycled row reuses
            // from an earlier item.
            ImageLoaderHelper.getInstance().loadImage(getFavoriteBeanPlay.getData().getList().get(position).getCover(),vh.iv_play_image);

            return convertView;

        }
    }
}
