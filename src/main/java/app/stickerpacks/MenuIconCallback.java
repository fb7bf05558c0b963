/*
 * Turns the bitmap delivered by an image request into a drawable and sets it as the icon of the
 * one menu item it was built for.
 */
package app.stickerpacks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;

import com.android.volley.Response;
import com.sensei.colombia.StickerPackListActivity;

public class MenuIconCallback implements Response.Listener {//Callback for change icon items on drawer
    public final StickerPackListActivity activity;
    public final MenuItem menuItem;

    public MenuIconCallback(StickerPackListActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(Object result) {
        // The cast relies on the request delivering a Bitmap.
        final Bitmap bitmap = (Bitmap) result;
        menuItem.setIcon(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
