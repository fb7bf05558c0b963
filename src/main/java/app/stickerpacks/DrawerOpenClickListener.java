/*
 * Opens the activity's drawer when clicked; it serves as the toolbar's navigation listener, which
 * the drawer toggle calls while its indicator is off.
 */
package app.stickerpacks;

import android.view.Gravity;
import android.view.View;

import com.sensei.colombia.StickerPackListActivity;

public class DrawerOpenClickListener implements View.OnClickListener {// Opens the drawer from the start edge

    public final StickerPackListActivity activity;


    public DrawerOpenClickListener(StickerPackListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
