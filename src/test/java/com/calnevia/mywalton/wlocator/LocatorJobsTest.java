/*
 * Exercises the service-centre locator: the splash screen that fills the WsmsDataSource database
 * and starts MainActivityOld, the map whose markers are read back as view tags, the spinner that
 * picks a centre type, the expandable drawer of divisions, and the type-scoped database queries. A
 * @Before step clears the AppsSettings static before every test. filledLocator is the shared entry
 * point: it runs splash and then the locator and waits for markers. current, mapArea and markers
 * read the fragment in fragmetnContainer and the map fragment inside it, and they give null or an
 * empty list until these exist.
 */
package com.calnevia.mywalton.wlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.views.HomeActivity;
import com.calnevia.mywalton.wlocator.database.WsmsDataSource;
import com.calnevia.mywalton.wlocator.fragments.AboutPLAZAFragment;
import com.calnevia.mywalton.wlocator.fragments.SingleWsmsFragment;
import com.calnevia.mywalton.wlocator.model.WsmsModel;
import com.calnevia.mywalton.wlocator.util.AppsSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The service-centre locator: its database, drawer, map markers and single-centre page. */
public class LocatorJobsTest extends AppTest {
    /** AppsSettings keeps the first context's settings for the process; each test is a fresh install. */
    @Before
    public void freshSettings() throws Exception {
        // The field is static, so set takes null as its instance and clears the value held for the
        // whole process.
        Field settings = AppsSettings.class.getDeclaredField("appsSettings");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    @Test
    public void theMapShowsEachTypesCentresAndAMarkerOpensItsCentre() throws Exception {
        signedIn("01411000001", "Lima Khan", "pass12");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.liServiceLocation);
        // The service location tile starts the splash, which must start MainActivityOld and be
        // finishing by then.
        SplashWLocatorActivity splash = start(SplashWLocatorActivity.class, nextStarted());
        MainActivityOld locator = start(MainActivityOld.class, nextStarted());
        assertTrue(splash.isFinishing());

        waitUntil(() -> !markers(locator).isEmpty());
        // The default type shows four plaza markers, compared in view-tree order.
        assertEquals(List.of("Dhanmondi Plaza", "GEC Circle Plaza", "Shaheb Bazar Plaza", "Zindabazar Plaza"), markers(locator));
        ((Spinner) locator.findViewById(R.id.spinner1)).setSelection(1);
        // After spinner position 1 is chosen, the test waits until the map shows that type's four
        // centres, including Uttara Service Point.
        waitUntil(() -> markers(locator).size() == 4 && markers(locator).contains("Uttara Service Point"));

        View map = mapArea(locator);
        // Markers are views tagged with the centre name; a click shows an info view tagged info:
        // plus the name, which markers leaves out.
        map.findViewWithTag("Uttara Service Point").performClick();
        View info = map.findViewWithTag("info:Uttara Service Point");
        assertEquals("Plot 7, Sector 6, Uttara, Dhaka", text(info, R.id.singleWsmsAddress));
        assertEquals("uttara.wsms@example.com", text(info, R.id.singleWsmsEmail));
        // Tapping the info view must open SingleWsmsFragment and set the app title to the name
        // with a leading space.
        info.performClick();
        waitUntil(() -> current(locator) instanceof SingleWsmsFragment);
        waitUntil(() -> text(locator, R.id.appname).equals(" Uttara Service Point"));
    }

