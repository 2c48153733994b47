/*
 * Stand-in for the channel's server (sign-in, billing, update, role report), which can't be had
 * here: a JDK HttpServer on 127.0.0.1 for tests and the example. It checks passwords against the
 * accounts it was started with and pay signs with the app key it was given, answers every pay
 * unpaid unless setPaid(true) was called, answers the newest version it was given and records
 * role reports.
 */
package com.zenvono.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvono.pay.common.ServerEnv;
import com.zenvono.pay.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public final class ChannelServer
{
    private final Map<String, String> passwords;
    private final String appKey;
    private final int newestVersion;
    private final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    private volatile boolean paid;
    private HttpServer server;

    /**
     * @param passwords each account's password, by uid
     */
    public ChannelServer(final Map<String, String> passwords, final String appKey, final int newestVersion)
    {
        this.passwords = passwords;
        this.appKey = appKey;
        this.newestVersion = newestVersion;
    }

    /**
     * Starts on a free port and points the SDK at it through ServerEnv's setting.
     */
    public void start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(ServerEnv.TEST_SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void stop()
    {
        System.clearProperty(ServerEnv.TEST_SERVER);
        server.stop(0);
    }

    public void setPaid(final boolean paid)
    {
        this.paid = paid;
    }

    public List<Map<String, String>> getRoleReports()
    {
        return roleReports;
    }

    private void handle(final HttpExchange exchange) throws IOException
    {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject answer = new JSONObject();
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/login":
                    String uid = form.get("uid");
                    if (passwords.containsKey(uid) && passwords.get(uid).equals(form.get("pwd"))) {
                        answer.put("code", 0).put("uid", uid).put("username", uid).put("token", UUID.randomUUID().toString());
                    } else {
                        answer.put("code", 1).put("msg", "wrong account or password");
                    }
                    break;
                case "/pay":
                    String sign = form.remove("sign");
                    String text = new TreeMap<>(form).entrySet().stream()
                            .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
                    if (!SignUtil.sign(text, appKey).equals(sign)) {
                        answer.put("code", 2).put("msg", "bad sign");
                    } else if (!paid) {
                        answer.put("code", 3).put("msg", "unpaid");
                    } else {
                        answer.put("code", 0).put("tradeNo", UUID.randomUUID().toString());
                    }
                    break;
                case "/update":
                    answer.put("code", 0).put("version", newestVersion);
                    break;
                case "/role":
                    roleReports.add(form);
                    answer.put("code", 0);
                    break;
                default:
                    answer.put("code", 404).put("msg", "no such api");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
