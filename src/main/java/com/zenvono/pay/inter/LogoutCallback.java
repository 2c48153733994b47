/*
 * Receives the end of a logout, which happens at once with no server call.
 */
package com.zenvono.pay.inter;

public interface LogoutCallback
{
    void onLogout();
}
