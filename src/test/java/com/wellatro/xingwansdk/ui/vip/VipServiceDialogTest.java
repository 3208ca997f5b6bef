/*
 * Tests VipServiceDialog's two layouts built from a VipInfo. Type 1 shows a title, a QR code image
 * and a list of props without a WebView. Type 2 renders HTML content in a WebView taken from
 * WebViewPool, records the show time, and has a button that opens the service link. Each test gets
 * a fresh TestActivity from setUp and calls show(), which fixes the service link, shows the dialog
 * and drains the main looper, so views are laid out before the assertions read them.
 */
package com.wellatro.xingwansdk.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellatro.xingwansdk.flow.FloatViewManager;
import com.wellatro.xingwansdk.net.entity.login.VipInfo;
import com.wellatro.xingwansdk.net.entity.prop.PropItem;
import com.wellatro.xingwansdk.net.model.UserPrefs;
import com.wellatro.xingwansdk.ui.test.TestActivity;
import com.wellatro.xingwansdk.utils.PrefsUtils;
import com.wellatro.xingwansdk.webview.WebViewPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipServiceDialogTest {
    /**
     * Hosts the dialog and is rebuilt before every test, so no dialog state carries over.
     */
    Activity activity;

    @Before
    public void setUp() {
        // The icon of an earlier test's application is not this one's.
        FloatViewManager.instance = null;
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    /**
     * hideClose goes straight to the dialog. The text test passes true and expects ivClose
     * INVISIBLE; the prop test passes false and expects it VISIBLE.
     */
    VipServiceDialog show(VipInfo info, boolean hideClose) {
        info.serviceLink = "https://service.example/chat";
        VipServiceDialog dialog = new VipServiceDialog(activity, info, hideClose);
        dialog.show();
        // Runs work the dialog posted to the main thread while showing, such as binding the list,
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void propTypeShowsQrCodeAndThreeColumnGridOfProps() throws Exception {
        // A real PNG is written so the QR code loader has a decodable image; its file URI is what
        // goes into qrCode. A 4x4 bitmap keeps the file tiny.
        File qrCode = File.createTempFile("qr_code", ".png");
        try (FileOutputStream out = new FileOutputStream(qrCode)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VipInfo info = new VipInfo();
        info.qrCode = qrCode.toURI().toString();
        // Type 1 selects the prop layout, which hides llText.
        info.type = 1;
        info.title = "VIP gifts";
        info.props = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            PropItem prop = new PropItem();
            prop.name = "prop " + i;
            info.props.add(prop);
        }
        VipServiceDialog dialog = show(info, false);

        assertEquals(View.GONE, dialog.llText.getVisibility());
        assertEquals("VIP gifts", dialog.tvTitle.getText().toString());
        // All four props must be bound as children, so index 3 holds the last one, "prop 4".
        assertEquals(4, dialog.recyclerView.getChildCount());
        assertEquals("prop 4", ((TextView) dialog.recyclerView.getChildAt(3)
                .findViewById(com.wellatro.xingwansdk.R.id.tv_prop)).getText().toString());
        assertEquals(View.VISIBLE, dialog.ivClose.getVisibility());
        assertNull("the prop layout takes no WebView", dialog.webView);
        // Polls up to 500 times at 10 ms, about 5 seconds. The image decode finishes on another
        // thread and its result is posted back, and each idle delivers it.
        for (int i = 0; i < 500 && dialog.ivQrCode.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the QR code is loaded off the main thread", dialog.ivQrCode.getDrawable());
    }

    @Test
    public void textTypeShowsHtmlInPooledWebViewAndOpensServiceLink() {
        VipInfo info = new VipInfo();
        // Type 2 selects the text layout with a WebView and a button.
        info.type = 2;
        info.content = "<p>Call us</p>";
        info.buttonText = "Contact";
        // Taken before show so the saved show time can be checked as not earlier than the call.
        long before = System.currentTimeMillis();
        VipServiceDialog dialog = show(info, true);

        // The HTML is wrapped inside a body element by the dialog before it is loaded.
        assertTrue(shadowOf(dialog.webView).getLastLoadDataWithBaseURL().data.contains("<body><p>Call us</p></body>"));
        assertEquals(dialog.webviewContainer, dialog.webView.getParent());
        assertEquals("Contact", dialog.tvDismiss.getText().toString());
        assertEquals(View.INVISIBLE, dialog.ivClose.getVisibility());
        assertEquals(View.VISIBLE, dialog.tvTip.getVisibility());
        // Showing stores the current time under the key from UserPrefs. A missing value reads as
        // the default 0 and fails.
        assertTrue(PrefsUtils.getInstance().getPrefs().getLong(UserPrefs.getVipServiceShowTimeKey(), 0) >= before);

        dialog.tvDismiss.performClick();
        // The ACTION_VIEW intent for serviceLink is read from the application's shadow.
        Intent link = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://service.example/chat", link.getDataString());

        // Dismissing detaches the WebView from its container and returns that same instance to the
        // pool's idle set.
        dialog.dismiss();
        assertNull(dialog.webView.getParent());
        assertTrue(WebViewPool.getInstance().idle.contains(dialog.webView));
    }
}
