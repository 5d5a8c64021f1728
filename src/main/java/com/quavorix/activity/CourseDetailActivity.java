package com.quavorix.activity;

/**
 * A course page opened from search, history and the tabs (extras titleName and loadUrl): the same
 * screen as ListChannelActivity, which titles its course pages and offers 购买.
 */
public class CourseDetailActivity extends ListChannelActivity {
}
