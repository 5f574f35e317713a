/*
 * Shows the result of a scan passed in as the "result" extra. A result ending in ".CODEZX" is
 * treated as a code: the suffix is removed and the rest is queried through ScanPresenter, with a
 * progress bar shown until the callback arrives. Any other result is shown as plain text and the
 * progress bar is hidden right away. When the query returns a company, its name row becomes
 * visible, and a tap opens the enterprise detail screen with the returned user id as "companyID".
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.MoreScan;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.ScanPresenter;
import unnamed.ToastUtil;

public class MoreMessageShowActivity extends MyActivity implements DataCallback {

    // 扫描内容
    TextView urlView;

    // 商家名称
    RelativeLayout companyLayout;
    TextView companyText;

    // 进度
    ProgressBar progressBar;

    // 商家Id
    String companyId;

    private ScanPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 设置可以返回
        getSupportActionBar().setTitle("扫描结果");
        presenter = new ScanPresenter(this);
        setContentView(R.layout.more_shake_show_message);

        urlView = (TextView) findViewById(R.id.show_url);
        companyLayout = (RelativeLayout) findViewById(R.id.show_company);
        companyText = (TextView) findViewById(R.id.show_company_text);
        progressBar = (ProgressBar) findViewById(R.id.show_progress);

        // 获得扫描结果
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The raw result is shown only when it is not a code, so a code string never appears
            // as text.
            String s = bundle.getString("result");
            if (!s.endsWith(".CODEZX")) {
                urlView.setText(s);
            }
            if (!s.equals("") && s.endsWith(".CODEZX")) {
                // ".CODEZX" is seven characters, so "A1B2.CODEZX" yields the code "A1B2".
                String code = s.substring(0, s.length() - 7);
                presenter.query(code);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        companyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到 商家详情
                if (companyId != null && !companyId.equals("")) {
                    // The detail class is looked up by name at runtime; if it cannot be found, the
                    // exception is swallowed and the tap does nothing.
                    try {
                        Intent intent = new Intent(MoreMessageShowActivity.this, Class
                                .forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity"));
                        intent.putExtra("companyID", companyId);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs before the default back handling, so this screen ends on back either way.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onLoadComplete(int type) {
        // The progress bar is hidden for every result type; only type 0 fills the company row.
        progressBar.setVisibility(View.GONE);
        switch (type) {
            case 0:
                MoreScan scan = presenter.getResult();
                // A null result means the code matched nothing: the text row says so and the
                // company row stays hidden.
                if (scan != null) {
                    // Stored for the company row's click handler, which ignores the tap while this
                    // id is null or empty.
                    companyId = scan.getUserid();
                    companyText.setText(scan.getCompany());
                    companyLayout.setVisibility(View.VISIBLE);
                } else {
                    urlView.setText("无内容");
                    companyLayout.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden and the presenter's error text is shown; the company row
        // keeps its layout visibility.
        ToastUtil.show(this, errorInfo);
    }

    @Override
    protected String getActionBarTitle() {
        return "扫描结果";
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                ActivityAnimator.animateBack(MoreMessageShowActivity.this);
            }
        });
        return true;
    }
}
