package e.d.c.r;

import android.net.Uri;

public class e_2 {
    /**
     * The Uri of a sticker image that ships in the assets, in the folder named by its pack.
     */
    public static Uri b(String identifier, String imageFileName) {
        return Uri.parse("asset:///" + identifier + "/" + imageFileName);
    }
}
