/*
 * Fetches the content of one video, whose id is fixed at construction, using request section 4,
 * and keeps the "dataList" object of the reply as the video. Replies with any other code are
 * ignored, and getVideo returns null until a matching reply arrives.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.VideoItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoDetailLoader extends BaseRequestTask {
	private String videoId;
	private VideoItem video;

	public VideoDetailLoader(DataCallback callback, String videoId) {
		super(callback);
		this.videoId = videoId;
	}

	public void loadContent() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "vedioNewsContent");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);
		params.put("id", videoId);

		requestSection4(params);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node == null || requestCode != 4)
			return;

		video = JsonParser.parseObject(node.findValue("dataList"), VideoItem.class);
	}

	public VideoItem getVideo() {
		return video;
	}

}
