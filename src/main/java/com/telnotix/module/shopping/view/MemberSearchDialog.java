/*
 * Looks up a member by phone number or member card number and confirms the match. onContentReady
 * wires the input box, buttons and member-info views and creates the SearchDetailRequest with this
 * dialog as its callback. The search button picks the lookup type by input length, and onResult
 * fills the member panel when the phone search succeeds. Confirming notifies OnMemberSureListener
 * with true and closes the dialog; the found record stays in the public member field. A Handler
 * also takes the text of a card-swipe message and copies the card part into the input box.
 */
package com.telnotix.module.shopping.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.SearchDetailRequest;
import com.telnotix.component.view.BaseDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.MEMBER;
import com.telnotix.util.ConfigUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.ViewEventHelper;

public class MemberSearchDialog extends BaseDialog implements View.OnClickListener, ViewEventHelper.ApiCallback {

    private String cardNumber;
    private EditText cardNumberEdit;

    private OnMemberSureListener memberSureListener;

    /**
     * Set only on a successful "admin/user/search" result and null until then, so a caller reading
     * it after onMemberSure gets the matched member.
     */
    public MEMBER member;

    private TextView levelView;
    private TextView nameView;
    private TextView mobileView;
    private TextView accountView;
    private TextView integralView;
    private TextView regTimeView;
    private TextView addressView;
    private TextView cancelButton;
    private TextView sureButton;
    private LinearLayout addMemberLayout;
    private LinearLayout memberInfoLayout;
    private LinearLayout regTimeLayout;
    private Context mContext;
    /**
     * Created in onContentReady with this dialog registered as its listener, so its responses
     * arrive in onResult.
     */
    SearchDetailRequest memberApi;

    private LocalBroadcastManager localBroadcastManager;


    /**
     * Only the context and listener are stored here; the views and the request object are set up
     * later, in onContentReady.
     */
    public MemberSearchDialog(Context context, int layoutId, int themeId, OnMemberSureListener memberSureListener) {
        super(context, layoutId, themeId);

        this.mContext = context;
        this.memberSureListener = memberSureListener;

    }

    private void initDialog() {

        IntentFilter intentFilter = new IntentFilter();

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        localBroadcastManager.registerReceiver(cardReceiver, intentFilter);
    }

