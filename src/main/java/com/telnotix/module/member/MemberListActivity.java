/*
 * Lists a merchant's members, backed by the presenter's merchantUsers list, with a footer row that
 * pages in more members when the list is scrolled to its end and comes to rest. A dialog checks
 * the name and phone before addUser is sent. A second dialog sends a search keyword and opens the
 * detail page of the first hit. Detail pages are started with request code 101, and a RESULT_OK
 * return reloads the list. The loadingMore flag is set when scrolling triggers loadMore and
 * cleared when a list response arrives, which keeps repeated idle events from firing while one is
 * pending.
 */
package com.telnotix.module.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.member.adapter.MemberListAdapter;
import com.telnotix.module.member.view.AddMemberDialog;
import com.telnotix.module.member.view.SearchMemberDialog;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

/**
 * Member list screen. It loads members page by page and opens a member's detail page. Every
 * UserApi result comes back through onResult, which switches on the API name.
 */
public class MemberListActivity extends BaseActivity implements ApiCallback {

    /**
     * Package-private so the generated binder in the same package can assign and clear these
     * fields directly.
     */
    @BindView(R.id.topview_member_list) TelnoTixTopView topviewMemberList;
    @BindView(R.id.lv_member_list) ListView lvMemberList;
    @BindView(R.id.view_no_result) ErrorView viewNoResult;

    private MemberListAdapter memberAdapter;
    private UserApi memberPresenter;
    private AddMemberDialog addMemberDialog;
    private SearchMemberDialog searchMemberDialog;

    private RelativeLayout bottomLayout;
    private TextView bottomTitle;
    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the end of the list is
     * on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_list);

        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        memberPresenter = new UserApi(this);
        // Register the listener before any request is sent, or the first response would never
        // reach onResult.
        memberPresenter.addListener(this);

        onClose();

        initView();

        // First page; the response comes back to onResult under the list path.
        memberPresenter.loadMerchantUsers();

    }

    @Override
    public void initView() {
        // 上方topview
        topviewMemberList.setTitleText("会员列表");
        topviewMemberList.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewMemberList.setRightType(12);
        topviewMemberList.setRightImage(R.drawable.address_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog on each tap; the field keeps the latest one so onResult can dismiss
                // it after a successful add.
                addMemberDialog = new AddMemberDialog(MemberListActivity.this);
                addMemberDialog.dialogSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String memberName = addMemberDialog.getMemberName();
                        String memberPhone = addMemberDialog.getMemberPhone();

                        // The phone is checked only after the name passes, so when both are bad
                        // only the name message shows. The dialog stays open on either error.
                        if (PriceUtils.isValidCode(memberName) && PriceUtils.isLengthInRange(memberName, 4, 20)) {
                            if (PriceUtils.isPhoneNumber(memberPhone)) {
                                // The last two arguments are sent as empty strings.
                                memberPresenter.addUser(memberName, memberPhone, "", "");
                            } else {
                                onError("请输入正确的手机号");
                            }
                        } else {
                            onError("用户名长度最少4个字符，最长20个字符");
                        }
                    }
                });
                addMemberDialog.show();
            }
        });

        // 底部布局
        bottomLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        bottomTitle = (TextView) bottomLayout.findViewById(R.id.bottom_title);

        // onResult reads merchantUsers on the presenter and then calls notifyDataSetChanged on
        // this adapter.
        memberAdapter = new MemberListAdapter(this, memberPresenter.merchantUsers);

        // The footer is added before setAdapter; ListView on versions before KitKat throws if a
        // footer is added after the adapter is set.
        lvMemberList.addFooterView(bottomLayout);
        lvMemberList.setAdapter(memberAdapter);

        memberAdapter.setListener(new MemberListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MemberListActivity.this, MemberDeatilActivity.class);
                intent.putExtra("user_id", memberAdapter.members.get(position).getUserId());
                // Request code 101 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 101);
            }
        });

        lvMemberList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // totalItemCount includes the footer row, so equality means the footer is visible.
                // Example: first visible 10 plus 8 visible gives 18, and with 17 members plus the
                // footer the total is 18, so an idle stop triggers loadMore.
                if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        loadingMore = true;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the index of the last visible row.
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                MemberListActivity.this.totalItemCount = totalItemCount;
            }
        });
    }

    private void loadMore() {
        // When getMore is not above zero no request is sent and the footer text stays unchanged.
        if (memberPresenter.paginated.getMore() > 0) {
            bottomTitle.setText(resources.getString(R.string.loading));
            memberPresenter.loadMoreMerchantUsers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A member detail page that returns RESULT_OK causes a full reload of the list.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            memberPresenter.loadMerchantUsers();
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/merchant/user/list":

                // Cleared on every list response, success or failure, so the next scroll to the
                // end can load again.
                loadingMore = false;

                if (status.getSucceed() == 1) {
                    // An empty list swaps the list for the no-result view.
                    if (memberPresenter.merchantUsers.size() > 0) {
                        viewNoResult.setVisibility(View.GONE);
                        lvMemberList.setVisibility(View.VISIBLE);
                    } else {
                        viewNoResult.setVisibility(View.VISIBLE);
                        lvMemberList.setVisibility(View.GONE);
                    }

                    // The footer shows only while more pages remain; otherwise it is hidden.
                    if (memberPresenter.paginated.getMore() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomTitle.setText(resources.getString(R.string.pull_to_load_more));
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                    memberAdapter.notifyDataSetChanged();
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/user/search":
                if (status.getSucceed() == 1) {
                    if (searchMemberDialog != null) {
                        searchMemberDialog.dismiss();
                    }

                    // Only the first result is opened; with zero results the dialog is dismissed
                    // and nothing opens.
                    if (memberPresenter.searchResults.size() > 0) {
                        Intent intent = new Intent(this, MemberDeatilActivity.class);
                        intent.putExtra("user_id", memberPresenter.searchResults.get(0).getUserId());
                        startActivityForResult(intent, 101);
                    }
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/user/add":
                if (status.getSucceed() == 1) {
                    if (addMemberDialog != null) {
                        addMemberDialog.dismiss();
                    }

                    // Reloads so the new member shows; onError is used here to show the success
                    // notice.
                    memberPresenter.loadMerchantUsers();
                    onError("注册成功");
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            default:
                break;
        }
    }

    // 会员搜索点击事件
    @OnClick(R.id.fl_search) public void onClick() {
        // Called through the binder's listener on the search frame; each click builds a new dialog
        // and keeps it in the field so onResult can dismiss it.
        searchMemberDialog = new SearchMemberDialog(this);
        searchMemberDialog.dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchMemberDialog.getSearchKeyword();
                // An empty keyword sends nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(keyword)) {
                    memberPresenter.searchUsers(keyword);
                }
            }
        });

        searchMemberDialog.show();
    }

    private void onClose() {

    }

    @Override
    public void setImages(ImageView backImage, ImageView actionImage) {

    }

}
