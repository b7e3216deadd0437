/*
 * Shows the push messages stored by PushMessageDao, newest first, in a ListView that grows eight
 * items at a time. allItems holds every stored message. loadedItems is the list given to the
 * adapter and holds the pages shown so far. Scrolling to the end appends the next page. The
 * "refresh" intent extra is read in onCreate and onNewIntent. It decides whether leaving the
 * screen first opens the main activity, and whether a new intent reloads the list.
 */
package com.telnotix.cashier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.callback.TextCallback;
import com.telnotix.model.PushMessage;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.other.adapter.MessageListAdapter;
import com.telnotix.util.database.PushMessageDao;

import java.util.ArrayList;

public class PushListActivity extends BaseActivity {

    private TextView titleView;
    private ImageView iconView;

    private FrameLayout contentLayout;
    private ListView listView;
    private MessageListAdapter adapter;
    private PushMessageDao messageDao;
    /**
     * The list handed to MessageListAdapter, always a prefix of allItems made of whole pages of 8,
     * except that the last page may be shorter.
     */
    private ArrayList<PushMessage> loadedItems = new ArrayList<PushMessage>();
    /**
     * Every stored message, newest first, copied from the DAO by reloadAllItems.
     */
    private ArrayList<PushMessage> allItems = new ArrayList<PushMessage>();
    private String[] tabTitles;
    /**
     * Created while the activity is built on the main thread, so its messages run there. loadPage
     * posts arg1 = 1 so that the adapter is notified again on a later turn of the message loop.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 = 1: loadedItems changed
            if (msg.arg1 == 1 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * The last page requested. Page n covers allItems indexes n*8 to n*8+7.
     */
    private int pageIndex = 0;

    /**
     * Copied from the "refresh" extra. When true, leaving this screen starts TelnoTixMainActivity
     * before finishing.
     */
    private Boolean refreshFlag = false;



    private SharedPreferences preferences;

    private Resources resources2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push_list);
        messageDao = PushMessageDao.getInstance(getApplicationContext());
        refreshFlag = getIntent().getBooleanExtra("refresh", false);
        initView();
        reloadAllItems();
        this.loadPage(0);
    }

    // Reads every stored message, newest first, into allItems
    private void reloadAllItems() {
        // Resetting to 0 makes the scroll listener ask for page 1 next. This method appends and
        // does not clear allItems, so callers must start with an empty list: onCreate has a fresh
        // list, and onNewIntent clears it first.
        pageIndex = 0;
        // Fills messageDao.messages, which is read on the next line.
        messageDao.loadMessagesNewestFirst();
        allItems.addAll(messageDao.messages);
    }

    @Override
    public void setImages(ImageView back, ImageView home) {
        // The supplied back image gets a listener that does nothing, and home is left as it is.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_push_title);
        titleView.setText(R.string.message_center);
        iconView = (ImageView) findViewById(R.id.iv_push_back);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // same as the back key
                if (refreshFlag) {
                    startActivity(new Intent(PushListActivity.this, TelnoTixMainActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                finish();
            }
        });
        contentLayout = (FrameLayout) findViewById(R.id.fl_push_content);
        listView = (ListView) contentLayout.findViewById(R.id.lv_push_list);
        // The tv_push_empty view is shown in place of the list while the adapter has no items.
        listView.setEmptyView(contentLayout.findViewById(R.id.tv_push_empty));
        adapter = new MessageListAdapter(this, loadedItems);
        // The adapter reports a message id, and status 1 is written for that id. New pushes are
        // stored with status 0 by TelnoTixApplication.
        adapter.setMessageReadListener(new TextCallback() {
            @Override
            public void onTextReceived(String msgId) {
                messageDao.updateStatus(1, msgId);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the end of the list is shown: add the next page, if any
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && loadedItems.size() < allItems.size()) {
                    // Pre-increment, so pageIndex records the page being requested.
                    loadPage(++pageIndex);
                }
            }
        });
    }

    // Moves the given page (8 items per page) from allItems into loadedItems
    private void loadPage(int index) {

        // Stops at whichever comes first, eight items or the end of allItems. Example: index 2
        // with 20 items adds indexes 16 to 19, and a page past the end adds nothing.
        for (int i = index * 8, len = i + 8; i < len && allItems.size() > i; i++) {
            loadedItems.add(allItems.get(i));

        }
        // Notifies at once, then posts arg1 = 1 so loadHandler notifies once more.
        adapter.notifyDataSetChanged();
        Message message = new Message();
        message.arg1 = 1;
        loadHandler.sendMessage(message);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both lists when the activity is destroyed.
        loadedItems.clear();
        allItems.clear();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);

        // Without the extra, refreshFlag becomes false and the list is left as it is.
        refreshFlag = intent.getBooleanExtra("refresh",false);
        if (refreshFlag) {
            // Both lists are cleared because reloadAllItems appends. Page 0 is then shown again
            // from the fresh data.
            loadedItems.clear();
            allItems.clear();
            reloadAllItems();

            this.loadPage(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back image's click handler. The main activity is started only when
        // refreshFlag is set, and super still receives every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refreshFlag) {
                Intent intent = new Intent(this, TelnoTixMainActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

            PushListActivity.this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
