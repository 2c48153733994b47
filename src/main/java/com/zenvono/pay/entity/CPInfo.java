/*
 * Holds the game's channel app id and the key paired with it; both are fixed once built.
 */
package com.zenvono.pay.entity;

/**
 * The game's id at the channel and the key that its requests are signed with.
 */
public final class CPInfo
{
    private final String appId;
    private final String appKey;

    public CPInfo(final String appId)
    {
        // With only an id the key is an empty string.
        this(appId, "");
    }

    public CPInfo(final String appId, final String appKey)
    {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppKey()
    {
        return appKey;
    }
}
