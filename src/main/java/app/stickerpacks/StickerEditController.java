/*
 * Adapts a pack's sticker list to a grid. Each cell is a square SimpleDraweeView sized by the
 * list's preview dimension and loaded from the sticker's asset Uri. Each cell also gets a click
 * listener built from this controller, the holder, the screen and that Uri.
 */
package app.stickerpacks;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensei.colombia.R;

public class StickerEditController extends RecyclerView.Adapter<StickerEntry> {//Shows a pack's stickers; a tap edits the sticker's name
    public final StickerData data;
    public final StickerPack pack;
    public final FragmentManager fragmentManager;
    public final EditNameDialogFragment editNameDialog = new EditNameDialogFragment();
    public int editType;
    public View selectedView;

    public StickerEditController(StickerData data, StickerPack pack) {
        this.data = data;
        this.pack = pack;
        this.fragmentManager = data.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public StickerEntry onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SimpleDraweeView stickerView = new SimpleDraweeView(viewGroup.getContext());
        // The same preview dimension the pack list uses sets both sides of the cell.
        int size = viewGroup.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        stickerView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new StickerEntry(stickerView);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerEntry entry, int position) {
        // The Uri and listener are built fresh on each bind, so a recycled cell takes those of its
        // new position; editType is read as it stands at bind time.
        Uri uri = StickerAssets.imageUri(pack.identifier, pack.stickers.get(position).imageFileName);
        entry.stickerView.setImageURI(uri);
        entry.stickerView.setOnClickListener(new EditNameClickListener(this, editType, entry, data, uri));
    }

    @Override
    public int getItemCount() {
        return pack.stickers.size();
    }
}
