/*
 * Reads a bundled asset into one string and parses a JSON reply. A reply is accepted only when a
 * "succeed" field somewhere in its tree reads "000". Parse failures and any other status both
 * surface as ServerException.
 */
package unnamed;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Assets工具类
 * 
 */
public class AssetUtil {

	/**
	 * 读取Assets文件
	 * 
	 * @param context
	 * @param filename
	 *            本地文件名
	 * @return json字符串
	 */
	public static String readAsset(Context context, String filename) {
		StringBuilder json = new StringBuilder();
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(filename)))) {
			String line;
			while ((line = bufReader.readLine()) != null) {
				// readLine strips line ends and none are added back, so the lines are joined end
				// to end.
				json.append(line);
			}
		} catch (IOException e) {
			// On a read failure the method still returns whatever was read so far, possibly an
			// empty string.
			e.printStackTrace();
		}
		return json.toString();
	}

	/***
	 * 解析json
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @return
	 * @throws ServerException
	 */
	public static JsonNode parseJson(String jsonStr) throws ServerException {
		JsonNode root = null;
		try {
			root = JsonUtil.parse(jsonStr);
			// findValue searches the whole tree, so a nested "succeed" counts when the root has
			// none.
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
}
