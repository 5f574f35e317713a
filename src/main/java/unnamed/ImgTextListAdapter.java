/*
 * Fills each image-text list row from an ImageCollection. The image path goes to the picture view
 * with a default drawable passed alongside, and the title goes to the text view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import java.util.List;

/**
 * 图文集列表：每行一张图片和标题
 */
public class ImgTextListAdapter extends RowAdapter<ImageCollection> {

	public ImgTextListAdapter(Context context, List<ImageCollection> items) {
		super(context, items, R.layout.imgtextcollection_list_item);
	}

	/**
	 * Only replaces the backing list; nothing here refreshes the rows already shown.
	 */
	public void setItems(List<ImageCollection> items) {
		this.items = items;
	}

	@Override
	protected void bindRow(View row, ImageCollection item, int position) {
		com.beanu.arad.a.d.a(item.getImgPath(), (ImageView) row.findViewById(R.id.imgtext_list_img),
				R.drawable.icon_default);
		((TextView) row.findViewById(R.id.imgtext_list_title)).setText(item.getTitle());
	}
}
