/*
 * Lists unread push messages from the local ActiveAndroid table tMessage, newest first, as plain
 * text rows. The query selects on status only, and recipient filtering happens in memory
 * afterwards against the stored member info.
 */
package com.ixvarix.qspapp.ui.activities.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.database.tMessage;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：本地保存的推送消息（未读），与个人中心的消息查询相同
 */
public class HiMessageActivity extends BaseActivity {

    private ListView messageListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        messageListView = (ListView) findViewById(R.id.messageListView);
        // The empty text shows whenever the adapter has no rows, including when no stored message
        // passes the filter.
        messageListView.setEmptyView(findViewById(R.id.emptyTextView));
    }

    @Override
    protected void initData() {
        // 未读消息：发给所有人的（userId = 0）和发给当前会员的
        UserInfoVo user = Preferences.getMemberinfo();
        // status = 0 selects the unread rows, and "Id desc" lists higher ids first.
        List<tMessage> ret = new Select()
                .from(tMessage.class)
                .where("status = 0")
                .orderBy("Id desc")
                .execute();
        List<String> messages = new ArrayList<>();
        for (tMessage m : ret) {
            // Broadcasts with userId 0 are always kept. Others are kept only when their userId, as
            // a string, equals the member's UID, so userId 57 matches "57" but not "057". With no
            // stored member, only broadcasts appear.
            if (m.userId == 0 || (user != null && String.valueOf(m.userId).equals(user.UID))) {
                messages.add(m.message);
            }
        }
        messageListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }
}
