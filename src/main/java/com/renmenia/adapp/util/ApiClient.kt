package com.renmenia.adapp.util

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * 登录服务的 HTTP 客户端：JSON 请求与应答，服务地址取自系统属性 adapp.api.base。
 * 调用是同步的，须在后台线程执行；网络失败也以 Result 返回（code = -1，msg 为空）。
 */
object ApiClient {

    class Result(val code: Int, val msg: String, val data: JSONObject?)

    fun sendCode(ctx: Context, phone: String): Result =
        request("POST", "/api/sms/send", JSONObject().put("phone", phone), null)

    fun login(ctx: Context, phone: String, code: String): Result =
        request("POST", "/api/login", JSONObject().put("phone", phone).put("code", code), null)

    fun getUserInfo(ctx: Context): Result =
        request("GET", "/api/user/info", null, SessionManager.getToken(ctx))

    private fun request(method: String, path: String, body: JSONObject?, token: String?): Result = try {
        val base = System.getProperty("adapp.api.base", "https://api.example")
        val conn = URL(base + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.connectTimeout = 10_000
        conn.readTimeout = 10_000
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // A non-2xx answer with a JSON body still carries the server's code and msg.
        val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
        val json = JSONObject(stream.bufferedReader().use { it.readText() })
        conn.disconnect()
        Result(json.optInt("code", conn.responseCode), json.optString("msg", ""), json.optJSONObject("data"))
    } catch (e: Exception) {
        Result(-1, "", null)
    }
}
