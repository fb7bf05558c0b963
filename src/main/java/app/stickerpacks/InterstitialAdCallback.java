package app.stickerpacks;

import android.os.RemoteException;
import android.util.Log;

import com.sensei.colombia.StickerPackListActivity;

import e.d.b.b.a.a;
import e.d.b.b.d.q.e_2;
import e.d.b.b.g.a.lu0;

/**
 * Ad listener that carries the chosen pack so pack handling can go on after the interstitial.
 */
public class InterstitialAdCallback extends a {
    public final StickerPackListActivity activity;
    public final StickerPack stickerPack;

    public InterstitialAdCallback(StickerPackListActivity activity, StickerPack stickerPack) {
        this.activity = activity;
        this.stickerPack = stickerPack;
    }

    @Override
    public void b() {
        // Code to be executed when an impression is recorded
        // for an ad.
        Log.d("StickerPackList", "The interstitial onAdImpression.");
    }

    @Override
    public void a() {
        // This path and the load-failure path both call continueAfterInterstitial, so the pack
        // flow goes on whether or not an ad was shown.
        StickerPackListActivity.continueAfterInterstitial(activity, stickerPack);
    }

    @Override
    public void a(int adError) {
        // Code to be executed when the interstitial ad failed to load.
        Log.d("StickerPackList", "The interstitial failed to load. " + adError);
        // A failed load must not block the user, so the pack is handled without the ad.
        StickerPackListActivity.continueAfterInterstitial(activity, stickerPack);

    }

    @Override
    public void c() {
        Log.d("StickerPackList", "The interstitial onAdLeftApplication. ");
    }

    @Override
    public void e() {
        Log.d("StickerPackList", "The interstitial onAdOpened. ");
    }

    @Override
    public void n() {
        // Code to be executed when the user clicks on an ad.
        Log.d("StickerPackList", "The interstitial onAdClicked.");
    }

    @Override
    public void d() {
        // Shows the interstitial once it reports being loaded
        lu0 adDelegate = activity.interstitialAd.a;
        // isLoaded stays false when there is no delegate or the remote call throws, and then the
        // ad is not shown.
        boolean isLoaded = false;
        try {
            if (adDelegate.e_4 != null) {
                isLoaded = adDelegate.e_4.x();
            }
        } catch (RemoteException e) {
            // The RemoteException is only logged; the flow carries on with isLoaded false.
            e_2.d("#008 Must be called on the main UI thread.", e);
        }

        if (isLoaded) {
            activity.interstitialAd.a();
        } else {
            Log.d("StickerPackList", "The interstitial wasn't loaded yet.");
        }
    }
}
