/*
 * Builds the request URL and the parameter maps for the pay SDK's calls: login, credentials, SMS
 * phone and code checks, account switching, order lists and payment. Most builders copy fields
 * from the given user, CP or order into a HashMap. buildOrderListParams and buildPayParams also
 * sign theirs: they sort the entries by key, join them as key=value pairs with "&", and pass that
 * string with the CP app key to SignUtil.sign. "sign" is put in only after signing, so it never
 * covers itself.
 */
package com.zenvono.pay.request;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.zenvono.pay.common.ServerEnv;
import com.zenvono.pay.entity.CPInfo;
import com.zenvono.pay.entity.OrderInfo;
import com.zenvono.pay.entity.UserInfo;
import com.zenvono.pay.util.SignUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * RequestParams将请求内容转换成Map
 */
public final class RequestParams
{


    /**
     * 生成url
     *
     * @param api api名称
     */
    public static String buildUrl(final String api)
    {
        // The server choice is made on every call, so changing the test setting affects every URL
        // built afterwards; api is appended with no separator added.
        if (ServerEnv.isTestServer())
        {
            return ServerEnv.getTestServerUrl() + api;
        } else
        {
            return "https://api.paysdk.example/" + api;
        }
    }

    /**
     * 登录参数
     *
     * @param account  用户名
     * @param password 密码
     */
    public static Map buildLoginParams(final String account, final String password)
    {
        // Login adds "rnd" from ZenvoNoPaySDK.getRnd(). No "sign" is added here.
        Map params = new HashMap();
        params.put("uid", account);
        params.put("pwd", password);
        params.put("rnd", ZenvoNoPaySDK.getRnd());
        return params;
    }

    /**
     * Unlike buildLoginParams, this carries only uid and pwd.
     */
    public static Map buildCredentialParams(final String uid, final String pwd)
    {
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("pwd", pwd);
        return params;
    }

    /**
     * 发送短信参数
     *
     * @param phoneNumber   手机号
     * @param userInfo      用户信息
     * @return Map
     */
    public static Map buildPhoneParams(final String phoneNumber, final UserInfo userInfo)
    {
        Map params = new HashMap();
        params.put("uid", userInfo.getUid());
        params.put("ucid", userInfo.getUcid());
        params.put("uuid", userInfo.getUuid());
        params.put("phoneNumber", phoneNumber);
        return params;
    }

    /**
     * 验证验证码参数
     *
     * @param phoneNumber 手机号
     * @param authCode    短信验证码
     * @param userInfo    用户
     * @return Map
     */
    public static Map buildAuthCodeParams(final String phoneNumber, final String authCode, final UserInfo userInfo)
    {
        Map params = new HashMap();
        params.put("uid", userInfo.getUid());
        params.put("ucid", userInfo.getUcid());
        params.put("uuid", userInfo.getUuid());
        params.put("phoneNumber", phoneNumber);
        params.put("authCode", authCode);
        return params;
    }

    /**
     * 账号切换参数
     *
     * @param phoneNumber 手机号
     * @param authCode    短信验证码
     * @param newUid      选择的待切换账号值
     * @param oldUser     旧用户
     * @return Map
     */
    public static Map buildAccountSwitchParams(final String phoneNumber, final String authCode, final String newUid, final UserInfo oldUser)
    {
        Map params = new HashMap();
        params.put("uid", oldUser.getUid());
        params.put("uuid", oldUser.getUuid());
        params.put("ucid", oldUser.getUcid());
        params.put("phoneNumber", phoneNumber);
        params.put("authCode", authCode);
        params.put("new_uid", newUid);
        return params;
    }

    /**
     * 获取订单参数
     *
     * @param page  页码
     * @param user 用户
     * @param cp CP信息
     * @return Map
     */
    public static Map buildOrderListParams(final String page, final UserInfo user, CPInfo cp)
    {
        Map params = new HashMap();
        params.put("ucid", user.getUcid());
        params.put("vid", cp.getAppId());
        // Status and page size are fixed, so each call asks for one page of ten entries at
        // page_index.
        params.put("status", "1");
        params.put("page_size", "10");
        params.put("page_index", page);
        // 将map转化为treeMap
        TreeMap treeMap = new TreeMap(params);
        StringBuffer sbf = new StringBuffer();
        Set<String> keys = treeMap.keySet();
        for (String key : keys) {
            sbf.append(key + "=" + treeMap.get(key) + "&");
        }
        // 删除末尾的&
        sbf.deleteCharAt(sbf.length()-1);
        params.put("sign", SignUtil.sign(sbf.toString(), cp.getAppKey()));
        return params;
    }

    public static Map buildPayParams(final OrderInfo orderInfo, String uid, CPInfo cpInfo) {
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("vid", cpInfo.getAppId());
        params.put("vorderid", orderInfo.getOrderId());
        params.put("subject", orderInfo.getGoodsName());
        params.put("body", orderInfo.getGoodsDesc());
        params.put("fee", orderInfo.getPayAmount());
        // Sorted keys are body, fee, subject, uid, vid, vorderid; with six entries always present,
        // the trailing "&" removed below always exists.
        TreeMap treeMap = new TreeMap(params);
        StringBuffer sbf = new StringBuffer();
        Set<String> keys = treeMap.keySet();
        for (String key : keys) {
            sbf.append(key + "=" + treeMap.get(key) + "&");
        }
        // 删除末尾的&
        sbf.deleteCharAt(sbf.length()-1);
        params.put("sign", SignUtil.sign(sbf.toString(), cpInfo.getAppKey()));
        return params;
    }
}