    @Test
    public void aLaterVisitStartsOnPlazaWhateverTheLastOneChose() {
        MainActivityOld first = filledLocator();
        ((Spinner) first.findViewById(R.id.spinner1)).setSelection(1);
        waitUntil(() -> markers(first).contains("Uttara Service Point"));

        // A new MainActivityOld starts on PLAZA with the plaza markers even though the first one
        // left position 1 selected.
        MainActivityOld again = start(MainActivityOld.class);
        waitUntil(() -> !markers(again).isEmpty());
        assertEquals("PLAZA", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals(List.of("Dhanmondi Plaza", "GEC Circle Plaza", "Shaheb Bazar Plaza", "Zindabazar Plaza"), markers(again));
        // Group 3 of the drawer is Dhaka Division, and its first child is Dhanmondi Plaza.
        assertEquals("Dhanmondi Plaza", ((ExpandableListView) again.findViewById(R.id.lvExp)).getExpandableListAdapter().getChild(3, 0));
    }

    @Test
    public void theDrawerListsDivisionsAndOpensACentreAndAboutPages() throws Exception {
        MainActivityOld locator = filledLocator();
        ExpandableListView drawer = locator.findViewById(R.id.lvExp);
        assertEquals("Dhaka Division", drawer.getExpandableListAdapter().getGroup(3));
        assertEquals("Dhanmondi Plaza", drawer.getExpandableListAdapter().getChild(3, 0));
        // Group 2 holds a single centre.
        assertEquals(1, drawer.getExpandableListAdapter().getChildrenCount(2));

        drawerChild(drawer, 3, 0);
        waitUntil(() -> text(locator, R.id.appname).equals(" Dhanmondi Plaza"));
        View page = current(locator).getView();
        page.findViewById(R.id.imgMail).performClick();
        Intent mail = shadowOf(locator).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto address is read back from the database as type 2, so the mail button must use
        // the stored email.
        assertEquals("mailto:" + new WsmsDataSource(locator).getSingleWsmsByName("Dhanmondi Plaza", "2").getmWsmsEmail(), mail.getDataString());
        page.findViewById(R.id.imgHelpLine).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(locator).getNextStartedActivity().getAction());
        page.findViewById(R.id.share_button).performClick();
        // A full second is allowed after share before imgInfo must be visible.
        settle(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgInfo).getVisibility());
        page.findViewById(R.id.imgInfo).performClick();
        assertEquals("Dhanmondi Plaza", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.singleWsmsName));

        // Group 0, child 0 opens the About page; fragmenthome then goes back to the map with the
        // spinner shown again.
        drawerChild(drawer, 0, 0);
        waitUntil(() -> current(locator) instanceof AboutPLAZAFragment);
        click(locator, R.id.fragmenthome);
        waitUntil(() -> !markers(locator).isEmpty());
        assertEquals(View.VISIBLE, locator.findViewById(R.id.liSpinner).getVisibility());
    }

    @Test
    public void theFirstStartFillsTheDatabaseAndASecondSkipsLoading() {
        WsmsDataSource data = new WsmsDataSource(RuntimeEnvironment.getApplication());
        // The application's database is empty at the start of each test.
        assertTrue(data.isEmpty());
        filledLocator();
        assertFalse(data.isEmpty());
        // The first splash stores four centres of type 1 and four of type 2.
        assertEquals(4, data.getAllWsmsList("1").size());
        assertEquals(4, data.getAllWsmsList("2").size());

        // With data already present, a second splash finishes and starts MainActivityOld, and the
        // count stays at 4, so nothing is loaded twice.
        SplashWLocatorActivity again = start(SplashWLocatorActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivityOld.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, data.getAllWsmsList("2").size());
    }

    @Test
    public void queriesFilterByDivisionAndTypeAndFindByNameOrId() {
        filledLocator();
        WsmsDataSource data = new WsmsDataSource(RuntimeEnvironment.getApplication());
        // A division query takes the division name and the type; for Dhaka type 1, Motijheel comes
        // before Uttara.
        ArrayList<WsmsModel> dhakaWsms = data.getAllWsmsListByDivision("Dhaka", "1");
        assertEquals("Motijheel Service Point", dhakaWsms.get(0).getmWsmsName());
        assertEquals("Uttara Service Point", dhakaWsms.get(1).getmWsmsName());
        // A division with no centres gives an empty list, not null.
        assertTrue(data.getAllWsmsListByDivision("Barisal", "1").isEmpty());

        WsmsModel byName = data.getSingleWsmsByName("Uttara Service Point", "1");
        assertEquals("uttara.wsms@example.com", byName.getmWsmsEmail());
        assertEquals("23.8759", byName.getmWsmsLatitude());
        // Lookups by name or by id are scoped by type, so the same centre asked for as type 2
        // gives null.
        assertNull(data.getSingleWsmsByName("Uttara Service Point", "2"));
        // The id comes from the division query, so this ties getSingleWsmsById to the same rows.
        WsmsModel byId = data.getSingleWsmsById(String.valueOf(dhakaWsms.get(1).getmWsmsId()), "1");
        assertEquals("Uttara Service Point", byId.getmWsmsName());
        assertNull(data.getSingleWsmsById(String.valueOf(dhakaWsms.get(1).getmWsmsId()), "2"));
    }

    /**
     * Returns once markers appear, which means the database is filled and the map is drawn.
     */
    private static MainActivityOld filledLocator() {
        start(SplashWLocatorActivity.class);
        MainActivityOld locator = start(MainActivityOld.class, nextStarted());
        waitUntil(() -> !markers(locator).isEmpty());
        return locator;
    }

    private static Fragment current(MainActivityOld locator) {
        return locator.getSupportFragmentManager().findFragmentById(R.id.fragmetnContainer);
    }

    private static View mapArea(MainActivityOld locator) {
        Fragment shown = current(locator);
        // Stays null until the shown fragment has a view and a child map fragment in
        // allWsmsMapView.
        Fragment map = shown == null || shown.getView() == null ? null : shown.getChildFragmentManager().findFragmentById(R.id.allWsmsMapView);
        return map == null ? null : map.getView();
    }

    /** The titles of the markers on the map, once they are there. */
    private static List<String> markers(MainActivityOld locator) {
        // Settles before each read so every waitUntil poll sees fresh layout; the list is empty
        // while there is no map.
        settle(50);
        List<String> titles = new ArrayList<>();
        View map = mapArea(locator);
        if (map != null) collectTags(map, titles);
        return titles;
    }

    private static void collectTags(View view, List<String> titles) {
        // Only String tags count, and info: tags are skipped so that an open info view does not
        // add a second entry for its marker.
        if (view.getTag() instanceof String && !((String) view.getTag()).startsWith("info:")) titles.add((String) view.getTag());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTags(((android.view.ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private static void drawerChild(ExpandableListView drawer, int group, int child) {
        // A child has a flat list position only while its group is expanded, so the group is
        // expanded before the position is looked up.
        drawer.expandGroup(group);
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // Clicks that flat position with a null view and id 0.
        drawer.performItemClick(null, flat, 0);
        settle(100);
    }
}
