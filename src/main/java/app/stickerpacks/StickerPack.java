package app.stickerpacks;

import java.io.Serializable;
import java.util.List;

/**
 * A sticker pack that ships in the assets; it travels to StickerData in an intent.
 */
public class StickerPack implements Serializable {
    public String identifier;
    public String name;
    public String publisher;
    public List<Sticker> stickers;
    // The sum of the pack's sticker files, in bytes.
    public long totalSize;
    public boolean added;
}
