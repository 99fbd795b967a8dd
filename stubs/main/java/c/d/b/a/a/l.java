// A plain stand-in for the ads SDK (the real one is not on this build): the base of an
// interstitial ad's full-screen callbacks. b() = the ad was closed.
package c.d.b.a.a;

public class l {
    public void b() {
    }
}
