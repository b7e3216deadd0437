/*
 * Inflates the error layout into itself, then replaces its image and text with the errorImage and
 * errorText attributes where the layout using this view sets them.
 */
package com.telnotix.kevin.errorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.kevin.res.ResourceIds;

/**
 * Shown where a list has nothing: the errorImage and errorText that the layout gives it.
 */
public class ErrorView extends LinearLayout {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views are placed inside this LinearLayout,
        // so findViewById below finds them.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.layout_error_view, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ErrorView);
        ImageView image = (ImageView) findViewById(ResourceIds.Id.error_image);
        TextView text = (TextView) findViewById(ResourceIds.Id.error_text);
        // An attribute that is left out keeps whatever the inflated layout already shows.
        if (array.hasValue(ResourceIds.Styleable.ErrorView_errorImage)) {
            image.setImageDrawable(array.getDrawable(ResourceIds.Styleable.ErrorView_errorImage));
        }
        if (array.hasValue(ResourceIds.Styleable.ErrorView_errorText)) {
            text.setText(array.getString(ResourceIds.Styleable.ErrorView_errorText));
        }
        // The TypedArray is recycled only after both values have been read.
        array.recycle();
    }
}
