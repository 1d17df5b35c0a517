/*
 * Opens the web page whose address arrives in the "url" extra. The WebViewClient and
 * WebChromeClient are each given this activity, so they can reach its package-visible progress
 * bar.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quatavio.hyehome.driver.R;

/**
 * 轮播图详情（网页）
 */
public class BannerDetailActivity extends BaseActivity implements View.OnClickListener {

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.ib_banner_back).setOnClickListener(this);
        findViewById(R.id.tv_banner_close).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview_banner);
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.setWebChromeClient(new BannerWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The back button and the close label both route here, so either one just closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
