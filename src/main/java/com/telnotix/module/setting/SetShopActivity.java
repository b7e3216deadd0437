/*
 * Shows and edits shop options for the cashier: a verification-code switch, the goods serial type,
 * the goods serial length and the member card types and lengths. initView first looks up each
 * indicator view, then attaches click listeners to the clickable rows, then reads the stored
 * values to set the indicators. Each row click writes its choice straight to storage and then
 * updates the indicators by hand, so that one indicator in each group is shown as selected. Most
 * options go through ConfigUtil, while the two card-type flags live in a private "setting"
 * SharedPreferences file. onSizeChanged accepts custom lengths, with width choosing which length
 * is set and height giving the value.
 */
package com.telnotix.module.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.callback.SizeCallback;
import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyCheckBox;
import com.telnotix.component.view.MyLinearLayout;
import com.telnotix.component.view.MySwitch;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ConfigUtil;

public class SetShopActivity extends BaseActivity implements SizeCallback {
    @BindView(R.id.topview_set_shop)
    TelnoTixTopView topviewSetShop;

    private MySwitch shopsetting_verification_code_state;
    private MyCheckBox shopsetting_goodssn_number_state, shopsetting_goodssn_all_state, shopsetting_goodssn_length_10, shopsetting_goodssn_length_13, shopsetting_goodssn_length_16, shopsetting_goodssn_length_19;
    private MyCheckBox showView_membercard_tiaomaka, showView_membercard_citiaoka, showView_membercard_length_13, showView_membercard_length_16, showView_membercard_length_19;

    /**
     * Hold the length last read from or written to ConfigUtil; both stay 0 until initView reads
     * them.
     */
    int membercard_length = 0;
    int goodssn_length = 0;

    /**
     * Cached serial type that the two type rows compare against, in place of re-reading
     * ConfigUtil; it is set from storage at the end of initView.
     */
    ConfigUtil.GoodsSnType goodssntype;

