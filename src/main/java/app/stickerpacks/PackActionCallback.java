package app.stickerpacks;

import com.sensei.colombia.StickerPackListActivity;

/**
 * Keeps the activity and the pack name for the request it is attached to.
 */
public class PackActionCallback implements e.a.b.q.a {


    public final StickerPackListActivity activity;
    public final String name;

    public PackActionCallback(StickerPackListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

}
