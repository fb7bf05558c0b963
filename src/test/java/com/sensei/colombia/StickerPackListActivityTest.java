/*
 * Drives the pack list and the sticker screen under Robolectric. It covers the rows for the
 * shipped packs, the add flow through an activity result, opening a pack into StickerData, and the
 * edit-name dialog drawing onto a sticker. start builds the activity and lays the list out at 320
 * by 800 so rows exist. layOut and waitFor are shared with ContentTest and ShowPackList.
 */
package com.sensei.colombia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.stickerpacks.EditNameDialogFragment;
import app.stickerpacks.StickerData;
import app.stickerpacks.StickerPackViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {
    private StickerPackListActivity activity;
    private StickerData stickers;
    private RecyclerView stickerGrid;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        layOut(activity.packListView);
    }

    public static void layOut(View view) {
        // Exact specs fix the size whatever the parent, so a RecyclerView binds the rows that fit
        // in 800 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 800);
    }

    // Runs the main looper and draws frames, which move animations, until done or 5 s have gone.
    public static void waitFor(Activity activity, BooleanSupplier done) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 800, Bitmap.Config.ARGB_8888));
        // Runs up to 500 rounds. The real 10 ms sleep lets the server and Volley threads progress,
        // the 16 ms of looper time runs posted work, and each draw advances animations.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private View row(int position) {
        // Only a laid-out, bound position has a holder here.
        return activity.packListView.findViewHolderForAdapterPosition(position).itemView;
    }

    private ImageView addImage(int position) {
        return row(position).findViewById(R.id.add_button_on_list);
    }

    @Test
    public void rowsShowTheShippedPacks() {
        int previewCount = activity.packListAdapter.previewCount;
        // Pack 1 has 3 stickers, all in the first image row; pack 2 has 7, split into previewCount
        // and the rest.
        int[][] rowSizes = {{3, 0}, {previewCount, 7 - previewCount}};
        for (int position = 0; position < 2; position++) {
            View row = row(position);
            assertEquals(position == 0 ? "Circles" : "More circles", ((TextView) row.findViewById(R.id.sticker_pack_title)).getText());
            assertEquals("Colombia stickers", ((TextView) row.findViewById(R.id.sticker_pack_publisher)).getText());
            long size = 0;
            // The expected size sums every file in the pack's asset folder, so it matches
            // readPacks only when that folder holds just the listed stickers.
            for (File file : new File("src/main/assets/" + (position + 1)).listFiles()) {
                size += file.length();
            }
            assertEquals(Formatter.formatShortFileSize(activity, size), ((TextView) row.findViewById(R.id.sticker_pack_filesize)).getText());
            assertEquals(rowSizes[position][0], ((LinearLayout) row.findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount());
            LinearLayout moreImages = row.findViewById(R.id.sticker_packs_list_item_image_list2);
            assertEquals(rowSizes[position][1], moreImages.getVisibility() == View.VISIBLE ? moreImages.getChildCount() : 0);
            assertEquals(R.drawable.sticker_3rdparty_add, shadowOf(addImage(position).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void secondRowHoldsWhatTheFirstLeavesOutAndShowsAgainOnARecycledRow() {
        // A row bound to pack 0 and laid out, then rebound to pack 1 as a recycled row would be,
        // must show the second image row with the right count.
        StickerPackViewHolder holder = activity.packListAdapter.onCreateViewHolder(activity.packListView, 0);
        activity.packListAdapter.onBindViewHolder(holder, 0);
        layOut(holder.itemView);
        activity.packListAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.moreImagesLayout.getVisibility());
        int more = 7 - activity.packListAdapter.previewCount;
        assertEquals(more, holder.moreImagesLayout.getChildCount());
        // Every thumbnail but the row's last is followed by a widened gap.
        assertTrue(((LinearLayout.LayoutParams) holder.moreImagesLayout.getChildAt(more - 2).getLayoutParams()).rightMargin > 0);
        assertEquals(0, ((LinearLayout.LayoutParams) holder.moreImagesLayout.getChildAt(more - 1).getLayoutParams()).rightMargin);
    }

    @Test
    public void packAddedByTheMessagingAppShowsTheAddedImage() {
        addImage(0).performClick();
        // The tap sends the add request for a result, carrying the pack's identifier and name.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.getAction());
        assertEquals("1", request.getStringExtra("sticker_pack_id"));
        assertEquals("Circles", request.getStringExtra("sticker_pack_name"));
        // An OK result goes through onActivityResult, which marks the pack as added and notifies
        // its row.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // With no animator the change is not animated, so after the next layout the holder at
        // position 0 is the rebound one.
        activity.packListView.setItemAnimator(null);
        layOut(activity.packListView);
        assertEquals(R.drawable.sticker_3rdparty_added, shadowOf(addImage(0).getDrawable()).getCreatedFromResId());
        assertFalse(addImage(0).isClickable());
    }

    private void openPackTwo() {
        row(1).performClick();
        // The intent the tap ended in is used to build StickerData directly.
        stickers = Robolectric.buildActivity(StickerData.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // StickerData's content view is the grid itself, so it is the first child of
        // android.R.id.content.
        stickerGrid = (RecyclerView) ((ViewGroup) stickers.findViewById(android.R.id.content)).getChildAt(0);
        layOut(stickerGrid);
    }

    private View tapSticker(int position) {
        View sticker = stickerGrid.findViewHolderForAdapterPosition(position).itemView;
        sticker.performClick();
        // Idling runs the posted fragment transaction, so the dialog exists before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    private AlertDialog editNameDialog() {
        return (AlertDialog) ((EditNameDialogFragment) stickers.getSupportFragmentManager().findFragmentByTag("fragment_edit_name")).getDialog();
    }

    @Test
    public void tappedPackEndsOnItsStickerScreen() {
        openPackTwo();
        assertEquals("More circles", stickers.getTitle());
        // The grid binds all seven stickers of pack 2 at this size.
        assertEquals(7, stickerGrid.getChildCount());
    }

    @Test
    public void eachTapOnAStickerLeavesOneEditNameDialog() {
        openPackTwo();
        // Tapping one sticker twice and then another must never stack dialogs: after each tap
        // exactly one fragment is held and its dialog shows.
        for (int position : new int[] {0, 0, 1}) {
            tapSticker(position);
            assertTrue(editNameDialog().isShowing());
            assertEquals(1, stickers.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void okPutsTheNamedImageIntoThatSticker() {
        openPackTwo();
        ImageView sticker = (ImageView) tapSticker(2);
        AlertDialog dialog = editNameDialog();
        ((EditText) dialog.findViewById(R.id.sticker_name)).setText("Ana");
        // OK runs drawName with the typed text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's legacy graphics draw no text: the new image is the drawn-on copy of the sticker file.
        Bitmap named = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        // A mutable bitmap 96 wide is the copied sticker file rather than the drawee's own image.
        // Sticker 1 keeps a non-bitmap drawable, so only the tapped sticker changed.
        assertTrue(named.isMutable());
        assertEquals(96, named.getWidth());
        assertFalse(((ImageView) stickerGrid.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    }
}
