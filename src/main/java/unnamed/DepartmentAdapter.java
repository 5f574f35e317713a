/*
 * Binds department names into list rows. While the LoadStateAware reports that another page is
 * loading, it adds one extra row after the real items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentItem;

import java.util.List;

/**
 * 部门列表：每行一个部门名称，正在加载下一页时末尾多一行“正在加载”
 */
public class DepartmentAdapter extends RowAdapter<DepartmentItem> {
	private LoadStateAware loadState;

	public DepartmentAdapter(Context context, List items, LoadStateAware loadState) {
		super(context, items, R.layout.department_list_item);
		this.loadState = loadState;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// With 10 items and a load in progress, this returns 11, so position 10 exists only as the
		// loading row.
		return items.size() + (loadState.isLoadingMore() ? 1 : 0);
	}

	@Override
	protected void bindRow(View row, DepartmentItem item, int position) {
		TextView nameView = (TextView) row.findViewById(R.id.department_item_name);
		// The position just past the last item is that extra loading row.
		if (position == items.size()) {
			nameView.setText(R.string.loading);
		} else {
			nameView.setText(item.getName());
		}
	}
}
