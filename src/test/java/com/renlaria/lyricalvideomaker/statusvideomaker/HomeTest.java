/*
 * Robolectric tests for the launch path and for how the home screen reacts to the catalogue JSON.
 * home sets the update section's status and version_code and writes the JSON to the catalogue()
 * file. It then clears Applications.appsModels, starts MainActivity and waits until the list
 * reaches the expected size. In these cases status 3 with version 5 shows an UpdateDialog, and
 * status 1 finishes home and opens NotificationActivity. Status 2 opens the notice with version 5
 * but not with version 4, and a body missing a key shows nothing.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.ExitActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.NotificationActivity;
import com.renlaria.lyricalvideomaker.statusvideomaker.Activity.SplashScreen;
import com.renlaria.lyricalvideomaker.statusvideomaker.Dialog.UpdateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** Start, home menu, the server's update notice and the exit screen (issue 4). */
public class HomeTest extends AppTest {

    /**
     * The store link for the app's own id; the share text must contain it, and the rate and update
     * actions must open exactly this link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.renlaria.lyricalvideomaker.statusvideomaker";
    /**
     * The update text the catalogue file carries; the dialog and the notice screen must both show
     * it.
     */
    private static final String MESSAGE = "A new version of Lyrical Video Status Maker is available.";

    @Test
    public void startOpensHomeWhoseMenuSharesAndRates() {
        // Emptied so the wait below can tell when home has stored three apps.
        Applications.appsModels = new ArrayList<>();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes after starting home, so its intent is used to build a new
        // MainActivity.
        assertTrue(splash.isFinishing());
        MainActivity main = open(MainActivity.class, next);
        waitFor(() -> Applications.appsModels.size() == 3, 5000);

        // rl_menu_hide opens the menu, and share closes it again, as the GONE check below shows.
        main.findViewById(R.id.rl_menu_hide).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_menu_show).getVisibility());
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        assertEquals(View.GONE, main.findViewById(R.id.rl_menu_show).getVisibility());

        main.findViewById(R.id.rl_menu_hide).performClick();
        main.findViewById(R.id.rateas).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void serverUpdateShowsDialogOrNoticeScreen() throws Exception {
        MainActivity main = home(3, 5);
        Dialog dialog = dialog(main);
        assertEquals(MESSAGE, text(dialog.findViewById(R.id.txtDescriptoin)));
        dialog.findViewById(R.id.txtUpdate).performClick();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());

        main = home(1, 4);
        // Status 1 finishes home at once and starts the notice screen.
        assertTrue(main.isFinishing());
        NotificationActivity notice = open(NotificationActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(MESSAGE, text(notice.findViewById(R.id.tv_description)));
        notice.findViewById(R.id.btn_open).performClick();
        Intent view = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
    }

    @Test
    public void backOpensExitScreenWithFeaturedAppAndGrid() throws Exception {
        MainActivity main = home(0, 4);
        // Back starts ExitActivity; the featured app plus the two grid cells must give three
        // distinct names.
        main.onBackPressed();
        ExitActivity exit = open(ExitActivity.class, shadowOf(main).getNextStartedActivity());
        HashSet<String> shown = new HashSet<>();
        shown.add(text(exit.findViewById(R.id.tv_appname)));
        GridView grid = exit.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView builds each cell without laying out the grid.
            shown.add(text(grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)));
        }
        assertEquals(new HashSet<>(Arrays.asList("Photo Frame Maker", "Birthday Card Maker", "Slideshow Video Maker")), shown);
        exit.findViewById(R.id.tv_exit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void updateBranchesFollowStatusVersionAndDontShowAgain() throws Exception {
        MainActivity main = home(2, 4);
        // Status 2 with version 4 starts nothing and leaves home open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main = home(2, 5);
        assertTrue(main.isFinishing());
        Intent notice = shadowOf(main).getNextStartedActivity();
        // With getNotificationType true, the notice button reads Update.
        assertTrue(notice.getBooleanExtra("getNotificationType", false));
        assertEquals("Update", text(open(NotificationActivity.class, notice).findViewById(R.id.btn_open)));

        Dialog dialog = dialog(home(3, 5));
        // Don't show closes the dialog and covers version 5: the next home with 5 has no dialog,
        // but version 6 shows it again.
        dialog.findViewById(R.id.txtDontShow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(dialog(home(3, 5)));
        assertNotNull(dialog(home(3, 6)));
    }

    @Test
    public void updateDialogShownWhenTheScreenIsRecreatedCloses() throws Exception {
        JSONObject c = catalogueJson();
        c.getJSONObject("update").put("status", 3).put("version_code", 5);
        Files.write(catalogue().toPath(), c.toString().getBytes(StandardCharsets.UTF_8));
        Applications.appsModels = new ArrayList<>();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the dialog is attached before recreating; the rebuilt screen must lose it
        // without finishing.
        waitFor(() -> dialog(controller.get()) != null, 5000);
        controller.recreate();
        waitFor(() -> dialog(controller.get()) == null, 5000);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void bodyMissingAKeyShowsNothingAndKeepsAppsReadBefore() throws Exception {
        JSONObject c = catalogueJson();
        c.getJSONObject("update").put("status", 1);
        // With rating removed from the second app, the wait expects one entry: the first app, read
        // before the missing key.
        c.getJSONArray("apps").getJSONObject(1).remove("rating");
        MainActivity main = home(c, 1);
        assertEquals("Photo Frame Maker", Applications.appsModels.get(0).getAppname());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertNull(dialog(main));
    }

    private static JSONObject catalogueJson() throws Exception {
        // Reads the current catalogue file so each test changes only the fields it needs.
        return new JSONObject(new String(Files.readAllBytes(catalogue().toPath()), StandardCharsets.UTF_8));
    }

    private MainActivity home(int status, int version) throws Exception {
        JSONObject c = catalogueJson();
        // The apps list is expected to reach three entries with the rest of the file unchanged.
        c.getJSONObject("update").put("status", status).put("version_code", version);
        return home(c, 3);
    }

    /** Serves the catalogue, opens MainActivity with the apps list empty and waits for its answer. */
    private MainActivity home(JSONObject catalogue, int apps) throws Exception {
        Files.write(catalogue().toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        Applications.appsModels = new ArrayList<>();
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> Applications.appsModels.size() == apps, 5000);
        return main;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Dialog dialog(MainActivity main) {
        // Gives the Dialog of the first UpdateDialog among the support fragments, or null when
        // none is attached.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UpdateDialog)
                .map(f -> ((UpdateDialog) f).getDialog()).findFirst().orElse(null);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
