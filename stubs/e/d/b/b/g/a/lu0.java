package e.d.b.b.g.a;

import android.os.RemoteException;

import e.d.b.b.a.a;

/**
 * Stand-in for the ad service's interstitial delegate: e_4 is the loaded ad, null before a load.
 */
public class lu0 {
    public a listener;
    public LoadedAd e_4;

    public interface LoadedAd {
        // Whether the ad is ready to show.
        boolean x() throws RemoteException;
    }
}
