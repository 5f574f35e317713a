/*
 * Action bar takeover for fragments that need only a title and left and right buttons. For a
 * top-level fragment of a MyActivity whose title is null, onActivityCreated installs the custom
 * layout, hides the home area and caches the three views. It then sets the title and hides each
 * button whose show method answers false. In any other host, or as a child fragment, it changes
 * nothing.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beanu.arad.base.BaseActivity;
import com.zx.baiyuelvyou2014070300011.R;

public abstract class TitleBarFragment extends com.beanu.arad.base.b{
	private TextView titleView;
	private ImageButton leftButton;
	private Button rightButton;
	
	protected abstract String getActionBarTitle();
	
	protected abstract boolean showRightButton(Button rightButton);
	protected abstract boolean showLeftButton(ImageButton leftButton);
	
	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();
        // getParentFragment is null only for fragments added straight to the activity, and the
        // host must be a MyActivity.
        if (getParentFragment() == null && activity instanceof MyActivity) {
            MyActivity ba = (MyActivity) activity;
            
            //宿主MyActivity没有设置标题时，由Fragment设置ActionBar
            if (ba.getActionBarTitle() == null) {
            	ba.getSupportActionBar().setCustomView(R.layout.actionbar);
        		ba.getSupportActionBar().setDisplayShowCustomEnabled(true);
        		
        		View homeIcon = activity.findViewById(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.home);
        		if(homeIcon != null)
        			((View) homeIcon.getParent()).setVisibility(View.GONE);

        		// The cast to BaseActivity holds because MyActivity extends it through
        		// MyActionBarActivity.
        		View v = ((BaseActivity) activity).getSupportActionBar().getCustomView();
                
                titleView = (TextView)v.findViewById(R.id.actionbar_title);

                leftButton = (ImageButton)v.findViewById(R.id.actionbar_leftbtn);
                rightButton = (Button)v.findViewById(R.id.actionbar_rightbtn);
                
            	titleView.setText(getActionBarTitle());
            	//如果要求显示创建的时候显示，否则隐藏
            	if (!(ba.showLeftButton(leftButton) || showLeftButton(leftButton))) {
            		leftButton.setVisibility(View.GONE);
                }
                
                if (!showRightButton(rightButton)) {
                	rightButton.setVisibility(View.GONE);
                }
            }
        }
	}

}