    private SharedPreferences preferences;
    /**
     * A single editor is created in initView and reused for every card-type commit.
     */
    private SharedPreferences.Editor preferencesEditor;
    /**
     * In-memory copies of the two card-type flags, seeded from preferences with a default of true
     * and flipped by their rows.
     */
    boolean member_mscard;
    boolean member_bcodecard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_shop);
        // Binding must come before initView, because initView calls methods on topviewSetShop.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void initView() {
        topviewSetShop.setTitleText("商店");
        topviewSetShop.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These are the selection indicators; the clickable rows are separate MyLinearLayout
        // containers looked up further down.
        shopsetting_verification_code_state = (MySwitch) findViewById(R.id.shopsetting_verification_code_state);
        shopsetting_goodssn_number_state = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_number_state);
        shopsetting_goodssn_all_state = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_all_state);
        shopsetting_goodssn_length_10 = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_length_10);
        shopsetting_goodssn_length_13 = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_length_13);
        shopsetting_goodssn_length_16 = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_length_16);
        shopsetting_goodssn_length_19 = (MyCheckBox) findViewById(R.id.shopsetting_goodssn_length_19);
        showView_membercard_tiaomaka = (MyCheckBox) findViewById(R.id.membercard_tiaomaka);
        showView_membercard_citiaoka = (MyCheckBox) findViewById(R.id.membercard_citiaoka);
        showView_membercard_length_13 = (MyCheckBox) findViewById(R.id.shopsetting_membercard_length_13);
        showView_membercard_length_16 = (MyCheckBox) findViewById(R.id.shopsetting_membercard_length_16);
        showView_membercard_length_19 = (MyCheckBox) findViewById(R.id.shopsetting_membercard_length_19);

        MyLinearLayout verifynumber = (MyLinearLayout) findViewById(R.id.shopsetting_verification_code_set);
        verifynumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the currently stored flag rather than a cached field, so the switch
                // always follows what ConfigUtil holds.
                boolean isVerificationCodeEnabled = ConfigUtil.isShopVerificationCode(SetShopActivity.this);
                if (isVerificationCodeEnabled) {
                    isVerificationCodeEnabled = false;
                } else {
                    isVerificationCodeEnabled = true;
                }

                ConfigUtil.setShopVerificationCode(SetShopActivity.this, isVerificationCodeEnabled);

                shopsetting_verification_code_state.setIsSeleted(isVerificationCodeEnabled);

            }
        });

        MyLinearLayout goods_goodssn_number = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_number_set);
        MyLinearLayout goods_goodssn_all = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_all_set);
        goods_goodssn_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing; otherwise both
                // indicators are set so that only the chosen type shows as selected.
                if (goodssntype != ConfigUtil.GoodsSnType.GOODS_SN_TYPE_NUMBER) {
                    ConfigUtil.setGoodsSnType(SetShopActivity.this, ConfigUtil.GoodsSnType.GOODS_SN_TYPE_NUMBER);
                    goodssntype = ConfigUtil.GoodsSnType.GOODS_SN_TYPE_NUMBER;
                    shopsetting_goodssn_number_state.setIsSeleted(true);
                    shopsetting_goodssn_all_state.setIsSeleted(false);
                }
            }
        });
        goods_goodssn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodssntype != ConfigUtil.GoodsSnType.GOODS_SN_TYPE_ALL) {
                    ConfigUtil.setGoodsSnType(SetShopActivity.this, ConfigUtil.GoodsSnType.GOODS_SN_TYPE_ALL);
                    goodssntype = ConfigUtil.GoodsSnType.GOODS_SN_TYPE_ALL;
                    shopsetting_goodssn_number_state.setIsSeleted(false);
                    shopsetting_goodssn_all_state.setIsSeleted(true);
                }
            }
        });

        MyLinearLayout goodssn_length_10 = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_length_set_10);
        MyLinearLayout goodssn_length_13 = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_length_set_13);
        MyLinearLayout goodssn_length_16 = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_length_set_16);
        MyLinearLayout goodssn_length_19 = (MyLinearLayout) findViewById(R.id.shopsetting_goodssn_length_set_19);

        goodssn_length_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored length on each click, so a custom value saved by
                // onSizeChanged is seen; for example, with 20 stored, clicking this row writes 10
                // and selects only the 10 indicator.
                goodssn_length = ConfigUtil.getGoodsSnLength(SetShopActivity.this);
                if (goodssn_length != 10) {
                    ConfigUtil.setGoodsSnLength(SetShopActivity.this, 10);
                    shopsetting_goodssn_length_10.setIsSeleted(true);
                    shopsetting_goodssn_length_13.setIsSeleted(false);
                    shopsetting_goodssn_length_16.setIsSeleted(false);
                    shopsetting_goodssn_length_19.setIsSeleted(false);
                }
            }
        });

        goodssn_length_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodssn_length = ConfigUtil.getGoodsSnLength(SetShopActivity.this);
                if (goodssn_length != 13) {
                    ConfigUtil.setGoodsSnLength(SetShopActivity.this, 13);
                    shopsetting_goodssn_length_10.setIsSeleted(false);
                    shopsetting_goodssn_length_13.setIsSeleted(true);
                    shopsetting_goodssn_length_16.setIsSeleted(false);
                    shopsetting_goodssn_length_19.setIsSeleted(false);
                }
            }
        });

        goodssn_length_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodssn_length = ConfigUtil.getGoodsSnLength(SetShopActivity.this);
                if (goodssn_length != 16) {
                    ConfigUtil.setGoodsSnLength(SetShopActivity.this, 16);
                    shopsetting_goodssn_length_10.setIsSeleted(false);
                    shopsetting_goodssn_length_13.setIsSeleted(false);
                    shopsetting_goodssn_length_16.setIsSeleted(true);
                    shopsetting_goodssn_length_19.setIsSeleted(false);
                }
            }
        });

        goodssn_length_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodssn_length = ConfigUtil.getGoodsSnLength(SetShopActivity.this);
                if (goodssn_length != 19) {
                    ConfigUtil.setGoodsSnLength(SetShopActivity.this, 19);
                    shopsetting_goodssn_length_10.setIsSeleted(false);
                    shopsetting_goodssn_length_13.setIsSeleted(false);
                    shopsetting_goodssn_length_16.setIsSeleted(false);
                    shopsetting_goodssn_length_19.setIsSeleted(true);
                }
            }
        });


        MyLinearLayout membercard_tiaomaka = (MyLinearLayout) findViewById(R.id.shopsetting_membercard_tiaomaka);
        MyLinearLayout membercard_citiaoka = (MyLinearLayout) findViewById(R.id.shopsetting_membercard_citiaoka);

        // The two card-type rows toggle independently, so both, one or neither may be on; commit
        // writes synchronously before the click returns.
        membercard_tiaomaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member_mscard) {
                    member_mscard = false;
                    showView_membercard_tiaomaka.setIsSeleted(false);
                    // preferencesEditor is assigned later in this same method, so these handlers
                    // rely on initView finishing before any click arrives.
                    preferencesEditor.putBoolean("member_mscard", false);
                    preferencesEditor.commit();
                } else {
                    member_mscard = true;
                    showView_membercard_tiaomaka.setIsSeleted(true);
                    preferencesEditor.putBoolean("member_mscard", true);
                    preferencesEditor.commit();

                }
            }
        });

        membercard_citiaoka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member_bcodecard) {
                    member_bcodecard = false;
                    showView_membercard_citiaoka.setIsSeleted(false);
                    preferencesEditor.putBoolean("member_bcodecard", false);
                    preferencesEditor.commit();

                } else {
                    member_bcodecard = true;
                    showView_membercard_citiaoka.setIsSeleted(true);
                    preferencesEditor.putBoolean("member_bcodecard", true);
                    preferencesEditor.commit();
                }
            }
        });

        MyLinearLayout membercard_length_13 = (MyLinearLayout) findViewById(R.id.shopsetting_membercard_length_set_13);
        MyLinearLayout membercard_length_16 = (MyLinearLayout) findViewById(R.id.shopsetting_membercard_length_set_16);
        MyLinearLayout membercard_length_19 = (MyLinearLayout) findViewById(R.id.shopsetting_membercard_length_set_19);

        // Same pattern as the serial length rows, with three preset lengths: 13, 16 and 19.
        membercard_length_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                membercard_length = ConfigUtil.getMemberCardLength(SetShopActivity.this);
                if (membercard_length != 13) {
                    ConfigUtil.setMemberCardLength(SetShopActivity.this, 13);
                    showView_membercard_length_13.setIsSeleted(true);
                    showView_membercard_length_16.setIsSeleted(false);
                    showView_membercard_length_19.setIsSeleted(false);
                }
            }
        });

        membercard_length_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                membercard_length = ConfigUtil.getMemberCardLength(SetShopActivity.this);
                if (membercard_length != 16) {
                    ConfigUtil.setMemberCardLength(SetShopActivity.this, 16);
                    showView_membercard_length_13.setIsSeleted(false);
                    showView_membercard_length_16.setIsSeleted(true);
                    showView_membercard_length_19.setIsSeleted(false);
                }
            }
        });

        membercard_length_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                membercard_length = ConfigUtil.getMemberCardLength(SetShopActivity.this);
                if (membercard_length != 19) {
                    ConfigUtil.setMemberCardLength(SetShopActivity.this, 19);
                    showView_membercard_length_13.setIsSeleted(false);
                    showView_membercard_length_16.setIsSeleted(false);
                    showView_membercard_length_19.setIsSeleted(true);
                }
            }
        });

        // MODE_PRIVATE keeps the "setting" file readable only by this app.
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        boolean isVerificationCodeEnabled = ConfigUtil.isShopVerificationCode(SetShopActivity.this);
        shopsetting_verification_code_state.setIsSeleted(isVerificationCodeEnabled);


        // Any stored type other than NUMBER shows the all-type indicator as selected.
        goodssntype = ConfigUtil.getGoodsSnType(this);
        if (goodssntype == ConfigUtil.GoodsSnType.GOODS_SN_TYPE_NUMBER) {
            shopsetting_goodssn_number_state.setIsSeleted(true);
            shopsetting_goodssn_all_state.setIsSeleted(false);
        } else {
            shopsetting_goodssn_number_state.setIsSeleted(false);
            shopsetting_goodssn_all_state.setIsSeleted(true);
        }

        // A stored length outside 10, 13, 16 and 19, such as a custom 20, matches no branch, and
        // none of the four indicators is changed here.
        goodssn_length = ConfigUtil.getGoodsSnLength(SetShopActivity.this);
        if (goodssn_length == 10) {
            shopsetting_goodssn_length_10.setIsSeleted(true);
            shopsetting_goodssn_length_13.setIsSeleted(false);
            shopsetting_goodssn_length_16.setIsSeleted(false);
            shopsetting_goodssn_length_19.setIsSeleted(false);
        } else if (goodssn_length == 13) {
            shopsetting_goodssn_length_10.setIsSeleted(false);
            shopsetting_goodssn_length_13.setIsSeleted(true);
            shopsetting_goodssn_length_16.setIsSeleted(false);
            shopsetting_goodssn_length_19.setIsSeleted(false);
        } else if (goodssn_length == 16) {
            shopsetting_goodssn_length_10.setIsSeleted(false);
            shopsetting_goodssn_length_13.setIsSeleted(false);
            shopsetting_goodssn_length_16.setIsSeleted(true);
            shopsetting_goodssn_length_19.setIsSeleted(false);
        } else if (goodssn_length == 19) {
            shopsetting_goodssn_length_10.setIsSeleted(false);
            shopsetting_goodssn_length_13.setIsSeleted(false);
            shopsetting_goodssn_length_16.setIsSeleted(false);
            shopsetting_goodssn_length_19.setIsSeleted(true);
        }


        // A missing key reads as true, so both card types start enabled until a row turns one off.
        member_mscard = preferences.getBoolean("member_mscard", true);
        member_bcodecard = preferences.getBoolean("member_bcodecard", true);
        showView_membercard_tiaomaka.setIsSeleted(member_mscard);
        showView_membercard_citiaoka.setIsSeleted(member_bcodecard);

        // As with the serial length, a custom stored value leaves all three card-length indicators
        // untouched.
        membercard_length = ConfigUtil.getMemberCardLength(SetShopActivity.this);
        if (membercard_length == 13) {
            showView_membercard_length_13.setIsSeleted(true);
            showView_membercard_length_16.setIsSeleted(false);
            showView_membercard_length_19.setIsSeleted(false);
        } else if (membercard_length == 16) {
            showView_membercard_length_13.setIsSeleted(false);
            showView_membercard_length_16.setIsSeleted(true);
            showView_membercard_length_19.setIsSeleted(false);
        } else if (membercard_length == 19) {
            showView_membercard_length_13.setIsSeleted(false);
            showView_membercard_length_16.setIsSeleted(false);
            showView_membercard_length_19.setIsSeleted(true);
        }
    }

    @Override
    public void setImages(ImageView iv, ImageView iv2) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * width is a selector code: 100 is the member card length and 101 is the goods serial length.
     * height carries the new length, which is accepted only from 1 to 35.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        switch (width) {
            case 100://卡长度
                if (height > 0 && height < 36) {
                    // Presets are refused because rows already exist for them. For example, width
                    // 100 with height 16 shows a toast and stores nothing, while height 20 stores
                    // 20.
                    if (height == 13 || height == 16 || height == 19) {
                        TelnoTixToast.makeText(SetShopActivity.this, "请定义系统未提供的长度", Toast.LENGTH_SHORT).show();
                    } else {
                        membercard_length = height;
                        ConfigUtil.setMemberCardLength(SetShopActivity.this, membercard_length);
                    }
                } else {
                    TelnoTixToast.makeText(SetShopActivity.this, "卡号长度不能超过35", Toast.LENGTH_SHORT).show();

                }

                break;
            case 101:
                // Unlike the card case, preset values are accepted here; height 10 stores 10, just
                // as the row would. Neither case touches the indicators, which show the new value
                // only when initView next runs.
                if (height > 0 && height < 36) {
                    goodssn_length = height;
                    ConfigUtil.setGoodsSnLength(SetShopActivity.this, goodssn_length);
                } else {
                    TelnoTixToast.makeText(SetShopActivity.this, "商品货号长度不能超过35", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Only hands off to BaseActivity; nothing is reloaded on resume, so the indicators keep the
     * values read in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
