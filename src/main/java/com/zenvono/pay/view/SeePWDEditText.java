/*
 * Password field with an eye icon as its right compound drawable that switches the text between
 * hidden and plain. onTouchEvent hit-tests the icon area and, on release, flips the input type and
 * swaps the icon through updateEyeIcon. setIconVisible hides or restores that icon by focus and
 * text length, while iconDrawable keeps the current eye state. setShakeAnimation attaches a
 * horizontal shake.
 */
package com.zenvono.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.zenvono.pay.common.DensityUtil;
import com.zenvono.pay.common.ResourceUtil;

public class SeePWDEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{

    private Drawable iconDrawable;
    /**
     * Last focus state passed to onFocusChange; onTextChanged changes the icon only while it is
     * true.
     */
    private boolean focused;

    private Context context;


    public SeePWDEditText(Context context)
    {
        this(context, null);
    }

    public SeePWDEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeePWDEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // 默认不让密码可见
        updateEyeIcon(context,false);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The icon lies between the start of the right drawable-plus-padding area and the plain
        // right padding; width 600, padding 30 and a 60-px icon give a hit zone of 510 < x < 570.
        final boolean onIcon = iconDrawable != null && event.getX() > (getWidth() - getTotalPaddingRight()) &&
                event.getX() < (getWidth() - getPaddingRight());
        if (onIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 可以看见，明文显示
                if (getInputType() == InputType.TYPE_CLASS_TEXT) {
                    updateEyeIcon(context,false);
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Any type other than exactly TYPE_CLASS_TEXT, a number type included,
                    // switches to plain text with the open-eye icon.
                    updateEyeIcon(context,true);
                    setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
            // Every event on the icon, DOWN included, is consumed so the cursor does not move; the
            // toggle happens only on UP.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateEyeIcon(final Context context,boolean plainText)
    {
        if(plainText) {
            iconDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(context, "anfan_ico_see"));
        }else {
            iconDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(context, "anfan_ico_see_nor"));
        }
        // Bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds form,
        // uses the bounds already set on the drawable.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], iconDrawable,getCompoundDrawables()[3]);
        int paddingSmall = DensityUtil.dpToPx(context, 10);
        // Right padding is reset to 10 dp on each call, replacing any value from the layout.
        setPadding(getPaddingLeft(), getPaddingTop(), paddingSmall, getPaddingBottom());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        this.focused = hasFocus;
        // 聚焦的时候显示图标，并且要文本信息长度大于0
        if (hasFocus) {
            setIconVisible(getText().length() > 0);
        } else {
            setIconVisible(false);
        }
    }

    private void setIconVisible(final boolean visible)
    {
        // Hiding passes null but keeps iconDrawable, so showing again restores the eye matching
        // the current mode.
        Drawable icon = visible ? iconDrawable : null;
        setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], icon, this.getCompoundDrawables()[3]);
    }

    /**
     * Its signature matches TextView's own onTextChanged, so TextView calls it on each edit;
     * clearing a focused field hides the icon.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        if (focused) {
            setIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {

    }

    @Override
    public void afterTextChanged(final Editable s)
    {

    }

    /**
     * 晃动动画，注意动画的设置。
     */
    public void setShakeAnimation()
    {
        // CycleInterpolator(5) maps progress to sin(2π·5·t), turning the 10-px target into five
        // swings between −10 and +10 px, one per 200 ms over 1000 ms.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        setAnimation(shake);
    }
}
