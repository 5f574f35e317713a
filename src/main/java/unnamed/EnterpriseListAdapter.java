/*
 * Fills each enterprise list row from one Enterprise. The photo path goes to the logo view, with
 * R.drawable.icon_default passed alongside, and the company name and address go into their two
 * text views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import java.util.List;

/**
 * 企业列表：每行企业的标志、名称和地址
 */
public class EnterpriseListAdapter extends RowAdapter<Enterprise> {

	public EnterpriseListAdapter(Context context, List<Enterprise> companies) {
		super(context, companies, R.layout.enterprise_list_item);
	}

	@Override
	protected void bindRow(View row, Enterprise company, int position) {
		com.beanu.arad.a.d.a(company.getPhoto(), (ImageView) row.findViewById(R.id.enterprise_item_logo),
				R.drawable.icon_default);
		((TextView) row.findViewById(R.id.enterprise_item_name)).setText(company.getCompanyName());
		((TextView) row.findViewById(R.id.enterprise_item_address)).setText(company.getAddress());
	}
}
