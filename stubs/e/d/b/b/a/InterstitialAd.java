package e.d.b.b.a;

import e.d.b.b.g.a.lu0;

/**
 * Stand-in for the ad service's interstitial: no ad server is called. A load gives a blank ad at
 * once and reports it loaded; a() shows it, reporting it opened, then closed.
 */
public class InterstitialAd {
    public final lu0 a = new lu0();

    public void setAdListener(a listener) {
        a.listener = listener;
    }

    public void loadAd() {
        a.e_4 = () -> true;
        a.listener.d();
    }

    public void a() {
        a.e_4 = null;
        a.listener.e();
        a.listener.a();
    }
}
