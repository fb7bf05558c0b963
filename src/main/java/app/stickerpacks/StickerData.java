/*
 * Reads the pack from its intent extra and titles the screen with the pack's name. It then fills
 * the window with a four-column grid whose adapter, StickerEditController, shows the stickers.
 */
package app.stickerpacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The sticker screen of one pack: its stickers in a grid, each opening the edit-name dialog.
 */
public class StickerData extends AppCompatActivity {
    public static final String EXTRA_STICKER_PACK = "sticker_pack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold the StickerPack that continueAfterInterstitial puts under this key;
        // setTitle reads it right after.
        StickerPack pack = (StickerPack) getIntent().getSerializableExtra(EXTRA_STICKER_PACK);
        setTitle(pack.name);
        RecyclerView stickerGrid = new RecyclerView(this);
        stickerGrid.setLayoutManager(new GridLayoutManager(this, 4));
        stickerGrid.setAdapter(new StickerEditController(this, pack));
        setContentView(stickerGrid);
    }
}
