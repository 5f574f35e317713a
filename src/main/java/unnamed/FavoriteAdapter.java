/*
 * Binds each saved favorite to a swipe row: the title sits on the front layer, and a delete button
 * sits behind it. A click on that button passes the row position to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;

import java.util.List;

/**
 * 收藏列表：前面一层是收藏的名称，左滑后露出删除按钮
 */
public class FavoriteAdapter extends RowAdapter<FavoriteInfo> {
	private ItemEvents.Listener listener;

	public FavoriteAdapter(Context context, List<FavoriteInfo> favorites, ItemEvents.Listener listener) {
		super(context, favorites, R.layout.favorite_list_item);
		this.listener = listener;
	}

	public void setData(List<FavoriteInfo> favorites) {
		this.items = favorites;
	}

	@Override
	protected void bindRow(View row, FavoriteInfo favorite, final int position) {
		// A recycled row may still be swiped open from an earlier item, so the front layer is
		// moved back to its resting offset first.
		row.findViewById(R.id.swipe_front).setTranslationX(0);
		((TextView) row.findViewById(R.id.favorite_item_title)).setText(favorite.getTitle());
		row.findViewById(R.id.favorite_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDeleteClick(position);
			}
		});
	}
}
