/*
 * Loads reviews page by page, 18 rows per request, and collects every page into one list. reload
 * clears the list and requests page 1, and loadNextPage requests the following page. onResponse
 * appends each parsed page and records the total page count that hasMore compares against. Type
 * "3" asks for the comments of one product along with the user id; other types use a list query
 * that carries the type.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Review;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewListLoader extends BaseRequestTask{
	/** 总页数 */
	private int totalPage = 1;
	/** 当前页 */
	private int currentPage = 1;
	private String type;
	private String productId;
	private List<Review> reviews;

	public ReviewListLoader(DataCallback callback, String type, String productId) {
		super(callback);
		this.type = type;
		this.productId = productId;
		this.reviews = new ArrayList<Review>();
	}

	public void reload() {
		reviews.clear();
		// Pages are counted from 1.
		currentPage = 1;
		loadPage();
	}

	private void loadPage() {
		if(type.equals("3")){
			Map<String,String> pairs = new HashMap<String, String>();
			pairs.put("act", "commentListByProduct");
			pairs.put("subsiteCode", AppState.getInstance().subsiteCode);
			pairs.put("userId", AppState.getInstance().user.getUserId());
			pairs.put("productId", productId);
			pairs.put("currentPage", currentPage + "");
			pairs.put("rowCountPerPage", "18");

			this.requestSection0(pairs);
		}else{
			Map<String,String> pairs = new HashMap<String, String>();
			pairs.put("act", "commentsList");
			pairs.put("subsiteCode", AppState.getInstance().subsiteCode);
			pairs.put("", productId);
			pairs.put("type", this.type);
			pairs.put("currentPage", currentPage + "");
			pairs.put("rowCountPerPage", "18");

			this.requestSection0(pairs);
		}
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		// The page number moves forward before the request is made, so it stays advanced even if
		// that request fails.
		currentPage ++;
		this.loadPage();
	}

	/** 是否有更多数据 */
	public boolean hasMore() {
		// With totalPage 3, once page 3 has been requested currentPage is 3 and this returns
		// false.
		return currentPage < totalPage;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node != null)
		{
			// findValue searches the whole tree for the first totalPage field.
			totalPage = node.findValue("totalPage").asInt();
			List<Review> list = JsonParser.parseGeneric(node.findValue("dataList"), new TypeReference<ArrayList<Review>>(){});
			reviews.addAll(list);
		}
	}

	public List<Review> getReviews() {
		return reviews;
	}
}
