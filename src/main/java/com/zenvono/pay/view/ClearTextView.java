/*
 * Shows a text with a clear icon at its right edge and reports each completed tap to one listener,
 * telling whether the tap landed on the icon. The icon is looked up by name, so the host app must
 * have a drawable anfan_ico_clear.
 */
package com.zenvono.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvono.pay.common.ResourceUtil;

/**
 * A text with a clear icon at its right. A tap tells the listener whether it was on the icon.
 */
public class ClearTextView extends TextView
{
    private OnClearClickListener listener;

    public ClearTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        Drawable clear = getResources().getDrawable(ResourceUtil.getDrawableId(context, "anfan_ico_clear"));
        // Compound drawables set with setCompoundDrawables need explicit bounds, here the icon's
        // own size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        setCompoundDrawables(null, null, clear, null);
    }

    public void setOnClearClickListener(final OnClearClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // Only the finger lifting counts, and only once a listener is set.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // getTotalPaddingRight includes the icon's width; for example, with a width of 300 and
            // a total right padding of 40, a tap at x 270 is on the icon and one at x 200 is not.
            listener.onClearClick(event.getX() > getWidth() - getTotalPaddingRight());
        }
        // Consuming every event, DOWN included, is what makes Android deliver the later UP to this
        // view.
        return true;
    }

    public interface OnClearClickListener
    {
        /**
         * @param status true when the tap was on the clear icon, false when it was on the text
         */
        void onClearClick(boolean status);
    }
}
