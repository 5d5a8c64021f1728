package com.quavorix.base;

import android.app.Activity;

/**
 * Base of the app's screens: once the content view is set it calls {@link #setStatusBar()}, which
 * the screens override to colour the status bar.
 */
public abstract class MyBaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * Sets up the status bar; called after each setContentView. Does nothing by default.
     */
    protected void setStatusBar() {
    }
}
