/*
 * Two overloads of a. The two-argument form checks WEB_MESSAGE_LISTENER support and removes a
 * named web message listener from the WebView, throwing UnsupportedOperationException when the
 * feature is unsupported. The four-argument form adds a listener under that name with the given
 * allowed origin rules through WebMessageCompat.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

import webfeature.WebFeature;
import webfeature.WebViewGlue;
import webmessage.WebMessageCompat;

public class i_2 {
    public void a(WebView webview, String newName) {
        if (!WebFeature.WEB_MESSAGE_LISTENER.isSupported()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        WebViewGlue.Holder.INSTANCE.createWebView(webview).removeWebMessageListener(newName);
    }

    public void a(WebView webView, String newName, Set<String> allowedOriginRules, WebMessageCompat.MessageListener listener) {
        // Adding delegates directly to WebMessageCompat, with no feature check in this method.
        WebMessageCompat.addWebMessageListener(webView, newName, allowedOriginRules, listener);
    }
}
