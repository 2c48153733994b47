/*
 * Builds display text with one coloured range.
 */
package com.zenvono.pay.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class TextUtil
{
    /**
     * Colours the characters from start up to end (exclusive) of text.
     */
    public static SpannableString highlight(final String text, final int color, final int start, final int end)
    {
        SpannableString span = new SpannableString(text);
        // For example, highlight("Pay 4.50", red, 4, 8) colours "4.50"; a range outside the text
        // makes setSpan throw.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
