/*
 * Lists the insurance options attached to a spot activity or spot line and lets the user pick one.
 * intView reads an id and a type from the launching intent and asks DisneyController for the
 * matching detail, passing the login token or an empty string. The controller's answer arrives in
 * getdata, which binds the insurance list to one of two adapters. Ticking a row's checkbox returns
 * its position to the caller with result code 4 and closes the screen, while tapping the row's
 * link opens WebActivity for that insurance's id.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DetailsActionBean;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.controller.DisneyController;

import java.util.List;

/*
* 添加保险信息
* */
public class ActivityAddInsuranceInformation extends BaseActivity {

    private ListView lv_add_insurance_information;
    private DetailsLineBean detailsLineBean;
    /**
     * Request codes that getdata uses to tell the line detail from the activity detail; they must
     * stay distinct.
     */
    private final int CODE_GETSPOTLINEDETAIL = 1;
    private DisneyController disneyController;
    private int id;
    private int type;

    private final int CODE_GETSPOTACTIVITYDETAIL = 2;
    private DetailsActionBean detailsActionBean;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_insuranceinformation);
        // The launching intent must carry the extras "id" and "type"; a missing int key reads as
        // 0, so a missing "type" selects the line request.
        Bundle extras = getIntent().getExtras();
        id = extras.getInt("id");
        type = extras.getInt("type");
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // Type 1 requests the activity detail and type 0 the line detail; any other value sends no
        // request, so the list stays empty. Logged-in users send their atoken and guests send an
        // empty one.
        if (type == 1) {
            if (MyApplications.loginStatus.isLogin()) {
                disneyController.getSpotActivityDetail(CODE_GETSPOTACTIVITYDETAIL, id, MyApplications.loginStatus.getUserBean().getData().getAtoken());
            } else {
                disneyController.getSpotActivityDetail(CODE_GETSPOTACTIVITYDETAIL, id, "");
            }

        } else if (type == 0) {
            if (MyApplications.loginStatus.isLogin()) {
                disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, MyApplications.loginStatus.getUserBean().getData().getAtoken());
            } else {
                disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, "");
            }
        }
    }

    @Override
    public void initData() {
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setCenterText("附加保险");
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        // Each branch keeps its bean in a field because the adapters read rows from that field,
        // not from the list passed to them.
        switch (code) {
            case CODE_GETSPOTLINEDETAIL:
                detailsLineBean = (DetailsLineBean) aClass;
                // The list view is looked up only once a response arrives, so it must exist in the
                // layout set in intView.
                lv_add_insurance_information = (ListView) findViewById(R.id.lv_add_insurance_information);
                DisneyLineAddInsuranceInformationAdapter disneyLineAddInsuranceInformationAdapter = new DisneyLineAddInsuranceInformationAdapter(detailsLineBean.getData().getInsurances());
                lv_add_insurance_information.setAdapter(disneyLineAddInsuranceInformationAdapter);
                break;
            case CODE_GETSPOTACTIVITYDETAIL:
                detailsActionBean = (DetailsActionBean) aClass;
                lv_add_insurance_information = (ListView) findViewById(R.id.lv_add_insurance_information);
                DisneyAddInsuranceInformationAdapter disneyAddInsuranceInformationAdapter = new DisneyAddInsuranceInformationAdapter(detailsActionBean.getData().getInsurances());
                lv_add_insurance_information.setAdapter(disneyAddInsuranceInformationAdapter);
                break;
        }
    }

    /**
     * Adapter for line insurances; each row shows a name and a price, so a price of 30 shows as
     * "￥30/人*1".
     */
    private class DisneyLineAddInsuranceInformationAdapter extends DefaultBaseAdapter<DetailsLineBean.DataBean.InsurancesBean> {

        private ViewHolder vh;

        public DisneyLineAddInsuranceInformationAdapter(List<DetailsLineBean.DataBean.InsurancesBean> data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates list_insurance only when no view is recycled and stores the holder as its
            // tag; a recycled row reuses the holder found there.
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_insurance, null);
                vh = new ViewHolder();
                vh.tv_bx_price = (TextView) convertView.findViewById(R.id.tv_bx_price);
                vh.tv_bx_title = (TextView) convertView.findViewById(R.id.tv_bx_title);
                vh.tv_add_ii = (TextView) convertView.findViewById(R.id.tv_add_ii);
                vh.cb_checked_bx = (CheckBox) convertView.findViewById(R.id.cb_checked_bx);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_bx_price.setText("￥" + detailsLineBean.getData().getInsurances().get(position).getPrice() + "/人*1");
            vh.tv_bx_title.setText(detailsLineBean.getData().getInsurances().get(position).getName());
            // Listeners are set again on every bind, so a recycled row reports its current
            // position rather than the one it was first built for.
            vh.cb_checked_bx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("number", position);
                    // Result code 4 with the extra "number" gives the caller the chosen index into
                    // the insurance list, so tapping the third row returns 2.
                    setResult(4, intent);
                    finish();
                }
            });
            vh.tv_add_ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityAddInsuranceInformation.this, WebActivity.class);
                    Bundle bundle = new Bundle();
                    // WebActivity receives the insurance id under "id".
                    bundle.putInt("id", detailsLineBean.getData().getInsurances().get(position).getId());
                    intent.putExtras(bundle);
                    ActivityAddInsuranceInformation.this.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Same row layout and behaviour as the line adapter, but it reads activity insurances from
     * detailsActionBean.
     */
    private class DisneyAddInsuranceInformationAdapter extends DefaultBaseAdapter<DetailsActionBean.DataBean.InsurancesBean> {

        private ViewHolder vh;

        public DisneyAddInsuranceInformationAdapter(List<DetailsActionBean.DataBean.InsurancesBean> data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_insurance, null);
                vh = new ViewHolder();
                vh.tv_bx_price = (TextView) convertView.findViewById(R.id.tv_bx_price);
                vh.tv_bx_title = (TextView) convertView.findViewById(R.id.tv_bx_title);
                vh.tv_add_ii = (TextView) convertView.findViewById(R.id.tv_add_ii);
                vh.cb_checked_bx = (CheckBox) convertView.findViewById(R.id.cb_checked_bx);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Price and title are read by position from the bean, so position must lie inside
            // getInsurances().
            vh.tv_bx_price.setText("￥" + detailsActionBean.getData().getInsurances().get(position).getPrice() + "/人*1");
            vh.tv_bx_title.setText(detailsActionBean.getData().getInsurances().get(position).getName());
            vh.cb_checked_bx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("number", position);
                    setResult(4, intent);
                    finish();
                }
            });
            vh.tv_add_ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityAddInsuranceInformation.this, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", detailsActionBean.getData().getInsurances().get(position).getId());
                    intent.putExtras(bundle);
                    ActivityAddInsuranceInformation.this.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the four row views of list_insurance and is shared by both adapters.
     */
    class ViewHolder {
        public TextView tv_bx_title;
        public TextView tv_add_ii;
        public CheckBox cb_checked_bx;
        public TextView tv_bx_price;
    }
}
