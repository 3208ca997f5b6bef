/*
 * Keeps one floating icon for the whole app and moves it between activities by swapping the base
 * context of the MutableContextWrapper it was built with. showFor skips the listed SDK activities
 * and the activity already hosting the icon; otherwise it releases the icon, rebases the context
 * and attaches the icon. hideFor undoes this, but only for the hosting activity. Taps on the icon
 * open FlowMainActivity from the current activity, at most once per second.
 */
package com.wellatro.xingwansdk.flow;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.SystemClock;

import com.wellatro.xingwansdk.base.command.BindingAction;
import com.wellatro.xingwansdk.base.command.BindingCommand;
import com.wellatro.xingwansdk.js.dialog.XwWebViewActivity;
import com.wellatro.xingwansdk.scheme.XwSchemeActivity;
import com.wellatro.xingwansdk.ui.base.BaseFragmentContainerActivity;
import com.wellatro.xingwansdk.ui.base.CurrentActivityHolder;
import com.wellatro.xingwansdk.ui.main.FlowMainActivity;
import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.Logger;

public class FloatViewManager {
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile FloatViewManager instance;
    public long lastClickTime = 0;
    public FloatIconView floatIconView;

    public FloatViewManager() {
        createView();
    }

    public final void createView() {
        // Built on the application context and rebased for each activity, so one view instance
        // serves every activity.
        MutableContextWrapper context = new MutableContextWrapper(AppContext.getContext());

        floatIconView = new FloatIconView(context);
        floatIconView.setCommand(new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                long currentTime = SystemClock.elapsedRealtime();
                // Taps less than 1000 ms after the last accepted one are dropped. For example,
                // taps at 5000 ms and 5800 ms open the page once, and a third tap at 6100 ms opens
                // it again.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    FlowMainActivity.start(CurrentActivityHolder.getInstance().getCurrentActivity());
                }
            }
        }));
    }


    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    public void showFor(Activity activity) {
        if (activity instanceof FlowMainActivity ||
                activity instanceof XwSchemeActivity ||
                activity instanceof XwWebViewActivity
                || activity instanceof BaseFragmentContainerActivity) {
            return;
        }
        if (floatIconView.getContext() == activity) {
            Logger.log("同一个Activity");
            return;
        }

        if (floatIconView.getContext() instanceof MutableContextWrapper
                && ((MutableContextWrapper) floatIconView.getContext()).getBaseContext() == activity) {
            Logger.log("同一个Context");
            return;
        }

        // The old window is removed while the context still points at the previous activity,
        // before the base context changes.
        releaseView();

        if (floatIconView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) floatIconView.getContext()).setBaseContext(activity);
        }
        floatIconView.attachToActivity(activity);
        Logger.log(".....添加了悬浮view  " + activity.getLocalClassName());
    }

    /**
     * Does nothing unless this activity is the current base context, so hiding an activity that
     * never showed the icon leaves another activity's icon in place.
     */
    public void hideFor(Activity activity) {
        if (floatIconView.getContext() instanceof MutableContextWrapper
                && ((MutableContextWrapper) floatIconView.getContext()).getBaseContext() == activity) {
            resetContext();
            Logger.log(".....移除了悬浮view " + activity.getLocalClassName());
        }
    }

    public void resetContext() {
        // Pointing the wrapper back at the application context drops its reference to the activity
        // before the view is released.
        if (floatIconView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) floatIconView.getContext()).setBaseContext(AppContext.getContext());
        }
        releaseView();
    }

    public final void releaseView() {
        if (floatIconView != null) {
            floatIconView.release();
        }
    }

    public void setLabel(String label){
        floatIconView.setLabel(label);
    }
}
