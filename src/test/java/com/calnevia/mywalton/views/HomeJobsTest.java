/*
 * Drives the home screen and the screens reached from it through Robolectric: each test signs a
 * user in, starts an activity, and follows the intents it fires with nextStarted into the next
 * activity. Assertions read the resulting state: tab icon resource ids, the first visible position
 * of a RecyclerView, the last URL a WebView loaded, dialogs, started intents and posted
 * notifications. Tracker and API tests first set a mywalton system property to what answering
 * returns for a status and body, then run the screen. The private helpers at the end walk view
 * trees recursively to collect text and to find WebViews and popup menu items.
 */
package com.calnevia.mywalton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.firebase.MyService;
import com.calnevia.mywalton.utils.SharedPreference;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.transferwise.sequencelayout.SequenceStep;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Home and the screens it opens: tabs, push messages, FAQ, tracker, About, web pages, dial. */
public class HomeJobsTest extends AppTest {

    @Test
    public void tabsSwitchTheirIconsAndBackAsksBeforeExiting() throws Exception {
        signedIn("01511000001", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The first tab starts selected, so before any tap its icon must be the active help
        // drawable.
        assertEquals(R.drawable.icon_help_active, icon(tabs, 0));
        // Selecting tab 2 must switch that tab to its active icon and put each of the others, 0, 1
        // and 3, back on its inactive icon.
        tabs.getTabAt(2).select();
        assertEquals(R.drawable.icon_upcoming_active, icon(tabs, 2));
        assertEquals(R.drawable.icon_help_inactive, icon(tabs, 0));
        assertEquals(R.drawable.icon_offer_inactive, icon(tabs, 1));
        assertEquals(R.drawable.icon_solutions_inactive, icon(tabs, 3));

        // Back does not finish the activity at once; it raises a dialog titled Exit, and only a
        // click on tvExit in that dialog finishes it.
        home.onBackPressed();
        assertEquals("Exit", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTitleDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBellListsPushMessagesAndTheDetailsPageThroughThem() throws Exception {
        signedIn("01511000002", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.imgNotification);
        PushServiceActivity push = start(PushServiceActivity.class, nextStarted());
        RecyclerView list = push.findViewById(R.id.recylerPush);
        // The adapter may not be set when the activity starts, so the test polls until it is
        // before counting rows.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("New offer", text(row(list, 1), R.id.tvTitleNOtificiton));
        row(list, 1).findViewById(R.id.liPushClickDetails).performClick();

        DetailsActivity details = start(DetailsActivity.class, nextStarted());
        RecyclerView pages = details.findViewById(R.id.recylerPushDetails);
        settle(100);
        // The details pager opens on the tapped row, position 1, not on the first message.
        assertEquals(1, shown(pages));
        click(details, R.id.tvPushNext);
        settle(100);
        assertEquals(2, shown(pages));
        // At position 2, the last of three, next is dimmed to half alpha; the tolerance of 0
        // demands exactly 0.5.
        assertEquals(0.5f, details.findViewById(R.id.tvPushNext).getAlpha(), 0);
        // Two presses of prev walk from 2 to 1 to 0, where prev is dimmed in the same way.
        click(details, R.id.imgPrev);
        click(details, R.id.imgPrev);
        settle(100);
        assertEquals(0, shown(pages));
        assertEquals("Service week", text(row(pages, 0), R.id.tvTitlePushdetails));
        assertEquals(0.5f, details.findViewById(R.id.imgPrev).getAlpha(), 0);
    }

    @Test
    public void theFaqListOpensAnAnswerPagerWithPreviousAndNext() throws Exception {
        signedIn("01511000003", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btnGoToFAG);
        FaqActivity faq = start(FaqActivity.class, nextStarted());
        RecyclerView list = faq.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 3 is the last of the four questions, and the answer pager is expected to open at
        // that same index.
        row(list, 3).performClick();

        FaqAnswerActivity answers = start(FaqAnswerActivity.class, nextStarted());
        RecyclerView pages = answers.findViewById(R.id.list);
        settle(100);
        assertEquals(3, shown(pages));
        // Next on the last page leaves the pager at 3, so it stops at the end instead of wrapping
        // round to 0.
        click(answers, R.id.next);
        settle(100);
        assertEquals(3, shown(pages));
        // Previous steps back to 2, whose row texts must contain the question checked below.
        click(answers, R.id.previous);
        settle(100);
        assertEquals(2, shown(pages));
        assertTrue(textsOf(row(pages, 2)).contains("I forgot my password. What now?"));
    }

    @Test
    public void thePopupMenuOpensAboutAndTheTracker() throws Exception {
        signedIn("01511000004", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        // imgDot opens a popup menu that lives in its own window, so items are picked by title
        // through popupItem.
        click(home, R.id.imgDot);
        popupItem("About");
        AboutActivity about = start(AboutActivity.class, nextStarted());
        assertEquals("Version 1.0.2", text(about, R.id.tvVersion));

        // Home is still the running activity, so the menu can be opened again; for Tracker only
        // the started intent is checked.
        click(home, R.id.imgDot);
        popupItem("Tracker");
        assertEquals(TrackerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theTrackerShowsEachStatusStepAndAnUnknownNumber() {
        String[] numbers = {"SR1001", "SR1002", "SR1003", "SR1004"};
        // Number i is expected to light exactly the status step at index i in this array.
        int[] steps = {R.id.setp1, R.id.setp2, R.id.step3, R.id.step4};
        for (int i = 0; i < 4; i++) {
            TrackerActivity tracker = track(numbers[i]);
            waitUntil(() -> tracker.findViewById(R.id.liContent).getVisibility() == View.VISIBLE);
            assertEquals(numbers[i], text(tracker, R.id.tvSRNo));
            for (int s = 0; s < 4; s++) {
                // Comparing with s == i checks both ways: step i must be active and every other
                // step inactive, e.g. SR1003 lights only step3.
                assertEquals(s == i, ((SequenceStep) tracker.findViewById(steps[s])).isActive());
            }
        }
        // An unknown number shows the no-match snackbar and leaves the content block hidden.
        TrackerActivity tracker = track("SR9999");
        assertSnackbar("SR Number Not Match", tracker);
        assertEquals(View.GONE, tracker.findViewById(R.id.liContent).getVisibility());
    }

    @Test
    public void theTrackerTakesAnEmptyOrFailedAnswerAsNoMatchAndShowsARecordWithoutStatus() throws Exception {
        // An empty array and a 500 answer that carries a message must both end in the same
        // snackbar as an unknown number.
        System.setProperty("mywalton.tracker.url", answering(200, "[]"));
        assertSnackbar("SR Number Not Match", track("SR1001"));
        System.setProperty("mywalton.tracker.url", answering(500, "{\"message\": \"Internal error\"}"));
        assertSnackbar("SR Number Not Match", track("SR1001"));

        // A record that has only SERVICE_NO still shows the content with its number, but no status
        // step is lit.
        System.setProperty("mywalton.tracker.url", answering(200, "[{\"SERVICE_NO\": \"SR1005\"}]"));
        TrackerActivity tracker = track("SR1005");
        waitUntil(() -> tracker.findViewById(R.id.liContent).getVisibility() == View.VISIBLE);
        assertEquals("SR1005", text(tracker, R.id.tvSRNo));
        assertFalse(((SequenceStep) tracker.findViewById(R.id.setp1)).isActive());
    }

    @Test
    public void aFailureWithoutMessageAndAnEmptyNameLeaveTheScreensUp() throws Exception {
        signedIn("01511000006", "Lima Khan", "pass12");
        // With a 200 and no body, the test only waits for FaqActivity's ProgressDialog to stop
        // showing, so the screen must survive that answer.
        System.setProperty("mywalton.api.url", answering(200, null));
        start(FaqActivity.class);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());

        System.setProperty("mywalton.api.url", answering(200, "{\"fullName\": \"\", \"username\": \"01511000006\"}"));
        // The stored username is seeded with a name first, so the wait below passes only once the
        // empty fullName from the answer has overwritten it.
        SharedPreference.setStringValue(RuntimeEnvironment.getApplication(), "username", "Lima Khan");
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> SharedPreference.getStringValue(home, "username").isEmpty());
        assertEquals("", text(home, R.id.tvName));
    }

    @Test
    public void webTilesAndTabsLoadTheirPagesAndCustomerCareDials() throws Exception {
        signedIn("01511000005", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        // Each of these six tiles must start an activity whose WebView last loaded an https
        // address.
        int[] tiles = {R.id.liWebsite, R.id.liFacebook, R.id.liInstrgram, R.id.liSmartPhone, R.id.liFeaturePhone, R.id.liAccesorries};
        for (int tile : tiles) {
            click(home, tile);
            // The page is started with a blank Intent, so the check passes only when each page
            // picks its URL without intent extras.
            Activity page = start(activityClass(nextStarted()), new Intent());
            assertTrue(lastUrl(page.getWindow().getDecorView()).startsWith("https://"));
        }
        // The first WebView found inside the view pager must hold the shop category page before
        // any tab change.
        assertEquals("https://shop.example/index.php?route=product/category&path=24_85", lastUrl(home.findViewById(R.id.viewpager)));
        // Selecting tab 2 must load the upcoming page into a WebView under rLayout; settle lets
        // the tab switch run first.
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        settle(100);
        assertEquals("https://vendor.example/mobile/mobile-upcoming", lastUrl(home.findViewById(R.id.rLayout)));

        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(0).select();
        settle(100);
        // Back on tab 0, customer care must fire ACTION_DIAL, which only opens the dialer with the
        // number and does not place the call.
        click(home, R.id.liCustomerCall);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensLogin() {
        Bundle payload = new Bundle();
        // The title and body go under the gcm.n keys that RemoteMessage reads for notification
        // fields.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Service week");
        payload.putString("gcm.n.body", "Free check-up");
        MyService service = Robolectric.buildService(MyService.class).create().get();
        service.onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by MyService's tag and id constants, so it must be posted
        // under exactly that pair.
        android.app.Notification shown = shadowOf(manager).getNotification(MyService.TAG_NOTIFICATION, MyService.NOTIFICATION_ID);
        assertNotNull(shown);
        assertEquals("Service week", shadowOf(shown).getContentTitle().toString());
        // The saved intent behind the content PendingIntent must target LoginActivity, not
        // HomeActivity.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * Starts a fresh TrackerActivity, types the number and submits it; callers wait for the result
     * or assert it, because the answer can arrive later.
     */
    private static TrackerActivity track(String number) {
        TrackerActivity tracker = start(TrackerActivity.class);
        type(tracker, R.id.etSRNO, number);
        click(tracker, R.id.tvSubmitIMEI);
        return tracker;
    }

    /**
     * Returns the resource id the tab's icon drawable was created from, so icons are compared by
     * id and not by instance.
     */
    private static int icon(TabLayout tabs, int position) {
        return shadowOf(tabs.getTabAt(position).getIcon()).getCreatedFromResId();
    }

    /**
     * The first visible item serves as the current page; it is -1 when nothing is laid out.
     */
    private static int shown(RecyclerView pages) {
        return ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Collects depth first the text of every TextView under view, each followed by a newline;
     * views that are neither TextView nor ViewGroup add nothing.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the item of the shown popup menu with this title. */
    @SuppressWarnings("unchecked")
    private static void popupItem(String title) throws Exception {
        // The popup menu is in its own window, outside the activity's view tree, so the window
        // root views are read from WindowManagerGlobal's private mViews list.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
        // The last root is taken as the newest window, which is the popup that was just opened.
        ListView menu = find(roots.get(roots.size() - 1), ListView.class);
        // A settle lets the list lay out its rows before they are counted.
        settle(50);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (textsOf(menu.getChildAt(i)).contains(title)) {
                // Clicking by position and id makes the menu's item click listener run as it would
                // for a real tap.
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                return;
            }
        }
        // Fails the test when no laid-out row contains the title.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Returns the first view of the given type in a depth-first walk that includes the root
     * itself, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the URL most recently loaded into the first WebView under root.
     */
    private static String lastUrl(View root) {
        WebView web = find(root, WebView.class);
        return shadowOf(web).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Turns the component name of the intent into its class so that any target can be started;
        // a name with no class throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
