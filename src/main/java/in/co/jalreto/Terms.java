/*
 * Shows the terms page bundled in the app's assets in a WebView, with built-in zoom controls and
 * JavaScript turned on.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Terms extends Fragment {
    WebView web;

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inf.inflate(R.layout.fragment_terms, container, false);
        web=(WebView)v.findViewById(R.id.terms_webview);
        WebSettings ws = web.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/terms.html");
        return v;

    }
}
