/*
 * Hosts the shake screen by setting the shared single-container layout and placing a ShakeFragment
 * in it.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.os.Bundle;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

/**
 * 摇一摇：在共用的 fragment 容器里显示 ShakeFragment
 */
public class MoreShakeActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // so adding again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new ShakeFragment()).commit();
        }
    }
}
