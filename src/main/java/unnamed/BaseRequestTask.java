/*
 * Base for loaders that send a parameter map and route the JSON reply back through a DataCallback
 * tagged by an integer request code. Each reply passes through parseResponse, which checks that
 * "succeed" is "000", and then through the subclass's onResponse. Only when both pass does the
 * callback get onLoadComplete; every failure path ends in onLoadError with a message.
 * requestSection also sets a per-code loading flag around the call, while postRequest does not.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.R;

import java.io.IOException;
import java.util.Map;

/**
 * 基于HTTP请求的任务
 * 
 */

public abstract class BaseRequestTask {
	protected DataCallback callback;
	/**第一个请求*/
	protected boolean isLoadingMain;
	/**第二个请求*/
	protected boolean isLoadingSecond;
	/**第三个请求*/
	protected boolean isLoadingThird;

	public BaseRequestTask(DataCallback callback) {
		this.callback = callback;
	}

	/**
	 * Subclasses store their data from root here, using requestCode to tell replies apart. An
	 * IOException thrown here is reported as a JSON error, not as completion.
	 */
	public abstract void onResponse(JsonNode root, int requestCode) throws IOException;

	protected void requestSection0(Map<String, String> map) {
		requestSection(map, 0);
	}

	protected void requestSection1(Map<String, String> map) {
		requestSection(map, 1);
	}

	protected void requestSection2(Map<String, String> map) {
		requestSection(map, 2);
	}

	protected void requestSection3(Map<String, String> map) {
		requestSection(map, 3);
	}

	protected void requestSection4(Map<String, String> map) {
		requestSection(map, 4);
	}

	/**
	 * @param map
	 *            map
	 * @param requestCode
	 *            请求类型
	 */
	private void requestSection(Map<String, String> map, final int requestCode) {
		// The flag is raised before the call and lowered first in both callbacks, so it is cleared
		// even when parsing later fails. Only codes 0 to 2 have flags; codes 3 and 4 leave every
		// flag unchanged.
		setLoading(requestCode, true);
		RequestParams params = new RequestParams(map);
		com.beanu.arad.a.c.a("http://app.shop-service.example/mobile.do", params,
				new HttpCallback<String>() {

					@Override
					public void onSuccess(String t) {
						setLoading(requestCode, false);
						JsonNode node;
						try {
							node = parseResponse(t);
							onResponse(node, requestCode);
							// Runs only after onResponse returns normally, so listeners hear of
							// completion only once the subclass holds the data.
							callback.onLoadComplete(requestCode);
						} catch (ServerException e) {
							// A status error passes its own message on; the parse failures below
							// use a fixed resource string instead.
							callback.onLoadError(e.getMessage());
						} catch (JsonProcessingException e) {
							e.printStackTrace();
							callback.onLoadError(com.beanu.arad.a.a
									.getString(R.string.codeJsonException));
						} catch (IOException e) {
							e.printStackTrace();
							callback.onLoadError(com.beanu.arad.a.a
									.getString(R.string.codeJsonException));
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						setLoading(requestCode, false);

						callback.onLoadError(
								 com.beanu.arad.a.a.getString(R.string.codeNetException));
					}
				});
	}

	/**
	 * 向指定地址发起请求，结果按requestCode回调
	 * 
	 * @param url
	 * @param params
	 * @param requestCode
	 */
	public void postRequest(String url, RequestParams params, final int requestCode) {
		// Unlike requestSection, no loading flag is touched here.
		com.beanu.arad.a.c.b(url, params, new HttpCallback<String>() {
			@Override
			public void onSuccess(String t) {
				JsonNode node;
				try {
					node = parseResponse(t);
					onResponse(node, requestCode);

					callback.onLoadComplete(requestCode);
				} catch (ServerException e) {
					callback.onLoadError(e.getMessage());
				} catch (JsonProcessingException e) {
					e.printStackTrace();
					callback.onLoadError(com.beanu.arad.a.a
							.getString(R.string.codeJsonException));
				} catch (IOException e) {
					e.printStackTrace();
					callback.onLoadError(com.beanu.arad.a.a
							.getString(R.string.codeJsonException));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callback.onLoadError( com.beanu.arad.a.a.getString(R.string.codeNetException));
			}
		});
	}

	/***
	 * 解析请求结果
	 * 
	 * @param result
	 * @return
	 * @throws ServerException
	 */
	private JsonNode parseResponse(String result) throws ServerException {
		JsonNode root = null;
		try {
			root = JsonUtil.parse(result);
			JsonNode jsonNode = root.findValue("succeed");
			String succeed = jsonNode == null ? null : jsonNode.asText();
			if (succeed == null || !succeed.equals("000")) {
				ServerException serverException = new ServerException();
				serverException.setCode(succeed);
				throw serverException;
			}

		} catch (JsonProcessingException e) {
			e.printStackTrace();
			throw new ServerException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ServerException(e.getMessage());
		} finally {

		}
		return root;
	}

	private void setLoading(int requestCode, boolean isLoading) {
		switch (requestCode) {
		case 0:
			isLoadingMain = isLoading;
			break;
		case 1:
			isLoadingSecond = isLoading;
			break;
		case 2:
			isLoadingThird = isLoading;
			break;
		}
	}

	/**
	 * Reports only the code-0 flag; requests with codes 1 or 2 in flight do not count.
	 */
	public boolean isLoading() {
		return isLoadingMain;
	}

}
