/*
 * Loads the page named by the "url" extra into one WebView and attaches two clients to it: the
 * WebViewClient keeps link navigation inside the view, and the WebChromeClient drives the progress
 * bar and the title bar. onKeyDown checks the back key against the page history, and finish is
 * overridden so every close plays the same slide transition. The WebView is stopped and destroyed
 * in onDestroy.
 */
package com.telnotix.module.street.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;

/**
 * 网页
 * Shows the page at the "url" extra. Links open in the same view, the title bar shows the page
 * title, and back goes back in the page history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    private TelnoTixTopView topView;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_webview);
        // initView runs first so that webView exists before a page is loaded into it.
        initView();

        String url = getIntent().getStringExtra("url");
        // With no extra, or an empty one, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_webview);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_webview);
        webView = (WebView) findViewById(R.id.wv_webview);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on; the wide viewport and overview mode scale
        // the page to the view width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps it in this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped, so the last title shown stays.
                if (!TextUtils.isEmpty(title)) {
                    topView.setTitleText(title);
                }
            }
        });
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history left, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
