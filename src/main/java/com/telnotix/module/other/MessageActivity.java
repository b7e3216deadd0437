/*
 * Keeps two lists: allMessages, filled from PushMessageDao by reloadMessages, and shownMessages,
 * the part of it given to MessageListAdapter. reloadMessages empties shownMessages and shows the
 * first page, and onScroll adds further pages through loadNextPage as the last row comes into
 * view. A reload happens on create, on a new intent with the "refresh" extra, and on a ListItem
 * event from the EventBus, which is registered in onCreate and unregistered in onDestroy. The
 * adapter's read callback writes the read status back through the DAO.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.callback.TextCallback;
import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.PushMessage;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.other.adapter.MessageListAdapter;
import com.telnotix.util.database.PushMessageDao;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 消息中心
 * Lists the stored push messages, newest first, eight at a time: the next eight are added when
 * the list is scrolled to its end. Tapping an unread message marks it read, here and in the
 * database.
 */
public class MessageActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Rows added per page; with 20 messages the pages cover indexes 0 to 7, 8 to 15 and 16 to 19.
     */
    private static final int PAGE_SIZE = 8;

    private TelnoTixTopView topView;
    private ListView messageList;
    private LinearLayout emptyLayout;

    private PushMessageDao messageDao;
    private MessageListAdapter adapter;
    /** Every stored message, newest first. */
    private ArrayList<PushMessage> allMessages = new ArrayList<PushMessage>();
    /** The pages shown so far; the adapter reads this list. */
    private ArrayList<PushMessage> shownMessages = new ArrayList<PushMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        messageDao = PushMessageDao.getInstance(getApplicationContext());
        // This registration pairs with the unregister in onDestroy; without that the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        // initView has to run before reloadMessages, because loadNextPage notifies the adapter and
        // reloadMessages sets the visibility of views that are found there.
        initView();
        reloadMessages();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_message);
        topView.setTitleText(R.string.message_center);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimated(true);
            }
        });

        emptyLayout = (LinearLayout) findViewById(R.id.ll_message_empty);
        messageList = (ListView) findViewById(R.id.lv_message);
        // shownMessages itself is handed over, so it is only ever cleared and added to, never
        // replaced.
        adapter = new MessageListAdapter(this, shownMessages);
        adapter.setMessageReadListener(new TextCallback() {
            @Override
            public void onTextReceived(String msgId) {
                // the adapter has already marked the row read
                messageDao.updateStatus(1, msgId);
            }
        });
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(this);
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }

    /**
     * Reads all messages again and shows the first page.
     */
    private void reloadMessages() {
        messageDao.loadMessagesNewestFirst();
        allMessages.clear();
        allMessages.addAll(messageDao.messages);
        // Clearing first makes loadNextPage start at index 0, so a reload always drops back to the
        // first page.
        shownMessages.clear();
        loadNextPage();
        // With no messages, the empty layout takes the place of the list.
        emptyLayout.setVisibility(allMessages.isEmpty() ? View.VISIBLE : View.GONE);
        messageList.setVisibility(allMessages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadNextPage() {
        int start = shownMessages.size();
        // Stops at the page end or the last message, whichever comes first, so with 20 messages
        // the third call adds only indexes 16 to 19.
        for (int i = start; i < start + PAGE_SIZE && i < allMessages.size(); i++) {
            shownMessages.add(allMessages.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is visible, e.g. first 3, visible 5, total 8; the totalItemCount
        // guard stops an empty list, where 0 + 0 >= 0, from loading, and the size check stops once
        // every message is shown.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && shownMessages.size() < allMessages.size()) {
            loadNextPage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        if (intent.getBooleanExtra("refresh", false)) {
            reloadMessages();
        }
    }

    @Subscribe
    public void onEvent(ListItem item) {
        // a push message arrived while this list is open
        if ("refresh_push_adpter".equals(item.getMessage())) {
            reloadMessages();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
