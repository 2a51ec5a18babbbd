/*
 * initViews binds the grid to the goods list through brandItemAdapter. initData builds the
 * goods/sorts URL from the extras and starts a GET, and showGoods replaces the list from the
 * answer and refreshes the grid. The list is shared by reference with the adapter, so it is
 * cleared and refilled in place, never replaced. The adapter and emptyTextView must exist before
 * an answer arrives, since showGoods uses both.
 */
package com.ixvarix.qspapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.ListBean_New;
import com.ixvarix.qspapp.ui.activities.adapter.brandItemAdapter;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.mynetutils.OkListener;
import com.ixvarix.qspapp.utils.mynetutils.OkhttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one category ("sort_id"), brand ("brand_id", "" = all) or zone ("fenqu"), from
 * goods/sorts, shown in a grid; a tap on a cell opens the product.
 */
public class ParentProductListActivity extends BaseActivity {
    /**
     * Request code passed to both OkhttpUtils and get(); the listener gets it back as requestCode
     * but does not check it.
     */
    private static final int REQUEST_GOODS = 100;

    private TextView emptyTextView;
    /**
     * final and handed to the adapter, which sees updates only because this same list is cleared
     * and refilled.
     */
    private final List<ListBean_New.DataBean.GoodsBean> goods = new ArrayList<>();
    private brandItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_product_list);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        emptyTextView = (TextView) findViewById(R.id.parent_product_empty);
        GridView gridView = (GridView) findViewById(R.id.parent_product_gv);
        adapter = new brandItemAdapter(this, goods);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String url = app.getAppConfig().getRestfulServer_new() + "goods/sorts";
        String sortId = getIntent().getStringExtra("sort_id");
        String brandId = getIntent().getStringExtra("brand_id");
        String fenqu = getIntent().getStringExtra("fenqu");
        // Only the first non-null extra is used, in the order sort_id, brand_id, fenqu. Example:
        // with sort_id "5" and brand_id "2" the URL ends in goods/sorts?id=5. Values are appended
        // as they are, so brand_id "" gives "?brand_id=". With none set, the plain goods/sorts URL
        // is requested.
        if (sortId != null) {
            url += "?id=" + sortId;
        } else if (brandId != null) {
            url += "?brand_id=" + brandId;
        } else if (fenqu != null) {
            url += "?fenqu=" + fenqu;
        }
        // The dialog is closed in both callbacks, so every finished request dismisses it.
        showProgressDlg();
        new OkhttpUtils(this, REQUEST_GOODS, new OkListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                closeProgressDlg();
                showGoods(response);
            }

            @Override
            public void onError(int requestCode, IOException e) {
                closeProgressDlg();
                showToast(R.string.request_time_out);
            }
        }).get(REQUEST_GOODS, url);
    }

    /** Answer: {"code":200,"msg":"","data":{"goods":[{id,name,price,num,logo}]}}. */
    private void showGoods(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A code other than 200 shows msg and returns before clearing, so the previous goods
            // stay on screen.
            if (json.optInt("code") != 200) {
                showToast(json.optString("msg"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            // A missing data object or goods array counts as no goods: the list is still cleared
            // and the empty text shown.
            JSONArray array = data == null ? null : data.optJSONArray("goods");
            goods.clear();
            if (array != null) {
                // Gson parses only the goods array, not the whole answer, so ListBean_New's outer
                // code and msg are never built here.
                List<ListBean_New.DataBean.GoodsBean> list = new Gson().fromJson(array.toString(),
                        new TypeToken<List<ListBean_New.DataBean.GoodsBean>>() {
                        }.getType());
                goods.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the grid and the empty text agree: an empty list
            // shows the text, and any goods hide it.
            emptyTextView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // In initViews the back button is the only view given this listener.
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }
}
