/*
 * Shows the weather forecast for the current subsite's city. onCreate gives the loader the city
 * name and starts the load. onCreateView builds a list whose adapter reads the loader's weather
 * list, one row per entry with date, weather text and temperature. The load callbacks hide the
 * spinner and then refresh the list or show a toast.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.Weather;

/**
 * 天气：分站所在城市的天气预报
 */
public class CustomPageFragment extends BaseFragment implements DataCallback {
	private WeatherLoader loader;
	private BaseAdapter adapter;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new WeatherLoader(this);
		loader.setCityName(AppState.getInstance().subsiteInfo.getCityName());
		// Started once per fragment instance, before any view exists, so recreating the view does
		// not load again.
		loader.loadWeathers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weather_fragment, container, false);
		((TextView) view.findViewById(R.id.weather_city)).setText(AppState.getInstance().subsiteInfo.getCityName());
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		adapter = new RowAdapter<Weather>(getActivity(), loader.getWeathers(), R.layout.weather_list_item) {

			@Override
			protected void bindRow(View row, Weather weather, int position) {
				((TextView) row.findViewById(R.id.weather_date)).setText(weather.getDate());
				((TextView) row.findViewById(R.id.weather_text)).setText(weather.getWeather());
				((TextView) row.findViewById(R.id.weather_temperature)).setText(weather.getTemperature());
			}
		};
		((ListView) view.findViewById(R.id.weather_list)).setAdapter(adapter);
		// Data may already be there when the view is rebuilt, so in that case the spinner is
		// hidden right away.
		if (loader.getWeathers().size() > 0)
			progressBar.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onLoadComplete(int actionType) {
		// Callbacks can arrive when no view exists; then progressBar and adapter may be null or
		// belong to a destroyed view, so they are skipped.
		if (getView() != null) {
			progressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadError(String message) {
		if (getView() != null) {
			progressBar.setVisibility(View.GONE);
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAB);
	}
}
