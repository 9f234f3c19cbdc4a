/*
 * Shows an OAuth authorization page from Baidu in a WebView and ends the hosting activity with the
 * login outcome. onContentViewReady finds the WebView and progress bar, configures the WebView,
 * installs client objects that receive this fragment, and then loads the authorize URL. The static
 * finishWithToken lets other classes in the package close the activity, with RESULT_OK and a
 * "userlogintoken" extra or with RESULT_CANCELED. onDestroy tears the WebView down.
 */
package com.du91.mobilegamebox.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.util.StringUtils;

public class LoginWebBaiduFragment extends AbsTitleFragment {


    private WebView webView;
    private WebSettings webSettings;
    ProgressBar progressBar;
    String currentUrl = "";

    // 登录结束：有 token 时带回结果，否则按取消处理
    static void finishWithToken(LoginWebBaiduFragment fragment, String token) {
        // A null or empty token takes the cancel branch, so the caller gets RESULT_CANCELED with
        // an intent that has no extras.
        if (!StringUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.putExtra("userlogintoken", token);
            // setResult is called before finish so the result is already set when the activity
            // closes and is delivered to the caller.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        } else {
            Intent intent = new Intent();
            fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
            fragment.getActivity().finish();
        }
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.login_baidu);
    }

    @Override
    protected final void onContentViewReady(View view) {
        webView = (WebView) view.findViewById(R.id.myWebview);
        progressBar = (ProgressBar) view.findViewById(R.id.myProgressbar);
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Both clients hold a reference to this fragment, so they can reach its views and
        // finishWithToken.
        webView.setWebViewClient(new BaiduLoginWebViewClient(this));
        webView.setWebChromeClient(new BaiduLoginWebChromeClient(this));
        // Requests an authorization code (response_type=code) with the basic scope and the mobile
        // display; the redirect_uri is URL-encoded so its own query string stays inside that one
        // parameter.
        webView.loadUrl("https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&client_id=YOUR_BAIDU_CLIENT_ID&redirect_uri=https%3a%2f%2fauth.example%2fBaiDu%2fGetToken.htm%3fappid%3dYOUR_APP_ID%26t%3d1%26curl%3dhttps%3A%2F%2Fforum.example%2Fapi%2Flogin4baidu.php&scope=basic&display=mobile");

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_login_web_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: it clears the cache and stops loading, then detaches both
        // clients so no late callback reaches this fragment, and only then destroys the view.
        webView.clearCache(true);
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
        webView = null;
    }


}
