package app.stickerpacks;

import android.net.Uri;

public class StickerAssets {
    /**
     * The Uri of a sticker image that ships in the assets, in the folder named by its pack.
     */
    public static Uri imageUri(String identifier, String imageFileName) {
        return Uri.parse("asset:///" + identifier + "/" + imageFileName);
    }
}
