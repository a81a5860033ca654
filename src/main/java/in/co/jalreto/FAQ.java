/*
 * Shows a help page bundled in the app's assets inside a WebView, with zoom controls and
 * JavaScript turned on. The activity reference is set by the caller before the view is built.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FAQ extends Fragment {
    WebView web;
    MainActivity mainActivity;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        web = (WebView) view.findViewById(R.id.web3);
        WebSettings settings = web.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        web.loadUrl("file:///android_asset/FAQ's.html");
        return view;
    }

}
