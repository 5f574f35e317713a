package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;

import java.util.List;

/**
 * 收藏列表：前面一层是收藏的名称，左滑后露出删除按钮
 */
public class FavoriteAdapter extends BaseAdapter {
	private Context context;
	private List<FavoriteInfo> favorites;
	private ItemEvents.Listener listener;

	public FavoriteAdapter(Context context, List<FavoriteInfo> favorites, ItemEvents.Listener listener) {
		this.context = context;
		this.favorites = favorites;
		this.listener = listener;
	}

	public void setData(List<FavoriteInfo> favorites) {
		this.favorites = favorites;
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, parent, false);
		}
		convertView.findViewById(R.id.swipe_front).setTranslationX(0);
		((TextView) convertView.findViewById(R.id.favorite_item_title)).setText(favorites.get(position).getTitle());
		convertView.findViewById(R.id.favorite_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDeleteClick(position);
			}
		});
		return convertView;
	}
}
