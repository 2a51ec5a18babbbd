/*
 * Shows the user's points: one header row with the total balance and a link to the points mall,
 * then a paged list of point records loaded from the shop handler. initData installs the adapter
 * and a scroll listener, then requests page 1. Each successful reply adds its page to data,
 * advances currentPage and recomputes isCompleted from the running loaded count against the
 * server's total. isLoading is set before every request and cleared in all three HTTP callbacks,
 * so scrolling cannot start a second request while one is still in flight. The adapter reads data
 * and sTotalPoints directly from the activity.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.ListResultVo;
import com.ixvarix.qspapp.entities.PointVo;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */
public class MyPointsActivity extends BaseActivityWithMenuAndNet {
    /**
     * Passed to http.post; the callbacks here do not branch on it, because this screen sends only
     * this one request.
     */
    private static final int REQUEST_GET_POINT_LIST = 1000;

    private List<PointVo> data;
    private PointsDataAdapter adapter;
    private MyListView dataListView;
    /**
     * Balance shown in the header row; it stays "0" until the first reply is parsed.
     */
    private String sTotalPoints = "0";
    /**
     * Next page to request. It advances only after a page has been parsed and added, so a failed
     * request is retried with the same page number.
     */
    private int currentPage = 1;
    /**
     * iTotalCount is the record total the server reports, and iLoadCount is the sum of
     * CurrentCount over all pages received so far.
     */
    private int iTotalCount = 0;
    private int iLoadCount = 0;

    private boolean isCompleted = false; // 判断是否全部加载完
    private View view_listview_footer;
    /**
     * True from the moment a request is sent until any HTTP callback runs; it guards the scroll
     * listener against duplicate requests.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_my_points);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        dataListView = (MyListView) findViewById(R.id.dataListView);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);
        // Inflated without a parent; initData adds it as the list footer before setAdapter, which
        // older Android releases require for footers.
        view_listview_footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
    }


    @Override
    protected void initData() {
        data = new ArrayList<>();
        adapter = new PointsDataAdapter();

        dataListView.addFooterView(view_listview_footer);
        dataListView.setAdapter(adapter);

        dataListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // The bottom check runs only when a fling starts or scrolling stops, not on every
                // scroll frame.
                if((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)||(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)){
                    // 判断是否滚动到底部
                    if(dataListView.getLastVisiblePosition()==dataListView.getCount()-1){
                        // 最后一行索引数为可从1开始的计数再减1;


                        // 加载更多功能的代码
                        if (isCompleted) {
                            // Once every record has loaded, each later scroll to the bottom shows
                            // this toast again and hides the footer.
                            showToast(R.string.data_load_complate);
                            view_listview_footer.setVisibility(View.INVISIBLE);

                        } else {

                            if (!isLoading) {
                                isLoading = true;
                                showToast(R.string.data_load_next);
                                getData();
                                ((TextView)view_listview_footer.findViewById(R.id.textview_fotter_text)).setText(getString(R.string.data_load_isloading));
                                view_listview_footer.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                dataListView.setFirstItemIndex(firstVisibleItem);
            }


        });

        // The first load also sets isLoading, so a scroll event before the first reply does not
        // request page 1 a second time.
        isLoading = true;
        getData();
    }

    private void getData() {
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=GetPointList";
        Map<String, String> params = new HashMap<>();
        params.put("SessionID", Preferences.getAccessToken());
        params.put("pageNumber", currentPage + "");
        http.post(url, REQUEST_GET_POINT_LIST, params);

        showProgressDlg();
    }

    @Override
    protected void onHttpSuccess(int RequestCode, String content) {
        // Cleared before parsing, so even a reply that fails to parse lets the next scroll to the
        // bottom retry.
        isLoading = false;
        try {
            closeProgressDlg();

            // The total balance and the page of records are parsed from the same response body.
            sTotalPoints = DataParser.getPoint(content);

            ListResultVo<PointVo> result = DataParser.getPoints(content);
            iTotalCount = result.TotalCount;
            iLoadCount += result.CurrentCount;
            // Example: with a total of 25 and pages of 10 records, iLoadCount goes 10, 20, 30, and
            // only the third page sets isCompleted.
            isCompleted = (iLoadCount >= iTotalCount);

            data.addAll(result.Data);
            adapter.notifyDataSetChanged();

            // Only reached when parsing did not throw; a failed parse leaves the page number
            // unchanged.
            currentPage++;

        } catch (HiDataException e) {
            showToast(e.Message);
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    protected void onHttpTimeout(int RequestCode) {
        isLoading = false;
        closeProgressDlg();
        showToast(R.string.request_time_out);
    }

    @Override
    protected void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg) {
        isLoading = false;
        closeProgressDlg();
        showToast(ErrorMsg);
    }

    /**
     * Row 0 is the summary header and rows 1..n map to data[0..n-1].
     */
    class PointsDataAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public PointsDataAdapter() {
            mInflater = LayoutInflater.from(MyPointsActivity.this);
        }

        @Override
        public int getCount() {
            // The extra row is the header, so an empty list still shows the balance.
            return data.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getViewTypeCount() {//2种
            return 2;
        }

        /**
         * Two view types make the ListView recycle header and detail views separately, so getView
         * never receives a convertView with the wrong layout.
         */
        @Override
        public int getItemViewType(int position) { // 0 -- 1
            if(position == 0){
                return 0;
            }
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Sizing and the click listener are set only when the header is first inflated; the
            // balance text is refreshed on every bind.
            if(position == 0){//表头
                if (convertView == null) {//如果当前缓存为空，就创建
                    convertView = mInflater.inflate(R.layout.ly_my_points_header, null);


                    ImageView mallImageView = (ImageView)convertView.findViewById(R.id.goIntegralMallImageView);
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mallImageView.getLayoutParams();
                    // The image is sized from the screen width; for example, a 1080 px screen
                    // gives a 270 px square with a 154 px right margin and a 60 px bottom margin.
                    linearParams.width = screenWidth / 4;
                    linearParams.height = screenWidth / 4;
                    linearParams.setMargins(0, 0, screenWidth / 7, screenWidth / 18);
                    mallImageView.setLayoutParams(linearParams);

                    mallImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPointsActivity.this, WebViewActivity.class);
                            intent.putExtra("webUrl", app.getAppConfig().getMyPointMall()); // 我的积分商城地址
                            startActivity(intent);
                        }
                    });
                }

                TextView totalPointsTextView = (TextView)convertView.findViewById(R.id.pointsTextView);
                totalPointsTextView.setText(sTotalPoints);

            }else {//明细
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.ly_my_points_item, null);
                }

                // Subtracts 1 to skip the header row.
                PointVo item = data.get(position - 1);
                if (item != null) {

                    TextView titleTextView = ViewHolder.findViewById(convertView, R.id.titleTextView);
                    titleTextView.setText(item.Name);

                    TextView happendAtTextView = ViewHolder.findViewById(convertView, R.id.happenAtTextView);
                    happendAtTextView.setText(item.HappendAt);

                    TextView pointTextView = ViewHolder.findViewById(convertView, R.id.pointsTextView);
                    // Positive values use point_z; zero and negative values use point_f.
                    if (item.Point > 0) {
                        pointTextView.setTextColor(getResources().getColor(R.color.point_z));
                    } else {
                        pointTextView.setTextColor(getResources().getColor(R.color.point_f));
                    }
                    // Concatenating with "" passes a String, because TextView.setText(int) would
                    // treat the number as a resource id.
                    pointTextView.setText("" + item.Point);

                }
            }

            return convertView;

        }
    }

}
