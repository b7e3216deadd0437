/*
 * Shows an editable text screen whose title and starting text come from the launching intent's
 * extras, and hands the edited text back as a result. Save strips spaces and newlines, returns
 * RESULT_OK with the text under "content" and closes. The back arrow closes without setting a
 * result.
 */
package com.telnotix.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;

public class PrinterActivity extends BaseActivity {
    @BindView(R.id.topview_printer)
    TelnoTixTopView topviewPrinter;
    private Bundle extras;
    private String title, content;
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_printer);
        ButterKnife.bind(this);
        // Fills title and content from the intent extras; it has to run before setText and
        // setTitleText below use those fields.
        onClose();
        contentInput = (EditText) findViewById(R.id.printer_content);
        contentInput.setText(content);
        // Puts the cursor after the last character of the preloaded text.
        contentInput.setSelection(contentInput.getText().length());

        topviewPrinter.setTitleText(title);
        topviewPrinter.setRightType(11);
        topviewPrinter.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Example: "a b\nc" comes back as "abc". Only plain spaces and newline characters
                // are removed.
                intent.putExtra("content", contentInput.getText().toString().replaceAll(" ", "").replaceAll("\n", ""));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        topviewPrinter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void onClose() {
        extras = getIntent().getExtras();
        title = extras.getString("title");
        content = extras.getString("content");
    }
    @Override
    public void setImages(ImageView leftImage, ImageView rightImage) {

    }

    @Override
    public void initView() {
    }

    @Override
    public void finish() {
        // Hides the keyboard for the input on every close, whether it comes from save or from
        // back.
        hideSoftInput(contentInput);
        super.finish();
    }

}
