/*
 * Shows a draggable floating icon in an activity's window and moves it by changing its
 * WindowManager layout offsets. attachToActivity releases any earlier window, then posts to the
 * activity's content view so the icon is added once that view has a size. release cancels the
 * animations and removes the icon. Touch handling drags the window, treats a short press without a
 * drag as a tap that runs the bound command, and on each release starts the edge animations. Those
 * animators are built once in initView and retargeted on each release; all of them write
 * layoutParams and push it through updateWindowLayout, which also remembers the position for the
 * next attach.
 */
package com.wellatro.xingwansdk.flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.xingwansdk.base.command.BindingCommand;
import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.DensityUtils;
import com.wellatro.xingwansdk.utils.Logger;
import com.wellatro.xingwansdk.utils.ResourceUtils;

public class FloatIconView extends RelativeLayout {
    /**
     * Drag threshold in pixels, four times DensityUtils.dp2px(1.0F); a move whose offsets stay
     * below it on both axes does not count as a drag.
     */
    public static final int touchSlop = DensityUtils.dp2px(1.0F) * 4;
    /**
     * Becomes STATE_MOVE once a drag passes the slop and goes back to STATE_STOP on each
     * ACTION_UP; only an up event outside STATE_MOVE can count as a tap.
     */
    public State state = State.STATE_STOP;
    public float downRawX;
    public float downRawY;
    public float rawX;
    public float rawY;
    public int startX;
    public int startY;
    /**
     * Size of the content view, read when the window is added; the edge math and the bounds math
     * use these values, not the display size.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Last position pushed to the window; it is kept across release so the next attach restores
     * it, after the range checks in addViewToWindow.
     */
    public int windowX;
    public int windowY;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public WindowManager windowManager;
    public ImageView floatIcon;
    public ValueAnimator slideToEdgeAnimator;
    public ValueAnimator tipOffsetAnimator;
    public TextView label;
    public FrameLayout.LayoutParams labelParams;
    public BindingCommand command;
    public ValueAnimator snapAnimator;
    public AnimatorSet edgeAnimatorSet;

    public FloatIconView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view, so floatView is the root that inflate returns. The icon
     * starts at the left edge, halfway down the display.
     */
    public final void initView(Context context) {
        int floatItemId = getResources().getIdentifier("xw_layout_float_item", "layout", context.getPackageName());
        floatView = LayoutInflater.from(context).inflate(floatItemId, this);
        floatIcon = (ImageView) AppContext.findView(floatView, "floaticon_btn");
        label = (TextView) AppContext.findView(floatView, "float_label");
        labelParams = (FrameLayout.LayoutParams) label.getLayoutParams();
        windowX = 0;
        windowY = context.getResources().getDisplayMetrics().heightPixels / 2;
        initAnimators();
    }

    /**
     * Releases first so a view still in another activity's window is removed and running
     * animations stop before this activity's WindowManager is taken.
     */
    public void attachToActivity(Activity activity) {
        release();
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        addViewToWindow(activity);
    }

    public void setCommand(BindingCommand command) {
        this.command = command;
    }

    /**
     * Null or empty text hides the label with INVISIBLE, so it still keeps its layout space.
     */
    public void setLabel(String labelText) {
        if (label == null) return;
        if (TextUtils.isEmpty(labelText)) {
            label.setVisibility(INVISIBLE);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(labelText);
        }
    }

    /**
     * Cancels the animations before detaching. Clearing windowManager turns updateWindowLayout
     * into a no-op and makes a pending post from addViewToWindow return without adding anything.
     */
    public void release() {
        cancelSlide();
        cancelSnap();
        detachFromWindow();
        layoutParams = null;
        windowManager = null;
    }

