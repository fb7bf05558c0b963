/*
 * Turns a list of apps into banner views for a flipper. Each position builds a blue, centred
 * TextView with the app's name, and a tap hands that same app to the listener; the list activity's
 * listener opens the app's store page.
 */
package app.stickerpacks;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensei.colombia.bean.App;

import java.util.List;

public class BannerFlipperAdapter extends BaseAdapter {//One banner a listed app, showing its name
    public final Context context;
    public final List<App> apps;
    public final OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(App app);
    }

    public BannerFlipperAdapter(Context context, List<App> apps, OnBannerClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the app's own id, so it follows the app rather than its position in the
        // list.
        return apps.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        App app = apps.get(position);
        // A new view is built on every call and convertView is not reused, so each banner carries
        // a click listener bound to its own app.
        TextView banner = new TextView(context);
        banner.setText(app.getAppName());
        banner.setTextSize(20);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(21, 101, 192));
        banner.setGravity(Gravity.CENTER);
        banner.setOnClickListener(v -> listener.onBannerClick(app));
        return banner;
    }
}
