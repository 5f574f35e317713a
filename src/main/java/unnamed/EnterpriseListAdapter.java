package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import java.util.List;

/**
 * 企业列表：每行企业的标志、名称和地址
 */
public class EnterpriseListAdapter extends BaseAdapter {
	private Context context;
	private List<Enterprise> companies;

	public EnterpriseListAdapter(Context context, List<Enterprise> companies) {
		this.context = context;
		this.companies = companies;
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.enterprise_list_item, null);
		}
		Enterprise company = companies.get(position);
		com.beanu.arad.a.d.a(company.getPhoto(), (ImageView) convertView.findViewById(R.id.enterprise_item_logo),
				R.drawable.icon_default);
		((TextView) convertView.findViewById(R.id.enterprise_item_name)).setText(company.getCompanyName());
		((TextView) convertView.findViewById(R.id.enterprise_item_address)).setText(company.getAddress());
		return convertView;
	}
}
