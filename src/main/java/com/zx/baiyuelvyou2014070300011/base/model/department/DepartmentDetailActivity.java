/*
 * Shows one department's details. On creation it reads the department id from the launching
 * intent's "departmentID" extra, shows a progress bar and asks a DepartmentDetailPresenter to load
 * that id. The presenter answers through the DataCallback methods, which hide the bar. A
 * successful load then fills the four text views from presenter.getDetail(), and a failed one
 * shows the message as a toast. The header's left button acts as back.
 */
package com.zx.baiyuelvyou2014070300011.base.model.department;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.DepartmentDetail;

import unnamed.DataCallback;
import unnamed.DepartmentDetailPresenter;
import unnamed.ToastUtil;

public class DepartmentDetailActivity extends MyActivity implements DataCallback {
    private TextView nameView;
    private TextView categoryView;
    private TextView dutyView;
    private TextView summaryView;
    private ProgressBar progressBar;
    private DepartmentDetailPresenter presenter;
    /**
     * Replaced in initViews by the intent extra, which is null when the launcher did not set it.
     */
    private String departmentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_detail_activity);
        initViews();

    }

    private void initViews() {
        // The presenter is created before loadDetail is called because it answers through this
        // activity's callbacks, which read presenter.getDetail().
        presenter = new DepartmentDetailPresenter(this);
        departmentId = getIntent().getStringExtra("departmentID");

        nameView = (TextView) findViewById(R.id.department_detail_name);
        categoryView = (TextView) findViewById(R.id.department_detail_category);
        dutyView = (TextView) findViewById(R.id.department_detail_duty);
        summaryView = (TextView) findViewById(R.id.department_detail_summary);

        // progressBar starts null, so the lookup and making it visible happen once per activity
        // instance.
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
        }

        presenter.loadDetail(departmentId);
    }


    @Override
    public void onLoadComplete(int actionType) {
        // Hidden before the switch so the bar also goes away for action types the switch ignores.
        progressBar.setVisibility(View.GONE);
        switch (actionType) {
            case 0:

                // Only action type 0 copies the detail into the views; any other type just ends
                // the loading state.
                DepartmentDetail departmentDetail = presenter.getDetail();
                nameView.setText(departmentDetail.getName());
                categoryView.setText(departmentDetail.getAddress());
                dutyView.setText(departmentDetail.getBusinessScope());
                summaryView.setText(departmentDetail.getCompanyIntro());

                break;
            default:
                break;

        }
    }


    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean showLeftButton(ImageButton leftButton) {
        // The tap is routed to onBackPressed, the same path as the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onLoadError(String message) {
        progressBar.setVisibility(View.GONE);
        ToastUtil.show(this, message);
    }
}
