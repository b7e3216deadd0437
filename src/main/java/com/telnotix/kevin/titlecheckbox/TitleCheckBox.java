/*
 * A two-segment toggle: tapping the left label checks it and tapping the right label unchecks it.
 * The selected side shows white text on the checked background, which is a resource or the theme
 * color, and the other side shows textColor on a transparent background. The constructor inflates
 * the layout, reads the XML attributes and calls init. init finds both labels, wires their taps,
 * applies text and size, resolves the default color and sets mChecked from checkStatus before
 * refresh draws. Taps and setChecked notify the listener and then redraw, and the text setters
 * rerun init.
 */
package com.telnotix.kevin.titlecheckbox;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.kevin.res.ResourceIds;
import com.telnotix.kevin.titlecheckbox.listener.CheckChangeListener;

public class TitleCheckBox extends LinearLayout implements Checkable {

    private Drawable drawable;
    private TextView leftTV;
    private TextView rightTV;
    private CharSequence leftText;
    private CharSequence rightText;
    /**
     * 1 means checked when init runs; any other value means unchecked, and the field starts at 0,
     * so without the attribute the box starts unchecked.
     */
    private int checkStatus;
    private int textSize = 15;
    private int leftTextId;
    private int rightTextId;
    private ColorStateList mTextColor;
    // -1 表示未设置选中背景，使用主题色
    private int checkedBackground = -1;


    public TitleCheckBox(Context context) {
        this(context, null);
    }

    public TitleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TitleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ResourceIds.Layout.layout_title_checkbox, this);
        TypedArray array = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.TitleCheckbox);
        // Only attributes present in XML are visited, so absent ones keep the field defaults.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == ResourceIds.Styleable.TitleCheckbox_leftText) {
                leftText = array.getText(i);
            } else if (attr == ResourceIds.Styleable.TitleCheckbox_rightText) {
                rightText = array.getText(i);
            } else if (attr == ResourceIds.Styleable.TitleCheckbox_textSize) {
                // The text views take sizes in sp, so the pixel value is converted back.
                textSize = Math.round(array.getDimension(array.getIndex(i), textSize)
                        / getResources().getDisplayMetrics().scaledDensity);
            } else if (attr == ResourceIds.Styleable.TitleCheckbox_checkTextColor) {
                textColor = array.getColor(array.getIndex(i), 0xFFFFFFFF);
                mTextColor = ColorStateList.valueOf(textColor);
            } else if (attr == ResourceIds.Styleable.TitleCheckbox_checkStatus) {
                checkStatus = array.getInteger(array.getIndex(i), 1);
            } else if (attr == ResourceIds.Styleable.TitleCheckbox_checkBackground) {
                // Stays -1 if no resource resolves, and refresh then uses the theme color.
                checkedBackground = array.getResourceId(array.getIndex(i), -1);
            }
        }
        array.recycle();
        // init must come after inflate and the attribute loop, because it looks up the labels and
        // applies the values read here.
        init();
    }

    // -1 until checkTextColor is read; if it is absent, init() turns -1 into the theme color
    int textColor = -1;
    boolean mChecked;

    /**
     * Sets color and background on both labels on every call, so a background left by the previous
     * state is always replaced.
     */
    void refresh() {
        if (mChecked) {
            leftTV.setTextColor(textColor);
            // A fully transparent color, so the unselected side shows what lies behind it.
            leftTV.setBackgroundColor(Color.parseColor("#00000000"));
            rightTV.setTextColor(Color.parseColor("#ffffff"));
            if (checkedBackground != -1) {
                rightTV.setBackgroundResource(checkedBackground);
            } else {
                rightTV.setBackgroundColor(getResources().getColor(ResourceIds.Color2.public_theme_color_normal));
            }
        } else {
            leftTV.setTextColor(Color.parseColor("#ffffff"));
            if (checkedBackground != -1) {
                leftTV.setBackgroundResource(checkedBackground);
            } else {
                leftTV.setBackgroundColor(getResources().getColor(ResourceIds.Color2.public_theme_color_normal));
            }
            rightTV.setTextColor(textColor);
            rightTV.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    void init() {
        leftTV = (TextView) findViewById(ResourceIds.Id.title_text_left);
        rightTV = (TextView) findViewById(ResourceIds.Id.title_text_right);
        leftTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called on every tap, even when already checked; setChecked, by
                // contrast, reports only real changes.
                if (!mChecked) {
                    mChecked = true;
                }
                if (listener != null) {
                    listener.onCheckChanged(TitleCheckBox.this, mChecked);
                }
                refresh();
            }
        });
        rightTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChecked) {
                    mChecked = false;
                }
                if (listener != null) {
                    listener.onCheckChanged(TitleCheckBox.this, mChecked);
                }
                refresh();
            }
        });
        // A null text keeps whatever the inflated layout already shows.
        if (leftText != null) {
            leftTV.setText(leftText);
        }
        if (rightText != null) {
            rightTV.setText(rightText);
        }

        if (textSize != -1) {
            // setTextSize takes sp here, matching the conversion done in the constructor.
            leftTV.setTextSize(textSize);
            rightTV.setTextSize(textSize);
        } else {
            leftTV.setTextSize(ResourceIds.Dimen.x16);
            rightTV.setTextSize(ResourceIds.Dimen.x16);
        }
        // -1 is also opaque white (0xFFFFFFFF), so mTextColor tells whether checkTextColor was set.
        if (textColor == -1 && mTextColor == null) {
            textColor = getResources().getColor(ResourceIds.Color2.public_theme_color_normal);
        }

        // Only exactly 1 checks; the state is set directly, without notifying the listener, before
        // the first draw.
        if (checkStatus == 1) {
            mChecked = true;
        } else {
            mChecked = false;
        }
        refresh();
    }

    CheckChangeListener listener;


    @Override
    public void setChecked(boolean checked) {
        // Setting the current value is a no-op: no callback and no redraw.
        if (mChecked != checked) {
            mChecked = checked;
            if (this.listener != null) {
                listener.onCheckChanged(this, mChecked);
            }
            refresh();

        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {

    }

    public void setOnCheckChangeListener(CheckChangeListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.listener = listener;
    }

    /**
     * Every text setter reruns init, which reattaches the tap listeners and resets mChecked from
     * checkStatus. checkStatus is first updated so the current checked state is kept.
     */
    public void setLeftText(int leftTextId) {
        // An unknown id makes getText throw Resources.NotFoundException before any state changes.
        this.leftText = getResources().getText(leftTextId);
        checkStatus = mChecked ? 1 : 0;
        init();
    }

    public void setLeftText(CharSequence text) {
        this.leftText = text;
        checkStatus = mChecked ? 1 : 0;
        init();
    }

    public void setRightText(int rightTextId) {
        this.rightText = getResources().getText(rightTextId);
        checkStatus = mChecked ? 1 : 0;
        init();
    }

    public void setRightText(CharSequence text) {
        this.rightText = text;
        checkStatus = mChecked ? 1 : 0;
        init();
    }

}
