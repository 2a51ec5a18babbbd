/*
 * Lets the user type a keyword or pick a past one, then opens the product search results and
 * closes itself. Past keywords are stored in SharedPreferences as one JSON array string. initData
 * loads them into keywords, which also backs the list adapter, and search updates that list and
 * writes it back. The history is kept newest first, with at most MAX_KEYWORDS entries.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.activities.SearchProductActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索：输入关键字或点选历史关键字，打开搜索结果
 */
public class SearchHistoryActivity extends BaseActivity {
    private static final String PREF_NAME = "search_history";
    private static final String KEY_KEYWORDS = "keywords";
    /**
     * search removes the oldest entries beyond this cap.
     */
    private static final int MAX_KEYWORDS = 10;

    private EditText etSearch;
    private ListView historyListView;
    /**
     * This list is handed to the ArrayAdapter, so a row position in the list view is also its
     * index here.
     */
    private List<String> keywords = new ArrayList<>();
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.to_seach:
                search(etSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.to_seach).setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        historyListView = (ListView) findViewById(R.id.historyListView);
        historyListView.setEmptyView(findViewById(R.id.emptyTextView));
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history item goes through search, which moves it to the front before
                // navigating.
                search(keywords.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A corrupt stored value stops parsing. Keywords read before the error are kept, and the
        // rest are dropped without notice.
        try {
            // A missing key reads as "[]", which gives an empty history.
            JSONArray array = new JSONArray(preferences.getString(KEY_KEYWORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        historyListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, keywords));
    }

    /**
     * 保存非空关键字（最新的在前），再打开搜索结果。空关键字搜索全部商品。
     */
    private void search(String keyword) {
        if (!keyword.isEmpty()) {
            // Removing first avoids duplicates. Searching "tea" when the history is [milk, tea]
            // gives [tea, milk].
            keywords.remove(keyword);
            keywords.add(0, keyword);
            // For example, with 10 stored entries a new keyword makes 11, and the last, oldest one
            // is removed.
            while (keywords.size() > MAX_KEYWORDS) {
                keywords.remove(keywords.size() - 1);
            }
            // commit writes synchronously, so the history is saved before this activity finishes.
            preferences.edit().putString(KEY_KEYWORDS, new JSONArray(keywords).toString()).commit();
        }
        Intent intent = new Intent(this, SearchProductActivity.class);
        intent.putExtra(SearchProductActivity.INTENT_PARAM_KEYWORD, keyword);
        startActivity(intent);
        // Finishing takes this screen off the back stack, so pressing back from the results skips
        // it.
        finish();
    }
}
