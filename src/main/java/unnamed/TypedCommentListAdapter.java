/*
 * Binds reviews to rows of nickname, time and content, caching the three views in the row's tag so
 * recycled rows skip the lookups.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：昵称、时间和内容
 */
public class TypedCommentListAdapter extends RowAdapter<Review> {

	public TypedCommentListAdapter(Context context, List<Review> reviews) {
		// Copies the list, so later changes to the caller's list do not show until setData passes
		// them in.
		super(context, new ArrayList<Review>(reviews), R.layout.comment_list_item);
	}

	public void setData(List<Review> reviews) {
		this.items = new ArrayList<Review>(reviews);
	}

	@Override
	protected void bindRow(View row, Review review, int position) {
		ViewHolder holder = (ViewHolder) row.getTag();
		// A recycled row already carries its holder; only a newly inflated row does the lookups.
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.comment_item_name);
			holder.timeView = (TextView) row.findViewById(R.id.comment_item_time);
			holder.contentView = (TextView) row.findViewById(R.id.comment_item_content);
			row.setTag(holder);
		}
		holder.nameView.setText(review.getNickname());
		holder.timeView.setText(review.getTime());
		holder.contentView.setText(review.getContent());
	}

	class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}
}
