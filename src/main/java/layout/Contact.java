/*
 * Shows one of two remote pages in a WebView, picked by an action code that the host sets before
 * the fragment is shown. onActivityCreated maps the code to a URL and calls loadPage. loadPage
 * wires a progress callback and a page client to the shared progressBar, then starts the load. The
 * bar is shown when a page starts or a link is followed, and hidden when a page finishes.
 */
package layout;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import in.co.jalreto.MainActivity;
import in.co.jalreto.R;

public class Contact extends Fragment {

    WebView webView;
    public ProgressBar progressBar;
    /**
     * Page loaded for action 1; srURL below is loaded for action 2.
     */
    String scURL = "http://rentals.example/crm/mobile_api/ContactUs.php";
    String srURL = "http://rentals.example/crm/mobile_api/Rates.php";
    private MainActivity mainActivity;
    private int action;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        webView = (WebView) view.findViewById(R.id.webview);
        return view;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any action other than 1 or 2, including the default 0, leaves the WebView blank.
        if (action == 1) {
            loadPage(scURL);
        } else if (action == 2) {
            loadPage(srURL);
        }
    }

    private void loadPage(String url) {
        // Forwards load progress (0 to 100) to the bar so it fills as the page loads.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript is switched on before loadUrl so that it applies to the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
