package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：昵称、时间和内容
 */
public class TypedCommentListAdapter extends BaseAdapter {
	private Context context;
	private List<Review> reviews = new ArrayList<Review>();

	public TypedCommentListAdapter(Context context, List<Review> reviews) {
		this.context = context;
		setData(reviews);
	}

	public void setData(List<Review> reviews) {
		this.reviews = new ArrayList<Review>(reviews);
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.comment_item_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.comment_item_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.comment_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Review review = reviews.get(position);
		holder.nameView.setText(review.getNickname());
		holder.timeView.setText(review.getTime());
		holder.contentView.setText(review.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}
}
