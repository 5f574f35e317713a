/*
 * Sends a comment as one request. submitComment fills a parameter map with the subsite code,
 * current user id, target id and type, phone type and content, then passes it to the inherited
 * requestSection0.
 */
package unnamed;

import com.beanu.arad.core.AradCore;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import java.io.IOException;
import java.util.HashMap;

public class CommentSubmitter extends BaseRequestTask{
	
	public CommentSubmitter(DataCallback callback) {
		super(callback);
	}
	
	public void submitComment(String productId,String type,String productName){
		HashMap<String,String> pairs = new HashMap<String,String>();
		pairs.put("act", "comments");
		pairs.put("subsiteCode", AppState.getInstance().subsiteCode);
		pairs.put("userId", AppState.getInstance().user.getUserId());
		pairs.put("targetId", productId);
		pairs.put("targetType", type);
		pairs.put("phoneType", AradCore.deviceInfo.getPhoneType());
		pairs.put("content", productName);
		
		this.requestSection0(pairs);
	}
	
	/**
	 * Leaves the response body unread.
	 */
	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
	}
}
