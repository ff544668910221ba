// Stand-in for the analytics SDK's MobclickAgent (no analytics SDK is served).
package com.umeng.analytics;

/**
 * Page start and end events, recorded nowhere.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
