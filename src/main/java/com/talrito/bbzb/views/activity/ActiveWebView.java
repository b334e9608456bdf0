package com.talrito.bbzb.views.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

/**
 * Plain web page: shows the "title" extra and loads the "url" extra (agreements, icon links).
 */
public class ActiveWebView extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_active_web_view;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        webView = findViewById(R.id.webView);
        title.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
