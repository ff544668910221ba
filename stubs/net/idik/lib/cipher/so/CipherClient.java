// Stand-in for the CipherClient that a build plugin generates (the plugin cannot be had): each
// value comes from a system property; no original value, no decoder.
package net.idik.lib.cipher.so;

/**
 * The app's service addresses and ad unit names, each read from a cipher.* system property
 * (ContentServer.pointCipherClient sets them to its own URLs).
 */
public final class CipherClient {
    private CipherClient() {
    }

    /** URL of the "mrecs" app list. */
    public static String res() {
        // Null when the property is unset; cipher.so's generated client instead returns values
        // built into the app.
        return System.getProperty("cipher.res");
    }

    /** URL of the "imgs" image list. */
    public static String imgs() {
        return System.getProperty("cipher.imgs");
    }

    /** Prefix joined with an app's "recommendurl" to make its icon URL. */
    public static String recicons() {
        return System.getProperty("cipher.recicons");
    }

    /** Ad unit of the splash interstitial. */
    public static String ad1() {
        return System.getProperty("cipher.ad1");
    }

    /** Ad unit of the full-screen wallpaper interstitial. */
    public static String ad3() {
        return System.getProperty("cipher.ad3");
    }
}
