/*
 * Hosts a single fragment whose class name comes from the "className" intent extra. It adds that
 * fragment to the R.id.fragment container of the shared fragment layout, and the back button
 * returns to the previous screen.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

public class HomeIntentActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Intent intent = getIntent();
        String className = intent.getStringExtra("className");
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the fragment it already holds, and adding again would stack a second
        // copy.
        if (savedInstanceState == null) {
            try {
                // 动态加载Fragment
                Fragment fragment = Fragment.instantiate(this, className);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment, fragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
}
