/*
 * Hosts four favourites tabs, FragmentCollectLine, FragmentCollectAction, FragmentCollectPlay and
 * FragmentCollectTicket, which share one frame and are switched by four radio buttons. Each show
 * method creates its fragment on first use and replaces the content of main_frame_layout with it,
 * keeping the instance in a field for later switches. onClick shows the tapped tab, then paints
 * that button white and the other three light blue. initData opens the ticket tab.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.fragment.FragmentCollectAction;
import com.dorlavex.cloudtourism.fragment.FragmentCollectLine;
import com.dorlavex.cloudtourism.fragment.FragmentCollectPlay;
import com.dorlavex.cloudtourism.fragment.FragmentCollectTicket;

public class ActivityOfCollect extends BaseActivity implements View.OnClickListener {
    private RadioButton btn_line;
    private RadioButton btn_action;
    private RadioButton btn_play;
    private RadioButton btn_ticket;
    private FragmentCollectLine lineFragment;
    private FragmentCollectAction actionFragment;
    private FragmentCollectPlay playFragment;
    private FragmentCollectTicket ticketFragment;
    private DisneyController disneyController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activityofcollect);

        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("我的收藏");
        // The right-hand title-bar image is hidden on this screen.
        setRightImageGone();

        btn_line = (RadioButton) findViewById(R.id.btn_line);
        btn_action = (RadioButton) findViewById(R.id.btn_action);
        btn_play = (RadioButton) findViewById(R.id.btn_play);
        btn_ticket = (RadioButton) findViewById(R.id.btn_ticket);

        // All four buttons send clicks to this activity's onClick, which dispatches on the view
        // id.
        btn_line.setOnClickListener(this);
        btn_action.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_ticket.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The ticket tab is shown first, but button colours are only set in onClick, so the
        // starting text colours come from the layout.
        showTicketTab();
    }

    private void showLineTab() {
        // replace removes whatever fragment is in main_frame_layout and adds this one. There is no
        // addToBackStack call, so the switch is not recorded on the fragment back stack.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Created only once; later calls reuse the same instance.
        if (null == lineFragment) {
            lineFragment = new FragmentCollectLine();
        }
        transaction.replace(R.id.main_frame_layout, lineFragment);
        // commit schedules the transaction, so the fragment appears after the current work on the
        // main thread finishes, not at this line.
        transaction.commit();
    }
    private void showTicketTab() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (null == ticketFragment) {
            ticketFragment = new FragmentCollectTicket();
        }
        transaction.replace(R.id.main_frame_layout, ticketFragment);
        transaction.commit();
    }
    private void showActionTab() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (null == actionFragment) {
            actionFragment = new FragmentCollectAction();
        }
        transaction.replace(R.id.main_frame_layout, actionFragment);
        transaction.commit();
    }

    private void showPlayTab() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (null == playFragment) {
            playFragment = new FragmentCollectPlay();
        }
        transaction.replace(R.id.main_frame_layout, playFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // Each case shows its tab and then sets all four colours: white marks the selected button
        // and light blue marks the rest.
        switch(v.getId())
        {
            case R.id.btn_ticket:
                showTicketTab();
                btn_line.setTextColor(getResources().getColor(R.color.lightblue));
                btn_action.setTextColor(getResources().getColor(R.color.lightblue));
                btn_play.setTextColor(getResources().getColor(R.color.lightblue));
                btn_ticket.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_action:
                showActionTab();
                btn_line.setTextColor(getResources().getColor(R.color.lightblue));
                btn_action.setTextColor(getResources().getColor(R.color.white));
                btn_play.setTextColor(getResources().getColor(R.color.lightblue));
                btn_ticket.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case R.id.btn_line:
                showLineTab();
                btn_line.setTextColor(getResources().getColor(R.color.white));
                btn_action.setTextColor(getResources().getColor(R.color.lightblue));
                btn_play.setTextColor(getResources().getColor(R.color.lightblue));
                btn_ticket.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case R.id.btn_play:
                showPlayTab();
                btn_line.setTextColor(getResources().getColor(R.color.lightblue));
                btn_action.setTextColor(getResources().getColor(R.color.lightblue));
                btn_play.setTextColor(getResources().getColor(R.color.white));
                btn_ticket.setTextColor(getResources().getColor(R.color.lightblue));
                break;
        }
    }
}
