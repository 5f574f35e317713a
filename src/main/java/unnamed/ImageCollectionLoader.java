/*
 * Fetches the subsite's image collection list in a single request with no paging. The parsed
 * entries go into one list that getImageCollections returns by reference.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.ImageCollection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片集：图片的列表
 */
public class ImageCollectionLoader extends BaseRequestTask {
	private List<ImageCollection> imageCollections = new ArrayList<ImageCollection>();

	public ImageCollectionLoader(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "imageCollection");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<ImageCollection> getImageCollections() {
		return imageCollections;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		List<ImageCollection> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<ImageCollection>>() {
				});
		// Clearing before adding makes a reload replace the earlier entries instead of appending
		// to them. The list object itself stays the same, so anything holding a reference to it
		// sees the new contents.
		imageCollections.clear();
		imageCollections.addAll(list);
	}
}