    public final void addViewToWindow(Activity activity) {
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            // Posted so the content view has been laid out and its width and height are real
            // rather than 0.
            rootView.post(() -> {
                // Released before the layout ran, as when the activity pauses first; the next
                // attach posts again.
                if (windowManager == null) {
                    return;
                }
                screenHeight = rootView.getHeight();
                screenWidth = rootView.getWidth();
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                layoutParams.format = PixelFormat.TRANSPARENT;
                layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                // A stored position outside the content view falls back to the defaults. For
                // example, a left-tucked x of -60 resets to 0, while a right-tucked x of 1020 on a
                // view 1080 wide is kept.
                if (windowX < 0 || windowX > screenWidth) {
                    windowX = 0;
                }
                if (windowY < 0 || windowY > screenHeight) {
                    windowY = screenHeight / 2;
                }
                layoutParams.x = windowX;
                layoutParams.y = windowY;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Removing first keeps addView from being handed a view that is still attached,
                // which WindowManager rejects.
                detachFromWindow();
                windowManager.addView(floatView, layoutParams);
            });
        }
    }

    public final void detachFromWindow() {
        if (windowManager != null) {
            // Removing a view that is not attached throws; the exception is ignored so release can
            // be called at any time.
            try {
                windowManager.removeView(this);
                Logger.log("移除  " + windowManager);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copying x and y into windowX and windowY here means each drag step and animation frame is
     * remembered for the next attach.
     */
    public final void updateWindowLayout() {
        if (windowManager != null) {
            windowX = layoutParams.x;
            windowY = layoutParams.y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Compares the left offset with the midpoint of the free width. For example, content 1080 wide
     * and a view 120 wide give 480, so x = 400 counts as left.
     */
    public final boolean isOnLeftSide() {
        return layoutParams.x < (screenWidth - floatView.getWidth()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag offsets are measured from this raw point and added to the window position
                // saved in startX/startY, so the icon follows the finger without drift.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                // Animations are cancelled before alpha and rotation are reset, because cancelling
                // the AnimatorSet also calls its end listener, which dims and rotates the icon.
                cancelSlide();
                cancelSnap();
                floatIcon.setAlpha(1.0f);
                floatIcon.setRotation(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (rawX - downRawX);
                int offsetY = (int) (rawY - downRawY);
                layoutParams.x = startX + offsetX;
                layoutParams.y = startY + offsetY;
                updateWindowLayout();
                // Once either axis reaches the slop, the touch is a drag for the rest of the
                // gesture, even if the finger comes back.
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    // movement within the touch slop keeps the current state
                } else if (state != State.STATE_MOVE) {
                    state = State.STATE_MOVE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs no drag and less than 500 ms between down and up; after a tap or a
                // drag alike, the icon slides to its edge.
                if (state != State.STATE_MOVE && (event.getEventTime() - event.getDownTime()) < 500) {
                    executeCommand();
                }
                startEdgeAnimation();
                state = State.STATE_STOP;
                break;
        }
        return true;
    }


    public void executeCommand() {
        if (command != null) {
            command.execute();
        }
    }

    /**
     * 初始化所有动画：
     * 1. 贴边动画：滑向左/右边缘
     * 2. 暴露偏移动画：露出图标部分（类似提示）
     * 3. 上下边界吸附：超出屏幕时自动回弹
     */
    public final void initAnimators() {
        // Both x animators play in order in one set, so cancelSlide stops the slide and the
        // delayed tuck together.
        edgeAnimatorSet = new AnimatorSet();

        slideToEdgeAnimator = new ValueAnimator();
        slideToEdgeAnimator.addUpdateListener(animation -> {
            layoutParams.x = (int) animation.getAnimatedValue();
            updateWindowLayout();
        });
        slideToEdgeAnimator.setDuration(400);
        slideToEdgeAnimator.setInterpolator(new DecelerateInterpolator());


        tipOffsetAnimator = new ValueAnimator();
        tipOffsetAnimator.addUpdateListener(animation -> {
            layoutParams.x = (int) animation.getAnimatedValue();
            updateWindowLayout();
        });
        tipOffsetAnimator.setDuration(400);
        tipOffsetAnimator.setInterpolator(new DecelerateInterpolator());
        // The tuck waits 2000 ms after the slide ends, leaving the whole icon visible for that
        // time.
        tipOffsetAnimator.setStartDelay(2000);

        edgeAnimatorSet.playSequentially(slideToEdgeAnimator, tipOffsetAnimator);
        edgeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dimmed, rotated look marks the icon as tucked; ACTION_DOWN restores full
                // alpha and no rotation.
                floatIcon.setAlpha(0.65f);
                floatIcon.setRotation(isOnLeftSide() ? 90f : 270f);
            }
        });


        snapAnimator = new ValueAnimator();
        snapAnimator.setDuration(400);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(animation -> {
            layoutParams.y = (int) animation.getAnimatedValue();
            updateWindowLayout();
        });
    }


    /**
     * 启动贴边动画：
     * 1. 自动滑向左边或右边
     * 2. 一定时间后露出图标的一半（像提示）
     */
    public final void startEdgeAnimation() {
        // Cancelling first means the new start and end values are set on animators that are not
        // running.
        cancelSlide();

        boolean isLeft = isOnLeftSide();
        // Half the view width is the tuck distance. For example, with a view 120 wide and content
        // 1080 wide, a right-side icon slides to 960, then after the delay to 1020, leaving 60 px
        // on screen.
        int edgePadding = floatView.getWidth() / 2;

        if (isLeft) {
            // 左贴边：从当前位置滑到 X = 0
            slideToEdgeAnimator.setIntValues(layoutParams.x, 0);
            tipOffsetAnimator.setIntValues(0, -edgePadding);
            // The label sits on the side facing the screen centre: END when the icon is tucked
            // left, START when it is tucked right.
            label.setBackground(ResourceUtils.getDrawable("xw_shape_float_tip_label_left"));
            labelParams.gravity = Gravity.END;
            label.setLayoutParams(labelParams);
        } else {
            // 右贴边：从当前位置滑到 X = screenWidth - floatView.getWidth()
            int targetX = screenWidth - floatView.getWidth();
            slideToEdgeAnimator.setIntValues(layoutParams.x, targetX);
            tipOffsetAnimator.setIntValues(targetX, targetX + edgePadding);
            label.setBackground(ResourceUtils.getDrawable("xw_shape_float_tip_label_right"));
            labelParams.gravity = Gravity.START;
            label.setLayoutParams(labelParams);
        }

        edgeAnimatorSet.start();
        // The vertical snap runs at the same time as the horizontal set, since it only changes y.
        snapToVerticalBounds();
    }


    /**
     * 如果拖动后超出屏幕上下边界，则自动吸附回边界内
     */
    public void snapToVerticalBounds() {
        cancelSnap();

        // Keeps y between 0 and screenHeight minus the view height. For example, content 2000 high
        // and a view 120 high cap y at 1880, so y = 1950 animates back to 1880, and a y already in
        // range starts nothing.
        if (layoutParams.y < 0) {
            snapAnimator.setIntValues(layoutParams.y, 0);
            snapAnimator.start();
        } else if (layoutParams.y > screenHeight - floatView.getHeight()) {
            snapAnimator.setIntValues(layoutParams.y, screenHeight - floatView.getHeight());
            snapAnimator.start();
        }
    }

    public final void cancelSlide() {
        if (edgeAnimatorSet != null) {
            edgeAnimatorSet.cancel();
        }
    }


    public final void cancelSnap() {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
    }

    public enum State {
        STATE_MOVE, STATE_STOP;
    }
}
