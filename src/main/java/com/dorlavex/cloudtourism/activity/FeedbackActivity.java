/*
 * Sends user feedback. The 提交 button in the title bar checks the text, then sends the contact, the
 * detail and a login token through FeedbackController. The JSON reply comes back to getdata under
 * CODE_FEEDBACK, where its msg is shown and success closes the screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.controller.FeedbackController;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Request code handed to the controller and matched again in getdata.
     */
    private final int CODE_FEEDBACK = 0;
    private EditText etFeedbackContact;
    private EditText etFeedbackDetail;
    private FeedbackController feedbackController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        etFeedbackContact = (EditText) findViewById(R.id.et_feedback_contact);
        etFeedbackDetail = (EditText) findViewById(R.id.et_feedback_detail);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("意见反馈");
        setRightText("提交");
        // rightImage is the title bar's right view labelled 提交; its clicks arrive as
        // R.id.rightImage.
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        feedbackController = new FeedbackController();
        feedbackController.setDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                startFeedback();
                break;
        }
    }

    private void startFeedback() {
        String contact = etFeedbackContact.getText().toString();
        String detail = etFeedbackDetail.getText().toString();
        // Only the detail is required; the contact may be left empty.
        if ("".equals(detail)) {
            ShowTostShort("反馈内容不能为空");
            return;
        }
        // 未登录时不带atoken，由服务器提示登录
        String atoken = MyApplications.getApplication().getLoginStatus()
                ? MyApplications.loginStatus.getUserBean().getData().getAtoken() : "";
        // The dialog stays up until getdata receives the reply.
        dialogShow("提交中...");
        feedbackController.getFeed(CODE_FEEDBACK, atoken, contact, detail);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_FEEDBACK:
                dismissDialog();
                // The reply is a JSONObject, and msg is shown whatever the outcome. A missing code
                // reads as -1, so only an explicit 0 finishes the screen.
                JSONObject json = (JSONObject) data;
                ShowTostShort(json.optString("msg"));
                if (json.optInt("code", -1) == 0) {
                    finish();
                }
                break;
        }
    }
}
