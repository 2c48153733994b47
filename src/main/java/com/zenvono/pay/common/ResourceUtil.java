/*
 * Resolves layouts, views and drawables by their names through Resources.getIdentifier in the
 * context's package; each typed getter just fixes the resource type.
 */
package com.zenvono.pay.common;

import android.content.Context;

/**
 * Finds resource ids by name in the app's package, so the SDK needs no R class of its own.
 */
public final class ResourceUtil
{
    public static int getLayoutId(final Context context, final String name)
    {
        return getId(context, name, "layout");
    }

    public static int getViewId(final Context context, final String name)
    {
        return getId(context, name, "id");
    }

    public static int getDrawableId(final Context context, final String name)
    {
        return getId(context, name, "drawable");
    }

    /**
     * Gives the same result as getDrawableId.
     */
    public static int getDefaultDrawableId(final Context context, final String name)
    {
        return getDrawableId(context, name);
    }

    private static int getId(final Context context, final String name, final String type)
    {
        // getIdentifier returns 0 when no resource of that name and type exists, and callers get
        // that 0 unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
