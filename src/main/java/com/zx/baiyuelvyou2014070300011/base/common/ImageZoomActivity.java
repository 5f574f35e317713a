/*
 * Shows one image full screen without a title bar, using the intent's extra as its source, with
 * pinch zoom added by PhotoViewAttacher.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoView;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoViewAttacher;

public class ImageZoomActivity extends Activity {

    PhotoView photoView;
    
    PhotoViewAttacher zoomAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_zoom_activity);
        photoView = (PhotoView) findViewById(R.id.image_zoom_img);
        
        // The attacher is bound to the view before the image is set, so it can follow content
        // changes.
        zoomAttacher = new PhotoViewAttacher(photoView);
        
		String imgurl = this.getIntent().getStringExtra("");
        com.beanu.arad.a.d.a(imgurl+"", photoView, R.drawable.icon_default);
        // update runs after the image is handed over, so the attacher recalculates its matrix for
        // the new drawable.
        zoomAttacher.update();
    }

}
