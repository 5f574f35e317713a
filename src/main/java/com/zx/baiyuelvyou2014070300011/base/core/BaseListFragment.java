/*
 * Gives TitleBarFragment defaults: a null title and false for both buttons, so the inherited setup
 * hides the left and right buttons.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.widget.Button;
import android.widget.ImageButton;

public class BaseListFragment extends TitleBarFragment {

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
}
