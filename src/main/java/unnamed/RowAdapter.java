/*
 * Supplies the shared BaseAdapter plumbing for list adapters: item lookup, position as id and row
 * recycling, leaving subclasses only bindRow. getView inflates the row layout only when the list
 * gives no view to reuse, then binds into it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共同部分：每项一行，行布局在没有可复用的行时填充，由子类填写内容
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	private Context context;
	protected List<T> items;
	private int rowLayout;

	public RowAdapter(Context context, List<T> items, int rowLayout) {
		this.context = context;
		this.items = items;
		this.rowLayout = rowLayout;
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
			// Passing false keeps the row detached so the ListView adds it itself, while the
			// parent still supplies layout params.
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
		}
		bindRow(convertView, position < items.size() ? items.get(position) : null, position);
		return convertView;
	}

	/** 填写一行；列表之后多出的行（“正在加载”）item 为 null */
	protected abstract void bindRow(View row, T item, int position);
}
