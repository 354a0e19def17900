/*
 * Shows the logged-in user's favourites, fetched with getFavorites, as a list, and opens
 * ActivityDetailsOfAction for a tapped entry. onCreateView inflates the layout and registers the
 * fragment as the controller's data listener. It then requests the favourites with request code 4
 * only when MyApplications.loginStatus reports a login; otherwise it shows a toast and opens
 * LoginActivity. getdata handles code 4 by storing the bean and its list and installing
 * DisneyFavoriteActionAdapter when the list is not empty. The click handler and the adapter read
 * rows from that stored data.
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
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfAction;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.GetFavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.List;

public class FragmentCollectAction extends BaseFragment {
    private ListView listview;
    private DisneyController disneyController;
    /**
     * Response from the last code-4 result; the adapter reads each row's fields from its list by
     * position.
     */
    private GetFavoriteBean getFavoriteBeanAction;

    /**
     * The list taken from getFavoriteBeanAction, assigned only when it is non-empty; the click
     * handler reads from it.
     */
    private List<GetFavoriteBean.DataBean.ListBean> mygetFavoriteBeanAction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collectfragment, container, false);
        listview = view.findViewById(R.id.listview);

        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // Without a login no request is sent, so getdata is never reached and the list gets no
        // adapter; the user is sent to LoginActivity instead.
        if (!MyApplications.loginStatus.isLogin()) {
            ShowTostShort("请先登录");
            IntentUtil.getIntents().Intent(getActivity(), LoginActivity.class, null);

        } else {
            // The first argument 4 is the request code matched by case 4 in getdata, and the token
            // is read from the stored user bean, which is only accessed on this logged-in branch.
            disneyController.getFavorites(4, MyApplications.loginStatus.getUserBean().getData().getAtoken(), 4);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows exist only once getdata has set the adapter, so the list is filled by then;
                // the entry's getRid value is what goes to the detail screen under the key "id".
                int flag = mygetFavoriteBeanAction.get(position).getRid();
                Intent intent = new Intent(getActivity(), ActivityDetailsOfAction.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", flag);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void getdata(@Nullable Object result, int code){
        // The superclass handling runs first; only code 4 is handled, and other codes fall through
        // the switch.
        super.getdata(result, code);
        switch (code){
            case 4:
                // The cast assumes that a GetFavoriteBean arrives for code 4.
                getFavoriteBeanAction = (GetFavoriteBean)result;
                // For an empty list the ListView's adapter is left as it was and a short toast is
                // shown instead.
                if (getFavoriteBeanAction.getData().getList().size()>0){
                    mygetFavoriteBeanAction = getFavoriteBeanAction.getData().getList();
                    DisneyFavoriteActionAdapter adapter_h = new DisneyFavoriteActionAdapter(mygetFavoriteBeanAction);
                    listview.setAdapter(null);
                    listview.setAdapter(adapter_h);
                }else {
                    ShowTostShort("没有收藏活动");
                }
                break;
        }
    }

    private class DisneyFavoriteActionAdapter extends DefaultBaseAdapter<GetFavoriteBean.DataBean.ListBean> {
        public DisneyFavoriteActionAdapter(List<GetFavoriteBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // A row is inflated from list_action and its five views are looked up once and
                // cached in the tag; recycled rows reuse the cached holder.
                convertView = View.inflate(getActivity(), R.layout.list_action, null);
                vh = new ViewHolder();
                vh.tv_action_jg = convertView.findViewById(R.id.tv_action_jg);
                vh.tv_action_jl = convertView.findViewById(R.id.tv_action_jl);
                vh.tv_action_mp = convertView.findViewById(R.id.tv_action_mp);
                vh.tv_action_tm = convertView.findViewById(R.id.tv_action_tm);
                vh.iv_action_image = convertView.findViewById(R.id.iv_action_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The price is joined to the ￥ sign by string concatenation, so a price of 30 displays
            // as ￥30.
            vh.tv_action_jg.setText("￥"+getFavoriteBeanAction.getData().getList().get(position).getPrice());
            vh.tv_action_jl.setText(getFavoriteBeanAction.getData().getList().get(position).getDistanceDesc());
            vh.tv_action_mp.setText(getFavoriteBeanAction.getData().getList().get(position).getTitle());
            vh.tv_action_tm.setText(getFavoriteBeanAction.getData().getList().get(position).getTimeDesc());
            // The cover is loaded into this row's image view, so a recycled row shows the image
            // for its new position.
            ImageLoaderHelper.getInstance().loadImage(getFavoriteBeanAction.getData().getList().get(position).getCover(),vh.iv_action_image);
            return convertView;

        }
    }

    /**
     * One holder type with fields for several row layouts, stored as a row's tag.
     */
    class ViewHolder {
        public TextView tv_jl;
        public TextView tv_mp;
        public TextView tv_jg;
        public ImageView iv_image;

        /**
         * The group that DisneyFavoriteActionAdapter fills from the list_action row.
         */
        public TextView tv_action_jl;
        public TextView tv_action_mp;
        public TextView tv_action_tm;
        public TextView tv_action_jg;
        public ImageView iv_action_image;

        public TextView tv_play_jl;
        public TextView tv_play_mp;
        public TextView tv_play_dc;
        public TextView tv_play_tm;
        public ImageView iv_play_image;
    }
}
