/*
 * Lets the user pick a bonus for the current payment, either from a list passed in by the caller
 * or by entering or scanning a code, and returns the choice through setResult before finishing.
 * The incoming extras fill bonusList and selectedBonusId, and tapping a list row toggles that id
 * and returns it straight away. Typed or scanned codes go through submitBonusCode to
 * requester.validateBonus, and the answer arrives later in onResult, which checks the bonus
 * against shouldPay before returning it. onCreate creates requester and registers this activity as
 * its listener before any handlers are set up.
 */
package com.telnotix.module.shopping;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.BonusManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.BONUS;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.basic.PermissionActivity.PermissionCallback;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.shopping.adapter.BonusAdapter;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 添加红包
 *
 */
public class AddBonusActivity extends PermissionActivity implements ApiCallback {
    @BindView(R.id.topview_add_bonus)
    TelnoTixTopView topviewAddBonus;
    @BindView(R.id.iv_bonus_scan)
    ImageView ivBonusScan;
    @BindView(R.id.tv_use_bonus)
    TextView tvUseBonus;
    @BindView(R.id.et_add_bonus)
    EditText etAddBonus;
    //在线红包
    @BindView(R.id.tv_online_bonus_title)
    TextView tvOnlineBonusTitle;
    @BindView(R.id.lv_bonus)
    ListView lvBonus;
    @BindView(R.id.bonus_noresult)
    ErrorView bonusNoresult;

    /**
     * Sends validation requests; its minAmount and bonusValue are read in onResult after a
     * successful reply.
     */
    private BonusManager requester;
    /**
     * Amount due, taken from the shouldpay extra; it is 0 when the extra is absent, which makes
     * every code-validated bonus fail the check in onResult.
     */
    private double shouldPay;
    /**
     * selectedBonusId is the bonus chosen in the list, compared with each tapped row; bonusSn
     * holds a validated code and bonusAmount the amount returned to the caller.
     */
    private String selectedBonusId, bonusSn, bonusAmount;
    ArrayList<BONUS> bonusList = new ArrayList<>();
    private BonusAdapter adapter;
    boolean checked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_bonus);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        requester = new BonusManager(this);
        requester.addListener(this);

        // Must run after ButterKnife.bind, since it touches lvBonus and bonusNoresult.
        onClose();
        initView();
    }

    private void onClose() {
        Intent intent = getIntent();
        selectedBonusId = intent.getStringExtra("bonus_id");
        shouldPay = intent.getDoubleExtra("shouldpay", 0);
        // A missing extra leaves bonusList empty rather than failing.
        ArrayList<BONUS> bonuses = (ArrayList<BONUS>) intent.getSerializableExtra("bonus");
        if (bonuses != null) {
            bonusList.addAll(bonuses);
        }

        // An empty list shows the no-result view in place of the list.
        if (bonusList.size() == 0) {
            bonusNoresult.setVisibility(View.VISIBLE);
            lvBonus.setVisibility(View.GONE);
        } else {
            bonusNoresult.setVisibility(View.GONE);
            lvBonus.setVisibility(View.VISIBLE);
        }

        adapter = new BonusAdapter(AddBonusActivity.this, bonusList, selectedBonusId);
        lvBonus.setAdapter(adapter);

        lvBonus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BONUS bonus = adapter.getBonus(position);
                String bonusDetail = "";
                // Tapping the row that is already selected clears the selection, e.g. with "7"
                // selected, tapping the row whose id is "7" returns an empty bonus_id; any other
                // row becomes the new selection.
                if (selectedBonusId.equals(bonus.getBonus_id())) {
                    selectedBonusId = "";
                    bonusDetail = "";
                    bonusAmount = "";
                    onError("取消使用");
                } else {
                    selectedBonusId = bonus.getBonus_id();
                    bonusDetail = bonus.getType_name() + "[" + bonus.getBonus_money_formated() + "]";
                    bonusAmount = bonus.getType_money();

                }
                adapter.notifyDataSetChanged();
                // Both branches return at once with RESULT_OK, so a deselection also comes back as
                // RESULT_OK, with empty bonus_id, bonus_amount and bonus_detail.
                Intent intent = new Intent();
                intent.putExtra("bonus_id", selectedBonusId);
                intent.putExtra("bonus_amount", bonusAmount);
                intent.putExtra("bonus_detail", bonusDetail);
                AddBonusActivity.this.setResult(RESULT_OK, intent);
                AddBonusActivity.this.finish();
            }
        });

    }

    @Override
    public void initView() {
        topviewAddBonus.setTitleText("红包");
        topviewAddBonus.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBonusActivity.this.finish();
            }
        });

        // The cursor stays hidden until the field is touched and is hidden again once a code is
        // submitted.
        etAddBonus.setCursorVisible(false);
        etAddBonus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    // IME_NULL covers the hardware Enter key, so it submits just like the
                    // keyboard's Done action, once on its key down.
                    case EditorInfo.IME_NULL:
                    case EditorInfo.IME_ACTION_DONE:
                        // A soft keyboard Done carries no key event and goes straight through; the
                        // key-up that follows a hardware Enter is skipped here.
                        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                            break;
                        }
                        etAddBonus.setCursorVisible(false);
                        submitBonusCode(textView.getText().toString());
                        break;
                    default:
                        break;
                }
                // Returning true for every action consumes it, so the default Done handling, such
                // as closing the keyboard, does not run.
                return true;
            }
        });

        etAddBonus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etAddBonus.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the EditText, so it still gains focus and
                // places the cursor.
                return false;
            }
        });

    }

    /**
     * Empty input is rejected locally through onError; anything else goes to the server, and the
     * outcome comes back in onResult.
     */
    private void submitBonusCode(String s) {
        if (!TextUtils.isEmpty(s)) {
            requester.validateBonus(s);
        } else {
            onError("请输入正确的红包码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when the scan screen is started; the scanned text is read
        // from SCAN_NUM and submitted like typed input.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            submitBonusCode(data.getStringExtra("SCAN_NUM"));
        }
    }

    @OnClick({R.id.iv_bonus_scan, R.id.tv_use_bonus})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bonus_scan:
                // 扫一扫
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent t = new Intent(AddBonusActivity.this, MyCaptureActivity.class);
                        t.putExtra("TITLE", "扫描红包");
                        startActivityForResult(t, 101);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }, Manifest.permission.CAMERA);

                break;
            case R.id.tv_use_bonus:
                // The use button submits whatever is in the field, the same path as the keyboard
                // action.
                submitBonusCode(etAddBonus.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void setImages(ImageView left, ImageView right) {
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {

        // Only the validate reply is handled; other paths and failed replies are ignored here.
        if (path.equals("admin/bonus/validate")) {
            if (status.getSucceed() == 1) {
                // The bonus is accepted only when its minimum is below the amount due and that
                // amount is non-zero, e.g. minAmount 50 with shouldPay 80 passes, while 50 with
                // 50, or any minimum with 0, gives the error.
                if (requester.minAmount < shouldPay && shouldPay != 0) {
                    bonusAmount = requester.bonusValue;
                    // bonus_sn comes from the request's config parameters, and this result carries
                    // it in place of the bonus_id that list picks return.
                    bonusSn = config.getStringParams();
                    Intent intent = new Intent();
                    intent.putExtra("bonus_sn", bonusSn);
                    intent.putExtra("bonus_amount", bonusAmount);
                    intent.putExtra("bonus_detail", "线下红包");
                    AddBonusActivity.this.setResult(RESULT_OK, intent);
                    AddBonusActivity.this.finish();
                }else {
                    onError("该红包不满足使用条件");
                }

            }
        }
    }
}
