/*
 * Drawer toggle that, each time the drawer closes, turns off the slide animation, lets the
 * activity decide whether the indicator shows, and recolours drawer entries. Entries named in the
 * content's new-items list get black titles once the preferences hold a key equal to their item
 * id, undoing the red that the load callback gives unseen ones.
 */
package app.stickerpacks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.google.android.material.navigation.NavigationView;
import com.sensei.colombia.R;
import com.sensei.colombia.StickerPackListActivity;
import com.sensei.colombia.bean.ContentApp;

public class StickerDrawerToggle extends ActionBarDrawerToggle {
    public final StickerPackListActivity activity;
    public final ContentApp contentApp;
    public final SharedPreferences preferences;

    public StickerDrawerToggle(StickerPackListActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes, ContentApp contentApp, SharedPreferences preferences) {
        // activity1 is the Activity handed to the base toggle, while activity is kept for its
        // fields and view lookups; where the load callback builds this, both are the same object.
        super(activity1, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
        this.contentApp = contentApp;
        this.preferences = preferences;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setDrawerSlideAnimationEnabled(false);
        setDrawerIndicatorEnabled(StickerPackListActivity.shouldShowDrawerIndicator(activity));
        super.onDrawerClosed(drawerView);

        // New items that were already seen get the normal colour back
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // Item 0 of the menu holds the submenu of app entries, so it must have a submenu here.
        MenuItem menuItemMain = navigationView.getMenu().getItem(0);
        for (int i = 0; i < menuItemMain.getSubMenu().size(); i++) {
            MenuItem menuItem = menuItemMain.getSubMenu().getItem(i);
            String key = String.valueOf(menuItem.getItemId());
            String title = menuItem.getTitle().toString();
            if (contentApp.getNewItems().contains(title)) {
                // The mere presence of the key is the seen mark; its value is not read here.
                if (preferences.contains(key)) {
                    SpannableString spanString = new SpannableString(title);
                    spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
                    menuItem.setTitle(spanString);
                }
            }
        }
    }
}
