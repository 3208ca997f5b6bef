/*
 * Drives FloatViewManager's floating icon through real activity lifecycles under Robolectric. The
 * tests check which activity holds the icon, whether it is attached, what a tap starts, and how a
 * drag docks. Each test resets the manager to get a fresh icon, and moves the main looper's clock
 * by hand so animations can be checked at set times.
 */
package com.wellatro.xingwansdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wellatro.xingwansdk.ui.login.LoginHomeActivity;
import com.wellatro.xingwansdk.ui.main.FlowMainActivity;
import com.wellatro.xingwansdk.ui.test.TestActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {
    FloatIconView icon;

    @Before
    public void setUp() {
        // Drops the shared manager so getInstance builds a new one; otherwise an icon from an
        // earlier test would carry its state in.
        FloatViewManager.instance = null;
        icon = FloatViewManager.getInstance().floatIconView;
    }

    ActivityController<? extends Activity> open(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    Context owner() {
        // The icon's context is a MutableContextWrapper whose base is the activity the icon is
        // shown on.
        return ((MutableContextWrapper) icon.getContext()).getBaseContext();
    }

    void touch(int action, float x, float y, long downTime) {
        icon.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    void tap() {
        long down = SystemClock.uptimeMillis();
        // Down and up at the same point with one downTime, so the icon sees a click with no
        // movement.
        touch(MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(MotionEvent.ACTION_UP, 10, 10, down);
    }

    /** Moves the clock a frame at a time, so that animations advance. */
    void idleFor(long millis) {
        // Steps of 16 ms, about one frame at 60 Hz. For example, idleFor(1100) takes 69 steps,
        // 1104 ms in all.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void iconFollowsHostActivitiesAndTapOpensFlowMain() {
        ActivityController<? extends Activity> test = open(TestActivity.class);
        assertTrue(icon.isAttachedToWindow());
        assertEquals(test.get(), owner());

        // Moves the clock past one second before the first tap, the span that the
        // dropped-second-tap check below relies on.
        idleFor(1100);
        tap();
        // getNextStartedActivity takes the intent off the queue, so the null check after the
        // second tap sees only what that tap started.
        assertEquals(FlowMainActivity.class.getName(),
                shadowOf(test.get()).getNextStartedActivity().getComponent().getClassName());
        tap();
        assertNull("a second tap within a second is dropped", shadowOf(test.get()).getNextStartedActivity());

        // The SDK's own screen does not take the icon; a host activity does, and a late stop of the
        // first one leaves it there.
        test.pause();
        open(FlowMainActivity.class);
        assertEquals(test.get(), owner());
        // LoginHomeActivity resumes while the first activity is only paused, so the icon moves
        // before that activity's stop arrives.
        ActivityController<? extends Activity> login = open(LoginHomeActivity.class);
        test.stop();
        assertEquals(login.get(), owner());
        assertTrue(icon.isAttachedToWindow());

        login.pause().stop();
        // The last owner stops while only FlowMainActivity remains, and that screen does not take
        // the icon, so the icon comes off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(icon.isAttachedToWindow());
    }

    @Test
    public void pausingBeforeTheFirstLayoutLeavesTheIconOff() {
        // No frame is drawn, so the content view's first layout waits until the activity stops.
        ShadowChoreographer.setPaused(true);
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class).setup();
        // Paused and stopped before any frame ran, so the activity never finished its first layout
        // while it was resumed.
        test.pause().stop();
        ShadowChoreographer.setPaused(false);
        // Frames run again; 100 ms lets any queued layout work happen, and the icon must still
        // stay off.
        idleFor(100);
        assertFalse(icon.isAttachedToWindow());

        test.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.isAttachedToWindow());
    }

    @Test
    public void dragDocksToNearerEdgeTucksAndSnapsInside() {
        open(TestActivity.class);
        // Measured while frames still run, before the choreographer is paused.
        int width = icon.floatView.getWidth();
        int height = icon.floatView.getHeight();
        // From here on, animation frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);

        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 10, 10, down);
        // Drags by a full screen width and height, far past the bottom-right corner, so the drop
        // point lies off screen.
        touch(MotionEvent.ACTION_MOVE, 10 + icon.screenWidth, 10 + icon.screenHeight, down);
        touch(MotionEvent.ACTION_UP, 10 + icon.screenWidth, 10 + icon.screenHeight, down);
        idleFor(1000);
        // After one second the icon has docked inside the bottom-right corner; with a screen width
        // of 1080 and an icon width of 150, x is 930.
        assertEquals(icon.screenWidth - width, icon.layoutParams.x);
        assertEquals(icon.screenHeight - height, icon.layoutParams.y);
        idleFor(2000);
        // Two more seconds tuck it half past the right edge: 930 + 150 / 2 = 1005 in that example,
        // with the icon image turned to 270 degrees.
        assertEquals(icon.screenWidth - width + width / 2, icon.layoutParams.x);
        assertEquals(270f, icon.floatIcon.getRotation(), 0f);

        icon.setLabel("new");
        assertEquals(View.VISIBLE, icon.label.getVisibility());
        icon.setLabel("");
        // INVISIBLE rather than GONE, so the label keeps its space in the layout.
        assertEquals(View.INVISIBLE, icon.label.getVisibility());
    }
}
