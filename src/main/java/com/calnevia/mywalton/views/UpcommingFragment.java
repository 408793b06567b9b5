/*
 * Fragment that shows a web page in a WebView inside its layout, with a progress bar. Its nested
 * client works like SmartActivity's: links load in the same WebView, and the bar shows from the
 * client's construction until a page finishes. 100 ms after each finished page, the content
 * scrolls to 100 pixels below the view's top offset.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.calnevia.mywalton.R;

public class UpcommingFragment extends Fragment {
    RelativeLayout relativeLayout;
    ProgressBar progressBar;

    Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mContext is taken from the host activity each time the view is created.
        mContext=getActivity();
        final View view = inflater.inflate(R.layout.up_coming_layout, container, false);

        progressBar = view.findViewById(R.id.pbar);
        relativeLayout=view.findViewById(R.id.rLayout);
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl("https://vendor.example/mobile/mobile-upcoming");
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        return view;
    }

    /**
     * Static, so it holds only the progress bar passed in and not the fragment.
     */
    public static class AppWebViewClients extends WebViewClient {
        private ProgressBar progressBar;

        AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returning true after loading the URL keeps navigation in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // force links to open in app
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // handler for the "success"
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getContentHeight();
                    // With a top offset of 0, the scroll target is 0 + 100 = 100 pixels.
                    int scrollAmount= view.getTop();
                    Log.e("up web", ""+view.getContentHeight());
                    Log.e("up top", ""+view.getTop());
                    int y=100;
                    int newPosition =  scrollAmount+ Math.round(y);

                    // scroll to 100px below the view's top
                    view.scrollTo(0,newPosition);

                }
            }, 100);
            super.onPageFinished(view, url);
            // Hidden after each finished page; later link loads do not show it again, because only
            // the constructor makes it visible.
            progressBar.setVisibility(View.GONE);
        }
    }
}
