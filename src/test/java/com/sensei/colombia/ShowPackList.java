/*
 * Builds the launcher activity under Robolectric and lays its pack list out at 320 by 800. It then
 * prints one line per laid-out row: the title, publisher and size text, the thumbnails in both
 * image rows, and the resource name of the add image.
 */
package com.sensei.colombia;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would, under Robolectric, and prints what the pack list shows.
 * Not a test: it asserts nothing and runs only through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPackList {
    @Test
    public void start() {
        StickerPackListActivity activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // Without a layout pass the RecyclerView has no child rows to print.
        StickerPackListActivityTest.layOut(activity.packListView);
        for (int i = 0; i < activity.packListView.getChildCount(); i++) {
            View row = activity.packListView.getChildAt(i);
            ViewGroup moreImages = row.findViewById(R.id.sticker_packs_list_item_image_list2);
            // A second image row that is not visible counts as 0 thumbnails whatever children it
            // holds, the same way the tests count it.
            System.out.println(((TextView) row.findViewById(R.id.sticker_pack_title)).getText() + " by "
                    + ((TextView) row.findViewById(R.id.sticker_pack_publisher)).getText() + ", "
                    + ((TextView) row.findViewById(R.id.sticker_pack_filesize)).getText() + ": "
                    + ((ViewGroup) row.findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount() + " + "
                    + (moreImages.getVisibility() == View.VISIBLE ? moreImages.getChildCount() : 0) + " thumbnails, image "
                    + activity.getResources().getResourceEntryName(shadowOf(((ImageView) row.findViewById(R.id.add_button_on_list)).getDrawable()).getCreatedFromResId()));
        }
    }
}
