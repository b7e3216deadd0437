/*
 * Shows a numeric keypad, inflated from one layout, and routes clicks on its digit, backspace,
 * clear, confirm and cancel keys to a KeyboardActionListener. Typed digits build up in a
 * StringBuffer capped at maxLength. After each digit or backspace the raw digits are copied to the
 * input field and, read as hundredths, formatted into the price field; the listener then gets
 * onTextChanged. keyboardType comes from a layout attribute at construction or from setInputType,
 * and it decides which fields are visible, the confirm label, the length cap and whether confirm
 * starts disabled. Listener callbacks only fire after setOnKeyboardActionListener.
 */
package com.telnotix.kevin.keyboardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.kevin.numeric.BigDecimalUtil;
import com.telnotix.kevin.numeric.MoneyUtil;
import com.telnotix.kevin.res.ResourceIds;
import com.telnotix.kevin.keyboardview.interfaces.InputType;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;

/**
 * ECJia键盘
 *
 */
public class TelnoTixKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Chooses the layout variant in init and the behaviour in sure, clear and onClick. The values
     * are 0 for order code, 1 and 2 for the two amount inputs, 3 for a plain amount pad and 4 for
     * top-up.
     */
    private int keyboardType;// 键盘类型，默认为订单验证码类型

    private TextView key_1;
    private TextView key_2;
    private TextView key_3;
    private TextView key_4;
    private TextView key_5;
    private TextView key_6;
    private TextView key_7;
    private TextView key_8;
    private TextView key_9;
    private TextView key_0;
    private TextView key_00;
    private ImageView key_backspece;
    private TextView key_clear;
    private TextView key_sure;
    private TextView key_cancel;
    private TextView keyboardtextview_title;
    private TextView keyboardtextview_tips;
    private FrameLayout fl_keyboard_top;

    private TextView keyboardTextView_input;// 输入框
    private TextView keyboardTextView_price;// 输入框
    InputType type = InputType.PRICE;// 订单输入，金额输入

    // 接受事件的监听器
    private KeyboardActionListener mListener;

    /**
     * Raw digits typed so far; the only store of the entered value. Amount keyboards read it as
     * hundredths, so "1234" shows as 12.34. clear, setOrderSn and quickPayEnter replace it with a
     * new buffer.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Digit cap checked only in enter. Both init and setInputType set it: 17 for the order-code
     * keyboard, 10 for every amount keyboard.
     */
    private int maxLength = 17;
    /**
     * When false, enter, backSpece, clear and quickPayEnter do nothing, while confirm and cancel
     * still reach the listener.
     */
    boolean enterAble = true;

    /**
     * 回调用的方法--设置按键监听
     */
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        mListener = listener;
    }

    /**
     * Kept so init can inflate again after setInputType and so onClick can look up colours.
     */
    private Context mContex;

    public TelnoTixKeyboardView(Context context) {
        this(context, null);
    }

    public TelnoTixKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelnoTixKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;

        // 获取自定义属性
        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TelnoTixKeyboardView);
        // When the attribute is absent this falls back to 0, the order-code keyboard.
        keyboardType = arr.getInteger(ResourceIds.Styleable.TelnoTixKeyboardView_keybordType, 0);
        // The TypedArray must be recycled once read, so keyboardType is copied out before this.
        arr.recycle();

        // init switches on keyboardType, so it must run after the attribute has been read.
        init(context);
    }

    public void setEnterAble(boolean bool) {
        enterAble = bool;
    }

    /**
     * 根据不同的键盘类型，初始化键盘显示内容
     */
    void init(Context context) {

        // Each branch inflates the same layout and binds the keys through initMykey; branches
        // differ only in visible fields, labels, maxLength and confirm's starting state. A value
        // outside 0 to 4 inflates nothing and leaves every view field null.
        switch (keyboardType) {
            case 0:
                // 订单键盘
                inflate(context, ResourceIds.Layout.layout_ecjiakeyboardview, this);

                initMykey();

                fl_keyboard_top.setVisibility(VISIBLE);

                keyboardTextView_input.setVisibility(VISIBLE);
                keyboardTextView_price.setVisibility(GONE);
                keyboardTextView_input.setHint("请输入订单验证码");
                key_cancel.setVisibility(VISIBLE);
                key_clear.setVisibility(VISIBLE);
                // 订单模式下，长度为
                maxLength = 17;
                key_sure.setText("验证");
                // Edits the existing params in place before the first layout pass, giving clear
                // one share of the row and confirm two.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) key_clear.getLayoutParams();
                params.weight = 1;
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) key_sure.getLayoutParams();
                params2.weight = 2;

                break;
            case 1:
                // 价格键盘
                inflate(context, ResourceIds.Layout.layout_ecjiakeyboardview, this);

                initMykey();
                fl_keyboard_top.setVisibility(VISIBLE);
                keyboardTextView_price.setHint("请输入实收金额");
                keyboardTextView_input.setVisibility(GONE);
                keyboardTextView_price.setVisibility(VISIBLE);
                key_cancel.setVisibility(VISIBLE);

                key_clear.setVisibility(VISIBLE);
                maxLength = 10;
                key_sure.setText("确认收款");
                // Confirm starts greyed out and disabled; onClick enables it after the first key
                // press of any kind.
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_disable));
                key_sure.setEnabled(false);
                break;
            case 2:
                // 应收金额键盘
                inflate(context, ResourceIds.Layout.layout_ecjiakeyboardview, this);

                initMykey();
                fl_keyboard_top.setVisibility(VISIBLE);
                keyboardTextView_price.setHint("请输入应收金额");
                keyboardTextView_input.setVisibility(GONE);
                keyboardTextView_price.setVisibility(VISIBLE);
                key_cancel.setVisibility(VISIBLE);
                key_clear.setVisibility(VISIBLE);
                maxLength = 10;
                key_sure.setText("确认收款");
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_disable));
                key_sure.setEnabled(false);
                break;
            case 3:
                // 数字金额键盘
                inflate(context, ResourceIds.Layout.layout_ecjiakeyboardview, this);

                initMykey();
                // Type 3 hides the top frame and, unlike types 1, 2 and 4, leaves confirm enabled
                // from the start.
                fl_keyboard_top.setVisibility(GONE);
                maxLength = 10;
                key_sure.setText("确\n定");
                key_sure.setEnabled(true);

                break;
            case 4:
                // 充值键盘
                inflate(context, ResourceIds.Layout.layout_ecjiakeyboardview, this);
                initMykey();
                fl_keyboard_top.setVisibility(GONE);
                maxLength = 10;
                key_sure.setText("确认\n充值");
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_disable));
                key_sure.setEnabled(false);
                break;

            default:
                break;
        }

    }

    /**
     * 设置取消键文字
     */
    public void setCanCelKeyText(String text) {
        key_cancel.setText(text);
    }

    /**
     * 设置确定键文字
     */
    public void setSureKeyText(String text) {
        key_sure.setText(text);
    }

    /**
     * 获取键盘显示的内容的TextView
     */
    private TextView getKeyboardTextView() {
        return keyboardTextView_price;

    }

    /**
     * 键盘按键的初始化
     */
    private void initMykey() {
        // Views are looked up again after every inflate, because setInputType discards the old
        // children. All keys share this view as listener, so onClick tells them apart by id.
        keyboardTextView_price = (TextView) findViewById(ResourceIds.Id.keyboardtextview_price);
        keyboardTextView_input = (TextView) findViewById(ResourceIds.Id.keyboardtextview_show);
        keyboardtextview_title = (TextView) findViewById(ResourceIds.Id.keyboardtextview_title);
        keyboardtextview_tips = (TextView) findViewById(ResourceIds.Id.keyboardtextview_tips);
        key_1 = (TextView) findViewById(ResourceIds.Id.mykeyboard_1);
        key_2 = (TextView) findViewById(ResourceIds.Id.mykeyboard_2);
        key_3 = (TextView) findViewById(ResourceIds.Id.mykeyboard_3);
        key_4 = (TextView) findViewById(ResourceIds.Id.mykeyboard_4);
        key_5 = (TextView) findViewById(ResourceIds.Id.mykeyboard_5);
        key_6 = (TextView) findViewById(ResourceIds.Id.mykeyboard_6);
        key_7 = (TextView) findViewById(ResourceIds.Id.mykeyboard_7);
        key_8 = (TextView) findViewById(ResourceIds.Id.mykeyboard_8);
        key_9 = (TextView) findViewById(ResourceIds.Id.mykeyboard_9);
        key_0 = (TextView) findViewById(ResourceIds.Id.mykeyboard_0);
        key_00 = (TextView) findViewById(ResourceIds.Id.mykeyboard_00);
        key_backspece = (ImageView) findViewById(ResourceIds.Id.mykeyboard_back);
        key_clear = (TextView) findViewById(ResourceIds.Id.mykeyboard_clear);
        key_sure = (TextView) findViewById(ResourceIds.Id.mykeyboard_sure);
        key_cancel = (TextView) findViewById(ResourceIds.Id.mykeyboard_cancel);
        fl_keyboard_top = (FrameLayout) findViewById(ResourceIds.Id.fl_keyboard_top);

        key_1.setOnClickListener(this);
        key_2.setOnClickListener(this);
        key_3.setOnClickListener(this);
        key_4.setOnClickListener(this);
        key_5.setOnClickListener(this);
        key_6.setOnClickListener(this);
        key_7.setOnClickListener(this);
        key_8.setOnClickListener(this);
        key_9.setOnClickListener(this);
        key_0.setOnClickListener(this);
        key_00.setOnClickListener(this);
        key_clear.setOnClickListener(this);
        key_backspece.setOnClickListener(this);
        key_sure.setOnClickListener(this);
        key_cancel.setOnClickListener(this);
    }

    public void setOrderSn(String code) {
        // Replaces the buffer with code, so later digits append to it. The price view and
        // onTextChanged are not updated here, and the length is not checked against maxLength.
        keyboardTextView_input.setText(code);
        stringBuffer = new StringBuffer(code);
    }

    /**
     * 设置键盘类型
     *
     * @param type 订单，金额输入
     */
    public void setInputType(InputType type) {
        // Dropping the children means title, tips and any custom key labels set earlier must be
        // applied again after this call. The typed buffer is kept.
        removeAllViews();
        this.type = type;
        // Types with no case keep the old keyboardType and maxLength, but the layout is still
        // rebuilt. Type 3 can only be reached through the attribute.
        switch (type) {
            case ORDER_SN:
                keyboardType = 0;
                maxLength = 17;
                break;
            case PAY_PRICE:
                keyboardType = 1;
                maxLength = 10;
                break;
            case PRICE:
                keyboardType = 2;
                maxLength = 10;
                break;
            case MEMBER:
                keyboardType = 4;
                maxLength = 10;
                break;
            default:
                break;
        }

        init(mContex);
    }

    /**
     * 利用 StringBuffer按键输入
     */
    private void enter(String code) {
        if (enterAble) {
            // An empty buffer ignores "0" and "00", so the value never begins with a zero.
            if ((stringBuffer.toString()).length() == 0
                    && (code.equals("0") || code.equals("00"))) {
                return;
            }
            if (stringBuffer.length() < maxLength) {
                // 只剩一位时按下"00"，只追加一个"0"
                if (stringBuffer.length() == maxLength - 1 && code.equals("00")) {
                    stringBuffer.append("0");
                } else {
                    stringBuffer.append(code);
                }
            } else {
                // 输入的长度过长，则提示不能继续输入
                if (mListener != null) {
                    // Over the cap the digit is dropped, but the view updates and onTextChanged
                    // below still run with the unchanged value.
                    mListener.onError("输入的数据过长");
                }
            }

            keyboardTextView_input.setText(stringBuffer.toString());

            try {

                // Reads the buffer as hundredths: "1234" gives 12.34, shown as "12.34". A buffer
                // that is not a number throws here, so the price text keeps its old value.
                double toDouble = Double.valueOf(stringBuffer.toString()) / 100;
                keyboardTextView_price.setText(MoneyUtil.formatAmount(toDouble));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }
    }

    /**
     * 后退键
     */
    private void backSpece() {
        if (enterAble) {

            // With nothing to delete it returns without notifying the listener.
            if (stringBuffer.length() == 0) {
                return;
            }
            // 如果按下的后退键
            stringBuffer.deleteCharAt((stringBuffer.length() - 1));
            keyboardTextView_input.setText(stringBuffer.toString());
            // Once the last digit is gone the price shows empty rather than "0.00"; otherwise it
            // is reformatted, so "123" shows as "1.23".
            if (stringBuffer.length() == 0) {
                keyboardTextView_price.setText("");
            } else {
                try {

                    double toDouble = Double.valueOf(stringBuffer.toString()) / 100;
                    keyboardTextView_price.setText(MoneyUtil.formatAmount(toDouble));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }
    }

    /**
     * 清除输入框
     */
    public void clear() {
        if (enterAble) {

            // An already empty buffer returns early, so onTextChanged is not sent.
            if (stringBuffer.length() == 0) {
                return;
            }
            stringBuffer = new StringBuffer();
            keyboardTextView_input.setText("");
            // Only types 1 to 3 blank the price view. In types 0 and 4 it keeps its last formatted
            // text, and getPriceText still returns that text.
            if (keyboardType == 1) {
                keyboardTextView_price.setText("");
            } else if (keyboardType == 2) {
                keyboardTextView_price.setText("");
            } else if (keyboardType == 3) {
                keyboardTextView_price.setText("");
            }

            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }
    }

    /**
     * 取消按钮
     */
    private void cancel() {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    /**
     * 根据不同键盘的类型，进行响应的事件处理
     */
    private void sure() {
        // The order-code keyboard rejects an empty buffer with onError. Every amount keyboard
        // submits the raw digit string in hundredths, even when it is empty, rather than the
        // formatted price.
        switch (keyboardType) {
            case 0:
                // 订单验证码
                if (TextUtils.isEmpty(stringBuffer.toString())) {// 输入框为空
                    if (mListener != null) {
                        mListener.onError("请先输入内容");
                    }
                } else {
                    // 判断输入的验证码
                    if (mListener != null) {
                        mListener.onSubmit(stringBuffer.toString());
                    }

                }
                break;
            case 1:
                // 金额输入 需回调金额
                if (mListener != null) {
                    mListener.onSubmit(stringBuffer.toString());
                }
                break;
            case 2:
                // 金额输入 需回调金额
                if (mListener != null) {
                    mListener.onSubmit(stringBuffer.toString());
                }
                break;
            case 3:
                // 金额输入 需回调金额
                if (mListener != null) {
                    mListener.onSubmit(stringBuffer.toString());
                }
                break;
            case 4:
                // 确定充值按钮
                if (mListener != null) {
                    mListener.onSubmit(stringBuffer.toString());
                }
                break;


            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.Id.mykeyboard_1) {
            enter("1");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_2) {
            enter("2");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_3) {
            enter("3");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_4) {
            enter("4");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_5) {
            enter("5");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_6) {
            enter("6");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_7) {
            enter("7");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_8) {
            enter("8");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_9) {
            enter("9");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_0) {
            enter("0");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_00) {
            enter("00");
        } else if (v.getId() == ResourceIds.Id.mykeyboard_back) {
            backSpece();
        } else if (v.getId() == ResourceIds.Id.mykeyboard_clear) {
            clear();

        } else if (v.getId() == ResourceIds.Id.mykeyboard_sure) {
            sure();

        } else if (v.getId() == ResourceIds.Id.mykeyboard_cancel) {
            cancel();
        }

        // Runs after any key, including backspace, clear and cancel. So for types 1 to 4 confirm
        // is enabled after the first press even if the buffer is empty; type 0 keeps confirm as
        // init set it.
        switch (keyboardType) {
            case 1:
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_enable));
                key_sure.setEnabled(true);
                break;
            case 2:
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_enable));
                key_sure.setEnabled(true);
                break;
            case 3:
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_enable));
                key_sure.setEnabled(true);
                break;
            case 4:
                key_sure.setBackgroundColor(mContex.getResources().getColor(ResourceIds.Color2.click_enable));
                key_sure.setEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * 获取金额键盘的金额
     */
    public String getPriceText() {
        // Returns the formatted text, such as "12.34", not the raw digits. It is "" after types 1
        // to 3 are emptied by backspace or clear.
        return keyboardTextView_price.getText().toString();
    }

    /***
     * 快捷输入金额支付
     */
    public void quickPayEnter(double amount) {

        if (enterAble) {
            //金额转换成分
            long fenAmount = (long) BigDecimalUtil.multiply(amount, 100);

            // The buffer is replaced without a maxLength check, and the input and price views are
            // not refreshed, so they show the old value until the next key press.
            stringBuffer = new StringBuffer();
            stringBuffer.append(String.valueOf(fenAmount));
            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }
    }

    /**
     * 设置title
     */
    public void setTitle(String title) {
        // The title view belongs to the current inflated layout. After setInputType it is a new
        // view, so the title must be set again.
        keyboardtextview_title.setVisibility(VISIBLE);
        keyboardtextview_title.setText(title);
    }

    /**
     * 设置金额tips
     */
    public void setTips(String tips) {
        keyboardtextview_tips.setVisibility(VISIBLE);
        keyboardtextview_tips.setText(tips);
    }
}
