package com.dorlavex.cloudtourism.activity;

/**
 * The smart tour guide page: a web page with the extras "url" and "title", as EventDetailsActivity.
 */
public class GuideActivity extends EventDetailsActivity {
}
