/*
 * Lists the user's purchase requests in a WantListFragment and lets the user add a new one. The
 * action bar has a back button and an image button that opens MyWantEditActivity in add mode with
 * request code 0. The result comes back here and is passed to the fragment found by the tag
 * "wantList", which is the tag it was added under.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;

/**
 * 我的求购
 */
public class MyWantListActivity extends MyActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would produce a duplicate.
        if (savedInstanceState == null) {
            WantListFragment frag = new WantListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, frag, "wantList").commit();
        }
    }


    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }


    @Override
    protected boolean showRightButton(Button rightButton) {
        rightButton.setVisibility(View.GONE);
        ImageButton rightImgbtn = (ImageButton) findViewById(R.id.actionbar_rightImgbtn);
        rightImgbtn.setVisibility(View.VISIBLE);
        rightImgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWantListActivity.this, MyWantEditActivity.class);
                // An empty productId together with mode "add" makes the editor skip loading and
                // prefill the contact fields from the current user.
                intent.putExtra("productId", "");
                intent.putExtra("mode", "add");
                startActivityForResult(intent, 0);
                ActivityAnimator.playEnterAnimation(MyWantListActivity.this);
            }
        });

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is looked up by tag so that the instance restored by the fragment manager
        // is the one that receives the result.
        WantListFragment fragment = (WantListFragment) getSupportFragmentManager().findFragmentByTag("wantList");
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
