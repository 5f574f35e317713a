/*
 * Binds each search result to a row showing its title, with one row layout for every search type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SearchType;

import java.util.List;

/**
 * 搜索结果列表：每行显示结果的名称（各类型的行都一样）
 */
public class ResultListAdapter extends RowAdapter<FavoriteInfo> {

	public ResultListAdapter(Context context, List<FavoriteInfo> results, SearchType type) {
		super(context, results, R.layout.search_result_item);
	}

	public void setData(List<FavoriteInfo> results) {
		this.items = results;
	}

	/**
	 * The row layout's root view must be a TextView for this cast to hold.
	 */
	@Override
	protected void bindRow(View row, FavoriteInfo result, int position) {
		((TextView) row).setText(result.getTitle());
	}
}
