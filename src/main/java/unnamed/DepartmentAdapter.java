package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentItem;

import java.util.List;

/**
 * 部门列表：每行一个部门名称，正在加载下一页时末尾多一行“正在加载”
 */
public class DepartmentAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LoadStateAware loadState;

	public DepartmentAdapter(Context context, List items, LoadStateAware loadState) {
		this.context = context;
		this.items = items;
		this.loadState = loadState;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size() + (loadState.isLoadingMore() ? 1 : 0);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.department_list_item, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.department_item_name);
		if (position == items.size()) {
			nameView.setText(R.string.loading);
		} else {
			nameView.setText(((DepartmentItem) items.get(position)).getName());
		}
		return convertView;
	}
}
