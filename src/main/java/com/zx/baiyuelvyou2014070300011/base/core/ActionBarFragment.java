/*
 * Lets a top-level fragment fill in the action bar of its MyActivity host when the host gives no
 * title of its own. After the host activity is created, it installs the custom action bar layout
 * and hides the home icon area. It then looks up the title and five buttons, sets the title from
 * getActionBarTitle and asks each show method whether to keep its button. A false answer hides the
 * button with GONE, and a true answer leaves it as the layout has it. Child fragments, and
 * fragments in other activities, leave the action bar alone.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beanu.arad.base.BaseActivity;
import com.zx.baiyuelvyou2014070300011.R;

public abstract class ActionBarFragment extends com.beanu.arad.base.a{
	/**
	 * Views inside the custom action bar; they stay null unless onActivityCreated took over the
	 * bar.
	 */
	private TextView titleView;
	private ImageButton leftButton;
	private Button rightButton;
    private ImageButton favorButton;
	private ImageButton shareButton;
	private ImageButton reviewButton;
	
	protected abstract String getActionBarTitle();
	
	/**
	 * Each show method receives its button so it can set listeners or text before the answer is
	 * used; returning false hides the button.
	 */
	protected abstract boolean showRightButton(Button rightButton);
	protected abstract boolean showLeftButton(ImageButton leftButton);
	protected abstract boolean showFavorButton(ImageView favorButon);
	protected abstract boolean showShareButton(ImageButton shareButton);
	protected abstract boolean showReviewButton(ImageView reviewButton);
	
	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();
        // getParentFragment is null only for a fragment added straight to the activity. The host
        // must be a MyActivity, whose null title means the fragment should take over.
        if (getParentFragment() == null && activity instanceof MyActivity) {
            MyActivity ba = (MyActivity) activity;
            
            //宿主MyActivity没有设置标题时，由Fragment设置ActionBar
            if (ba.getActionBarTitle() == null) {
            	ba.getSupportActionBar().setCustomView(R.layout.actionbar);
        		ba.getSupportActionBar().setDisplayShowCustomEnabled(true);
        		
        		// API 11 and newer use the platform home id, and older versions use the app's own
        		// R.id.home. The icon's parent is hidden so the custom view fills the bar.
        		View homeIcon = activity.findViewById(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.home);
        		if(homeIcon != null)
        			((View) homeIcon.getParent()).setVisibility(View.GONE);

        		// The cast to BaseActivity holds because MyActivity extends it through
        		// MyActionBarActivity.
        		View v = ((BaseActivity) activity).getSupportActionBar().getCustomView();
                
                titleView = (TextView)v.findViewById(R.id.actionbar_title);

                leftButton = (ImageButton)v.findViewById(R.id.actionbar_leftbtn);
                rightButton = (Button)v.findViewById(R.id.actionbar_rightbtn);
                favorButton = (ImageButton) v.findViewById(R.id.actionbar_favorbtn);
                shareButton = (ImageButton) v.findViewById(R.id.actionbar_sharebtn);
				reviewButton = (ImageButton) v.findViewById(R.id.actionbar_reviewbtn);
	        	titleView.setText(getActionBarTitle());

	        	// The left button stays if either the host or the fragment asks for it. The host
	        	// is asked first, and a true answer means the fragment's showLeftButton is never
	        	// called because of short-circuiting.
	        	if (!(ba.showLeftButton(leftButton) || showLeftButton(leftButton))) {
	        		leftButton.setVisibility(View.GONE);
	            }
	            
	            if (!showRightButton(rightButton)) {
	            	rightButton.setVisibility(View.GONE);
	            }
				if (!showFavorButton(favorButton)) {
					favorButton.setVisibility(View.GONE);
				}
	            if (!showShareButton(shareButton)) {
	            	shareButton.setVisibility(View.GONE);
	            }
				if (!showReviewButton(reviewButton)) {
	            	reviewButton.setVisibility(View.GONE);
	            }
            }
        }
	}
}
