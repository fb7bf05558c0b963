/*
 * Starts the app. It reads the shipped sticker packs and their file sizes from the assets and
 * lists them; a row can either add its pack to the messaging app or open it. It then asks the
 * content server for content.json through Volley, with StickerPackLoadCallback as the response
 * listener and PackActionCallback as the error listener. Opening a pack first loads an
 * interstitial ad, and continueAfterInterstitial is the step that starts the sticker screen.
 * newItemsCount counts the new apps not yet chosen in the drawer; choices are kept in the
 * activity's preferences under the item id.
 */
package com.sensei.colombia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stickerpacks.BannerFlipperAdapter;
import app.stickerpacks.InterstitialAdCallback;
import app.stickerpacks.PackActionCallback;
import app.stickerpacks.Sticker;
import app.stickerpacks.StickerData;
import app.stickerpacks.StickerPack;
import app.stickerpacks.StickerPackListAdapter;
import app.stickerpacks.StickerPackLoadCallback;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.sensei.colombia.bean.App;
import com.sensei.colombia.bean.ContentApp;

import e.d.b.b.a.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: lists the sticker packs that ship in the assets, and the other apps of the
 * downloaded content in the drawer and the banners.
 */
public class StickerPackListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String ADD_STICKER_PACK_ACTION = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
    public static final int ADD_PACK = 200;

    public DrawerLayout drawerLayout;
    public ContentApp contentApp;
    public RecyclerView packListView;
    public AdapterViewFlipper adapterViewFlipper;
    public int newItemsCount;
    public InterstitialAd interstitialAd;
    public List<StickerPack> packs;
    public StickerPackListAdapter packListAdapter;
    // The content server; the key server_url in this activity's preferences overrides the resource.
    public String serverUrl;
    public StickerPack packToAdd;
    public final BannerFlipperAdapter.OnBannerClickListener bannerListener = app -> openStorePage(app.getGooglePlayId());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any SimpleDraweeView is built, so this comes ahead of
        // the layout.
        Fresco.initialize(this);
        setContentView(R.layout.activity_sticker_pack_list);
        // The packs are read synchronously, so the list shows the shipped packs even when the
        // later download fails or returns an empty body.
        packs = readPacks();
        packListView = findViewById(R.id.sticker_pack_list);
        packListView.setLayoutManager(new LinearLayoutManager(this));
        packListAdapter = new StickerPackListAdapter(packs, this::addPack, this::openPack);
        // The list spans the window: previewCount images and the gaps between them fill its width.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int listWidth = getResources().getDisplayMetrics().widthPixels;
        // With a 1080-pixel width and 100-pixel images, 1080 / 100 - 1 = 9 previews, and (1080 -
        // 900) / 8 = 22 pixels per gap. The floor of 2 keeps the gap divisor at least 1.
        packListAdapter.previewCount = Math.max(2, listWidth / imageSize - 1);
        packListAdapter.previewWidth = (listWidth - imageSize * packListAdapter.previewCount) / (packListAdapter.previewCount - 1);
        packListView.setAdapter(packListAdapter);

        serverUrl = getPreferences(MODE_PRIVATE).getString("server_url", getString(R.string.server_url));
        // The file name is appended straight to serverUrl, so the URL must end with a slash, as
        // the preference values in the tests do.
        Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(serverUrl + "content.json",
                new StickerPackLoadCallback(this), new PackActionCallback(this, getPackageName())));
    }

    public List<StickerPack> readPacks() {
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("contents.json"))) {
            // Gson maps each JSON object onto StickerPack by field name. Arrays.asList gives a
            // fixed-size list whose elements can change but whose length cannot.
            List<StickerPack> packs = Arrays.asList(new Gson().fromJson(reader, StickerPack[].class));
            byte[] buffer = new byte[8192];
            for (StickerPack pack : packs) {
                for (Sticker sticker : pack.stickers) {
                    try (InputStream in = getAssets().open(pack.identifier + "/" + sticker.imageFileName)) {
                        // Each sticker file is read to its end in 8 KB chunks, and the counts are
                        // added to any totalSize the JSON gave. read returns -1 at the end, which
                        // stops the loop, and the one buffer serves every file.
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                            pack.totalSize += n;
                        }
                    }
                }
            }
            return packs;
        } catch (IOException e) {
            // Any unreadable asset stops the launch, including a sticker file the JSON names but
            // the folder lacks.
            throw new IllegalStateException("The packs in the assets could not be read.", e);
        }
    }

    public void openPack(StickerPack pack) {
        interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new InterstitialAdCallback(this, pack));
        interstitialAd.loadAd();
    }

    public static void continueAfterInterstitial(StickerPackListActivity activity, StickerPack pack) {
        // The pack travels as a Serializable extra, which is why StickerPack and Sticker implement
        // Serializable.
        activity.startActivity(new Intent(activity, StickerData.class).putExtra(StickerData.EXTRA_STICKER_PACK, pack));
    }

    public void addPack(StickerPack pack) {
        packToAdd = pack;
        Intent intent = new Intent(ADD_STICKER_PACK_ACTION);
        intent.putExtra("sticker_pack_id", pack.identifier);
        intent.putExtra("sticker_pack_name", pack.name);
        startActivityForResult(intent, ADD_PACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK && resultCode == RESULT_OK) {
            packToAdd.added = true;
            // indexOf matches by identity, since StickerPack keeps Object's equals, so packToAdd
            // must be the very object held in packs.
            packListAdapter.notifyItemChanged(packs.indexOf(packToAdd));
        }
    }

    public static boolean shouldShowDrawerIndicator(StickerPackListActivity activity) {
        // The drawer indicator shows only once the count is back to zero, that is, when no new app
        // is left unchosen.
        return activity.newItemsCount == 0;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String key = String.valueOf(item.getItemId());
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        for (App app : contentApp.getItems()) {
            if (app.getId() == item.getItemId()) {
                // Only a new app chosen for the first time lowers the count, because its
                // preference key is written right after and a later choice finds it. In the tests,
                // choosing Gamma and then Zeta takes the count from 2 to 0.
                if (contentApp.getNewItems().contains(app.getAppName()) && !preferences.contains(key)) {
                    newItemsCount = newItemsCount - 1;
                }
                preferences.edit().putString(key, app.getAppName()).apply();
                openStorePage(app.getGooglePlayId());
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public void openStorePage(String googlePlayId) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + googlePlayId)));
    }
}
