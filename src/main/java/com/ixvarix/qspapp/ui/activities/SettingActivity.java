/*
 * Builds the settings rows as two parallel lists, titles and contents, that the adapter reads by
 * index, so row i's title and content must sit at the same position in both lists. initViews
 * creates the adapter over these same list objects. initData clears and refills them from the
 * stored user, photo URL, cache size and app version. refreAdapter then tells the adapter that the
 * lists have changed. The cache row adds the sizes of the internal and external cache directories
 * and formats the total in bytes.
 */
package com.ixvarix.qspapp.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.adapter.SettingRvAdapter;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.comm.BaseActivity;
import com.ixvarix.qspapp.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings list. SettingRvAdapter acts on rows by position: 0 avatar, 1 addresses, 2 clear cache,
 * 6 hotline, 7 log out; rows 3 to 5 only show information.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Index i of this list and of contents describe row i. Both lists are final, so initData
     * refills them in place, and the adapter is built with these same list objects.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();
    private SettingRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.mymall_back_set).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingRvAdapter(titles, contents, this);
        recyclerView.setAdapter(adapter);
    }

    /** Rebuilds the rows; called again by the adapter after the cache is cleared. */
    @Override
    public void initData() {
        LoginBean2.DataBean user = Preferences.getUserInfo();
        String photo = Preferences.getPhotoUrl();
        String type = user == null ? null : user.getType();
        titles.clear();
        contents.clear();
        // When no photo URL is stored, the avatar row gets the content "0" instead of an empty
        // string.
        addRow("头像", TextUtils.isEmpty(photo) ? "0" : photo);
        addRow("收货地址", "");
        // getExternalCacheDir can return null, and dirSize counts that as 0. For example, 1536
        // bytes inside plus a null external directory shows "1.50KB".
        addRow("清除缓存", formatSize(dirSize(getCacheDir()) + dirSize(getExternalCacheDir())));
        addRow("账号", user == null ? "" : user.getUsername());
        // Type "2" maps to driver and "3" to rider. Any other value, including null when no user
        // is stored, maps to ordinary user.
        addRow("用户类型", "2".equals(type) ? "司机" : "3".equals(type) ? "骑手" : "普通用户");
        addRow("当前版本", AppUtils.GetVersion(this));
        addRow("客服热线", "10086");
        addRow("退出登录", "");
    }

    /**
     * Call this after initData has refilled the lists, so the list view redraws with the new rows.
     */
    public void refreAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void addRow(String title, String content) {
        titles.add(title);
        contents.add(content);
    }

    /**
     * Works out a size in bytes by recursion. Null counts as 0, a plain file counts as its length,
     * and a directory sums its children. listFiles returns null when a directory can't be read,
     * and that directory then adds nothing.
     */
    private static long dirSize(File file) {
        if (file == null)
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                size += dirSize(child);
        }
        return size;
    }

    /**
     * Sizes below 1024 show whole bytes, so 512 gives "512B". Sizes below 1 MiB show KB with two
     * decimals. 3145728 gives "3.00MB". String.format uses the default locale, so the decimal
     * separator can vary.
     */
    private static String formatSize(long size) {
        if (size < 1024)
            return size + "B";
        if (size < 1024 * 1024)
            return String.format("%.2fKB", size / 1024.0);
        return String.format("%.2fMB", size / (1024.0 * 1024));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mymall_back_set) {
            finish();
        }
    }
}
