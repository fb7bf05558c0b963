package e.d.b.b.a;

/**
 * Stand-in for the ad service's listener base (no ad server is called): a() closed, a(int) failed
 * to load, b() impression, c() left the app, d() loaded, e() opened, n() clicked.
 */
public abstract class a {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }
}
