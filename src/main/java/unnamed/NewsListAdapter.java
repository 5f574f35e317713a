/*
 * Fills each news list row from a News. The image path goes to the picture view with a default
 * drawable passed alongside, the title goes to the title view, and the getPtime text goes
 * unchanged to the time view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.News;

import java.util.List;

/**
 * 资讯列表：每行图片、标题和时间
 */
public class NewsListAdapter extends RowAdapter<News> {

	public NewsListAdapter(Context context, List<News> items) {
		super(context, items, R.layout.news_list_item);
	}

	@Override
	protected void bindRow(View row, News item, int position) {
		com.beanu.arad.a.d.a(item.getImgPath(), (ImageView) row.findViewById(R.id.news_item_img),
				R.drawable.icon_default);
		((TextView) row.findViewById(R.id.news_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.news_item_time)).setText(item.getPtime());
	}
}
