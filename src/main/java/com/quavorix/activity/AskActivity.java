package com.quavorix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.quavorix.R;
import com.quavorix.appliction.MyApplication;
import com.quavorix.base.MyBaseActivity;
import com.quavorix.fragment.SpeakFragment;

/**
 * Screen for asking a question: hosts SpeakFragment with type "2" (提出问题) and the course id
 * from the "askId" extra. SpeakFragment sets RESULT_OK when the question is sent.
 */
public class AskActivity extends MyBaseActivity {

    private SpeakFragment speakFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        MyApplication.getInstance().addActivity(this);

        speakFragment = (SpeakFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        if (speakFragment == null) {
            speakFragment = new SpeakFragment();
            Bundle args = new Bundle();
            args.putString("type", "2");
            args.putString("id", getIntent().getStringExtra("askId"));
            speakFragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, speakFragment)
                    .commit();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bg), 0);
    }

    /**
     * The camera permission is asked for on this activity, so its answer is passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        speakFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        speakFragment.onActivityResult(requestCode, resultCode, data);
    }
}
