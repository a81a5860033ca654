/*
 * Fragment that shows the bundled privacy.html asset in a WebView with JavaScript enabled. The
 * page is loaded in onCreateView each time the view is created; setMainActivity only stores the
 * activity reference.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class CancelPolicy extends Fragment {
    MainActivity mainActivity;
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

    }
    WebView web;
    public CancelPolicy() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_cancel_policy, container, false);
        web = (WebView) view.findViewById(R.id.web2);
        // JavaScript is turned on before loadUrl so that scripts in the page run on the first
        // load.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("file:///android_asset/privacy.html");
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
