package com.quavorix.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.fragment.ChannelFragment;
import com.quavorix.fragment.HomeFragment;
import com.quavorix.fragment.MeFragment;
import com.quavorix.utils.NetUtil;
import com.umeng.analytics.MobclickAgent;

import net.solroto.applibrary.base.BaseFragment;

/**
 * The tab host opened by SplashActiviy: 首页 (HomeFragment), 频道 (ChannelFragment) and
 * 我的 (MeFragment). The three fragments are added once and shown or hidden, so each keeps its
 * page. The BACK key goes to the shown fragment first, and network changes go to every fragment.
 */
public class EntityActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String[] TAGS = {"home", "channel", "me"};

    private final BaseFragment[] fragments = new BaseFragment[3];
    private TextView[] tabs;
    private int current = -1;

    /**
     * Hands the current network state (NetUtil, -1 = none) to each fragment. The sticky broadcast
     * delivered at registration is skipped: the fragments read the state themselves when created.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            int state = NetUtil.getNetWorkState(EntityActivity.this);
            for (BaseFragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onNetChange(state);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity);
        MyApplication.getInstance().addActivity(this);

        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_channel),
                (TextView) findViewById(R.id.tab_me)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // After a re-creation the fragment manager already holds the tabs; they are reused.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(TAGS[i]);
            if (fragment == null) {
                fragment = newTab(i);
                ft.add(R.id.entity_container, fragment, TAGS[i]);
            }
            if (i == 0) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            fragments[i] = fragment;
        }
        ft.commit();
        setSelectedTab(0);

        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BaseFragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ChannelFragment();
            default:
                return new MeFragment();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_channel:
                showTab(1);
                break;
            case R.id.tab_me:
                showTab(2);
                break;
        }
    }

    /**
     * Hides the shown tab and shows the one at index.
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        getFragmentManager().beginTransaction()
                .hide(fragments[current])
                .show(fragments[index])
                .commit();
        setSelectedTab(index);
    }

    private void setSelectedTab(int index) {
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shown fragment answers BACK first (the home page goes back in its web view or asks
        // for a second press to leave); when it does not, the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragments[current].onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netReceiver);
    }
}
