/*
 * Shows a web page whose address arrives in the launching intent under EXTRA_WEB_URL, inside a
 * WebView with JavaScript and built-in zoom turned on. Links tapped in the page load into the same
 * WebView. Three image buttons step back, forward or reload through that view's history. The
 * header action image and the hardware back key both close the screen rather than navigating the
 * page.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseActivity;
import com.umeng.message.PushAgent;

/**
 * web页面
 */

public class WebActivity extends BaseActivity {


    /**
     * Intent extra keys a caller uses to pass the page address and the page title to this screen.
     */
    public static final String EXTRA_WEB_URL = "weburl" ;
    public static final String EXTRA_WEB_TITLE = "webtitle" ;

    WebView webView;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView reloadButton;


    /**
     * The header's action image closes the screen; the back image passed in gets no listener here.
     */
    @Override
    public void setImages(ImageView backView, ImageView actionView) {
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        PushAgent.getInstance(this).onAppStart();

        Intent intent = this.getIntent();

        String url = intent.getStringExtra(EXTRA_WEB_URL);
        intent.getStringExtra(EXTRA_WEB_TITLE);

        //绑定
        webView = (WebView) findViewById(R.id.webview_webView);

        webView.getSettings().setJavaScriptEnabled(true);
        // Loading every clicked link into this same view and returning true keeps navigation
        // inside the screen, so the back, forward and reload buttons act on the pages the user
        // visited here.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        //载入链接
        if (url != null) {
            // With no URL extra nothing is loaded and the view stays empty.
            webView.loadUrl(url);
        }

        backButton = (ImageView) findViewById(R.id.web_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack is called only when history exists, so a tap on the first page does
                // nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        forwardButton = (ImageView) findViewById(R.id.goForward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goForward();
            }
        });

        reloadButton = (ImageView) findViewById(R.id.reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

    }

    /**
     * All setup happens in onCreate, so this hook is left empty.
     */
    @Override
    public void initView() {
    }

    /**
     * The hardware back key always closes the screen, even when the page has history. Only the
     * back key is reported as consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
