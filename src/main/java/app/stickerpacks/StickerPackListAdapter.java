/*
 * RecyclerView adapter that binds each sticker pack to a row: text fields, two rows of preview
 * images and an add button. Clicks on the row or its see-more view go to the item listener, clicks
 * on the add button to the add listener. previewCount and previewWidth are set from outside and
 * size the preview rows, so they must be set before binding.
 */
package app.stickerpacks;

import android.content.Context;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensei.colombia.R;

import java.util.List;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {//Shows each sticker pack of the list

    @Override
    public void onBindViewHolder(@NonNull StickerPackViewHolder viewHolder, int position) {
        StickerPack pack = packs.get(position);
        final Context context = viewHolder.publisherView.getContext();
        viewHolder.publisherView.setText(pack.publisher);
        viewHolder.fileSizeView.setText(Formatter.formatShortFileSize(context, pack.totalSize));
        viewHolder.titleView.setText(pack.name);
        // The lambdas capture this bind's pack, so a recycled holder reports the pack it shows
        // now.
        viewHolder.rootView.setOnClickListener(v -> itemListener.onItemClick(pack));
        viewHolder.seeMoreView.setOnClickListener(v -> itemListener.onItemClick(pack));

        // Holders are reused, so both rows are emptied before this pack's previews are inflated
        // and added.
        viewHolder.imagesLayout.removeAllViews();
        viewHolder.moreImagesLayout.removeAllViews();
        // At most previewCount images, fewer for a short pack: 3 stickers with previewCount 5 give
        // 3.
        int firstRowCount = Math.min(this.previewCount, pack.stickers.size());
        for (int index = 0; index < firstRowCount; index++) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_packs_list_image_item, viewHolder.imagesLayout, false);
            simpleDraweeView.setImageURI(StickerAssets.imageUri(pack.identifier, pack.stickers.get(index).imageFileName));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            // dx is what a previewWidth slot leaves after the view's own margins: previewWidth 100
            // with margins 4 and 4 gives 92, which is added to the right margin of every image but
            // the last to spread them across the row.
            int dx = (previewWidth - layoutParams.leftMargin - layoutParams.rightMargin);
            if (index != firstRowCount - 1 && dx > 0) {
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin + dx,
                        layoutParams.bottomMargin);
                simpleDraweeView.setLayoutParams(layoutParams);
            }
            viewHolder.imagesLayout.addView(simpleDraweeView);
        }

        // The second row shows the last previewCount stickers: 8 stickers with previewCount 5
        // gives indices 5..7, as it starts after the first row; 12 stickers give 7..11.
        if ((pack.stickers.size() - this.previewCount) > 0) {
            viewHolder.moreImagesLayout.setVisibility(View.VISIBLE);
            for (int index = Math.max(this.previewCount, pack.stickers.size() - this.previewCount); index < pack.stickers.size(); index++) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_packs_list_image_item, viewHolder.imagesLayout, false);
                simpleDraweeView.setImageURI(StickerAssets.imageUri(pack.identifier, pack.stickers.get(index).imageFileName));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();

                // The measured width is 0 before the first layout pass; the free space then comes
                // out negative, dx is not positive and margins stay as inflated.
                int parentWidth = viewHolder.imagesLayout.getMeasuredWidth();
                int width = viewHolder.imagesLayout.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
                // Splits the first row's leftover width over previewCount - 1 gaps: width 500,
                // image size 80 and previewCount 5 give (500 - 400) / 4 = 25 per gap.
                int freeSpaceByChild = (parentWidth - width * previewCount) / (previewCount - 1);

                int dx = freeSpaceByChild - layoutParams.leftMargin - layoutParams.rightMargin;
                if (index != pack.stickers.size() - 1 && dx > 0) {
                    layoutParams.setMargins(layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin + dx,
                            layoutParams.bottomMargin);
                    simpleDraweeView.setLayoutParams(layoutParams);
                }
                viewHolder.moreImagesLayout.addView(simpleDraweeView);
            }
        } else {
            viewHolder.moreImagesLayout.setVisibility(View.GONE);
        }

        ImageView addButton = viewHolder.addButton;
        // An added pack gets the added icon and an inert button with no background; otherwise the
        // add icon, the add listener and the theme's selectable background are set.
        if (pack.added) {
            addButton.setImageResource(R.drawable.sticker_3rdparty_added);
            // setOnClickListener makes the view clickable again, so it goes first.
            addButton.setOnClickListener(null);
            addButton.setClickable(false);
            addButton.setBackground(null);
        } else {
            addButton.setImageResource(R.drawable.sticker_3rdparty_add);
            addButton.setOnClickListener(v -> addListener.onAddClick(pack));

            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground attribute to a drawable resource id,
            // giving the button the standard touch feedback.
            addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            addButton.setBackgroundResource(outValue.resourceId);
        }
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StickerPackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item, viewGroup, false));
    }


    @Override
    public int getItemCount() {
        return packs.size();
    }

    public final OnAddClickListener addListener;

    public interface OnAddClickListener {
        void onAddClick(StickerPack pack);
    }

    public final OnItemClickListener itemListener;

    public interface OnItemClickListener {
        void onItemClick(StickerPack pack);
    }

    public List<StickerPack> packs;

    public StickerPackListAdapter(List<StickerPack> packs, OnAddClickListener addListener, OnItemClickListener itemListener) {
        this.packs = packs;
        this.addListener = addListener;
        this.itemListener = itemListener;
    }


    /**
     * Images per row and the width slot of each first-row image, in pixels; both stay 0 until set,
     * and with previewCount 0 both rows stay empty, though the second row is made visible for any
     * non-empty pack.
     */
    public int previewCount;
    public int previewWidth;


}
