package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SearchType;

import java.util.List;

/**
 * 搜索结果列表：每行显示结果的名称（各类型的行都一样）
 */
public class ResultListAdapter extends BaseAdapter {
	private Context context;
	private List<FavoriteInfo> results;

	public ResultListAdapter(Context context, List<FavoriteInfo> results, SearchType type) {
		this.context = context;
		this.results = results;
	}

	public void setData(List<FavoriteInfo> results) {
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
		}
		((TextView) convertView).setText(results.get(position).getTitle());
		return convertView;
	}
}
