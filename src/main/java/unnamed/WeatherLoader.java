/*
 * Requests weather data for one city. setCityName must be called before loadWeathers, otherwise
 * the cityname parameter is null. Parsed results from request code 0 are appended to the list
 * returned by getWeathers.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.Weather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherLoader extends BaseRequestTask {

	private String cityName;
	private List<Weather> weathers = new ArrayList<Weather>();

	public WeatherLoader(DataCallback callback) {
		super(callback);
	}

	public void setCityName(String cityNameInfo) {
		cityName = cityNameInfo;
	}

	public List<Weather> getWeathers() {
		// Returns the live list, which grows as responses arrive.
		return weathers;
	}

	public void loadWeathers() {
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("act", "weathers");
		pairs.put("subsiteCode", AppState.getInstance().subsiteCode);
		pairs.put("cityname", cityName);

		this.requestSection0(pairs);
	}

	@Override
	public void onResponse(JsonNode node, int requestCode) throws IOException {
		if (node != null && requestCode == 0)
		{
				List<Weather> list = JsonParser.parseGeneric(node.findValue("dataList"), new TypeReference<ArrayList<Weather>>(){});
				// The list is never cleared, so each repeated load adds its entries after those
				// already held.
				weathers.addAll(list);
		}
	}

}
