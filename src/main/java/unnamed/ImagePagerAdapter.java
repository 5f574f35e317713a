/*
 * Pages through product images, creating a center-cropped ImageView for each position and removing
 * it when the pager discards it. Tapping a page starts ProImageZoomActiviy with a copy of the
 * whole image list and the tapped position, so the zoom screen opens on the same picture.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.common.ProImageZoomActiviy;
import com.zx.baiyuelvyou2014070300011.entity.ProductImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大图翻页，点击一张图打开图片浏览
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<ProductImg> images = new ArrayList<ProductImg>();

	public ImagePagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is stored as given. notifyDataSetChanged is needed afterwards for the pager to pick
	 * up the new count.
	 */
	public void setImages(List<ProductImg> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.beanu.arad.a.d.a(images.get(position).getMaxImgPath(), imageView, R.drawable.icon_default);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProImageZoomActiviy.class);
				// The copy gives putExtra a concrete ArrayList, whatever List implementation
				// setImages received.
				intent.putExtra("mPaths", new ArrayList<ProductImg>(images));
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page objects are the ImageViews themselves, so an identity comparison is enough.
		return view == object;
	}
}
