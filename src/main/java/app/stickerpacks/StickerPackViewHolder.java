/*
 * Holds the views of one pack row, looked up by id once when the row is created, so each bind of
 * the adapter can set them without searching again.
 */
package app.stickerpacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensei.colombia.R;

public class StickerPackViewHolder extends RecyclerView.ViewHolder {

    public StickerPackViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;

        titleView = rootView.findViewById(R.id.sticker_pack_title);
        publisherView = rootView.findViewById(R.id.sticker_pack_publisher);
        fileSizeView = rootView.findViewById(R.id.sticker_pack_filesize);
        addButton = rootView.findViewById(R.id.add_button_on_list);
        imagesLayout = rootView.findViewById(R.id.sticker_packs_list_item_image_list);
        // The second preview row, which the adapter hides when a pack has no more than
        // previewCount stickers.
        moreImagesLayout= rootView.findViewById(R.id.sticker_packs_list_item_image_list2);
        seeMoreView = rootView.findViewById(R.id.see_more);
    }

    /**
     * The whole row, on which the adapter sets the row click.
     */
    public final View rootView;
    public final TextView titleView;
    public final TextView publisherView;
    public final TextView fileSizeView;
    public final ImageView addButton;
    public final LinearLayout imagesLayout;
    public final LinearLayout moreImagesLayout;
    public final View seeMoreView;

}
