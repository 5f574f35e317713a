/*
 * Lets the user pick a search category in a spinner, type a keyword and press the action bar's
 * right button to search; SearchModel runs the request and reports back through DataCallback,
 * after which its results are pushed into the ListView adapter. Three SearchType fields follow one
 * search: searchType tracks the spinner, requestType is copied from it when a request is sent, and
 * resultType is copied from requestType when results arrive. Row taps switch on resultType, so
 * they open the detail screen matching the rows on screen even if the spinner changed since. The
 * views and searchModel are created in onViewCreated, and the button and load callbacks use them.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SearchType;

import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.ResultListAdapter;
import unnamed.SearchModel;
import unnamed.ToastUtil;

public class SearchFragment extends BaseFragment implements DataCallback {

    //spinner中显示的字符串
    private static final String[] spinnerItems = new String[]{"", "", "", ""};
    //spinner中选中的搜索类型
    private SearchType searchType = SearchType.product;
    //请求中的搜索类型
    private SearchType requestType = SearchType.product;
    //列表中结果的类型
    private SearchType resultType = SearchType.product;
    //搜索后的结果列表
    private ListView resultListView;
    //spinner adapter
    private ArrayAdapter<String> spinnerAdapter;
    //结果集adapter
    private ResultListAdapter resultAdapter;
    //搜索模式spinner
    private Spinner typeSpinner;
    //搜索关键字编辑框
    private EditText searchEditText;

    //搜索的关键字
    private String keyword;
    //搜索的model
    private SearchModel searchModel;
    //是否执行搜索的请求
    private boolean searchReady;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.more_search_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        searchModel = new SearchModel(this);
        searchReady = true;

        //获取各个ui控件
        typeSpinner = (Spinner) view.findViewById(R.id.search_spinner);
        searchEditText = (EditText) view.findViewById(R.id.search_editText);
        resultListView = (ListView) view.findViewById(R.id.search_listview);

        //设置搜索类型的spinner
        spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);

        //设置spinner的listener
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an enum ordinal, so spinnerItems must be in
                // SearchType's declaration order; picking row 2 selects the third constant.
                searchType = SearchType.values()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //设置adapter
        resultAdapter = new ResultListAdapter(getActivity(), searchModel.getResults(), SearchType.product);
        resultListView.setAdapter(resultAdapter);

        //设置item的listener
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Switches on resultType, not searchType, so the target screen matches the loaded
                // results. Each branch resolves its activity class by name, and a
                // ClassNotFoundException is only printed.
                switch (resultType) {
                    case product:
                        try {
                            intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity"));
                            // The tapped row index is read from searchModel.getResults() at the
                            // same position and cast to FavoriteInfo, so the adapter's rows must
                            // line up one-to-one with that list.
                            intent.putExtra("productID", ((FavoriteInfo) searchModel.getResults().get(position)).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case supply:
                        try {
                            intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.DealSupplyDetailActivity"));
                            intent.putExtra("", ((FavoriteInfo) searchModel.getResults().get(position)).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case demand:
                        try {
                            intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.DealBuyDetailActivity"));
                            intent.putExtra("", ((FavoriteInfo) searchModel.getResults().get(position)).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case enterprise:
                        try {
                            intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity"));
                            // The extra key differs per target: "productID" for products,
                            // "companyID" for enterprises.
                            intent.putExtra("companyID", ((FavoriteInfo) searchModel.getResults().get(position)).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.nav_indexL);
    }

    @Override
    protected boolean showRightButton(Button rightButton) {
        rightButton.setText(R.string.more_search);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read fresh on every click; a blank field only shows a toast and
                // sends no request.
                keyword = searchEditText.getText().toString();
                if (keyword == null || keyword.equals("")) {
                    ToastUtil.show(getActivity(), "");
                } else {
                    if (searchReady) {
                        // Fixed here before dispatch so a later spinner change cannot alter how
                        // the returned results are opened.
                        requestType = searchType;
                        // Each category calls a different SearchModel method; the product category
                        // uses plain search.
                        switch (searchType) {
                            case product:
                                searchModel.search(keyword);
                                break;
                            case supply:
                                searchModel.searchSupply(keyword);
                                break;
                            case demand:
                                searchModel.searchDemand(keyword);
                                break;
                            case enterprise:
                                searchModel.searchEnterprise(keyword);
                                break;
                        }
                    }
                }
            }
        });
        return true;
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        // The back button gets a listener and true is returned only when
        // BackButtonUtil.isBackEnabled(); otherwise it is left untouched and false is returned.
        if (BackButtonUtil.isBackEnabled()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onLoadComplete(int responseCode) {
        // The response can arrive after the fragment has been detached, in which case the adapter
        // and state are not touched.
        if (!isAdded())
            return;

        searchReady = true;
        // resultType changes only on success, so after a failed search taps still open rows as the
        // type of the previously loaded results.
        resultType = requestType;

        resultAdapter.setData(searchModel.getResults());
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(String msg) {
        // Shown only while resumed; unlike onLoadComplete it leaves resultType and the list as
        // they were.
        if (!isResumed())
            return;
        ToastUtil.show(getActivity(), "没有搜索到相关内容");
    }
}
