package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

// PLACEHOLDER so the tree compiles; its issue writes the screen.
public class FeedbackActivity extends BaseActivity {

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }
}
