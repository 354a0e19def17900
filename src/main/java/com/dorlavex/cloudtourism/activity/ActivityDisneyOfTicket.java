/*
 * Shows a list of ticket types fetched through DisneyController and lets the user act on each row.
 * initData registers the activity as the controller's data listener and requests the types with
 * CODE_GETSPOTTICKETTYPES. getdata, on that code, stores the bean and its list and binds them to
 * the ListView through DisneyTicketTypeAdapter. Each row's buy button opens
 * ActivityDetailsOfTicketOrder with that row's ticket id, and its notice text opens a dialog whose
 * WebView loads the ticket's notice page. The list field has to be filled by getdata before a
 * notice dialog can open, because showTicketNotice indexes into it.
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
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.bean.DisneyTicketTypeBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.DialogWithOutView;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.view.ImageViewFillet;

import java.util.List;

public class ActivityDisneyOfTicket extends BaseActivity implements AdapterView.OnItemClickListener {



    private DisneyTicketTypeBean disneyTicketTypeBean;
    /**
     * Request code passed to getSpotTicketTypes; the switch in getdata matches on the same value
     * to pick the ticket-type response.
     */
    private final int CODE_GETSPOTTICKETTYPES =7;
    private ListView lv_play_t;
    private DisneyController disneyController;
    /**
     * The same list object that disneyTicketTypeBean.getData().getList() returns. getView reads
     * rows through the bean and showTicketNotice reads them through this field, so both use one
     * position order.
     */
    private List<DisneyTicketTypeBean.DataBean.ListBean>  mydisneyTicketTypeBean;
    WebView wb_ticket_shoud_know;
    private DisneySpotLinesBean disneySpotLinesBean;


    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
            // Sets up only the layout and a white title bar with black centre text and a back
            // icon; the list view is looked up in initData.
            setContentView(R.layout.activity_disney_action);
            initTitleBar();
            setLeftImage(R.mipmap.fanhui);
            setCenterText("玩乐门票");
            setTitleBarBackground(R.color.white);
            setCenterTextColor(R.color.black);

    }

    @Override
    public void initData() {
            // Looked up before the request at the end of this method is sent, so lv_play_t is
            // already set when the response is handled in getdata.
            lv_play_t = (ListView) findViewById(R.id.lv_order_list);
            disneyController = new DisneyController();
            // Registering this activity as listener comes before the request, so the response can
            // be routed into getdata.
            disneyController.setDataListener(this);
            disneyController.getSpotTicketTypes(CODE_GETSPOTTICKETTYPES);
    }

    /**
     * No whole-row action is defined. Row actions come from the listeners that getView attaches to
     * each row's buy button and notice text.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void getdata(@Nullable Object aClass, int code) {
        // The superclass handler runs first; then the code decides how to cast aClass, and an
        // unmatched code is ignored.
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTTICKETTYPES:
                // The cast assumes a DisneyTicketTypeBean is delivered for this code.
                disneyTicketTypeBean = (DisneyTicketTypeBean)aClass;
                // The list is kept in a field so showTicketNotice can read a row's price by its list
                // position.
                mydisneyTicketTypeBean = disneyTicketTypeBean.getData().getList();
                // A new adapter is built for every response and replaces any earlier one on the
                // list.
                DisneyTicketTypeAdapter adapter_t = new DisneyTicketTypeAdapter(mydisneyTicketTypeBean);
                lv_play_t.setAdapter(adapter_t);
                break;
            default:
                break;
        }
    }

    /**
     * i is a list position, not a ticket id. The price comes from that row, and the row's ticket id
     * is passed to init, where it becomes the id query value.
     */
    public void showTicketNotice(int i){
        // Each call builds a new dialog and inflates a new layout, so nothing from an earlier
        // notice is reused.
        final DialogWithOutView dlwv = new DialogWithOutView(ActivityDisneyOfTicket.this, R.style.CustomDialog);
        View dioalog_view = getLayoutInflater().inflate(R.layout.pop_take_ticket_know, null);
        // The field is reassigned for every dialog. init() configures whichever WebView it holds,
        // so this assignment has to come before init.
        wb_ticket_shoud_know = (WebView) dioalog_view.findViewById(R.id.wb_ticket_shoud_know);
        Button btn_ticket_need_pay_number  = (Button) dioalog_view.findViewById(R.id.btn_ticket_need_pay_number);
        // Appending "" turns the price into a String, so setText shows it as text whatever numeric
        // type getPrice returns.
        btn_ticket_need_pay_number.setText(mydisneyTicketTypeBean.get(i).getPrice()+"");
        init(mydisneyTicketTypeBean.get(i).getId());
        // The pay-now button in the dialog only closes the dialog.
        dioalog_view.findViewById(R.id.btn_ticket_now_pay).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlwv.dismiss();
            }
        });
        dlwv.setView(dioalog_view);
        // Tapping outside also closes it. The background is made transparent and the width is set
        // to match before show is called.
        dlwv.setCanceledOnTouchOutside(true);
        dlwv.setBgTransparent();
        dlwv.setWidthMatch();
        dlwv.show();

    }
    /**
     * Configures the WebView currently held in wb_ticket_shoud_know and loads the notice page for
     * the given ticket id into it.
     */
    private void init(int id) {
        // For ticket id 3 this gives "...spotTicketTypeNotice.html?id=3".
        String url ="http://app.tourism.example/travel/modules/spotTicketTypeNotice.html?id=" + id;
        WebSettings webSettings = wb_ticket_shoud_know.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // DOM storage is enabled together with JavaScript, so the page can use web storage.
        webSettings.setDomStorageEnabled(true);
        //设置WebChromeClient类
        wb_ticket_shoud_know.setWebChromeClient(new WebChromeClient());
        //设置WebViewClient类
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在当前WebView中加载网页
                wb_ticket_shoud_know.loadUrl(url);
                // Returning true after loadUrl keeps link navigation inside this WebView instead
                // of passing the URL elsewhere.
                return true;
            }

            //开始加载网页
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //加载出错
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            //网页加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // The page load starts while the first client is still installed.
        wb_ticket_shoud_know.loadUrl(url);
        // After the load is issued, the client is replaced by one that only keeps navigation in
        // the view. From here on, the callbacks of the first client are no longer attached.
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });

    }
    /**
     * Caches a row's child views in the row's tag, so a recycled convertView skips the
     * findViewById lookups.
     */
    class ViewHolder {
        public TextView tv_jg;
        public TextView tv_jl;
        public TextView tv_mp;
        public TextView tv_taken_know;
        public Button btn_now_token;
        public ImageView iv_image;
    }
    /**
     * Binds each ticket row: the price with a ￥ prefix, the end-time text, the title and the cover
     * image, plus the two click listeners.
     */
    private class DisneyTicketTypeAdapter extends DefaultBaseAdapter<DisneyTicketTypeBean.DataBean.ListBean> {
        public DisneyTicketTypeAdapter(List<DisneyTicketTypeBean.DataBean.ListBean> data) {
            super(data);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A null convertView means a new row must be inflated; otherwise the holder of the
            // recycled row is taken from its tag.
            if(null == convertView){
                convertView = View.inflate(getApplication(), R.layout.list_ticket_line, null);
                vh = new ViewHolder();
                vh.tv_jg = convertView.findViewById(R.id.tv_jg);
                vh.tv_jl = convertView.findViewById(R.id.tv_jl);
                vh.tv_mp = convertView.findViewById(R.id.tv_mp);
                vh.tv_taken_know = convertView.findViewById(R.id.tv_taken_know);
                vh.btn_now_token = convertView.findViewById(R.id.btn_now_token);
                vh.iv_image = (ImageViewFillet) convertView.findViewById(R.id.iv_image);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder)convertView.getTag();
            }
            // Values are read through disneyTicketTypeBean on every bind, not through the list
            // handed to the constructor.
            vh.tv_jg.setText("￥"+disneyTicketTypeBean.getData().getList().get(position).getPrice());
            vh.tv_jl.setText(disneyTicketTypeBean.getData().getList().get(position).getEndTimeDesc());
            vh.tv_mp.setText(disneyTicketTypeBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(disneyTicketTypeBean.getData().getList().get(position).getCover(), vh.iv_image);
            // The position is stored in the button's tag so the listener reads the row it belongs
            // to. The listener is replaced on every bind, so a recycled row never keeps an old
            // position.
            vh.btn_now_token.setTag(position);
            vh.btn_now_token.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    // The row position is mapped to its ticket id, which goes to the order screen
                    // under the key "id". For example, a row at position 0 whose id is 12 sends
                    // 12.
                    int n =disneyTicketTypeBean.getData().getList().get(i).getId();

                    Intent intent = new Intent(ActivityDisneyOfTicket.this,ActivityDetailsOfTicketOrder.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",n);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            vh.tv_taken_know.setTag(position);
            vh.tv_taken_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position goes to showTicketNotice, which uses it as a list index.
                    int j = (int) v.getTag();
                    showTicketNotice(j);
                }
            });
            return convertView;
        }

    }
}
