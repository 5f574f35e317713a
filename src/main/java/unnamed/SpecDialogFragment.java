/*
 * Dialog that lists a product's specs as text rows and, on a tap, sends the chosen spec's id to
 * the host activity and closes. Rows are built in the order of specs, so a row's position is also
 * that spec's index.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.ProductSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品规格：列出每个规格（单位:规格 价格），选中的规格id交给宿主Activity
 */
public class SpecDialogFragment extends DialogFragment {

	public interface OnSpecSelectedListener {
		void onSpecSelected(String id);
	}

	private List<ProductSpec> specs;
	private String title;

	public SpecDialogFragment(List<ProductSpec> specs, String title) {
		this.specs = specs;
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(title);
		View view = inflater.inflate(R.layout.spec_dialog, container, false);
		ListView list = (ListView) view.findViewById(R.id.spec_list);
		List<String> rows = new ArrayList<String>();
		for (ProductSpec spec : specs) {
			// A spec with unit box, standard 12 and price 30 reads as box:12  ￥30.
			rows.add(spec.getUnit() + ":" + spec.getStandard() + "  ￥" + spec.getPrice());
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The host activity must implement OnSpecSelectedListener, or the cast throws
			// ClassCastException.
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((OnSpecSelectedListener) getActivity()).onSpecSelected(specs.get(position).getId());
				dismiss();
			}
		});
		return view;
	}
}
