/*
 * Shows MoreFragment in the shared fragment container, tagged "more", adding it only on first
 * creation so that a restored activity does not stack a duplicate.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.os.Bundle;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

public class MoreActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            MoreFragment moreFragment = new MoreFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, moreFragment, "more").commit();
        }
    }
}
