/*
 * Title-less host for ImgTextDetailFragment. It passes the "position" extra, 0 when absent, on as
 * the fragment's "position" argument and adds the fragment to the R.id.fragment container.
 */
package com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

import com.zx.baiyuelvyou2014070300011.R;

public class ImgTextViewPagerActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment);

        int position = getIntent().getIntExtra("position",0);
        // Only on a fresh start: after re-creation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            try {
                Fragment fragment = Fragment.instantiate(this,ImgTextDetailFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment, fragment);
                ft.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
