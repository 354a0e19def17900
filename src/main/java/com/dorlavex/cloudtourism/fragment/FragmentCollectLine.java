/*
 * Shows the signed-in user's saved routes in a list and opens a route's detail screen when a row
 * is tapped. onCreateView builds the list and registers this fragment as the controller's data
 * listener. If the user is logged in, it requests favorites. If not, it shows a toast and starts
 * the login screen instead. The reply arrives in getdata, which stores it and attaches a
 * DisneyCollectLineAdapter only when the list is non-empty. The adapter and the click listener
 * both read from that stored reply, so no row exists to draw or tap before it arrives.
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
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfLine;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.GetFavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.List;

public class FragmentCollectLine extends  BaseFragment{
    private ListView listview;
    private DisneyController disneyController;
    private GetFavoriteBean getFavoriteBeanLine;
    DisneyCollectLineAdapter adapter_p;
    private List<GetFavoriteBean.DataBean.ListBean> mygetFavoriteBeanLine;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collectfragment, container, false);
        listview = view.findViewById(R.id.listview);
        disneyController=new DisneyController();

        // The listener must be set before the request so the reply reaches getdata, which matches
        // on code 5, the number handed to getFavorites below.
        disneyController.setDataListener(this);
        if (MyApplications.loginStatus.isLogin()) {
            disneyController.getFavorites(5,MyApplications.loginStatus.getUserBean().getData().getAtoken(),5);
        }else{
            ShowTostShort("请先登录");
            // No request is sent on this branch, so the list never gets an adapter and has no rows
            // to tap.
            IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class,null);

        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped row's position indexes the list the adapter was built
                // from. That list is assigned only after a non-empty result.
                int flag = mygetFavoriteBeanLine.get(position).getRid();
                Intent intent = new Intent(getActivity(),
                        ActivityDetailsOfLine.class);
                Bundle bundle = new Bundle();
                // The row's rid is passed to the detail screen under the key "id".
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
            case 5: {
                // The result is cast without a type check, so a reply carrying code 5 has to be a
                // GetFavoriteBean.
                getFavoriteBeanLine = (GetFavoriteBean) result;
                if (getFavoriteBeanLine.getData().getList().size()> 0) {

                    mygetFavoriteBeanLine = getFavoriteBeanLine.getData()
                            .getList();
                    adapter_p = new DisneyCollectLineAdapter(mygetFavoriteBeanLine);
                    // Each non-empty reply builds a new adapter rather than updating the previous
                    // one.
                    listview.setAdapter(adapter_p);

                } else {
                    // On an empty list nothing is detached, so an adapter from an earlier reply
                    // would stay on screen.
                    ShowTostShort("没有收藏路线");
                }
            }
            break;
        }
    }
    /**
     * Holds a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder{
        public TextView tv_play_jl;
        public TextView tv_play_mp;
        public TextView tv_play_tm;
        public ImageView iv_play_image;
    }
    private class DisneyCollectLineAdapter extends DefaultBaseAdapter<GetFavoriteBean.DataBean.ListBean> {

        public DisneyCollectLineAdapter(List<GetFavoriteBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // A null convertView means there is no recycled row, so one is inflated without a
            // parent and its holder is stored in the tag. A recycled row hands that holder back
            // through getTag.
            if(convertView==null){
                convertView = View.inflate(MyApplications.getApplication(), R.layout.list_play, null);
                vh=new ViewHolder();
                vh.tv_play_jl=convertView.findViewById(R.id.tv_play_jl);
                vh.tv_play_mp=convertView.findViewById(R.id.tv_play_mp);
                vh.tv_play_tm=convertView.findViewById(R.id.tv_play_tm);
                vh.iv_play_image=convertView.findViewById(R.id.iv_play_image);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder) convertView.getTag();
            }


            // Row data is read by position through getFavoriteBeanLine, the reply last stored by
            // getdata. Concatenating turns the price into a String, so setText gets text rather
            // than an int that it would read as a resource id.
            vh.tv_play_jl.setText(getFavoriteBeanLine.getData().getList().get(position).getPrice()+"");
            vh.tv_play_mp.setText(getFavoriteBeanLine.getData().getList().get(position).getTitle());
            vh.tv_play_tm.setText(getFavoriteBeanLine.getData().getList().get(position).getTimeDesc()+"");

            // The cover address is loaded into this row's image view, which on a recycled row is
            // the same view that showed an earlier item.
            ImageLoaderHelper.getInstance().loadImage(getFavoriteBeanLine.getData().getList().get(position).getCover(),vh.iv_play_image);

            return convertView;
        }
    }
}
