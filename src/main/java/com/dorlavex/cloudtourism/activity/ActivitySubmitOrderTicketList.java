/*
 * Lets the user pick one more ticket of a given type and returns the choice to the caller. The
 * "typeId" extra selects which tickets initData requests, and getdata shows the reply through
 * TicketsAdapter. The ticket whose id equals the "checkedId" extra is marked as checked and cannot
 * be pressed. Pressing another ticket's book button finishes with result code 1 and puts that
 * ticket's id as a String in "data". Each row's notice link opens a dialog showing the ticket
 * price and a WebView page of notes for that ticket's id. showTicketNotice and loadNotice share
 * the wb_ticket_shoud_know field.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.bean.TicketByTypeBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.DialogWithOutView;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.view.ImageViewFillet;

import java.util.List;

public class ActivitySubmitOrderTicketList extends BaseActivity implements AdapterView.OnItemClickListener{

    private DisneyController disneyController;
    private final int CODE_GETSPOTTICKETSBYTYPE = 1;
    private TicketByTypeBean ticketByTypeBean;
    private ListView lv_order_list;
    private List<TicketByTypeBean.DataBean.ListBean> tickets;
    /**
     * Ticket type to list, from the "typeId" extra. It is 0 when the key is missing.
     */
    private int typeId;
    /**
     * Id of the ticket the caller already chose. It is compared with each row's id in getView.
     */
    private int checkedId;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_action);
        Bundle bundle = getIntent().getExtras();
        typeId = bundle.getInt("typeId");
        checkedId = bundle.getInt("checkedId");
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("添加更多门票");
    }

    @Override
    public void initData() {
        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // The reply comes back through getdata and is handled under CODE_GETSPOTTICKETSBYTYPE.
        disneyController.getSpotTicketsByType(CODE_GETSPOTTICKETSBYTYPE, typeId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this,ActivityDetailsOfTicketOrder.class));
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_GETSPOTTICKETSBYTYPE:
                ticketByTypeBean = (TicketByTypeBean) data;
                // Rows are bound by index into this list, so positions in the list view match
                // positions in the reply.
                tickets = ticketByTypeBean.getData().getList();
                TicketsAdapter adapter_l = new TicketsAdapter(tickets);
                lv_order_list.setAdapter(adapter_l);
                break;
        }
    }


    class ViewHolder {
        public Button btn_order_yd;
        public TextView tv_order_jg;
        public TextView tv_order_jl;
        public TextView tv_order_mp;
        public ImageView iv_order_image;
        public TextView tv_taken_know;
        public Button btn_now_token;

    }


    private class TicketsAdapter extends DefaultBaseAdapter<TicketByTypeBean.DataBean.ListBean> {

        public TicketsAdapter(List<TicketByTypeBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // Inflates only for a new row. A recycled view brings its ViewHolder back through
                // its tag.
                convertView = View.inflate(getApplication(), R.layout.list_ticket_line, null);
                vh = new ViewHolder();
                vh.tv_order_jg = (TextView) convertView.findViewById(R.id.tv_jg);
                vh.tv_order_jl = (TextView) convertView.findViewById(R.id.tv_jl);
                vh.tv_order_mp = (TextView) convertView.findViewById(R.id.tv_mp);
                vh.tv_taken_know = (TextView) convertView.findViewById(R.id.tv_taken_know);
                vh.btn_now_token = (Button) convertView.findViewById(R.id.btn_now_token);
                // Looked up as an ImageViewFillet and stored in the plain ImageView slot that the
                // image loader fills.
                vh.iv_order_image = (ImageViewFillet) convertView.findViewById(R.id.iv_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_order_jg.setText("￥" + ticketByTypeBean.getData().getList().get(position).getPrice());
            vh.tv_order_jl.setText(ticketByTypeBean.getData().getList().get(position).getEndTimeDesc());
            vh.tv_order_mp.setText(ticketByTypeBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(ticketByTypeBean.getData().getList().get(position).getCover(),vh.iv_order_image);
            // The checked ticket cannot be pressed. On a recycled button, calling
            // setOnClickListener in the other branch makes it clickable again.
            if (ticketByTypeBean.getData().getList().get(position).getId() == checkedId){
                vh.btn_now_token.setTag(position);
                vh.btn_now_token.setBackgroundResource(R.mipmap.btn_have_checked);
                vh.btn_now_token.setClickable(false);
            }else {
                // The position is stored on the view so the listener reads the row it is bound to
                // now. A recycled button gets its booking background back.
                vh.btn_now_token.setTag(position);
                vh.btn_now_token.setBackgroundResource(R.mipmap.btn_now_book);
                vh.btn_now_token.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The id is read from the bean when the button is pressed, using the
                        // position bound at that time.
                        int id = ticketByTypeBean.getData().getList().get(position).getId();
                        Intent intent = new Intent();
                        // The id is sent as a String under "data" with result code 1; for example
                        // ticket 5 becomes "5".
                        intent.putExtra("data",""+id+"");
                        setResult(1,intent);
                        finish();
                    }
                });
            }

            // Tagging the notice link with the row position lets its listener open the dialog for
            // the row currently shown.
            vh.tv_taken_know.setTag(position);
            vh.tv_taken_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    showTicketNotice(position);
                }
            });
            return convertView;
        }

    }

    /**
     * The WebView of the most recently opened notice dialog.
     */
    WebView wb_ticket_shoud_know;
    public void showTicketNotice(final int position){
        final DialogWithOutView dialog = new DialogWithOutView(ActivitySubmitOrderTicketList.this, R.style.CustomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.pop_take_ticket_know,null);
        // The field is replaced on every call, and loadNotice reads it, so it must be assigned
        // before loadNotice runs.
        wb_ticket_shoud_know = (WebView) dialogView.findViewById(R.id.wb_ticket_shoud_know);
        Button btn_ticket_need_pay_number = (Button) dialogView.findViewById(R.id.btn_ticket_need_pay_number);
        // The dialog's price button shows the bare price, without the yuan sign.
        btn_ticket_need_pay_number.setText(""+ticketByTypeBean.getData().getList().get(position).getPrice());
        loadNotice(ticketByTypeBean.getData().getList().get(position).getId());
        // Pressing the pay button in the dialog only dismisses the dialog.
        dialogView.findViewById(R.id.btn_ticket_now_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // 设置布局
        dialog.setView(dialogView);
        // 触摸dialog外围时关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        //设置透明度
        dialog.setBgTransparent();
        //使dialog的宽度跟屏幕的宽度一致
        dialog.setWidthMatch();
        // 显示dialog
        dialog.show();
    }

    private void loadNotice(int id) {
        // The ticket id is the only query parameter; for example id 5 ends the URL with "?id=5".
        String str_url = "http://www.travel-site.example/travelapp/modules/spotTicketTypeNotice.html?id="+id+"";
        WebSettings webSettings = wb_ticket_shoud_know.getSettings();
        // JavaScript and DOM storage are turned on for the notice page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wb_ticket_shoud_know.setWebChromeClient(new WebChromeClient());
        // This client is replaced by the one set after loadUrl.
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wb_ticket_shoud_know.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        wb_ticket_shoud_know.loadUrl(str_url);
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Clicks here are handled by listeners on each row and in the dialog, so the activity-level
     * callback does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
