/*
 * A numeric on-screen keyboard that collects typed digits in a buffer, shows them in a text view
 * and reports text changes, submits and errors to one listener. The constructor reads a keyboard
 * type attribute, which defaults to 0. init then inflates the layout and sets the hint and confirm
 * label for that type, and setInputType later maps an enum to a type and rebuilds. Every key tap
 * reaches onClick, which dispatches by view id to enter, backSpece, clear or sure. These share
 * stringBuffer and the enterAble flag, and type 1 alone caps the digit count and refuses a leading
 * zero.
 */
package com.telnotix.kevin.keyboardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.kevin.keyboardview.interfaces.InputType;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.kevin.res.ResourceIds;

/**
 * 自定义数字键盘，用于输入会员号、积分或红包编号
 */
public class SimpleTelnoTixKeyboardView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Single listener; every callback site checks for null and skips the call when none is set.
     */
    private KeyboardActionListener mListener;

    private TextView keyboardTextView_input;
    private TextView keyboardTextView_price;
    private TextView key_1, key_2, key_3, key_4, key_5, key_6, key_7, key_8,
            key_9, key_0, key_clear, key_sure;
    private RelativeLayout key_backspece;

    /**
     * Digit cap, checked only for type 1, where init lowers it to 10; the other types append
     * without a limit.
     */
    public int length = 12;

    /**
     * Stored by setInputType, but the switches in init, enter and sure read keyboardType instead.
     */
    InputType type = InputType.MEMBER;


    /**
     * Kept so setInputType can rerun init after construction.
     */
    private Context mContex;

    public SimpleTelnoTixKeyboardView(Context context) {
        this(context, null);
    }

    public SimpleTelnoTixKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTelnoTixKeyboardView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContex = context;
        // keyboardType must be read before init, because init's switch picks what to build from
        // it; a value other than 0, 1 or 2 matches no case and nothing is inflated.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.SimpleTelnoTixKeyboardView);
        keyboardType = typedArray.getInteger(
                ResourceIds.Styleable.SimpleTelnoTixKeyboardView_simpleKeybordType, 0);
        typedArray.recycle();
        init(context);
    }

    /**
     * The typed digits; clear, setInputText and setInputType replace it with a new buffer rather
     * than emptying it.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * When false, enter, backSpece and clear return without changes or callbacks; sure still
     * submits.
     */
    boolean enterAble = true;
    private int keyboardType;

    public void setEnterAble(boolean able){
        enterAble = able;
    }

    /**
     * Each case calls initMykey first, because the hint, visibility and label calls need the views
     * it looks up.
     */
    void init(Context context) {
        switch (keyboardType) {
            case 0:
                initMykey(context);
                keyboardTextView_input.setVisibility(VISIBLE);
                keyboardTextView_price.setVisibility(GONE);
                keyboardTextView_input.setHint("\u8bf7\u8f93\u5165\u4f1a\u5458\u5361\u53f7\u6216\u624b\u673a\u53f7");
                key_sure.setText("\u786e\u5b9a");
                break;
            case 1:
                initMykey(context);
                keyboardTextView_input.setHint("\u8bf7\u8f93\u5165\u4f7f\u7528\u79ef\u5206\u6570");
                keyboardTextView_input.setVisibility(VISIBLE);
                keyboardTextView_price.setVisibility(GONE);
                key_sure.setText("\u786e\u5b9a");
                length = 10;
                break;
            case 2:
                initMykey(context);
                keyboardTextView_input.setHint("\u8bf7\u8f93\u5165\u7ea2\u5305\u7f16\u53f7");
                keyboardTextView_input.setVisibility(VISIBLE);
                keyboardTextView_price.setVisibility(GONE);
                key_sure.setText("\u786e\u5b9a");
                break;
        }


    }

    /**
     * init resets this label on every rebuild, so a custom text must be set again after
     * setInputType.
     */
    public void setSureKeyText(String text){
        key_sure.setText(text);
    }


    /**
     * 获取键盘的显示部分
     */
    private TextView getKeyboardTextView() {
        // Returns the price view, which init hides in every type.
        return keyboardTextView_price;
    }

    /**
     * 添加键盘的监听器
     */
    public void setOnKeyboardActionListener(KeyboardActionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 初始化键盘布局
     */
    private void initMykey(Context context) {
        // 布局加载
        View.inflate(context, ResourceIds.Layout.layout_simple_ecjiakeyboardview, this);

        // ////////////////////键盘显示数字的部分////////////////////////////////////
        // 钱数显示部分
        keyboardTextView_price = (TextView) findViewById(ResourceIds.Id.keyboardtextview_price);

        keyboardTextView_input = (TextView) findViewById(ResourceIds.Id.keyboardtextview_show);

        // ////////////////////监听和点击事件////////////////////////////////////////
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
        // The backspace key is a RelativeLayout rather than a TextView, but it still reaches
        // onClick and is told apart by id.
        key_backspece = (RelativeLayout) findViewById(ResourceIds.Id.mykeyboard_back);
        key_clear = (TextView) findViewById(ResourceIds.Id.mykeyboard_clear);
        key_sure = (TextView) findViewById(ResourceIds.Id.mykeyboard_sure);

        // 设置点击事件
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
        key_clear.setOnClickListener(this);
        key_backspece.setOnClickListener(this);
        // This view is the click listener for every key, so onClick must distinguish keys by their
        // view ids.
        key_sure.setOnClickListener(this);


    }


    public void setInputText(String input) {
        // Sets both the shown text and the buffer, so later taps append to this text; no
        // onTextChanged fires and no type 1 checks apply.
        keyboardTextView_input.setText(input);
        stringBuffer = new StringBuffer(input);
    }


    /**
     * Rebuilds the keyboard: removes the old views and inflates new ones through init. Only
     * ORDER_SN, INTEGRAL and BONUS change keyboardType. The buffer is cleared.
     */
    public void setInputType(InputType type) {
        // Removing the old children is needed because initMykey inflates into this view, so a
        // rebuild would otherwise sit next to the previous layout.
        removeAllViews();
        stringBuffer = new StringBuffer();
        this.type = type;
        switch (this.type) {
            case ORDER_SN:
                keyboardType = 0;
                break;

            case INTEGRAL:
                keyboardType = 1;
                break;
            case BONUS:
                keyboardType = 2;
                break;
        }
        // init runs for every enum value, so MEMBER, PRICE and the others rebuild whatever variant
        // keyboardType last held.
        init(mContex);
    }


    /*
     * 输入数字
     * */
    private void enter(String str) {

        if (enterAble) {
            // Types 0 and 2 just append and show the digits.
            switch (keyboardType) {
                case 0:
                    stringBuffer.append(str);
                    keyboardTextView_input.setText(stringBuffer.toString());
                    break;
                case 1:
                    // A first digit of 0 is refused: with an empty buffer, tapping "0" calls
                    // onError and the buffer stays empty.
                    if (stringBuffer.length() == 0 && str.equals("0")) {
                        if (mListener != null) {
                            mListener.onError("\u79ef\u5206\u6570\u91cf\u5fc5\u987b\u5927\u4e8e\u96f6");
                        }
                        break;
                    }
                    // Equality is enough for single digits: with length 10, the tenth digit is
                    // appended and the eleventh gets the error.
                    if (stringBuffer.length() == length) {
                        if (mListener != null) {
                            mListener.onError("\u79ef\u5206\u6570\u91cf\u8fc7\u5927\uff0c\u6682\u4e0d\u652f\u6301");
                        }
                        break;
                    }
                    stringBuffer.append(str);
                    keyboardTextView_input.setText(stringBuffer.toString());
                    break;
                case 2:
                    stringBuffer.append(str);
                    keyboardTextView_input.setText(stringBuffer.toString());
                    break;
            }
            // Runs after the switch, so onTextChanged also fires when a break above refused the
            // digit and the text is unchanged.
            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }

    }

    /**
     * 输入的文本控制 点击退格键
     */
    private void backSpece() {
        if (enterAble) {
            // An empty buffer returns early, so no callback fires.
            if (stringBuffer.length() == 0) {
                return;
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            keyboardTextView_input.setText(stringBuffer.toString());

            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }

    }

    public void clear() {
        // Public, so the host can reset input; an empty buffer returns without calling
        // onTextChanged, otherwise it reports "".
        if (enterAble) {
            if (stringBuffer.length() == 0) {
                return;
            }
            stringBuffer = new StringBuffer();
            keyboardTextView_input.setText("");
            if (mListener != null) {
                mListener.onTextChanged(stringBuffer.toString());
            }
        }

    }


    /**
     * 输入的文本控制 点击确定按钮
     */
    private void sure() {
        // Without a listener the tap does nothing. With an empty buffer, types 0 and 1 report an
        // error and type 2 returns with no callback. enterAble is not checked here.
        if (mListener != null) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                switch (keyboardType) {
                    case 0:
                        mListener.onError("\u8bf7\u5148\u8f93\u5165\u4f1a\u5458\u53f7\u6216\u624b\u673a\u53f7");
                        break;
                    case 1:
                        mListener.onError("\u8bf7\u5148\u8f93\u5165\u6b63\u786e\u7684\u79ef\u5206");
                        break;
                }

                return;
            }
            mListener.onSubmit(stringBuffer.toString());
        }
    }


    @Override
    public void onClick(View v) {
        // Ids that match no branch are ignored.
        int id = v.getId();
        if (id == ResourceIds.Id.mykeyboard_1) {
            enter("1");

        } else if (id == ResourceIds.Id.mykeyboard_2) {
            enter("2");

        } else if (id == ResourceIds.Id.mykeyboard_3) {
            enter("3");

        } else if (id == ResourceIds.Id.mykeyboard_4) {
            enter("4");

        } else if (id == ResourceIds.Id.mykeyboard_5) {
            enter("5");

        } else if (id == ResourceIds.Id.mykeyboard_6) {
            enter("6");

        } else if (id == ResourceIds.Id.mykeyboard_7) {
            enter("7");

        } else if (id == ResourceIds.Id.mykeyboard_8) {
            enter("8");

        } else if (id == ResourceIds.Id.mykeyboard_9) {
            enter("9");

        } else if (id == ResourceIds.Id.mykeyboard_0) {
            enter("0");

        } else if (id == ResourceIds.Id.mykeyboard_00) {
            enter("00");

        } else if (id == ResourceIds.Id.mykeyboard_back) {
            backSpece();

        } else if (id == ResourceIds.Id.mykeyboard_clear) {
            clear();

        } else if (id == ResourceIds.Id.mykeyboard_sure) {
            sure();
        }
    }


    public String getPriceText() {
        // Reads the price view's text, which only changes if code outside init sets it.
        return keyboardTextView_price.getText().toString();
    }


}
