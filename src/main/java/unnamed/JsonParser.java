/*
 * Turns a Jackson tree node into a typed object through the shared JsonUtil mapper.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * JSON 节点转对象，节点为空时返回 null
 */
public class JsonParser {

	public static <T> T parseObject(JsonNode node, Class<T> type) throws IOException {
		return node == null ? null : JsonUtil.mapper.treeToValue(node, type);
	}

	public static <T> T parseGeneric(JsonNode node, TypeReference<T> type) throws IOException {
		// The TypeReference keeps generic element types, so a list node becomes a list of entity
		// objects rather than a list of maps.
		return node == null ? null : JsonUtil.mapper.<T>readValue(JsonUtil.mapper.treeAsTokens(node), type);
	}
}
