package ca.dortador.zoomai;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void servesBundledWebApp() throws Exception {
        // A WebView package is registered before the activity starts, so the bridge finds one when
        // it is set up.
        var webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        var bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
        assertEquals("https://localhost", bridge.getWebView().getUrl());
        // The proxy answers getUrl with the root URL and every other call with an empty map.
        var request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { WebResourceRequest.class },
            (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse("https://localhost/") : java.util.Map.of());
        var page = new String(bridge.getLocalServer().shouldInterceptRequest((WebResourceRequest) request).getData().readAllBytes());
        // (?s) lets .* cross newlines; nativeBridge must appear before the heading.
        assertTrue(page.matches("(?s).*nativeBridge.*<h1>Program</h1>.*"));
    }
}
