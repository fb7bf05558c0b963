package app.stickerpacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensei.colombia.StickerPackListActivity;

/**
 * Keeps the activity and the package name, under which a failed request is logged.
 */
public class PackActionCallback implements Response.ErrorListener {


    public final StickerPackListActivity activity;
    public final String name;

    public PackActionCallback(StickerPackListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The pack list stays usable without the other apps' content.
        Log.e(name, "The content could not be downloaded.", error);
    }

}
