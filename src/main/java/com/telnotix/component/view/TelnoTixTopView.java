/*
 * Builds the title bar in code: the constructor adds five child views, and every setter afterwards
 * only changes a text, image, click listener or visibility. The title text and title image share
 * the centre and setTitleType shows one of them; the right text and right image share the right
 * edge and setRightType shows at most one. The right views start hidden, so giving them content
 * shows nothing until setRightType picks one.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;

/**
 * The title bar of a screen: a back image on the left, the title as text or image in the middle,
 * and on the right a text (right type 11) or an image (12). Left type 4 hides the back image.
 */
public class TelnoTixTopView extends RelativeLayout {

    public enum TitleType {
        TEXT, IMAGE
    }

    private final ImageView leftImage;
    private final TextView titleText;
    private final ImageView titleImage;
    private final TextView rightText;
    private final ImageView rightImage;

    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
        // 12dp of padding inside the 48dp back button leaves 24dp for the arrow.
        int padding = dp(12);

        leftImage = new ImageView(context);
        leftImage.setPadding(padding, padding, padding, padding);
        leftImage.setImageResource(R.drawable.header_back_arrow);
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        // Centred in the whole bar rather than between the side views, so the title stays in the
        // middle whatever is shown beside it.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        titleImage = new ImageView(context);
        titleImage.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(32));
        imageParams.addRule(CENTER_IN_PARENT);
        addView(titleImage, imageParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(GONE);
        // Matching the bar's height, with centred gravity, makes the full height of the right
        // strip take clicks.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, rightParams);

        rightImage = new ImageView(context);
        rightImage.setPadding(padding, padding, padding, padding);
        rightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(dp(48), dp(48));
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(rightImage, rightImageParams);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32 after the
        // cast.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText(int textId) {
        titleText.setText(textId);
    }

    public void setTitleType(TitleType type) {
        // A null type hides both the text and the image.
        titleText.setVisibility(type == TitleType.TEXT ? VISIBLE : GONE);
        titleImage.setVisibility(type == TitleType.IMAGE ? VISIBLE : GONE);
    }

    public void setTitleImage(int imageId) {
        titleImage.setImageResource(imageId);
    }

    public void setLeftType(int type) {
        // Every value except 4 shows the back image.
        leftImage.setVisibility(type == 4 ? GONE : VISIBLE);
    }

    public void setLeftBackImage(int imageId, OnClickListener listener) {
        // Shows the image again even after setLeftType(4) hid it.
        leftImage.setVisibility(VISIBLE);
        leftImage.setImageResource(imageId);
        leftImage.setOnClickListener(listener);
    }

    /**
     * Values other than 11 and 12 hide both right views.
     */
    public void setRightType(int type) {
        rightText.setVisibility(type == 11 ? VISIBLE : GONE);
        rightImage.setVisibility(type == 12 ? VISIBLE : GONE);
    }

    /**
     * Does not change visibility; setRightType(11) is still needed for the text to appear.
     */
    public void setRightText(String text, OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }

    public void setRightText(int textId, OnClickListener listener) {
        setRightText(getResources().getString(textId), listener);
    }

    /**
     * Keeps whatever click listener was set before.
     */
    public void setRightText(int textId) {
        rightText.setText(textId);
    }

    public void setRightImage(int imageId, OnClickListener listener) {
        rightImage.setImageResource(imageId);
        rightImage.setOnClickListener(listener);
    }
}
