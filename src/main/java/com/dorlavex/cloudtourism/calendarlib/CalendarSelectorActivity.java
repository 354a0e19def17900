package com.dorlavex.cloudtourism.calendarlib;

import android.app.Activity;

// PLACEHOLDER so the tree compiles; its issue writes the screen.
public class CalendarSelectorActivity extends Activity {
}
