/*
 * Runs the launcher against a local HTTP server and checks what the downloaded content does. It
 * covers the banners, a name-sorted drawer of the other apps with the new ones in red, store pages
 * opened by taps, and the new-app count together with the drawer indicator. Each test writes the
 * server URL into the activity's preferences before launch, then polls with waitFor while Volley
 * works on its own threads. Two tests point the URL at paths that give an empty body or a 404.
 */
package com.sensei.colombia;

import static com.sensei.colombia.StickerPackListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    // This app's own entry lists two banners; Gamma and Zeta are new.
    private static final String CONTENT = "{'items': [{'id': 1, 'appName': 'Self', 'googlePlayId': 'com.sensei.colombia', 'bannnersToShow': [5, 3]},"
            + " {'id': 5, 'appName': 'Zeta', 'googlePlayId': 'com.zeta', 'urlIcon': 'z.png'}, {'id': 3, 'appName': 'Gamma', 'googlePlayId': 'com.gamma', 'urlIcon': 'g.png'},"
            + " {'id': 4, 'appName': 'Delta', 'googlePlayId': 'com.delta', 'urlIcon': 'd.png'}, {'id': 2, 'appName': 'Beta', 'googlePlayId': 'com.beta', 'urlIcon': 'b.png'}],"
            + " 'newItems': ['Gamma', 'Zeta']}";

    private HttpServer server;
    private StickerPackListActivity activity;
    private Menu drawerApps;
    /**
     * The counter is written by the server's thread and read by the polling lambda on the test
     * thread, hence volatile.
     */
    private volatile int served;

    private void launch(String path) throws IOException {
        byte[] icon = Files.readAllBytes(Paths.get("src/main/assets/1/01.png"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String asked = exchange.getRequestURI().getPath();
            // Only /content.json gets the content, with the single quotes swapped for JSON's
            // double quotes. Any other .json path gets an empty body, and every other path, such
            // as an icon, gets the bytes of 01.png.
            byte[] body = asked.equals("/content.json") ? CONTENT.replace('\'', '"').getBytes() : asked.endsWith(".json") ? new byte[0] : icon;
            // Paths under /missing still send a body but answer 404, which Volley reports as an
            // error.
            exchange.sendResponseHeaders(asked.startsWith("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served++;
        });
        server.start();
        // The URL is committed synchronously before the activity is built, so onCreate reads it
        // from the same preferences file that getPreferences opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("StickerPackListActivity", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + path).commit();
        activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // The first drawer menu item holds the submenu of apps.
        drawerApps = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().getItem(0).getSubMenu();
    }

    private void launchWithContent() throws Exception {
        launch("/");
        // contentApp turns non-null once the content has been handled.
        waitFor(activity, () -> activity.contentApp != null);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private int colour(int item) {
        Spanned title = (Spanned) drawerApps.getItem(item).getTitle();
        // A new app's title carries a colour span; this returns the colour of its first span.
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private boolean drawerIndicatorShows() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() instanceof DrawerArrowDrawable;
    }

    @Test
    public void contentGivesTheBannersAndASortedDrawerOfTheOtherApps() throws Exception {
        launchWithContent();
        // Self lists banners 5 and 3, hence two banners. Self is left out of the drawer, and the
        // other four come sorted by name, with the new Gamma and Zeta in red at 2 and 3.
        assertEquals(2, activity.adapterViewFlipper.getAdapter().getCount());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.margin_top_list_with_banners),
                ((ViewGroup.MarginLayoutParams) activity.packListView.getLayoutParams()).topMargin);
        assertEquals(4, drawerApps.size());
        String[] names = {"Beta", "Delta", "Gamma", "Zeta"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], drawerApps.getItem(i).getTitle().toString());
            assertEquals(i >= 2, drawerApps.getItem(i).getTitle() instanceof Spanned && colour(i) == Color.RED);
        }
        // Two new apps not yet chosen keep the indicator hidden.
        assertEquals(2, activity.newItemsCount);
        assertFalse(drawerIndicatorShows());
    }

    @Test
    public void drawerItemsGetTheirIcons() throws Exception {
        launchWithContent();
        waitFor(activity, () -> drawerApps.getItem(0).getIcon() != null && drawerApps.getItem(3).getIcon() != null);
        // 96 is the width of the served icon file.
        assertEquals(96, ((BitmapDrawable) drawerApps.getItem(3).getIcon()).getBitmap().getWidth());
    }

    private void chooseInDrawer(int appId) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer opens from the toolbar's image button, which is its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(activity, () -> activity.drawerLayout.isDrawerOpen(Gravity.START));
        drawerApps.performIdentifierAction(appId, 0);
        waitFor(activity, () -> !activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void chosenNewAppsOpenTheirStorePagesAndTurnBlackWhenTheDrawerCloses() throws Exception {
        launchWithContent();
        chooseInDrawer(3);
        // Choosing Gamma (id 3) stores key 3 and turns its entry black. Zeta stays red with one
        // new app left, so the indicator stays hidden until Zeta is chosen as well.
        assertEquals("market://details?id=com.gamma", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).contains("3"));
        assertEquals(Color.BLACK, colour(2));
        assertEquals(Color.RED, colour(3));
        assertFalse(drawerIndicatorShows());
        chooseInDrawer(5);
        assertEquals(0, activity.newItemsCount);
        assertEquals(Color.BLACK, colour(3));
        assertTrue(drawerIndicatorShows());
    }

    @Test
    public void bannerTapOpensItsStorePage() throws Exception {
        launchWithContent();
        // The flipper wraps each banner in a frame.
        ((ViewGroup) activity.adapterViewFlipper.getCurrentView()).getChildAt(0).performClick();
        // The first banner shown is Zeta, the first id in Self's banner list.
        assertEquals("market://details?id=com.zeta", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyContentLeavesThePackList() throws Exception {
        // /empty/content.json ends in .json, so the server sends an empty body.
        launch("/empty/");
        int[] frames = {0};
        // Some frames more after the body is sent, for Volley to hand it on.
        waitFor(activity, () -> served > 0 && frames[0]++ > 30);
        // The empty body leaves contentApp null and keeps the two shipped packs in the list.
        assertNull(activity.contentApp);
        assertEquals(2, activity.packListView.getAdapter().getItemCount());
    }

    @Test
    public void failedDownloadIsLoggedAndLeavesThePackList() throws Exception {
        launch("/missing/");
        // The error is logged under the package name as tag, which is what this waits for.
        waitFor(activity, () -> !ShadowLog.getLogsForTag(activity.getPackageName()).isEmpty());
        assertNull(activity.contentApp);
        assertEquals(2, activity.packListView.getAdapter().getItemCount());
    }
}
