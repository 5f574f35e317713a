/*
 * Holds the shared ObjectMapper used by JsonParser, and parses raw JSON text into a tree.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON 文本解析；对象按字段读取，未知字段忽略
 */
public class JsonUtil {
	/**
	 * Unknown keys are skipped instead of causing a failure. Keys may be unquoted, and strings may
	 * use single quotes. Fields bind directly, private ones included, without needing getters or
	 * setters.
	 */
	static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(Feature.ALLOW_UNQUOTED_FIELD_NAMES, true)
			.configure(Feature.ALLOW_SINGLE_QUOTES, true)
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

	public static JsonNode parse(String json) throws IOException {
		return mapper.readTree(json);
	}
}
