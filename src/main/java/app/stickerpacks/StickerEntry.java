/*
 * Holds one grid cell whose only view is the SimpleDraweeView, kept in a field so binding reaches
 * it without a lookup.
 */
package app.stickerpacks;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class StickerEntry extends RecyclerView.ViewHolder {//One sticker of the grid
    public final SimpleDraweeView stickerView;

    public StickerEntry(SimpleDraweeView stickerView) {
        super(stickerView);
        this.stickerView = stickerView;
    }
}
