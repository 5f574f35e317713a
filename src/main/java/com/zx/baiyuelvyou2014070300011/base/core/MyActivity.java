/*
 * Concrete activity base that sets a background color from resources and shows only the custom
 * view in the action bar. It answers false or null to every action bar question. Its back action
 * also finishes the activity and calls ActivityAnimator.animateBack, and it offers a loading
 * dialog helper.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.widget.LoadingDialog;

import unnamed.ActivityAnimator;

public class MyActivity extends MyActionBarActivity{
	LoadingDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_color)));
        getSupportActionBar().setDisplayShowCustomEnabled(true);  
        // Home and title are turned off so only the custom layout from MyActionBarActivity
        // appears.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    
    /**
     * Returning null here lets ActionBarFragment and TitleBarFragment take over the bar in
     * subclasses that keep this default.
     */
    @Override
    protected String getActionBarTitle() {
    	return null;
    }
    
    @Override
    protected boolean showLeftButton(ImageButton leftButton) {
    	return false;
    }
    
    @Override
    protected boolean showRightButton(Button rightButton) {
    	return false;
    }
    
    @Override
    protected boolean showFavorButton(ImageView favorButon) {
    	return false;
    }
    
    @Override
    protected boolean showShareButton(ImageButton shareButton) {
    	return false;
    }
    
    @Override
    protected boolean showReviewButton(ImageView reViewButton) {
    	return false;
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	finish();
    	ActivityAnimator.animateBack(this);
    }

    /**
     * Only the latest dialog is kept; a false call dismisses it and does nothing if none was
     * shown.
     */
    public void setLoading(boolean loading) {
		if(loading)
			loadingDialog = LoadingDialog.show(this, "", true, true, null);
		else if(loadingDialog != null)
			loadingDialog.dismiss();
	}
}
