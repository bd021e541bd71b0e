/*
 * Lists enterprises near the stored location for a regulator, one page at a time. initView sends
 * the first page request and sets up pull-to-refresh, a search box and endless scrolling. Each
 * presenter response goes to showExterpriseQueryByLatLogAll, which appends to both lists and
 * advances pageNumber. beanArrayList holds every item loaded so far and is what the search
 * filters; tempList is what the adapter shows, replaced by search results or extended by new
 * pages. companyByQueryBean keeps the last response, and its page total decides whether scrolling
 * loads more.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.LoadMoreWrapperAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.bean.CompanyBean;
import com.dorvatra.code.bean.CompanyByQueryBean;
import com.dorvatra.code.listener.EndlessRecyclerOnScrollListener;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.presenter.RegulatorPresenter;
import com.dorvatra.code.preferences.SPUtil;
import com.dorvatra.code.widget.SearchView;
import com.dorvatra.code.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监管者企业列表
 */
public class EnterpriseListActivity extends BaseActivity implements IRegulatorsContract.ExterpriseQueryByLatLogView {

    private IRegulatorsContract.Presenter presenter;
    //信息数据源
    List<CompanyBean> beanArrayList;
    //显示数据源
    List<CompanyBean> tempList;
    //下拉刷新控件
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Wraps the list adapter so a load-state footer can be switched with setLoadState.
     */
    private LoadMoreWrapper loadMoreWrapper;
    //返回数据
    private CompanyByQueryBean companyByQueryBean;
    //页数
    private int pageNumber = 1;
    //每页条数
    private int pageSize = 20;

    //搜索框
    private SearchView searchView;


    @Override
    public void onExterpriseQueryByLatLogError() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBack();
        setTitle("企业列表");
        presenter = new RegulatorPresenter(this);
        // The stored location is kept as strings, and these defaults apply when none is stored.
        // parseDouble throws NumberFormatException on a non-numeric stored value.
        // The defaults, latitude "29" and longitude "120", lie near the region served (29N 120E).
        String lat = (String) SPUtil.get(SPUtil.Loaction_lat, "29");
        String lon = (String) SPUtil.get(SPUtil.Loaction_lon, "120");
        // Requests the first page, with pageNumber still 1 and 20 items per page.
        presenter.getExterpriseQueryByLatLog(Double.parseDouble(lat), Double.parseDouble(lon), pageNumber, pageSize);

        beanArrayList = new ArrayList<>();
        tempList = new ArrayList<>();
        searchView = findViewById(R.id.searchView);
        mRecyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds tempList itself, so edits to that list become visible after
        // notifyDataSetChanged.
        LoadMoreWrapperAdapter myAdapter = new LoadMoreWrapperAdapter(this, tempList);
        loadMoreWrapper = new LoadMoreWrapper(myAdapter, "没有更多企业");
        mRecyclerView.setAdapter(loadMoreWrapper);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties both lists and resets the page before requesting again; the response
                // then refills them and moves pageNumber to 2.
                beanArrayList.clear();
                tempList.clear();
                pageNumber = 1;
                // The literal 1 and 20 are the same values as the initial pageNumber and pageSize.
                presenter.getExterpriseQueryByLatLog(Double.parseDouble(lat), Double.parseDouble(lon), 1, 20);

                //一秒后关闭刷新动画
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops after one second whether or not the response has
                        // arrived; the check skips it when refreshing has already ended.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        searchView.setSearchWay(new SearchView.SearchWay() {
            @Override
            public List getData() {
                // The search runs over every loaded item, not only those shown at the moment.
                return beanArrayList;
            }

            @Override
            public boolean matchItem(Object var, String search) {
                // A null search, or the empty literal itself, matches every item. Otherwise a
                // match is a case-sensitive substring of the enterprise name; for example, "abc"
                // matches "xabcx".
                if (search == null || search == "") {
                    return true;
                }
                //在这里匹配输入的搜索内容
                CompanyBean companyBean = (CompanyBean) var;
                if (companyBean.getEnterpriseName().contains(search)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void update(List result) {
                //更新列表配接器的显示内容
                tempList.clear();
                // Copies the results into tempList rather than replacing it, because the adapter
                // keeps a reference to that list.
                for (int i = 0; i < result.size(); ++i) {
                    CompanyBean companyBean = (CompanyBean) result.get(i);
                    tempList.add(companyBean);
                }
                loadMoreWrapper.notifyDataSetChanged();
            }
        });
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // pageNumber has already moved past the last page loaded. With totalPage 3, the
                // three responses take it to 2, 3 and then 4; the next scroll finds 4 > 3 and sets
                // LOADING_END. This needs companyByQueryBean, which the first response sets.
                if (pageNumber <= companyByQueryBean.getPage().getTotalPage()) {
                    // Waits one second on a timer thread, then moves back to the UI thread, since
                    // views may only be changed on the main thread.
                    final Timer timer = new Timer() ;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // One task per timer: its thread ends after this run.
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.getExterpriseQueryByLatLog(Double.parseDouble(lat), Double.parseDouble(lon), pageNumber, pageSize);
                                    // Marks loading complete as soon as the request is sent,
                                    // before the page arrives.
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });
    }

    @Override
    public void showExterpriseQueryByLatLogAll(CompanyByQueryBean queryBean) {
        companyByQueryBean = queryBean;
        // Advances only while within the total, so pageNumber stops at totalPage + 1.
        if (pageNumber <= companyByQueryBean.getPage().getTotalPage()) {
            pageNumber++;
        }
        // New items go into both lists, so they appear even when a search has narrowed tempList.
        for (CompanyBean companyBean : queryBean.getList()) {
            beanArrayList.add(companyBean);
            tempList.add(companyBean);
        }
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companylist;
    }
}
