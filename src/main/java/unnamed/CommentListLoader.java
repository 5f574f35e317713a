/*
 * Review list loader fixed to type 2 for one target id, exposing its reviews as comments.
 */
package unnamed;

import com.zx.baiyuelvyou2014070300011.entity.Review;

import java.util.List;

/**
 * 评论列表（type 2），分页加载
 */
public class CommentListLoader extends ReviewListLoader {

	public CommentListLoader(DataCallback callback, String id) {
		super(callback, "2", id);
	}

	public List<Review> getComments() {
		return getReviews();
	}
}
