/*
 * Opens a URL in a Custom Tab with default settings, launched from the given context.
 */
package com.example.andres.municiudadano.utils;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CommonIntentsUtils {

    public static void openCustomChromeTab(Context context, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }
}
