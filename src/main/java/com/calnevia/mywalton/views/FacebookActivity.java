/*
 * Shows a fixed external page in a WebView, under a toolbar titled "Facebook Page" whose back
 * image finishes the activity. FacebookWebview keeps link navigation inside the same WebView and
 * hides the progress bar when a page finishes loading.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevia.mywalton.R;

public class FacebookActivity extends AppCompatActivity {
    Context mContext;
    WebView webView;
    ImageView imgBack;
    TextView tvTitle;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_facebook );
        mContext = this;
        imgBack = findViewById( R.id.imgBack );

        tvTitle =findViewById( R.id.tvToolTitle );
        tvTitle.setText( "Facebook Page" );

        imgBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );

        ProgressBar progressBar = findViewById( R.id.pbarFb );


        webView = findViewById( R.id.webViewfacebook );
        String url = "https://www.facebook.com/ExampleMobile/";

        // The load starts before the client is attached; its callbacks arrive later on the main
        // thread, by which time the client below is in place.
        webView.loadUrl( url );

        webView.setWebViewClient( new FacebookWebview( progressBar ) );


    }

    /**
     * Static, so it holds only the progress bar and no reference to the activity.
     */
    public static class FacebookWebview extends WebViewClient {
        private ProgressBar progressBar;

        FacebookWebview( ProgressBar progressBar ) {
            this.progressBar = progressBar;
            // Creating the client is what shows the spinner; nothing shows it again for later
            // navigations.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url ) {

            // Loading the URL here and returning true keeps every clicked link inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished( final WebView view, String url ) {

            // After a 100 ms delay on the view's UI thread, the content height and the view's top
            // offset are read and logged.
            view.postDelayed( new Runnable() {
                @Override
                public void run() {
                    int webviewsize = view.getContentHeight();
                    int webviewplace = view.getTop();

                    Log.e("size web",""+webviewsize);
                    Log.e("size top",""+webviewplace);


                    float webviewint1 = webviewplace + 100;

                    Math.round( webviewint1 );
                }
            }, 100 );

            super.onPageFinished( view, url );
            // Runs for every finished page, including each redirect step, and hides the bar the
            // first time any page finishes.
            progressBar.setVisibility(View.GONE);

        }

    }
}
