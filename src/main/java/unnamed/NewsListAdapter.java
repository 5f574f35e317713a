package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.News;

import java.util.List;

/**
 * 资讯列表：每行图片、标题和时间
 */
public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<News> items;

	public NewsListAdapter(Context context, List<News> items) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
		}
		News item = items.get(position);
		com.beanu.arad.a.d.a(item.getImgPath(), (ImageView) convertView.findViewById(R.id.news_item_img),
				R.drawable.icon_default);
		((TextView) convertView.findViewById(R.id.news_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.news_item_time)).setText(item.getPtime());
		return convertView;
	}
}