    @Override
    public void onContentReady(View paramView) {
        this.cardNumberEdit = ((EditText) paramView.findViewById(R.id.messagecodecheck_edit));
        this.addMemberLayout = ((LinearLayout) paramView.findViewById(R.id.ll_add_member));
        this.scanButton = ((ImageView) paramView.findViewById(R.id.main_dialog_scan));
        paramView.findViewById(R.id.dialog_sure).setOnClickListener(this);
        paramView.findViewById(R.id.main_dialog_close).setOnClickListener(this);
        // Touching the field switches on focusable-in-touch-mode so it can take focus. Returning
        // false lets the normal touch handling continue.
        this.cardNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent) {
                MemberSearchDialog.this.cardNumberEdit.setFocusableInTouchMode(true);
                return false;
            }
        });

        initMemberViews();

        // Built with BaseDialog's context field rather than mContext.
        memberApi = new SearchDetailRequest(context);
        memberApi.addListener(this);
    }

    /**
     * Reads from BaseDialog's contentView, so it must run after the content is set, which is why
     * onContentReady calls it.
     */
    private void initMemberViews() {
        memberInfoLayout = (LinearLayout) contentView.findViewById(R.id.ll_member_info);
        regTimeLayout = (LinearLayout) contentView.findViewById(R.id.ll_checkmember_member_regtime);
        levelView = (TextView) contentView.findViewById(R.id.checkmember_member_level);
        nameView = (TextView) contentView.findViewById(R.id.checkmember_member_name);
        mobileView = (TextView) contentView.findViewById(R.id.checkmember_member_mobile);
        accountView = (TextView) contentView.findViewById(R.id.checkmember_member_account);
        integralView = (TextView) contentView.findViewById(R.id.checkmember_member_integral);
        regTimeView = (TextView) contentView.findViewById(R.id.checkmember_member_regtime);
        addressView = (TextView) contentView.findViewById(R.id.checkmember_member_address);
        cancelButton = (TextView) contentView.findViewById(R.id.member_dialog_cancel);
        sureButton = (TextView) contentView.findViewById(R.id.member_dialog_sure);
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.dialog_sure: {
                // Spaces are stripped first, so "123 456 7890 1" counts as 11 characters.
                String number = this.cardNumberEdit.getText().toString().replace(" ", "");
                // Length 11 is treated as a phone number and checked first, so if the configured
                // card length is also 11, card numbers go to searchUsers too. Any other length
                // that matches ConfigUtil's card length goes to findMemberBySn. Anything else
                // shows a toast asking for a correct phone number or member card number.
                if (number.length() == 11){
                    memberApi.searchUsers(number);
                    return;
                }else if (number.length() == ConfigUtil.getMemberCardLength(mContext)){
                    memberApi.findMemberBySn(number);
                    return;
                }else {
                    new TelnoTixToast(mContext, "请输入正确的手机号，或会员卡号").show();
                    return;
                }
            }
            case R.id.main_dialog_close:{
                this.dismiss();
                break;
            }

        }

    }

    /**
     * Must be called after onContentReady, because cardNumberEdit is assigned only there.
     */
    public void setCardNumber(String paramString) {
        this.cardNumber = paramString;
        this.cardNumberEdit.setText(this.cardNumber);
    }


    private CardReceiver cardReceiver = new CardReceiver();
    public ImageView scanButton;





    public class CardReceiver extends BroadcastReceiver {
        public CardReceiver() {
        }

        public void onReceive(Context paramContext, Intent paramIntent) {
            new Message();
        }
    }


    /**
     * Expects msg.obj to be a String. The text is split on "=" and the part before the first "="
     * becomes the card number: "12345=abc" gives "12345", and text without "=" is used whole. Null
     * or empty text is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            String str = (String) paramAnonymousMessage.obj;
            Logger.info("刷卡消息返回：" + str);
            if (!TextUtils.isEmpty(str)) {
                String[] parts = str.split("=");
                Logger.error("===add_member_handleMessage===" + paramAnonymousMessage.what);
                cardNumberEdit.setText(parts[0]);
            }
        }
    };

    /**
     * Only responses for the "admin/user/search" path are handled; this method ignores every other
     * path.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if (path.equals("admin/user/search")){
            // A succeed value of 1 hides the add-member panel, shows the info panel and fills it
            // from memberApi.getMember(). Any other value shows the API's error text as a toast.
            if (status.getSucceed() == 1){
                memberInfoLayout.setVisibility(View.VISIBLE);
                addMemberLayout.setVisibility(View.GONE);
                member = memberApi.getMember();
                levelView.setText(member.getRank_name());
                nameView.setText(member.getName());
                mobileView.setText(member.getMobile_phone());
                accountView.setText(member.getUser_money());
                // Appending "" turns the points value into a String, so setText receives text
                // whatever the value's type.
                integralView.setText(member.getUser_points()+"");
                // The registration-time row is hidden entirely when the value is null or empty,
                // rather than shown blank.
                if (TextUtils.isEmpty(member.getReg_time())){
                    regTimeLayout.setVisibility(View.GONE);
                }else {
                    regTimeLayout.setVisibility(View.VISIBLE);
                    regTimeView.setText(member.getReg_time());
                }

                addressView.setText(member.getAddress());

                // Cancel and confirm handlers are attached again on each successful search.
                // Confirm passes true to the listener and then dismisses.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        memberSureListener.onMemberSure(true);
                        dismiss();
                    }
                });

            }else {
                new TelnoTixToast(context, status.getErrorDesc()).show();
            }
        }
    }

    public interface OnMemberSureListener {
        void onMemberSure(boolean paramBoolean);
    }
}
