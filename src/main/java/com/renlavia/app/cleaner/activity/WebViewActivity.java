/*
 * Shows the privacy policy or the terms page in a WebView, chosen by the "type" extra, with a
 * progress bar driven by the chrome client. Tapped links stay inside the same WebView, except
 * mailto links, which become a send intent. Back steps through the WebView history before it
 * leaves the screen.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavia.app.cleaner.R;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView = null;
    /**
     * Read by both inner client classes; it is assigned in onCreate before those clients are
     * attached.
     */
    public ProgressBar progressBar ;



    @Override
    public void onBackPressed() {
        // Back pages through the WebView history first and closes the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.activity_web_view);


        webView = findViewById(R.id.webview);

        progressBar = findViewById(R.id.pb);

        // Matches the 0 to 100 range that WebChromeClient reports progress in.
        int MAX_PROGRESS = 100;
        progressBar.setMax(MAX_PROGRESS);

        UrlWebViewClient webViewClient = new UrlWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient());

        // Enabling JavaScript is wrapped so that a failure is ignored and the page still loads
        // without it.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e){

        }

        String type = getIntent().getStringExtra("type");
        TextView textView = findViewById(R.id.txt_title);

        String url = "";
        // Only "privacy" and "terms" choose a title and URL; any other or missing type finishes
        // the activity.
        if("privacy".equals(type)){
            textView.setText(com.renlavia.app.cleaner.R.string.privacy_policy);
            url = "https://policy.example/superfastgp.policy.html";
        }else if("terms".equals(type)){
            textView.setText(R.string.terms_of_us);
            url = "https://policy.example/Super%20Fast%20Terms%20of%20Service.html";
        }else{
            finish();
        }

        webView.loadUrl(url);

        findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }




    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // At 100 the bar is reset to 0, so it looks empty once the page has loaded.
            if (newProgress == 100) {
                //加载完毕，进度条归零
                progressBar.setProgress(0);
            }

            super.onProgressChanged(view, newProgress);
        }


    }
    public class UrlWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is reset on every navigation, so progress for the new page starts from zero.
            progressBar.setProgress(0);
            //如果URl是以"mailto"开头的为邮件的URL
            if(url.startsWith("mailto:")){
                //得到邮件的信息对象
                MailTo mt=MailTo.parse(url);
                //新建一个Intent意图对象，采用的是系统默认的发送动作
                Intent i=new Intent(Intent.ACTION_SEND);
                //设定邮件的发送类型
                i.setType("text/plain");
                //保存的键值对中以extra_email为邮件地址数组的键
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                // The recipient goes in a one-element array, because EXTRA_EMAIL expects an array;
                // subject, CC and body are copied from the parsed mailto URL.
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                i.putExtra(Intent.EXTRA_CC, mt.getCc() );
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody() );
                //将这个意图通过上下文执行一下
                startActivity(i);

                //执行过邮件此操作后，刷新一次当前的URl
                view.reload();
            }else{
                //其他的URl在当前WebView中加载
                view.loadUrl(url);
            }
            // Returning true tells the WebView the URL was handled here, so non-mailto URLs load
            // only through the explicit loadUrl call above.
            return true;

        }

    }




}
