/*
 * Shows the agent list in a grid, filled from an AgentPresenter that reports back through the
 * DataCallback methods of this activity. onCreate turns on the loading indicator, starts the load
 * and wires the views. onLoadComplete hands the presenter's agent list to the adapter. A grid tap
 * reads the same list by position and opens MoreAgentDetailActivity with that agent's name, work
 * phone and content as extras. The apply button opens MoreApplyAgentActivity, and the phone button
 * dials the merchant telephone from the loaded data.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.MoreAgentItem;

import unnamed.ActivityAnimator;
import unnamed.AgentListAdapter;
import unnamed.AgentPresenter;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.ToastUtil;

public class MoreAgentActivity extends MyActivity implements DataCallback {

    private GridView gridView;
    private AgentListAdapter adapter;
    private AgentPresenter presenter;

    private RelativeLayout applyButton;
    private ImageView phoneButton;

    // view的点击监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == applyButton) {
                Intent intent = new Intent(MoreAgentActivity.this, MoreApplyAgentActivity.class);
                startActivity(intent);
            }

            if (v == phoneButton) {
                // Before the load has delivered data there is no number, so the tap is ignored.
                if (presenter.getData() != null) {
                    BackButtonUtil.dial(MoreAgentActivity.this, presenter.getData().getMerchantsTel());
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_agent_activity);
        presenter = new AgentPresenter(this);

        // The loading indicator is hidden again in onLoadComplete and in onLoadError.
        setLoading(true);
        presenter.load();
        initViews();
    }

    private void initViews() {

        applyButton = (RelativeLayout) findViewById(R.id.more_agent_apply);
        applyButton.setOnClickListener(clickListener);

        phoneButton = (ImageView) findViewById(R.id.more_agent_phone_btn);
        phoneButton.setOnClickListener(clickListener);

        gridView = (GridView) findViewById(R.id.maore_agent_gridview);
        adapter = new AgentListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the presenter's list, which is the same list given to the
                // adapter in onLoadComplete, so grid cells and items line up.
                MoreAgentItem item = presenter.getData().getAgentList().get(position);
                Intent intent = new Intent(MoreAgentActivity.this, MoreAgentDetailActivity.class);
                // These extra keys must match the ones MoreAgentDetailActivity reads.
                intent.putExtra("linkMan", item.getName());
                intent.putExtra("phone", item.getWorkPhone());
                intent.putExtra("content", item.getAgentContent());
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getActionBarTitle()
    {
        return getResources().getString(R.string.nav_indexP);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                ActivityAnimator.animateBack(MoreAgentActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onLoadComplete(int type) {
        setLoading(false);
        // Only result type 0 refreshes the grid; any other type just hides the indicator.
        switch (type) {
            case 0:
                adapter.setData(presenter.getData().getAgentList());
                adapter.notifyDataSetChanged();//更新数据列表
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        setLoading(false);
        ToastUtil.show(this, errorInfo);
    }

}
