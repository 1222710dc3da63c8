/*
 * Stand-in for the anti-addiction web service, the game's server that the SDK posts to. The real
 * service can't be reached from here and is not rebuilt: this plain HTTPS server on 127.0.0.1:443
 * answers the four paths the SDK calls, keeping players in memory and computing every answer from
 * the requests. The JVM reaches it under the service's own host names through stubs/hosts
 * (-Djdk.net.hosts.file) and trusts it through the keystore that the build makes with keytool
 * (-Djavax.net.ssl.keyStore / trustStore); see pom.xml.
 */
package aaservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class AntiAddictionServiceStub {

    private static final DateTimeFormatter BIRTH_DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static AntiAddictionServiceStub started;

    /** Play allowed to a tourist in all, and to a minor each day. */
    public volatile long playLimitSeconds = 3600;
    /** Play that each report adds: the SDK reports once a minute. */
    private static final long REPORT_SECONDS = 60;

    private final Map<String, Player> players = new HashMap<>();

    private static final class Player {
        final String code;
        String verifyStatus = "2";
        String ageGroup = "0";
        int age = 0;
        int totalPrice = 0;
        long played = 0;
        long playedToday = 0;
        LocalDate day = LocalDate.now();

        Player(String code) {
            this.code = code;
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized AntiAddictionServiceStub start() throws Exception {
        if (started == null) {
            AntiAddictionServiceStub stub = new AntiAddictionServiceStub();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            for (String endpoint : new String[]{"queryUserIdCard.php", "reportingUserData.php",
                    "checkUserIdCard.php", "reportingPurchaseData.php"}) {
                server.createContext("/src/aa/" + endpoint, stub::handle);
            }
            server.start();
            started = stub;
        }
        return started;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (isEmpty(form.get("game_id"))) {
            answer = error(1001, "缺少 game_id");
        } else {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String endpoint, Map<String, String> form) {
        String code = form.get("user_code");
        Player player = players.computeIfAbsent(isEmpty(code) ? UUID.randomUUID().toString() : code, Player::new);
        if (!player.day.equals(LocalDate.now())) {
            player.day = LocalDate.now();
            player.playedToday = 0;
        }
        switch (endpoint) {
            case "queryUserIdCard.php":
                return data(player);
            case "reportingUserData.php":
                player.played += REPORT_SECONDS;
                player.playedToday += REPORT_SECONDS;
                return data(player);
            case "reportingPurchaseData.php":
                try {
                    player.totalPrice += Integer.parseInt(form.get("total_price"));
                } catch (NumberFormatException e) {
                    return error(1003, "消费金额有误");
                }
                return data(player);
            case "checkUserIdCard.php":
                return checkIdCard(player, form.get("user_name"), form.get("user_number"));
            default:
                throw new IllegalArgumentException(endpoint);
        }
    }

    private String checkIdCard(Player player, String name, String number) {
        LocalDate birth;
        try {
            birth = LocalDate.parse(number.substring(6, 14), BIRTH_DATE);
        } catch (DateTimeParseException | IndexOutOfBoundsException | NullPointerException e) {
            birth = null;
        }
        if (isEmpty(name) || birth == null || birth.isAfter(LocalDate.now())) {
            return error(1002, "身份信息有误，请检查姓名和身份证号码");
        }
        player.age = Period.between(birth, LocalDate.now()).getYears();
        player.ageGroup = player.age >= 18 ? "1" : "2";
        player.verifyStatus = "0";
        return data(player);
    }

    private long remainTime(Player player) {
        if ("1".equals(player.ageGroup)) {
            return -1;
        }
        long used = "2".equals(player.ageGroup) ? player.playedToday : player.played;
        return Math.max(0, playLimitSeconds - used);
    }

    private String data(Player player) {
        long remain = remainTime(player);
        String alert = remain < 0 ? "您不受游戏时间限制" : "您的剩余游戏时间为" + (remain / 60) + "分钟";
        String reason = "2".equals(player.ageGroup) ? "您今日的游戏时间已用完" : "您的游戏体验时间已用完";
        return "{\"code\":1000,\"error\":\"\",\"data\":{"
                + "\"user_code\":" + quote(player.code)
                + ",\"remain_time_length\":" + remain
                + ",\"time\":" + System.currentTimeMillis() / 1000
                + ",\"verify_status\":" + quote(player.verifyStatus)
                + ",\"reason\":" + quote(reason)
                + ",\"age_group\":" + quote(player.ageGroup)
                + ",\"age\":" + player.age
                + ",\"total_price\":" + player.totalPrice
                + ",\"alert_text\":" + quote(alert) + "}}";
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"error\":" + quote(message) + ",\"data\":{}}";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
