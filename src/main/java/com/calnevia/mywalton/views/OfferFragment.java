/*
 * Shows a web page inside the fragment, with a progress bar until it loads. onCreateView inflates
 * the layout, starts loading a fixed page and installs AppWebViewClients. That client keeps link
 * navigation inside the same WebView. When a page finishes, it hides the progress bar and, 100 ms
 * later, scrolls the view down by a fixed amount.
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

import androidx.fragment.app.Fragment;

import com.calnevia.mywalton.R;

public class OfferFragment extends Fragment {
    Context mContext;
    WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.offer_layout_fragment, container, false);
        ProgressBar progressBar = view.findViewById(R.id.pbar);

        webView = view.findViewById(R.id.webView);
        webView.loadUrl("https://shop.example/index.php?route=product/category&path=24_85");

        webView.setWebViewClient(new OfferFragment.AppWebViewClients(progressBar));
        return view;
    }

    public static class AppWebViewClients extends WebViewClient
    {
        private ProgressBar progressBar;

        /**
         * Makes the bar visible at construction, so it shows from installation until the first
         * onPageFinished.
         */
        AppWebViewClients(ProgressBar progressBar) {
            this.progressBar=progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked link in this same view and returns true to tell WebView the
            // navigation is handled, so no external browser opens.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Scroll past the page header once the content has been laid out
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The target is getTop() plus 2350 pixels: a view at top 0 scrolls to y=2350,
                    // and one at top 120 to y=2470. Content height is only logged and does not
                    // limit the scroll.
                    int h = view.getContentHeight();
                    int top = view.getTop();
                    Log.e("up web", "" + h);
                    Log.e("up top", "" + top);
                    float pixel= top;
                    pixel=Math.round(pixel+2350);
                    view.scrollTo(0, (int) pixel);
                }
            }, 100);


            super.onPageFinished(view, url);
            // Runs for every finished page, including ones reached by clicked links; only the
            // constructor shows the bar, so it does not reappear for those later loads.
            progressBar.setVisibility(View.GONE);

        }
    }
}
