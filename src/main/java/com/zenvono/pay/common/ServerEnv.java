/*
 * Reads the system property whose name is held in TEST_SERVER to decide which server to use.
 */
package com.zenvono.pay.common;

/**
 * Which channel server the SDK talks to. When the system property TEST_SERVER is set, the SDK
 * uses the test server, and the property is that server's base URL ending in '/', such as
 * "http://127.0.0.1:8080/".
 */
public final class ServerEnv
{
    /**
     * The property's name, not the server address.
     */
    public static final String TEST_SERVER = "zenvono.test.server";

    public static boolean isTestServer()
    {
        // Any value at all counts as set; only an absent property gives false.
        return getTestServerUrl() != null;
    }

    public static String getTestServerUrl()
    {
        return System.getProperty(TEST_SERVER);
    }
}
