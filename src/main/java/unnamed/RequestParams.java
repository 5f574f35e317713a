/*
 * Holds text parameters copied at construction and input streams added later for upload.
 */
package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：文本参数和上传的文件
 */
public class RequestParams {
	private final Map<String, String> urlParams = new HashMap<String, String>();
	private final Map<String, InputStream> fileParams = new HashMap<String, InputStream>();

	public RequestParams(Map<String, String> params) {
		// Copies the entries, so later changes to the caller's map do not reach this object.
		urlParams.putAll(params);
	}

	public void put(String key, InputStream file) {
		fileParams.put(key, file);
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	public Map<String, InputStream> getFileParams() {
		return fileParams;
	}
}
