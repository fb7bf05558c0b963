/*
 * Handles the server's content response: parses the JSON string into a ContentApp, stores it on
 * the activity and builds the UI that depends on it. It drops the running app's own entry from the
 * list, shows the entries that entry names as banners in a flipping view above the pack list, then
 * sets up the toolbar, the drawer toggle and a drawer submenu with one item per app. Each item's
 * icon comes from its own image request, and new unseen items are shown in red and counted on the
 * activity.
 */
package app.stickerpacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.sensei.colombia.R;
import com.sensei.colombia.StickerPackListActivity;
import com.sensei.colombia.bean.App;
import com.sensei.colombia.bean.ContentApp;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerPackLoadCallback implements Response.Listener {
    public final StickerPackListActivity activity;

    public StickerPackLoadCallback(StickerPackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        String json = (String) result;
        Gson gson = new Gson();
        ContentApp parsed;
        if (json == null) {
            parsed = null;
        } else {
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            boolean savedSetting = jsonReader.isLenient();
            jsonReader.setLenient(true);
            // isEmpty stays true only if the first peek hits end of input, which tells an empty
            // document apart from one cut short mid-value.
            boolean isEmpty = true;
            try {
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(ContentApp.class).read(jsonReader);
            } catch (EOFException ex) {
                // An empty document gives null
                if (!isEmpty) {
                    throw new JsonSyntaxException(ex);
                }
                parsed = null;
            } catch (IllegalStateException ex) {
                throw new JsonSyntaxException(ex);
            } catch (IOException ex) {
                throw new JsonSyntaxException(ex);
            } catch (AssertionError ex) {
                // Rethrown as a new AssertionError with a prefixed message, keeping the original
                // as its cause.
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + ex.getMessage());
                error.initCause(ex);
                throw error;
            } finally {
                // Puts back the reader's own lenient setting whether parsing succeeded or threw.
                jsonReader.setLenient(savedSetting);
            }
            if (parsed != null) {
                try {
                    // Trailing content after the first value makes the parse fail instead of being
                    // ignored.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException ex) {
                    throw new JsonSyntaxException(ex);
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                }
            }
        }
        // An empty or null response holds no content: the list stays without banners and drawer.
        if (parsed == null) {
            return;
        }
        activity.contentApp = parsed;

        //Find this app's own entry and remove it from the list.
        int positionSelfBanner = 0;
        App selfBanner = null;
        for (App app : activity.contentApp.getItems()) {
            if (app.getGooglePlayId().equals(activity.getPackageName())) {
                selfBanner = app;
                break;
            }
            positionSelfBanner = positionSelfBanner + 1;
        }
        // The size check means removal happens only after a match: with 4 entries and none
        // matching, the position is 4 and nothing is removed.
        if (activity.contentApp.getItems() != null && activity.contentApp.getItems().size() > positionSelfBanner) {
            activity.contentApp.getItems().remove(positionSelfBanner);
        }

        //Keep the apps that this app's entry lists as banners
        List<App> bannerItems = new ArrayList<>();
        for (App app : activity.contentApp.getItems()) {
            // Without a self entry no banners are chosen; otherwise an app qualifies when its id
            // is in the self entry's banner list.
            if (selfBanner != null && selfBanner.getBannnersToShow().contains(app.getId())) {
                bannerItems.add(app);
            }
        }

        if (!bannerItems.isEmpty()) {
            // The pack list is pushed down by a dimension resource to make room for the banner
            // flipper.
            int marginTop = activity.getResources().getDimensionPixelSize(R.dimen.margin_top_list_with_banners);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.packListView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin);
            activity.packListView.setLayoutParams(layoutParams);
            BannerFlipperAdapter bannerAdapter = new BannerFlipperAdapter(activity.getApplicationContext(), bannerItems, activity.bannerListener);
            activity.adapterViewFlipper = activity.findViewById(R.id.adapterViewFlipper);
            activity.adapterViewFlipper.setAdapter(bannerAdapter);
            // Banners change every 4000 ms, that is every four seconds.
            activity.adapterViewFlipper.setFlipInterval(4000);
            activity.adapterViewFlipper.startFlipping();
        }


        final ContentApp contentApp = activity.contentApp;
        // Sorting uses App's natural order and runs after banner selection, so banners keep the
        // server order while the drawer gets the sorted one.
        Collections.sort(contentApp.getItems());
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        activity.drawerLayout = activity.findViewById(R.id.drawer_layout);
        // Activity-private preferences in which a key equal to a menu item id marks that new item
        // as seen; StickerDrawerToggle reads the same preferences.
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);

        StickerDrawerToggle drawerToggle = new StickerDrawerToggle(activity, activity, activity.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close, contentApp, preferences);
        // With the slide animation off, the indicator icon does not morph as the drawer moves.
        drawerToggle.setDrawerSlideAnimationEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new DrawerOpenClickListener(activity));

        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(activity);

        MenuItem menuItemMain = navigationView.getMenu().getItem(0);
        // Clearing first keeps a repeated response from doubling the entries.
        menuItemMain.getSubMenu().clear();//Clear items before adding them again
        for (App app : contentApp.getItems()) {
            // The app id becomes the item id, which the seen keys and the toggle's lookups rely
            // on.
            MenuItem menuItem = menuItemMain.getSubMenu().add(1, app.getId(), 3, app.getAppName());
            String urlIcon = app.getUrlIcon();
            // A new request queue is made for each app, each carrying one icon request.
            RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());

            // The icon URL is the server base, "menuIcon/" and the entry's icon path; the bitmap
            // is decoded to fit 100 by 100 pixels, and no error listener is given.
            requestQueue.add(new ImageRequest(activity.serverUrl + "menuIcon/" + urlIcon, new MenuIconCallback(activity, menuItem), 100, 100, null, null,null));

            String title = app.getAppName();
            if (contentApp.getNewItems().contains(title)) {
                if (!preferences.contains(String.valueOf(menuItem.getItemId()))) {
                    SpannableString spanString = new SpannableString(title);
                    spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);
                    menuItem.setTitle(spanString);
                    // Counts only new items not yet marked seen, adding to whatever newItemsCount
                    // already held.
                    activity.newItemsCount = activity.newItemsCount + 1;
                }
            }
        }

        // The same activity check as on drawer close picks the indicator; the listener is added
        // and syncState runs after it, so the toggle's icon matches the drawer's current state.
        drawerToggle.setDrawerIndicatorEnabled(StickerPackListActivity.shouldShowDrawerIndicator(activity));
        activity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }
}
