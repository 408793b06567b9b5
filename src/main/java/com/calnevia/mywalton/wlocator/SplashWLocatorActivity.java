/*
 * Shows a full-screen splash with a progress dialog while a background task fills the local
 * database from a bundled XML resource, then starts MainActivityOld and finishes. The whole step
 * is skipped when the app settings report that the main screen was already reached. The task
 * creates the shared data source and, only when its table is empty, calls parseWsmsXml. That
 * method walks each Content element, collects its child values into the activity's fields and
 * inserts one row per element.
 */
package com.calnevia.mywalton.wlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.wlocator.database.WsmsDataSource;
import com.calnevia.mywalton.wlocator.model.WsmsModel;
import com.calnevia.mywalton.wlocator.util.AppsSettings;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplashWLocatorActivity extends AppCompatActivity {

    public Context mContext;
    ProgressDialog progressBar;

    /**
     * Hold the values of the Content element being parsed. They are not reset between elements, so
     * a child tag missing from one element keeps the value read for the element before it, or
     * stays null if no earlier element had it.
     */
    String mWsmsDivision = null, mWsmsName = null, mWType = null,
            mWsmsAddress = null,mWsmsEmail = null, mWsmsPhone = null,
            mWsmsLatitude = null, mWsmsLongitude= null;
    WsmsModel mWsmsModel = null;
    WsmsDataSource mWsmsDataSource = null;

    /**
     * Set to "no" when parsing starts and to "yes" only when the whole resource was read without a
     * parser or I/O exception; it is also what parseWsmsXml returns.
     */
    public static String isFinishLoadData = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Data loading! please wait...");

        // The title feature has to be requested before setContentView, so this runs ahead of the
        // branch below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (!AppsSettings.getAppsSettings(getApplicationContext()).getMainActivityOLDReached()) {
            setContentView(R.layout.activity_splash);
            mContext = this;

            progressBar.show();


            BackGNTask backgTask = new BackGNTask();
            backgTask.execute();

        } else {
            goToMainActivity();
        }
    }
    /**
     * Async task for loading data from xml in background.
     */
    private class BackGNTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(String... param) {

            // Created here, off the main thread, because parseWsmsXml inserts through this field
            // and needs it set before it runs.
            mWsmsDataSource = new WsmsDataSource(getApplicationContext());
            if (mWsmsDataSource.isEmpty() == true) {
                return parseWsmsXml();
            } else {
                return "already";
            }
        }
        @Override
        protected void onPostExecute(String result) {

            // The result is not inspected: after a parse, a skip ("already") or a failed parse
            // ("no") the app moves on the same way.
            progressBar.dismiss();
            goToMainActivity();
            finish();
        }
        @Override
        protected void onProgressUpdate(Void... paramas) {

        }
    }
    /**
     * This method is to parse xml data.
     */
    public String parseWsmsXml() {
        XmlResourceParser parser = getResources().getXml(R.xml.wsms_information);
        try {
            isFinishLoadData = "no";
            // Outer loop: scans top-level events and stops at the first END_TAG it reaches, which
            // is the enclosing element's closing tag once the inner loop has consumed each
            // Content.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Content")) {
                        // Inner loop: reads the children of one Content until its END_TAG;
                        // readText leaves the parser on each child's end tag, so next() lands on
                        // the following sibling or on the Content end.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name.equals("wsmsDivision")) {
                                    mWsmsDivision = readText(parser);
                                } else if (name.equals("wType")) {
                                    mWType = readText(parser);
                                } else if (name.equals("wsmsName")) {
                                    mWsmsName = readText(parser);
                                } else if (name.equals("wsmsAddress")) {
                                    mWsmsAddress = readText(parser);
                                } else if (name.equals("wsmsPhone")) {
                                    mWsmsPhone = readText(parser);
                                } else if (name.equals("wsmsEmail")) {
                                    mWsmsEmail = readText(parser);
                                } else if (name.equals("wsmsLatitude")) {
                                    mWsmsLatitude = readText(parser);
                                } else if (name.equals("wsmsLongitude")) {
                                    mWsmsLongitude = readText(parser);
                                }
                            }
                        }

                        mWsmsModel = new WsmsModel(mWType, mWsmsName, mWsmsEmail, mWsmsPhone,
                                mWsmsAddress, mWsmsDivision, mWsmsLatitude, mWsmsLongitude);

                        mWsmsDataSource.addWams(mWsmsModel);
                    }
                }
            }
            isFinishLoadData = "yes";
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        parser.close();
        return isFinishLoadData;
    }
    /**
     * For reading tag value from xml file.
     * @param parser
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // For <wsmsName>X</wsmsName> with the parser on the start tag, next() gives TEXT "X",
        // nextTag() moves to the end tag and "X" is returned; an empty element gives END_TAG at
        // once, so "" is returned with the parser already on the end tag.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    public void goToMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivityOld.class));
        finish();
    }
}
