// Stand-in for the app's sign-in service (SMS-code login), not the real service: a JDK-only HTTP
// server on 127.0.0.1 for local runs and tests. Run: java stubs/signin/SignInServer.java [port]
// (port 0 or none = a free port). It prints "listening on <port>" when ready, and in place of the
// SMS prints each code it makes as "code for <phone>: <code>". Point the app at it with
// -Dadapp.api.base=http://127.0.0.1:<port>.
//   POST /api/sms/send  {"phone"}          -> a fresh 6-digit code for that phone
//   POST /api/login     {"phone","code"}   -> {accessToken, refreshToken} for that phone's latest code
//   GET  /api/user/info  Authorization: Bearer <accessToken> -> {nickName, phone}
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();   // phone -> code
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();  // accessToken -> phone

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/sms/send", ex -> {
            String phone = field(body(ex), "phone");
            if (!phone.matches("1[3-9]\\d{9}")) { answer(ex, 400, "手机号格式错误", null); return; }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(phone, code);
            System.out.println("code for " + phone + ": " + code);
            answer(ex, 200, "ok", null);
        });
        server.createContext("/api/login", ex -> {
            String body = body(ex);
            String phone = field(body, "phone");
            String code = field(body, "code");
            // The latest code is used up only by a successful login.
            if (code.isEmpty() || !codes.remove(phone, code)) { answer(ex, 400, "验证码错误", null); return; }
            String access = token();
            tokens.put(access, phone);
            answer(ex, 200, "ok", "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + token() + "\"}");
        });
        server.createContext("/api/user/info", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String phone = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (phone == null) { answer(ex, 401, "登录已失效，请重新登录", null); return; }
            answer(ex, 200, "ok", "{\"nickName\":\"用户" + phone.substring(phone.length() - 4)
                    + "\",\"phone\":\"" + phone + "\"}");
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A string field of a flat JSON object, or "" when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void answer(HttpExchange ex, int code, String msg, String data) throws IOException {
        String json = "{\"code\":" + code + ",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
