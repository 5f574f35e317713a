/*
 * Shows one image of an ImageCollection as a pager page and opens ImageZoomActivity with the image
 * path when tapped. newInstance puts the collection into the argument bundle and onCreate reads it
 * back, so the system can rebuild the page through the no-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.common.ImageZoomActivity;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

public class ImageFragment extends Fragment {
	private ImageCollection imageCollection;
	private Context context;

	public static ImageFragment newInstance(Context context,ImageCollection imageCollection) {
		ImageFragment imageFragment = new ImageFragment();
		imageFragment.imageCollection = imageCollection;
		imageFragment.context = context;
		Bundle args = new Bundle();
		args.putSerializable("imageCollection", imageCollection);
		imageFragment.setArguments(args);
		return imageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageCollection = (ImageCollection) getArguments().getSerializable("imageCollection");
		// The hosting activity replaces the context stored by newInstance, which a recreated
		// fragment would not have.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView imageView = new ImageView(this.context);
				
		com.beanu.arad.a.d.a(this.imageCollection.getImgPath()+"", imageView, R.drawable.icon_default);
		
	
		// CENTER draws the image at its own size in the middle of the view, without scaling.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
				intent.putExtra("", imageCollection.getImgPath());
				startActivity(intent);
			}
		});
		return imageView;
	}
	

}
