package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import java.util.List;

/**
 * 图文集列表：每行一张图片和标题
 */
public class ImgTextListAdapter extends BaseAdapter {
	private Context context;
	private List<ImageCollection> items;

	public ImgTextListAdapter(Context context, List<ImageCollection> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<ImageCollection> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imgtextcollection_list_item, null);
		}
		ImageCollection item = items.get(position);
		com.beanu.arad.a.d.a(item.getImgPath(), (ImageView) convertView.findViewById(R.id.imgtext_list_img),
				R.drawable.icon_default);
		((TextView) convertView.findViewById(R.id.imgtext_list_title)).setText(item.getTitle());
		return convertView;
	}
}
