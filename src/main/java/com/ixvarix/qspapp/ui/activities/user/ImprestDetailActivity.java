/*
 * Loads the imprest detail list ten rows per page from the AdvanceDetails action, using the
 * session token held in Preferences, and appends each page to a list view. Paging state is shared
 * between the scroll listener, which asks for the next page when the footer row is reached, and
 * onHttpSuccess, which appends rows, updates the counts and moves to the next page. Network
 * replies come through the onHttp overrides from BaseActivityWithMenuAndNet, and each of them
 * closes the progress dialog and clears isLoading.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.ImprestVo;
import com.ixvarix.qspapp.entities.ListResultVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的备用金
 */
public class ImprestDetailActivity extends BaseActivityWithMenuAndNet {

    /**
     * 请求常量定义
     **/
    private static final int REQUEST_GET_IMPREST_LIST = 1000;
    // 列表基础变量定义
    private String sTotalPoints = "0";
    /**
     * Inflated in initViews and added in initData before setAdapter, the order older ListView
     * versions require for footers.
     */
    private View view_listview_footer;
    /**
     * 控件定义
     **/
    private MyListView dataListView;
    // 分页相关变量定义
    private int currentPage = 1;
    /**
     * Total row count reported by the server, refreshed on every page.
     */
    private int iTotalCount = 0;
    /**
     * Sum of CurrentCount over all pages loaded; with a total of 23 and pages of 10, 10 and 3 it
     * reaches 23 and isCompleted becomes true after the third page.
     */
    private int iLoadCount = 0;
    /**
     * Once true, reaching the bottom only shows a message and hides the footer instead of loading.
     */
    private boolean isCompleted = false;
    /**
     * Set by the scroll listener while a page is in flight and cleared by every HTTP callback, so
     * scrolling to the bottom again does not send a duplicate request.
     */
    private boolean isLoading = false;
    // 备用金明细数据对象
    private List<ImprestVo> data;
    // 列表适配器
    private ImprestDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_imprest_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 标题栏返回按钮
            case R.id.imgBack:
                finish();
                break;

            case R.id.imgMore:
                showMenu(v);
                break;
        }
    }

    @Override
    protected void initViews() {
        // MyListView is used so the scroll listener can pass it the first visible index.
        dataListView = (MyListView) findViewById(R.id.dataListView);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);

        // 列表底部布局
        view_listview_footer = LayoutInflater.from(this)
                .inflate(R.layout.list_footer, null);
    }

    @Override
    protected void initData() {
        // 初始化列表变量和适配器，并添加到显示控件
        this.data = new ArrayList<ImprestVo>();
        adapter = new ImprestDataAdapter();
        // The footer goes in before setAdapter; the adapter's count covers only data rows.
        dataListView.addFooterView(view_listview_footer);
        dataListView.setAdapter(adapter);
        // 列表滚动到底部事件
        dataListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 惯性滑动或停止滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (dataListView.getLastVisiblePosition() == dataListView.getCount() - 1) {
                        if (isCompleted) {
                            showToast(R.string.data_load_complate);
                            view_listview_footer.setVisibility(View.INVISIBLE);
                        } else {
                            // A second bottom scroll while a page is loading does nothing.
                            if (!isLoading) {
                                showToast(R.string.data_load_next);
                                getData();

                                ((TextView) view_listview_footer.findViewById(R.id.textview_fotter_text)).setText(getString(R.string.data_load_isloading));
                                view_listview_footer.setVisibility(View.VISIBLE);
                            }
                            // Cleared again in onHttpSuccess, onHttpTimeout or onHttpFailed.
                            isLoading = true;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
                dataListView.setFirstItemIndex(firstVisibleItem);
            }
        });
        // 获取数据
        getData();
    }

    @Override
    protected void onHttpSuccess(int RequestCode, String content) {
        try {
            closeProgressDlg();
            isLoading = false;

            // If parsing throws, the rest of this block is skipped, so the list and page number
            // stay as they were, and since isLoading is already cleared the next bottom scroll
            // asks for the same page again.
            ListResultVo<ImprestVo> d = DataParser.getImprestList(content);

            iTotalCount = d.TotalCount;
            iLoadCount += d.CurrentCount;
            // A total of zero marks the list complete after the first reply.
            isCompleted = iLoadCount >= iTotalCount;

            data.addAll(d.Data);
            adapter.notifyDataSetChanged();

            // The page only moves on after a reply was parsed and appended.
            currentPage++;
        } catch (HiDataException ex) {
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onHttpTimeout(int RequestCode) {
        // A timeout keeps the current page number, so the next bottom scroll asks for the same
        // page again.
        closeProgressDlg();
        isLoading = false;
        showToast(R.string.request_time_out);
    }

    @Override
    protected void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg) {
        closeProgressDlg();
        // Clearing isLoading lets the next bottom scroll retry the failed page.
        isLoading = false;
        showToast(ErrorMsg);
    }

    /**
     * 获取备用金明细列表
     */
    private void getData() {
        // 拼接URL
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=AdvanceDetails";

        // 封装参数
        Map<String, String> params = new HashMap<String, String>();
        // pageIndex starts at 1 and matches currentPage; pageSize is fixed at ten rows.
        params.put("SessionID", Preferences.getAccessToken());
        params.put("pageIndex", "" + currentPage);
        params.put("pageSize", "10");

        // 发送请求
        http.post(url, REQUEST_GET_IMPREST_LIST, params);
        // Each of the three onHttp overrides closes this dialog.
        showProgressDlg();
    }

    // 备用金明细列表适配器
    class ImprestDataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImprestDataAdapter() {
            this.mInflater = LayoutInflater.from(ImprestDetailActivity.this);
        }

        @Override
        public int getCount() {
            // Only data rows are counted; the footer is added by the list view.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its texts and colour are set again below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ly_my_points_item, null);
            }
            ImprestVo item = data.get(position);
            if (item != null) {
                TextView titleTextView = ViewHolder
                        .findViewById(convertView, R.id.titleTextView);
                titleTextView.setText("交易类型：" + item.TypeName);


                TextView happendAtTextView = ViewHolder.findViewById(convertView, R.id.happenAtTextView);
                happendAtTextView.setText(item.HappendAt);

                TextView pointTextView = ViewHolder.findViewById(convertView, R.id.pointsTextView);
                // Positive amounts use point_z; zero and negative amounts, such as 0 or -50, use
                // point_f.
                if (item.Money > 0) {
                    pointTextView.setTextColor(getResources().getColor(R.color.point_z));
                } else {
                    pointTextView.setTextColor(getResources().getColor(R.color.point_f));
                }


                // Concatenation with an empty string turns the amount into text.
                pointTextView.setText("" + item.Money);
            }
            return convertView;
        }
    }
}
