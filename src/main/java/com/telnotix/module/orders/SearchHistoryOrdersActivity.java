/*
 * Lets the user type a keyword, search orders of the type named in the intent, and page through
 * the results in a list with a footer. An OrderListPresenter runs the queries and calls back
 * through the OrderListView methods here to set the adapter, show or hide the footer title, and
 * switch between the list and the no-result view. Pressing the search key strips all whitespace
 * from the input, stores it as keyword and calls onSubmit. Scrolling to the footer calls onCancel
 * with that same keyword, which stays null until the first search.
 */
package com.telnotix.module.orders;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.presenter.OrderListPresenter;
import com.telnotix.module.orders.view.OrderListView;
import com.telnotix.module.orders.callback.OrderActionListener;

import java.util.Timer;
import java.util.TimerTask;

public class SearchHistoryOrdersActivity extends BaseActivity implements OrderListView {
    private OrderActionListener presenter;
    private int lastVisibleIndex;

    private ListView historyListView;
    RelativeLayout footerView;
    TextView footerTitle;
    private String orderType;//查询类型

    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.bg_w_color)
    View bgWColor;
    @BindView(R.id.ll_search_back)
    LinearLayout llSearchBack;
    @BindView(R.id.fl_search_top)
    LinearLayout flSearchTop;
    View noResultView;

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_orders);
        ButterKnife.bind(this);
        // Taken from the "type" extra and passed unchanged to every presenter call.
        orderType = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    public void initView() {
        historyListView = (ListView) findViewById(R.id.history_order_listview);
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom,null);
        footerTitle = (TextView) footerView.findViewById(R.id.bottom_title);
        historyListView.addFooterView(footerView);
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops while the last row, which is the footer, is visible
                // (once a gesture, so a page is not asked twice). orderType and the last submitted
                // keyword are passed to presenter.onCancel.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    presenter.onCancel(orderType, keyword);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

        noResultView = findViewById(R.id.history_noresult);

        // The activity serves both as the Context and as the OrderListView the presenter reports
        // to.
        presenter = new OrderListPresenter(this, this);
        etSearchInput.setFocusable(true);
        etSearchInput.setFocusableInTouchMode(true);
        etSearchInput.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) etSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearchInput, 0);
        // The keyboard is requested at once and again after 300 ms by a one-shot Timer, which
        // cancels itself after it runs.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearchInput, 0);
                timer.cancel();
            }

        }, 300);

        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                SearchHistoryOrdersActivity.this.resources.getString(R.string.search_please_input);
                hideKeyboard();
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // \\s* removes every whitespace character anywhere in the text, e.g. " 12
                        // 34 " -> "1234".
                        keyword = etSearchInput.getText().toString().replaceAll("\\s*", "");
                        presenter.onSubmit(orderType, keyword);
                        break;
                }
                // Returning false lets the editor also apply its default handling for the action.
                return false;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        this.etSearchInput.clearFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etSearchInput.getWindowToken(), 0);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        historyListView.setAdapter(adapter);
    }

    @Override
    public void setFooterVisibility(int visibility) {
        // Only the title text is toggled; the footer row itself stays in the list.
        footerTitle.setVisibility(visibility);
    }

    /**
     * 显示内容区域
     */
    @Override
    public void setButtonVisibility(int visibility) {
        // 0 is the value of View.VISIBLE, which here shows the no-result view and hides the list
        // layout; any other value does the reverse.
        if (visibility == 0) {
            noResultView.setVisibility(View.VISIBLE);
            findViewById(R.id.history_list_layout).setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            findViewById(R.id.history_list_layout).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_search_cancel)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the cancel button's, plays animation_4 on the screen being
        // returned to and no animation on the one closing.
        overridePendingTransition(R.anim.animation_4, 0);
    }

    @Override
    public void setImages(ImageView headImage, ImageView currentScanImage) {

    }
}
