/*
 * Fragment base that answers every action bar question with null or false, so by default the
 * inherited setup hides all five buttons. It adds two helpers: one passes a touch mode to the host
 * through reflection in the slide style, and the other shows or dismisses a loading dialog.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.widget.LoadingDialog;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自定义的Fragment基类，预先处理了菜单栏的展示
 */
public class BaseFragment extends ActionBarFragment {
	/**
	 * Holds the most recently shown dialog; setLoading(false) dismisses only this one.
	 */
	LoadingDialog loadingDialog;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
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
    protected boolean showReviewButton(ImageView reviewButton) {
    	return false;
    }
    
    /**
     * 滑动样式下，通过反射调用宿主Activity的changTouchModeForViewPager方法修改滑动模式
     */
    protected void setViewPagerTouchMode(int mode){
    	// Outside the slide main style this method does nothing.
    	if(AppState.getInstance().appConfig.getMain_style().equals(AppConfig.MainStyle.STYLE_SLIDE.getName())){
    		try {
				// getMethod finds only public methods, including inherited ones. A host without
				// changTouchModeForViewPager(int) throws NoSuchMethodException, which is caught
				// and printed, so the call has no effect.
				Method changeMethod = getActivity().getClass().getMethod("changTouchModeForViewPager", int.class);
				if(changeMethod != null){
					changeMethod.invoke(getActivity(), mode);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    }

    /**
     * Each true call stores a new dialog in the field; a false call does nothing if no dialog was
     * ever shown.
     */
    public void setLoading(boolean loading) {
		if(loading)
			loadingDialog = LoadingDialog.show(getActivity(), "", true, true, null);
		else if(loadingDialog != null)
			loadingDialog.dismiss();
	}
}
