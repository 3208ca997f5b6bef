/*
 * Builds its picture in two passes: the launcher activity's decor view first, then
 * FloatViewManager's icon drawn on top. The launcher is looked up from the package rather than
 * named, so whichever activity the manifest marks works.
 */
package com.wellatro.xingwansdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.wellatro.xingwansdk.flow.FloatIconView;
import com.wellatro.xingwansdk.flow.FloatViewManager;
import com.wellatro.xingwansdk.net.ApiClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.SdkServerStub;

/**
 * Starts the SDK in the Robolectric host as Android would: the manifest's Application, then its
 * launcher activity, with the stub server running and the SDK pointed at it. Saves what the screen
 * shows, floating icon included, to target/screen.png. Not part of the test run; the README says
 * how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdkServerStub stub = new SdkServerStub(0, 1);
        // Set on the shared ApiClient before any activity starts, so requests made during launch
        // go to the stub.
        ApiClient.getInstance().baseUrl = stub.url();
        // Robolectric has already created and started the manifest's Application, so its lifecycle
        // callbacks see the launch below.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the resume callback offers
        // the icon to this activity.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what is queued on the main looper, such as layout and posted callbacks, before
        // anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        FloatIconView icon = FloatViewManager.getInstance().floatIconView;
        // The icon is drawn at its own x and y on the same canvas, so the picture shows it where
        // it sits over the screen.
        canvas.translate(icon.layoutParams.x, icon.layoutParams.y);
        icon.draw(canvas);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + app.getClass().getName() + ", then " + launcher.getName()
                + " with the floating icon attached: " + icon.isAttachedToWindow()
                + "; screen saved to " + png.getAbsolutePath());
        stub.stop();
    }
}
