/*
 * Lets any Fragment subclass be shown on a plain screen: startActivity packs the fragment's class
 * name and its arguments into the intent, and onCreate rebuilds the fragment from them.
 */
package com.quavorix.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;

/**
 * Hosts any fragment, named by its class, with the arguments given to startActivity.
 */
public class ContainerActivity extends MyBaseActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    /**
     * Opens a ContainerActivity holding a new instance of fragment with args as its arguments.
     */
    public static void startActivity(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // The class goes by name because the intent carries a string; Fragment.instantiate needs
        // that class to have a public no-argument constructor to build it.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_ARGS, args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        MyApplication.getInstance().addActivity(this);

        // After a re-creation the fragment manager restores the fragment itself, so a new one is
        // added only when the container is empty; otherwise two would be stacked.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }
}
