/*
 * Keeps the device's saved accounts in a static list that mirrors a JSON array stored under
 * "accounts" in the "anfan_accounts" preferences. getAccounts reloads the list from storage,
 * addAccount and removeAccount edit it, and write serialises the whole list back. The
 * SharedPreferences handle is static too and is set only by getAccounts, addAccount and save, so
 * removeAccount or save has to come after one of those.
 */
package com.zenvono.pay.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvono.pay.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts that logged in on this device, newest first, kept in SharedPreferences. The store
 * writes to the preferences that it last read or saved.
 */
public final class AccountStore
{
    /**
     * Shared by every caller; getAccounts hands out copies so that outside changes can't alter it.
     */
    private static final List<UserInfo> accounts = new ArrayList<>();
    private static SharedPreferences prefs;

    /**
     * Reads the saved accounts again.
     */
    public static List<UserInfo> getAccounts(final Context context)
    {
        open(context);
        accounts.clear();
        try {
            // With nothing saved the default "[]" gives an empty list.
            JSONArray saved = new JSONArray(prefs.getString("accounts", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject account = saved.getJSONObject(i);
                // uid is required and a missing one throws, ending the read; ucid and uuid default
                // to empty strings.
                accounts.add(new UserInfo(account.getString("uid"), account.optString("ucid"), account.optString("uuid")));
            }
        } catch (JSONException e) {
            // On bad data the accounts read before the faulty entry are kept and returned.
            e.printStackTrace();
        }
        return new ArrayList<>(accounts);
    }

    /**
     * Saves the account first in the list, in place of an older one with the same uid.
     */
    public static void addAccount(final Context context, final UserInfo account)
    {
        // Reloading first makes the new entry go to the front of what is stored, not of a stale
        // list. For example, saved [a, b] plus b gives [b, a].
        getAccounts(context);
        drop(account.getUid());
        accounts.add(0, account);
        write();
    }

    public static void save(final Context context)
    {
        // Writes the in-memory list as it is, without reloading it.
        open(context);
        write();
    }

    public static void removeAccount(final String uid)
    {
        // Works on the list as last loaded, and writes nothing if no preferences were ever opened.
        drop(uid);
        write();
    }

    private static void drop(final String uid)
    {
        // Removes every entry with that uid, not just the first.
        for (Iterator<UserInfo> it = accounts.iterator(); it.hasNext(); ) {
            if (it.next().getUid().equals(uid)) {
                it.remove();
            }
        }
    }

    private static void open(final Context context)
    {
        prefs = context.getSharedPreferences("anfan_accounts", Context.MODE_PRIVATE);
    }

    private static void write()
    {
        if (prefs == null) {
            return;
        }
        JSONArray saved = new JSONArray();
        try {
            for (UserInfo account : accounts) {
                saved.put(new JSONObject().put("uid", account.getUid()).put("ucid", account.getUcid()).put("uuid", account.getUuid()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() updates the preferences in memory at once and writes to disk in the background.
        prefs.edit().putString("accounts", saved.toString()).apply();
    }
}
