/*
 * Files complaints from the category grid and the complaint screen, then checks how the profile
 * list and the Solutions tab show them. Photo picking is handled by a ContentProvider registered
 * under the "media" authority. It answers every query with one row whose DATA column is the path
 * the test sets, so a picked content URI resolves to a real file in the cache directory.
 * Complaints a test needs beforehand are filed straight through the app's API client with the
 * signed-in number and token. The server then marks one of them solved with an answer. file
 * returns the complaint's id for that, and issues reads back what was filed.
 */
package com.calnevia.mywalton.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnevia.mywalton.AppTest;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.NotificationAdapter;
import com.calnevia.mywalton.models.Issue;
import com.calnevia.mywalton.models.PostIssue;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Filing complaints, and their answers on the profile and the Solutions tab. */
public class ComplaintJobsTest extends AppTest {

    /** The media store as the photo pickers leave it: one picture, at PATH. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by each test before the provider is registered. Every query answers with this value.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection and selection, so any image URI under this authority
            // resolves to the one file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fileAComplaintWithAGalleryPhoto() throws Exception {
        signedIn("01611000001", "Rafiq Mia", "pass12");
        ChooseItemActivity choose = start(ChooseItemActivity.class);
        GridView grid = choose.findViewById(R.id.gridview);
        // Position 1 with id 1 in the category grid carries "DISPLAY" as the "item" extra. No
        // child view is passed.
        grid.performItemClick(null, 1, 1);
        Intent withCategory = nextStarted();
        assertEquals("DISPLAY", withCategory.getStringExtra("item"));

        ComplainActivity complain = start(ComplainActivity.class, withCategory);
        chooseHandset(complain, "Primo H9");
        assertEquals("Primo H9", text(complain, R.id.tvHandset));

        MediaStoreProvider.path = photo("crack.jpg");
        // Registered under "media", the authority of the content URI returned below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        click(complain, R.id.btnBrowse);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectGallery).performClick();
        Intent pick = shadowOf(complain).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(complain).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The path is the cache directory plus "crack.jpg", but the screen shows "/crack.jpg",
        // which is the part from the last slash on.
        assertEquals("/crack.jpg", text(complain, R.id.tvShowImage));

        type(complain, R.id.et_problem_area, "Display shows lines");
        click(complain, R.id.liSubmit);
        // Submitting shows a dialog once the server answers. Choosing tvNotNow finishes the
        // complaint screen.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvNotNow) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNotNow).performClick();
        assertTrue(complain.isFinishing());

        // The newest complaint is first in the server's list, and it starts unsolved.
        Issue filed = issues().get(0);
        assertEquals("Display shows lines", filed.getUserIssue());
        assertEquals(Boolean.FALSE, filed.getIsSolved());
    }

    @Test
    public void theCameraChoiceTakesAPhotoAndTheGalleryChoicePicksOne() throws Exception {
        signedIn("01611000002", "Rafiq Mia", "pass12");
        ComplainActivity complain = start(ComplainActivity.class, new Intent().putExtra("item", "TOUCH"));
        MediaStoreProvider.path = photo("shot.jpg");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        click(complain, R.id.btnBrowse);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectCamera).performClick();
        Intent capture = shadowOf(complain).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera saves the photo where EXTRA_OUTPUT says, not as the media store's newest row
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is fourteen digits followed by ".jpg".
        assertTrue(output.getLastPathSegment().matches("\\d{14}\\.jpg"));
        // The result carries no data, so the shown name must come from the EXTRA_OUTPUT URI: "/"
        // plus its last segment.
        shadowOf(complain).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("/" + output.getLastPathSegment(), text(complain, R.id.tvShowImage));

        click(complain, R.id.btnBrowse);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectGallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(complain).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aComplaintNeedsHandsetCategoryAndDescription() throws Exception {
        signedIn("01611000003", "Rafiq Mia", "pass12");
        ComplainActivity noHandset = start(ComplainActivity.class, new Intent().putExtra("item", "TOUCH"));
        click(noHandset, R.id.liSubmit);
        // No handset is chosen, so that is refused first.
        assertEquals("Select Handset", ShadowToast.getTextOfLatestToast());

        // Sets the "handsettitle" preference, which lets screens started afterwards pass the
        // handset check. noCategory then has no "item" extra.
        SharedPreference.setStringValue(noHandset, "handsettitle", "Primo R4");
        ComplainActivity noCategory = start(ComplainActivity.class);
        click(noCategory, R.id.liSubmit);
        assertEquals("Select Category", ShadowToast.getTextOfLatestToast());

        ComplainActivity noText = start(ComplainActivity.class, new Intent().putExtra("item", "TOUCH"));
        click(noText, R.id.liSubmit);
        // Handset and category are both present, so the empty description is the error, reported
        // on the field itself.
        assertEquals("Please enter  Description No", ((TextView) noText.findViewById(R.id.et_problem_area)).getError().toString());
        // None of the three refused submits reached the server.
        assertTrue(issues().isEmpty());
    }

    @Test
    public void theProfileListsSolvedAndPendingComplaintsAndATapOpensSolutions() throws Exception {
        signedIn("01611000004", "Rafiq Mia", "pass12");
        // The complaint filed first is answered and solved. The second stays pending.
        server.solveIssue(file("Battery drains fast"), "Update the software");
        file("Speaker is silent");

        ProfileActivity profile = start(ProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.recylerComplainProfile);
        // Waits until both rows are bound. The solved complaint is then row 0 and the pending one
        // row 1, each with its own background.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.liComplain).getVisibility());
        assertEquals(R.drawable.solve_upper, background(list.getChildAt(0), R.id.liComplianUpperBg));
        assertEquals(R.drawable.pending_upper, background(list.getChildAt(1), R.id.liComplianUpperBg));

        // Tapping a complaint opens Home on the Solutions tab, index 3.
        list.getChildAt(1).findViewById(R.id.liCompalinView).performClick();
        Intent toSolutions = nextStarted();
        HomeActivity home = start(HomeActivity.class, toSolutions);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theSolutionsTabShowsEachComplaintAndTheAnswers() throws Exception {
        signedIn("01611000005", "Rafiq Mia", "pass12");
        server.solveIssue(file("Battery drains fast"), "Update the software");
        file("Speaker is silent");

        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        waitUntil(() -> home.findViewById(R.id.rvNotification) != null
                && ((RecyclerView) home.findViewById(R.id.rvNotification)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.rvNotification);
        assertEquals(2, list.getAdapter().getItemCount());
        View solved = row(list, 0), pending = row(list, 1);
        assertEquals("Battery drains fast", text(solved, R.id.tvUserChat));
        assertEquals("Update the software", text(solved, R.id.tvAdminChat));
        assertEquals("Speaker is silent", text(pending, R.id.tvUserChat));
        // A pending complaint hides the admin answer area.
        assertEquals(View.GONE, pending.findViewById(R.id.rlAdminChart).getVisibility());

        // the pending row's holder, recycled for the solved complaint, shows the solution again
        ((NotificationAdapter) list.getAdapter()).onBindViewHolder((NotificationAdapter.MyViewHolder) list.getChildViewHolder(pending), 0);
        // Binding a solved complaint makes both views visible again after they were hidden, so the
        // bind sets visibility for each case.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.rlAdminChart).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tvLIne).getVisibility());
        assertEquals("Update the software", text(pending, R.id.tvAdminChat));
    }

    private static void chooseHandset(ComplainActivity complain, String model) {
        // The tap is repeated on every wait round until a dialog exists.
        waitUntil(() -> {
            complain.findViewById(R.id.tvHandset).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvModel);
        // The model rows are bound only after the list loads, so the test waits for at least one.
        waitUntil(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row with a matching name is tapped. The loop does not stop at the first match.
            if (text(rows.getChildAt(i), R.id.tvModelName).equals(model)) rows.getChildAt(i).performClick();
        }
    }

    private static String photo(String name) throws Exception {
        // Writes a four-byte file into the app's cache directory and returns its full path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /** Files a complaint through the app's own API client; returns its id. */
    private static int file(String text) throws Exception {
        // Sends the signed-in number, model "Primo R4", category "BATTERY" and the text as form
        // parts, with no image part, under a Bearer token. The id comes from the answer body.
        PostIssue posted = RetroClient.getApiService().userIssue(form(phone()), form("Primo R4"), form("BATTERY"), form(text),
                null, "Bearer " + SharedPreference.getStringValue(RuntimeEnvironment.getApplication(), "api_token")).execute().body();
        // A missing body, for example after an error answer, fails the test here instead of
        // throwing at getId.
        assertNotNull(posted);
        return posted.getId();
    }

    private static List<Issue> issues() throws Exception {
        // Lists the complaints of the signed-in number.
        return RetroClient.getApiService().getIssue(phone(),
                "Bearer " + SharedPreference.getStringValue(RuntimeEnvironment.getApplication(), "api_token")).execute().body();
    }

    private static String phone() {
        // The phone number is read from the "name" key, where sign-up stores it.
        return SharedPreference.getStringValue(RuntimeEnvironment.getApplication(), "name");
    }

    private static RequestBody form(String value) {
        // Each value goes as a plain part of the multipart form type.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    private static int background(View row, int id) {
        // Returns the resource id the background drawable was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
