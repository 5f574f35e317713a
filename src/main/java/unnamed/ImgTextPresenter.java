/*
 * Fetches the subsite's image-text collection in a single request with no paging. The parsed
 * entries are kept in one list that getCollections returns by reference.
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
 * 图文集：图片和文字的列表
 */
public class ImgTextPresenter extends BaseRequestTask {
	private List<ImageCollection> collections = new ArrayList<ImageCollection>();

	public ImgTextPresenter(DataCallback callback) {
		super(callback);
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "imgTextCollection");
		params.put("subsiteCode", AppState.getInstance().subsiteCode);

		requestSection0(params);
	}

	public List<ImageCollection> getCollections() {
		return collections;
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		List<ImageCollection> list = JsonParser.parseGeneric(node.findValue("dataList"),
				new TypeReference<ArrayList<ImageCollection>>() {
				});
		// Clearing first makes a second load replace the entries instead of doubling them. The
		// same list object is kept, so holders of the reference see the new data.
		collections.clear();
		collections.addAll(list);
	}
}
