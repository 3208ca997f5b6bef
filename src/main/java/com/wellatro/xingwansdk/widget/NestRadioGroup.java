/*
 * Keeps one radio button checked across any depth of nested layouts. After inflation it walks the
 * whole child tree and gives every RadioButton a listener that calls check with that button's id.
 * check records the new id, unchecks the previously checked button, and tells the group's
 * listener. Buttons added after inflation are not watched.
 */
package com.wellatro.xingwansdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts. Checking one, by a tap or in code,
 * unchecks the others and tells the listener.
 */
public class NestRadioGroup extends LinearLayout {
    public int checkedId = View.NO_ID;
    public OnCheckedChangeListener listener;

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchButtons(this);
    }

    public final void watchButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Only a change to checked acts here. The uncheck that check causes on the
                        // old button comes back here with false and is ignored, so there is no
                        // loop.
                        if (isChecked) {
                            check(button.getId());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                watchButtons((ViewGroup) child);
            }
        }
    }

    public final void check(int id) {
        int previousId = checkedId;
        checkedId = id;
        // Skips the uncheck when nothing was checked before, or when the same id is checked again;
        // the listener is still told in both cases.
        if (previousId != View.NO_ID && previousId != id) {
            // Found by id under the group, so button ids must be unique within it.
            View previous = findViewById(previousId);
            if (previous instanceof RadioButton) {
                ((RadioButton) previous).setChecked(false);
            }
        }
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
