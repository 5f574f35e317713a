/*
 * One pager page showing a collection item's image in a zoomable PhotoView. newInstance sets both
 * fields directly and also stores the item as a Serializable argument. onCreate then resets the
 * context to the host activity and the item from the arguments, so the page also works when the
 * system re-creates it with only its arguments.
 */
package com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoView;
import com.zx.baiyuelvyou2014070300011.base.widget.photoview.PhotoViewAttacher;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

public class ImgTextPageFragment extends Fragment {
    private Context context;
    private ImageCollection collection;

    public static ImgTextPageFragment newInstance(Context context, ImageCollection collection) {
        ImgTextPageFragment f = new ImgTextPageFragment();
        f.collection = collection;
        f.context = context;
        Bundle args = new Bundle();
        args.putSerializable("collection", collection);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        collection = (ImageCollection) getArguments().getSerializable("collection");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the context set in onCreate, the host activity, rather than through the
        // inflater passed in.
        View v = LayoutInflater.from(context).inflate(R.layout.imgtextcollection_pager_fragment, null);
        PhotoView imgTextImg = (PhotoView) v.findViewById(R.id.imgtext_img);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imgTextImg);
        com.beanu.arad.a.d.a("" + collection.getImgPath(), imgTextImg, R.drawable.icon_default);
        // Called after the image request so the attacher refreshes against the drawable the view
        // holds at that point.
        photoViewAttacher.update();
        return v;
    }

}
