/*
 * Holds a player's uid, ucid and uuid as the login answer or the account store gave them; the
 * values never change after construction.
 */
package com.zenvono.pay.entity;

/**
 * A player's account: uid is what the player types to log in.
 */
public final class UserInfo
{
    private final String uid;
    /**
     * Filled from the login answer's "ucid" and "uuid", and saved with the account.
     */
    private final String ucid;
    private final String uuid;

    public UserInfo(final String uid, final String ucid, final String uuid)
    {
        this.uid = uid;
        this.ucid = ucid;
        this.uuid = uuid;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUcid()
    {
        return ucid;
    }

    public String getUuid()
    {
        return uuid;
    }
}
