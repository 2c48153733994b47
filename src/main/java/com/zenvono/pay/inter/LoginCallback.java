/*
 * The three outcomes of a login attempt, reported on the main thread.
 */
package com.zenvono.pay.inter;

public interface LoginCallback
{
    /**
     * uid, token and username come straight from the server's login answer.
     */
    void onLoginSuccess(String uid, String token, String username);

    /** The server refused the account or could not be reached. */
    void onLoginFailure();

    /**
     * Sent when the login dialog is cancelled by the player.
     */
    void onLoginCancel();
}
