// Stand-in for the app's server, written from the app's calls (network/request/Request.java, the
// beans and their callers), for runs and tests on this machine. Endpoints grouped by area; all
// data in memory, per server instance.
package com.lanremex.mtwear.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

class Api {
    static final int EXPIRES_IN = 7200;
    static final String[] INFO = {"nickname", "sex", "birthday", "stature", "weight", "institution", "temp_unit", "data_storage"};

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("400", msg);
    }

    static void check(boolean ok, String msg) {
        if (!ok) {
            throw fail(msg);
        }
    }

    static class Req {
        final Map<String, String> params;
        User user;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String param(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        long longParam(String k, long def) {
            try {
                return Long.parseLong(param(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k) {
            check(!param(k).isEmpty(), "Missing parameter " + k);
            return param(k);
        }
    }

    static class User {
        String uid, account, email = "", password;
        /** The anonymous account's password as handed out (password keeps it as the app sends it: md5Encode32); null once changed. */
        String given;
        final JsonObject info = new JsonObject();
        final Map<String, String> devices = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> records = new HashMap<>();
        final List<JsonObject> periods = new ArrayList<>();
        JsonObject locus;
        /** Per limited function id: {uses in the round, end of the round}. */
        final Map<Integer, long[]> uses = new HashMap<>();
    }

    /** A family relation: from asked to; per member uid, what it grants the other ("1".."6") and its name for the other. */
    static class Relation {
        int id, status;
        String from, to;
        long buildTime;
        final Map<String, List<String>> grant = new HashMap<>();
        final Map<String, String> remark = new HashMap<>();

        List<String> grantOf(String uid) {
            return grant.computeIfAbsent(uid, k -> new ArrayList<>(ALL));
        }
    }

    static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    static final List<String> ALL = Arrays.asList("1", "2", "3", "4", "5", "6");

    private interface Handler {
        Object run(Req r);
    }

    private final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Object[]> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<Integer, Relation> relations = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> rankIds = new HashMap<>();
    private final Map<Integer, JsonObject> dials = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000, uidSeq = 10000, orderSeq = 700000;
    volatile int otaVersion, ota5610Version, appVersion;
    volatile String appContent = "";
    volatile List<String> offList = new ArrayList<>();

    Api(String base) {
        this.base = base;
        catalog();
        accountRoutes();
        healthRoutes();
        careRoutes();
        dialRoutes();
        payRoutes();
        miscRoutes();
        sdkRoutes();
    }

    /** Runs one endpoint: the envelope {"code","msg","data"} (plus "http" for an unknown path). */
    synchronized JsonObject call(String path, Map<String, String> params) {
        Handler h = routes.get(path);
        try {
            if (h == null) {
                return obj("code", "404", "msg", "No such endpoint: " + path, "data", null, "http", 404);
            }
            Req r = new Req(params);
            r.user = session(r.params.containsKey("authcode") ? r.param("authcode") : r.param("authCode"));
            if (r.user == null && !open.contains(path)) {
                throw new Fail("401", "Not logged in");
            }
            Object data = h.run(r);
            return obj("code", "200", "msg", "ok", "data", data);
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage(), "data", null);
        }
    }

    private interface Step {
        void run(Req r);
    }

    private static Handler ok(Step step) {
        return r -> {
            step.run(r);
            return "success";
        };
    }

    private void on(String path, boolean isOpen, Handler h) {
        routes.put(path, h);
        if (isOpen) {
            open.add(path);
        }
    }

    private User session(String authcode) {
        Object[] s = sessions.get(authcode);
        return s == null || (Long) s[1] < now() ? null : users.get((String) s[0]);
    }

    synchronized boolean chatAllowed(String authcode) {
        return session(authcode) != null;
    }

    // ---- accounts, member info, devices ----

    private void accountRoutes() {
        // The six-digit code is kept only in memory, under the returned client_id, with the e-mail
        // and type; no mail is sent here, unlike a real mail-code service, so a test reads the
        // code through verifyCode, which returns the newest one for that e-mail.
        on("verify_code/send_mail_code", true, r -> {
            String email = r.need("email");
            boolean reset = "1".equals(r.param("type"));
            check(reset == accounts.containsKey(email), reset ? "No account with this e-mail" : "This e-mail is already registered");
            String clientId = Long.toHexString(random.nextLong());
            codes.put(clientId, new String[]{email, reset ? "1" : "0", String.format("%06d", random.nextInt(1000000))});
            return obj("client_id", clientId);
        });
        on("login_account/reg_email", true, r -> {
            String email = r.need("email");
            checkCode(r, email, "0");
            check(!accounts.containsKey(email), "This e-mail is already registered");
            return login(newUser(email, email, checkPass(r)));
        });
        on("login_account/login", true, r -> {
            User u = users.get(accounts.get(r.param("account")));
            check(u != null && u.password.equals(r.param("password")), "Wrong account or password");
            return login(u);
        });
        on("login_anonymous/login", true, r -> {
            String key = "uuid:" + r.need("uuid");
            User u = users.get(accounts.get(key));
            if (u == null) {
                String given = Long.toHexString(random.nextLong());
                u = newUser(null, "", md5(given).toUpperCase());
                u.given = given;
                accounts.put(key, u.uid);
            }
            return login(u);
        });
        on("login_renew/login", false, r -> {
            JsonObject o = login(r.user);
            o.remove("account");
            o.remove("password");
            return o;
        });
        on("member/forget_pass", true, ok(r -> {
            String email = r.need("email");
            checkCode(r, email, "1");
            User u = users.get(accounts.get(email));
            u.password = checkPass(r);
            u.given = null;
        }));
        on("member/edit_pass", false, ok(r -> {
            check(r.user.password.equals(r.param("oldpass")), "The old password is wrong");
            r.user.password = checkPass(r);
            r.user.given = null;
        }));
        on("bind_email/bind", false, r -> {
            String email = r.need("email");
            checkCode(r, email, "0");
            check(!accounts.containsKey(email), "This e-mail is already registered");
            accounts.remove(r.user.account);
            r.user.account = r.user.email = email;
            accounts.put(email, r.user.uid);
            return login(r.user);
        });
        // QQ and WeChat sign-in and binding are not served here: once past the session check of
        // the bind paths, each of these four answers code 400, so no QQ or WeChat account can ever
        // be linked.
        for (String third : new String[]{"login_qicq/login", "login_wechat/login", "bind_qicq/bind", "bind_wechat/bind"}) {
            on(third, third.startsWith("login"), r -> {
                throw fail("QQ and WeChat sign-in are not available on this server");
            });
        }
        // Unbinding only answers success; nothing is stored for QQ or WeChat, which get_bind_union
        // always reports as empty.
        on("bind_qicq/unbind", false, r -> "success");
        on("bind_wechat/unbind", false, r -> "success");
        on("member/get_bind_union", false, r -> obj("email", r.user.email, "qq", "", "wechat", ""));
        on("member/get_info", false, r -> {
            JsonObject o = r.user.info.deepCopy();
            o.addProperty("uid", r.user.uid);
            o.addProperty("email", r.user.email);
            return o;
        });
        on("member/alter_info", false, ok(r -> {
            for (String k : INFO) {
                if (r.params.containsKey(k)) {
                    r.user.info.addProperty(k, r.params.get(k));
                }
            }
        }));
        on("member_delete/delete", false, ok(r -> {
            String uid = r.user.uid;
            users.remove(uid);
            accounts.values().removeIf(uid::equals);
            sessions.values().removeIf(s -> uid.equals(s[0]));
            relations.values().removeIf(x -> uid.equals(x.from) || uid.equals(x.to));
        }));
        on("member_devices/bind_mac", false, ok(r -> r.user.devices.put(r.need("device_mac"), r.param("device_name"))));
        on("member_devices/get_devices", false, r -> arr(r.user.devices.entrySet().stream().map(e -> obj("mac", e.getKey(), "name", e.getValue()))));
        on("census/add_member_life", false, r -> "success");
    }

    private void checkCode(Req r, String email, String type) {
        String[] c = codes.get(r.param("client_id"));
        check(c != null && c[0].equals(email) && c[1].equals(type) && c[2].equals(r.param("code")), "Wrong verification code");
        codes.remove(r.param("client_id"));
    }

    private static String checkPass(Req r) {
        check(r.need("password").equals(r.param("checkpass")), "The passwords do not match");
        return r.param("password");
    }

    private User newUser(String account, String email, String password) {
        User u = new User();
        u.uid = String.valueOf(++uidSeq);
        u.account = account == null ? "g" + u.uid : account;
        u.email = email;
        u.password = password;
        for (String k : INFO) {
            u.info.addProperty(k, "");
        }
        users.put(u.uid, u);
        accounts.put(u.account, u.uid);
        return u;
    }

    private JsonObject login(User u) {
        String authcode = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(authcode, new Object[]{u.uid, now() + EXPIRES_IN});
        return obj("uid", u.uid, "account", u.account, "password", u.given != null ? u.given : u.password, "authcode", authcode, "expires_in", EXPIRES_IN);
    }

    // ---- health records ----

    /** Path prefix, type, fields of one record. */
    static final String[][] HEALTH = {
            {"health_heartrate", "hr", "bpm"}, {"health_oxigraph", "bo", "spo"},
            {"health_pressure", "bp", "systolic", "diastolic"}, {"health_glucose", "glu", "glu", "period"},
            {"health_somnus", "sleep", "rem", "light", "deep"}, {"health_step", "step", "step", "calorie", "distance"},
            {"sport_device", "sport", "sport_type", "duration", "calorie", "distance", "step", "bpm_list"},
            {"health_bloodfat", "bloodfat", "tchol", "trig", "hdl", "ldl", "period"}, {"health_uricacid", "uric", "uric", "period"}};

    private void healthRoutes() {
        for (String[] t : HEALTH) {
            String type = t[1];
            List<String> fields = Arrays.asList(t).subList(2, t.length);
            on(t[0] + "/add", false, ok(r -> {
                JsonObject in = new JsonObject();
                r.params.forEach((k, v) -> in.add(k, num(v)));
                upload(r, type, fields, in);
            }));
            on(t[0] + "/add_history", false, ok(r -> JsonParser.parseString(r.need("history")).getAsJsonArray().forEach(e -> upload(r, type, fields, e.getAsJsonObject()))));
            on(t[0] + "/get_history", false, r -> {
                List<JsonObject> l = query(r.user, type, r);
                l.sort(Comparator.comparingLong((JsonObject o) -> time(o)).reversed());
                long limit = r.longParam("limit", 0), page = Math.max(1, r.longParam("page", 1));
                return obj("data", arr(l.stream().skip(limit > 0 ? (page - 1) * limit : 0).limit(limit > 0 ? limit : Long.MAX_VALUE).map(o -> {
                    JsonObject c = o.deepCopy();
                    if (c.has("distance") && (type.equals("step") || type.equals("sport"))) {
                        c.addProperty("distance", Math.round(c.get("distance").getAsDouble()) + ".00");
                    }
                    return c;
                })));
            });
            on(t[0] + "/del_record", false, ok(r -> check(r.user.records.getOrDefault(type, new ArrayList<>()).removeIf(o -> o.get("id").getAsString().equals(r.param("id"))), "No such record")));
        }
        on("health_heartrate/get_chart", false, r -> chart(r, "hr", l -> stats(l, "bpm"), l -> stats(l, "bpm")));
        on("health_oxigraph/get_chart", false, r -> chart(r, "bo", l -> stats(l, "spo"), l -> {
            JsonObject o = stats(l, "spo");
            o.addProperty("spo_total", o.get("spo_total").getAsString());
            return o;
        }));
        on("health_pressure/get_chart", false, r -> chart(r, "bp", Api::pressure, Api::pressure));
        on("health_somnus/get_chart", false, r -> chart(r, "sleep", l -> sleep(l, false), l -> sleep(l, true)));
        on("health_step/get_chart", false, r -> chart(r, "step", l -> steps(l, false), l -> steps(l, true)));
        on("health_glucose/get_chart", false, r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> all = query(r.user, "glu", r);
            for (int g = 1; g <= 3; g++) {
                int group = g;
                List<JsonObject> l = all.stream().filter(x -> gluGroup(x) == group).collect(Collectors.toList());
                o.add("general" + g, glu(l, false));
                o.add("chart" + g, parts(l, r, b -> glu(b, true)));
            }
            return o;
        });
        on("health_step/get_daily_ranking", false, r -> {
            String date = r.need("day_date");
            List<Object[]> rank = ranking(date);
            return page(r, rank.stream().map(x -> {
                User u = (User) x[0];
                return obj("id", rankIds.computeIfAbsent(date + "|" + u.uid, k -> ++seq), "nickname", label(u), "level_name", "",
                        "step_total", x[1], "get_good", likesOf(date, u.uid).size(), "give_good", likesOf(date, u.uid).contains(r.user.uid) ? 1 : 0);
            }).collect(Collectors.toList()));
        });
        on("health_step/get_onwer_ranking", false, r -> {
            String date = r.need("day_date");
            List<Object[]> rank = ranking(date);
            int row = 0;
            for (int i = 0; i < rank.size(); i++) {
                row = rank.get(i)[0] == r.user ? i + 1 : row;
            }
            return obj("nickname", label(r.user), "userpic", "", "step_total", row == 0 ? 0L : rank.get(row - 1)[1], "rownum", row,
                    "get_good", likesOf(date, r.user.uid).size(),
                    "give_good", likes.entrySet().stream().filter(e -> e.getKey().startsWith(date + "|") && e.getValue().contains(r.user.uid)).count());
        });
        on("health_step/give_ranking_good", false, ok(r -> {
            String key = rankIds.entrySet().stream().filter(e -> e.getValue() == r.longParam("step_id", -1)).map(Map.Entry::getKey).findFirst()
                    .orElseThrow(() -> fail("No such ranking entry"));
            likes.computeIfAbsent(key, k -> new HashSet<>()).add(r.user.uid);
        }));
        on("health_period/add", false, ok(r -> {
            JsonObject p = period(new JsonObject(), r);
            p.addProperty("id", ++seq);
            r.user.periods.add(p);
        }));
        on("health_period/edit", false, ok(r -> period(findPeriod(r), r)));
        on("health_period/del", false, ok(r -> r.user.periods.remove(findPeriod(r))));
        on("health_period/get_history", false, r -> {
            long start = r.longParam("start_time", Long.MIN_VALUE), end = r.longParam("end_time", Long.MAX_VALUE);
            return arr(r.user.periods.stream().filter(p -> p.get("start_time").getAsLong() <= end && p.get("end_time").getAsLong() >= start)
                    .sorted(Comparator.comparingLong(p -> p.get("start_time").getAsLong())));
        });
        on("health_period/get_last_one", false, r -> r.user.periods.stream()
                .max(Comparator.comparingLong(p -> p.get("start_time").getAsLong())).orElse(null));
    }

    private static JsonObject period(JsonObject p, Req r) {
        for (String k : new String[]{"start_time", "end_time", "cycle_days", "stage_days"}) {
            p.addProperty(k, r.longParam(k, 0));
        }
        p.add("history", r.param("history").isEmpty() ? new JsonArray() : JsonParser.parseString(r.param("history")));
        p.addProperty("device_mac", r.param("device_mac"));
        return p;
    }

    private static JsonObject findPeriod(Req r) {
        return r.user.periods.stream().filter(p -> p.get("id").getAsString().equals(r.param("id"))).findFirst()
                .orElseThrow(() -> fail("No such period"));
    }

    private void upload(Req r, String type, List<String> fields, JsonObject in) {
        JsonObject rec = new JsonObject();
        fields.stream().filter(in::has).forEach(f -> rec.add(f, in.get(f)));
        rec.addProperty("insert_time", in.has("insert_time") ? in.get("insert_time").getAsLong() : now());
        store(r.user, type, rec, r.param("device_mac"), r.param("device_name"));
    }

    /** Adds the record; one of the same device and insert_time is replaced (keeping its id). */
    private void store(User u, String type, JsonObject rec, String mac, String name) {
        rec.addProperty("device_mac", mac);
        rec.addProperty("device_name", name);
        List<JsonObject> l = u.records.computeIfAbsent(type, k -> new ArrayList<>());
        JsonObject old = l.stream().filter(o -> time(o) == time(rec) && o.get("device_mac").getAsString().equalsIgnoreCase(mac)).findFirst().orElse(null);
        rec.addProperty("id", old != null ? old.get("id").getAsLong() : ++seq);
        l.remove(old);
        l.add(rec);
    }

    /** The user's records of the type in [start_time, end_time] (and of device_mac when given), oldest first. */
    private static List<JsonObject> query(User u, String type, Req r) {
        long start = r.longParam("start_time", Long.MIN_VALUE), end = r.longParam("end_time", Long.MAX_VALUE);
        String mac = r.param("device_mac");
        return u.records.getOrDefault(type, new ArrayList<>()).stream()
                .filter(o -> time(o) >= start && time(o) <= end && (mac.isEmpty() || mac.equalsIgnoreCase(o.get("device_mac").getAsString())))
                .sorted(Comparator.comparingLong(Api::time)).collect(Collectors.toList());
    }

    private static long time(JsonObject o) {
        return o.get("insert_time").getAsLong();
    }

    private static JsonObject chart(Req r, String type, Function<List<JsonObject>, JsonObject> general, Function<List<JsonObject>, JsonObject> part) {
        List<JsonObject> l = query(r.user, type, r);
        return obj("general", general.apply(l), "chart", parts(l, r, part));
    }

    private static JsonArray parts(List<JsonObject> l, Req r, Function<List<JsonObject>, JsonObject> part) {
        JsonArray a = new JsonArray();
        buckets(l, (int) r.longParam("group_type", 2)).forEach((cat, b) -> {
            JsonObject o = part.apply(b);
            o.addProperty("categories", cat);
            a.add(o);
        });
        return a;
    }

    /** group_type 1: half hours "HH:mm"; 2: days "yyyy-MM-dd"; 3: months "yyyy-MM". */
    private static Map<String, List<JsonObject>> buckets(List<JsonObject> l, int group) {
        SimpleDateFormat f = new SimpleDateFormat(group == 1 ? "HH" : group == 3 ? "yyyy-MM" : "yyyy-MM-dd"), m = new SimpleDateFormat("mm");
        Map<String, List<JsonObject>> map = new LinkedHashMap<>();
        for (JsonObject o : l) {
            long ms = time(o) * 1000;
            String key = f.format(ms) + (group != 1 ? "" : Integer.parseInt(m.format(ms)) < 30 ? ":00" : ":30");
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(o);
        }
        return map;
    }

    /** min, max, sum, count, average of the field. */
    private static double[] agg(List<JsonObject> l, String f) {
        double min = 0, max = 0, sum = 0;
        int n = 0;
        for (JsonObject o : l) {
            if (o.has(f)) {
                double v = o.get(f).getAsDouble();
                min = n == 0 ? v : Math.min(min, v);
                max = n == 0 ? v : Math.max(max, v);
                sum += v;
                n++;
            }
        }
        return new double[]{min, max, sum, n, n == 0 ? 0 : sum / n};
    }

    private static long sum(List<JsonObject> l, String f) {
        return Math.round(agg(l, f)[2]);
    }

    private static JsonObject stats(List<JsonObject> l, String f) {
        double[] a = agg(l, f);
        return obj(f + "_min", Math.round(a[0]), f + "_max", Math.round(a[1]), f + "_total", Math.round(a[2]), f + "_count", Math.round(a[3]), f + "_avg", Math.round(a[4]));
    }

    private static JsonObject pressure(List<JsonObject> l) {
        double[] s = agg(l, "systolic"), d = agg(l, "diastolic");
        return obj("max", obj("systolic", Math.round(s[1]), "diastolic", Math.round(d[1])), "min", obj("systolic", Math.round(s[0]), "diastolic", Math.round(d[0])));
    }

    private static JsonObject sleep(List<JsonObject> l, boolean text) {
        long rem = sum(l, "rem"), light = sum(l, "light"), deep = sum(l, "deep");
        return obj("rem_total", val(rem, text), "light_total", val(light, text), "deep_total", val(deep, text), "subtotal_total", val(rem + light + deep, text));
    }

    /** Chart parts give totals as text (distance "123.00"); the general part as numbers (distance "123"). */
    private static JsonObject steps(List<JsonObject> l, boolean part) {
        long steps = sum(l, "step"), days = l.stream().map(x -> day(time(x))).distinct().count();
        return obj("step_total", val(steps, part), "calorie_total", val(sum(l, "calorie"), part), "step_count", val(days, part),
                "step_avg", days == 0 ? 0 : steps / days, "distance_total", sum(l, "distance") + (part ? ".00" : ""));
    }

    /** Glucose groups: period 0 fasting (1), 4 before a meal (3), others after a meal (2). */
    private static int gluGroup(JsonObject o) {
        int period = o.has("period") ? o.get("period").getAsInt() : 0;
        return period == 0 ? 1 : period == 4 ? 3 : 2;
    }

    private static JsonObject glu(List<JsonObject> l, boolean part) {
        double[] a = agg(l, "glu");
        JsonObject o = obj("glu_total", part ? text(a[2]) : new BigDecimal(text(a[2])), "glu_avg", new BigDecimal(text(a[4])));
        if (part) {
            o.addProperty("glu_count", (int) a[3]);
        }
        return o;
    }

    private static Object val(long v, boolean text) {
        return text ? String.valueOf(v) : v;
    }

    /** Members with steps on the date, most steps first: {user, total}. */
    private List<Object[]> ranking(String date) {
        Req day = oneDay(dayStart(date));
        return users.values().stream().map(u -> new Object[]{u, sum(query(u, "step", day), "step")}).filter(x -> (Long) x[1] > 0)
                .sorted((x, y) -> Long.compare((Long) y[1], (Long) x[1])).collect(Collectors.toList());
    }

    private Set<String> likesOf(String date, String uid) {
        return likes.getOrDefault(date + "|" + uid, new HashSet<>());
    }

    // ---- family and friends (guard_*) ----

    private void careRoutes() {
        on("guard_relation/apply", false, ok(r -> {
            User f = users.get(r.need("friend_uid"));
            check(f != null && f != r.user, "No such user");
            Relation x = relation(r.user.uid, f.uid);
            check(x == null || x.status != 1, "Already in your family list");
            if (x == null) {
                x = new Relation();
                x.id = ++seq;
                x.from = r.user.uid;
                x.to = f.uid;
                relations.put(x.id, x);
            }
        }));
        // accepted relations, and the applications made to this member (status 0, is_apply 1)
        on("guard_relation/get_friends", false, r -> arr(relations.values().stream()
                .filter(x -> x.to.equals(r.user.uid) || x.from.equals(r.user.uid) && x.status == 1).map(x -> friend(x, r.user.uid))));
        on("guard_relation/allow_apply", false, r -> {
            Relation x = ownRelation(r);
            check(x.to.equals(r.user.uid), "Only the asked member can accept");
            x.status = 1;
            x.buildTime = now();
            JsonObject o = friend(x, r.user.uid);
            o.addProperty("friend_access", o.get("friend_access").toString());
            return o;
        });
        on("guard_relation/delete_friend", false, ok(r -> relations.remove(ownRelation(r).id)));
        // the granted parts as the app sends them: "1,2,5" (empty: none)
        on("guard_relation/friend_access", false, ok(r -> ownRelation(r).grant.put(r.user.uid, Arrays.stream(r.param("friend_access").split(","))
                .map(String::trim).filter(a -> !a.isEmpty()).collect(Collectors.toList()))));
        on("guard_relation/alter_friend", false, ok(r -> ownRelation(r).remark.put(r.user.uid, r.param("friend_remark"))));
        on("guard_relation/search", false, r -> {
            String key = r.need("friend");
            return arr(users.values().stream().filter(u -> u != r.user && (u.uid.equals(key) || u.account.equalsIgnoreCase(key) || u.email.equalsIgnoreCase(key)))
                    .map(u -> {
                        Relation x = relation(r.user.uid, u.uid);
                        return obj("uid", u.uid, "friend_uid", u.uid, "account", u.account, "nickname", label(u), "friend_pic", "", "friend_status", x == null ? -1 : x.status);
                    }));
        });
        on("guard_general/daily", false, r -> {
            User f = users.get(r.need("friend_uid"));
            return daily(f == r.user ? r.user : friendOf(r.user, f), dayStart(r.need("day_date")), f == r.user ? ALL : relation(r.user.uid, f.uid).grantOf(f.uid));
        });
        on("guard_locus/add", false, ok(r -> r.user.locus = obj("lat", new BigDecimal(r.need("lat")), "lon", new BigDecimal(r.need("lng")), "position", r.param("address"), "insert_time", r.longParam("insert_time", now()))));
    }

    private Relation relation(String a, String b) {
        return relations.values().stream().filter(x -> x.from.equals(a) && x.to.equals(b) || x.from.equals(b) && x.to.equals(a)).findFirst().orElse(null);
    }

    private User friendOf(User me, User f) {
        Relation x = f == null ? null : relation(me.uid, f.uid);
        check(x != null && x.status == 1, "Not in your family list");
        return f;
    }

    private Relation ownRelation(Req r) {
        Relation x = relations.get((int) r.longParam("relation_id", -1));
        x = x != null ? x : relation(r.user.uid, r.param("friend_uid"));
        check(x != null && (x.from.equals(r.user.uid) || x.to.equals(r.user.uid)), "No such family member");
        return x;
    }

    /** The relation as member me sees it; friend_access is what me grants the other. */
    private JsonObject friend(Relation x, String me) {
        boolean mine = x.from.equals(me);
        User f = users.get(mine ? x.to : x.from);
        String remark = x.remark.getOrDefault(me, "");
        return obj("id", x.id, "friend_uid", f.uid, "friend_remark", remark.isEmpty() ? label(f) : remark, "friend_pic", "",
                "friend_status", x.status, "friend_access", arr(x.grantOf(me).stream()), "is_apply", !mine && x.status == 0 ? 1 : 0,
                "build_time", x.buildTime, "build_day", x.status == 1 ? (now() - x.buildTime) / 86400 + 1 : 0);
    }

    /** One day of a member's data, the parts access allows ("2" heart rate, "3" sleep, "4" pressure, "5" SpO2, "6" place). */
    private static JsonObject daily(User f, long start, List<String> access) {
        Req day = oneDay(start);
        JsonObject o = new JsonObject();
        List<JsonObject> steps = query(f, "step", day), sleep = query(f, "sleep", day);
        if (!steps.isEmpty()) {
            o.add("health_step", obj("step_total", sum(steps, "step"), "calorie_total", sum(steps, "calorie"), "distance_total", sum(steps, "distance")));
        }
        for (String[] k : new String[][]{{"2", "hr", "health_heartrate"}, {"4", "bp", "health_pressure"}, {"5", "bo", "health_oxigraph"}}) {
            List<JsonObject> l = query(f, k[1], day);
            if (access.contains(k[0]) && !l.isEmpty()) {
                o.add(k[2], l.get(l.size() - 1));
            }
        }
        if (access.contains("3") && !sleep.isEmpty()) {
            JsonObject s = sleep(sleep, false);
            s.add("subtotal", s.get("subtotal_total"));
            o.add("health_somnus", s);
        }
        if (access.contains("6") && f.locus != null) {
            o.add("guard_locus", locus(f));
        }
        return o;
    }

    private static JsonObject locus(User f) {
        JsonObject o = f.locus.deepCopy();
        o.addProperty("time_ago", Math.max(0, now() - time(o)));
        return o;
    }

    // ---- dial market and orders ----

    private void catalog() {
        // The dial market is a fixed catalog built once: four categories of four dials, ids 101 to
        // 116, the first two of each category free and the others at 3.00, with pictures and bins
        // generated by file; category 0 holds the custom dials, which the market lists leave out.
        String[][] cats = {{"1", "简约", "Simple"}, {"2", "运动", "Sport"}, {"3", "时尚", "Fashion"}, {"0", "自定义", "Custom"}};
        int id = 100;
        for (String[] c : cats) {
            for (int i = 1; i <= 4; i++) {
                id++;
                dials.put(id, obj("id", id, "title", "MT" + id, "alias", c[1] + i, "alias_en", c[2] + " " + i,
                        "thumb", base + "files/img/dial_" + id + ".png", "bin_file", base + "files/dial/" + id + ".bin", "bin_size", file("dial/" + id + ".bin").length,
                        "price", i <= 2 ? "0.00" : "3.00", "market_price", i <= 2 ? "0.00" : "6.00", "cid", Integer.parseInt(c[0]), "cname", c[1], "cname_en", c[2]));
            }
        }
    }

    private void dialRoutes() {
        on("dial_cate/get_dials", false, r -> {
            Map<Integer, List<JsonObject>> byCat = dials.values().stream().filter(d -> cid(d) != 0)
                    .collect(Collectors.groupingBy(Api::cid, LinkedHashMap::new, Collectors.toList()));
            long limit = r.longParam("limit", 0) > 0 ? r.longParam("limit", 0) : Long.MAX_VALUE;
            return arr(byCat.values().stream().map(l -> obj("cid", cid(l.get(0)), "cname", l.get(0).get("cname"), "cname_en", l.get(0).get("cname_en"),
                    "dial_list", arr(l.stream().limit(limit).map(d -> dial(d, r.user))))));
        });
        on("dial/get_list", false, r -> page(r, dials.values().stream().filter(d -> {
            String t = r.param("title").toLowerCase(), text = (d.get("alias").getAsString() + d.get("alias_en").getAsString() + d.get("title").getAsString()).toLowerCase();
            return cid(d) != 0 && (r.longParam("cate_cid", 0) == 0 || r.longParam("cate_cid", 0) == cid(d)) && text.contains(t);
        }).map(d -> dial(d, r.user)).collect(Collectors.toList())));
        on("custom_dial/get_list", false, r -> page(r, dials.values().stream().filter(d -> cid(d) == 0).map(d -> dial(d, r.user)).collect(Collectors.toList())));
        // by id, or (my dials: the face on the watch) by the code the watch reports, which is the title
        on("dial/get_detail", false, r -> dial(r.param("id").isEmpty() ? dials.values().stream().filter(d -> d.get("title").getAsString().equalsIgnoreCase(r.param("title")))
                .findFirst().orElseThrow(() -> fail("No such dial")) : findDial(r.longParam("id", -1)), r.user));
        on("custom_dial/get_detail", false, r -> dial(findDial(r.longParam("id", -1)), r.user));
        on("dial_resolution/get_views", false, r -> {
            String[] sizes = {"240x240", "240x280", "320x380"};
            JsonArray thumbs = arr(dials.values().stream().limit(4).map(d -> obj("thumb", d.get("thumb"))));
            return arr(Stream.of(0, 1, 2).map(i -> obj("rid", i + 1, "rname", sizes[i], "name", sizes[i], "name_en", sizes[i], "dial_list", thumbs)));
        });
        on("custom_idpic/get_idpic", false, r -> obj("thumb", base + "files/img/idpic_" + r.longParam("rid", 0) + ".png", "extra_data", obj(
                "resolution_size", size(240, 280), "id_pic", size(60, 70), "dial_pic", size(120, 140), "widget_pic", size(40, 40),
                "border_radius", obj("size", r.longParam("shape", 0) == 1 ? 60 : 12))));
        on("diy_bgimg/get_bgimg", false, r -> obj("thumb", base + "files/img/bg_" + r.param("bgimg_code").replaceAll("\\W", "") + ".png"));
        on("census/add_dial_down", false, r -> "success");
        on("order/create_order_by_now", false, r -> {
            JsonObject d = findDial(r.longParam("dial_id", -1));
            if (owned(r.user, d.get("id").getAsInt()) != null) {
                throw new Fail("error", "You already have this dial");
            }
            return obj("order_id", order(r.user, d.get("id").getAsInt(), "unpaid").get("order_id"), "order_status_id", 0,
                    "pay_fee", new BigDecimal(d.get("price").getAsString()), "order_subject", d.get("alias_en"), "buy_type", 1);
        });
        // A free dial's order is settled here; a priced one stays unpaid (only markPaid pays it).
        on("pay_predeposit/pay_order", false, r -> {
            JsonObject o = orders.stream().filter(x -> x.get("order_id").getAsString().equals(r.param("order_id")) && x.get("uid").getAsString().equals(r.user.uid))
                    .findFirst().orElseThrow(() -> fail("No such order"));
            JsonObject d = dials.get(o.get("dial_id").getAsInt());
            if ("unpaid".equals(o.get("status").getAsString())) {
                check(new BigDecimal(d.get("price").getAsString()).signum() == 0, "Payment is not available on this server: the order stays unpaid");
                o.addProperty("status", "free");
            }
            JsonArray a = new JsonArray();
            a.add(obj("buy_num", 1, "dial_id", d.get("id"), "title", d.get("title"), "thumb", d.get("thumb"), "bin_file", d.get("bin_file"), "bin_size", d.get("bin_size").getAsString()));
            return a;
        });
        on("order/get_onwer_dials", false, r -> page(r, orders.stream().filter(o -> isOwned(o, r.user)).map(o -> {
            JsonObject d = dials.get(o.get("dial_id").getAsInt());
            return obj("id", o.get("order_id").getAsInt(), "order_id", o.get("order_id"), "title", d.get("title"), "thumb", d.get("thumb"), "alias", d.get("alias"), "alias_en", d.get("alias_en"));
        }).collect(Collectors.toList())));
        on("order/get_owner_detail", false, r -> {
            JsonObject o = r.param("od_id").isEmpty() ? owned(r.user, (int) r.longParam("dail_id", -1)) : ownedOrder(r);
            check(o != null, "You do not have this dial");
            JsonObject d = dial(dials.get(o.get("dial_id").getAsInt()), r.user);
            d.add("dial_id", d.get("id"));
            return d;
        });
        on("order/del_owner", false, ok(r -> {
            JsonObject o = ownedOrder(r);
            check(o != null, "No such dial");
            o.addProperty("deleted", true);
        }));
    }

    private static int cid(JsonObject d) {
        return d.get("cid").getAsInt();
    }

    private JsonObject findDial(long id) {
        JsonObject d = dials.get((int) id);
        check(d != null, "No such dial");
        return d;
    }

    private JsonObject dial(JsonObject d, User u) {
        JsonObject o = d.deepCopy();
        o.addProperty("is_onwer", owned(u, d.get("id").getAsInt()) != null ? 1 : 0);
        return o;
    }

    private static JsonObject size(int w, int h) {
        return obj("width", w, "height", h);
    }

    private static JsonObject page(Req r, List<JsonObject> all) {
        long limit = Math.max(1, r.longParam("limit", 20)), page = Math.max(1, r.longParam("page", 1));
        return obj("data", arr(all.stream().skip((page - 1) * limit).limit(limit)), "last_page", Math.max(1, (all.size() + limit - 1) / limit));
    }

    private JsonObject order(User u, int dialId, String status) {
        JsonObject o = obj("order_id", String.valueOf(++orderSeq), "uid", u.uid, "status", status, "dial_id", dialId, "deleted", false);
        orders.add(o);
        return o;
    }

    private static boolean isOwned(JsonObject o, User u) {
        return o.get("uid").getAsString().equals(u.uid) && o.has("dial_id") && !o.get("deleted").getAsBoolean() && !"unpaid".equals(o.get("status").getAsString());
    }

    private JsonObject owned(User u, int dialId) {
        return orders.stream().filter(o -> isOwned(o, u) && o.get("dial_id").getAsInt() == dialId).findFirst().orElse(null);
    }

    private JsonObject ownedOrder(Req r) {
        return orders.stream().filter(x -> isOwned(x, r.user) && x.get("order_id").getAsString().equals(r.param("od_id"))).findFirst().orElse(null);
    }

    // ---- games, AI drawing, payment (never paid here) ----

    private void payRoutes() {
        on("game/price", false, r -> obj("game", pack(1, "Game", "6.00", "12.00", "game_1", 2),
                "vip", arr(Stream.of(pack(1, "VIP 1 month", "15.00", "30.00", "vip_month", 1), pack(2, "VIP 1 year", "98.00", "180.00", "vip_year", 1)))));
        on("game/status", false, r -> obj("game_status", "open"));
        // no vip: a VIP order is never paid here; game: the gids of the paid game orders
        on("game/mygame", false, r -> obj("game_status", "open", "game", arr(orders.stream().filter(o -> o.get("uid").getAsString().equals(r.user.uid)
                && "game".equals(kind(o)) && "paid".equals(o.get("status").getAsString())).map(o -> o.get("game_id")).distinct())));
        on("game/myorder", false, r -> obj("data", arr(orders.stream().filter(o -> o.get("uid").getAsString().equals(r.user.uid) && o.has("kind"))
                .map(o -> obj("id", o.get("order_id"), "amount", o.get("amount"), "insert_time", o.get("insert_time"),
                        "status", "paid".equals(o.get("status").getAsString()) ? "已支付" : "未支付", "game", obj("type", o.get("kind")))))));
        // orders stay unpaid: pay_type 1 gets a WeChat prepay object, 2 an Alipay order text
        for (String path : new String[]{"game/open_vip", "game/buy", "trade_order/aiart_combo"}) {
            on(path, false, r -> {
                String id = String.valueOf(++orderSeq);
                check(!path.equals("game/buy") || game((int) r.longParam("game_id", 0)) != null, "No such game");
                orders.add(obj("order_id", id, "uid", r.user.uid, "status", "unpaid", "kind", path.equals("game/open_vip") ? "vip" : path.equals("game/buy") ? "game" : "aiart",
                        "game_id", path.equals("game/buy") ? r.longParam("game_id", 0) : null,
                        "amount", r.param("price"), "insert_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now() * 1000), "deleted", false));
                // No real payment can start from this reply: the WeChat object has empty appid,
                // partnerid and sign, which the WeChat Pay SDK needs, and the Alipay text is a
                // plain query string, not the signed order string the Alipay SDK expects.
                return obj("pay_data", "2".equals(r.param("pay_type")) ? "stand_in_order=" + id + "&status=unpaid" : obj("appid", "", "partnerid", "", "prepayid", id,
                        "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", ""));
            });
        }
        // credits are offered (the recharge screens open); their orders stay unpaid like every order here,
        // and the switch that would let drawing go on without credits stays off
        on("aiart_test/check_off", true, r -> obj("open_switch", "off", "buy_switch", "on", "history_switch", "on"));
        on("aiart_combo/get_usage", false, r -> obj("freq_total", 0, "freq_used", 0));
        on("aiart_combo/get_list", false, r -> arr(Stream.of(obj("id", 1, "product_id", "aiart_10", "price", "9.90", "market_price", "19.90", "total", 10, "select", false))));
        for (String path : new String[]{"aiart_tencent/text_to_image", "aiart_tencent/image_to_image", "aiart_tencent/get_text_to_image", "aiart_tencent/get_image_to_image"}) {
            // Every call to these four paths that passes the session check fails with code 503, so
            // no picture is ever drawn or returned here.
            on(path, false, r -> {
                throw new Fail("503", "The AI drawing service is not available on this server");
            });
        }
        // The drawing history is always empty and set_status changes nothing, since nothing is
        // ever drawn here.
        on("aiart_history/get_list", false, r -> obj("data", new JsonArray()));
        on("aiart_history/get_mac_group", false, r -> new JsonArray());
        on("aiart_history/set_status", false, r -> "success");
    }

    private static JsonObject pack(int id, String name, String price, String market, String product, int type) {
        return obj("id", id, "name", name, "price", price, "market_price", market, "product_id", product, "type", type, "select", false);
    }

    private static String kind(JsonObject o) {
        return o.has("kind") ? o.get("kind").getAsString() : "";
    }

    // ---- the game SDK's server (/smsdk/, SMGameClient and PostDataUtils): games, free VIP time, reports ----

    /** The games: gid (as game/buy and game/mygame take it), English and Chinese name, tag (index into TAGS). */
    private static final Object[][] GAMES = {{1, "Boxing", "拳击", 0}, {2, "Tennis", "网球", 0}, {3, "Fruit Slice", "切水果", 1},
            {4, "Fishing", "钓鱼", 1}, {5, "Dance Party", "舞蹈派对", 2}, {6, "Jump Rope", "跳绳", 3}};
    /** Game groups: English and Chinese name; the last one holds the H5 games of the motion center. */
    private static final String[][] TAGS = {{"3D games", "3D游戏"}, {"Leisure", "休闲"}, {"Dance", "舞蹈"}, {"H5 games", "H5游戏"}};
    /** Free VIP minutes for a day's sign-in and for finishing the guide (once). */
    static final int SIGN_MINUTES = 30, GUIDE_MINUTES = 60;

    /** A user of the game SDK: its uid, free VIP time until freeDate (ms), last sign-in day, guide reward taken. */
    private static class Player {
        long uid, freeDate;
        String signDay = "";
        boolean guideDone;
    }

    private final Map<String, Handler> sdk = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<Integer, Integer> plays = new HashMap<>();
    private long playerSeq = 800000;

    /** Runs one game SDK endpoint: the envelope {code (0 ok), msg, data, tm}. */
    synchronized JsonObject sdk(String path, Map<String, String> params) {
        Handler h = sdk.get(path);
        if (h == null) {
            return obj("code", 404, "msg", "No such endpoint: " + path, "data", null, "tm", System.currentTimeMillis(), "http", 404);
        }
        try {
            return obj("code", 0, "msg", "ok", "data", h.run(new Req(params)), "tm", System.currentTimeMillis());
        } catch (Fail f) {
            return obj("code", 1, "msg", f.getMessage(), "data", null, "tm", System.currentTimeMillis());
        }
    }

    private void sdkRoutes() {
        // Game players live only in memory: each new thirdPartUid gets the next uid from 800001
        // on, and the same thirdPartUid keeps its uid for the life of this server.
        sdk.put("user/info", r -> obj("uid", players.computeIfAbsent(r.need("thirdPartUid"), k -> {
            Player p = new Player();
            p.uid = ++playerSeq;
            return p;
        }).uid));
        // the hot list: the games of the first three tags, most played first
        sdk.put("game/list", r -> arr(games(r, t -> t < 3).sorted(Comparator.comparingInt((JsonObject g) -> g.get("playNum").getAsInt()).reversed())));
        sdk.put("game/web/list", r -> arr(games(r, t -> t == 3)));
        sdk.put("game/banner/list", r -> arr(Stream.of(obj("gameList", arr(games(r, t -> t < 3).limit(3))))));
        sdk.put("game/type/list", r -> arr(Stream.of(0, 1, 2).map(t -> obj("tagId", t + 1, "tagName", TAGS[t][isChinese(r) ? 1 : 0], "gameList", arr(games(r, x -> x == t))))));
        // the game pages' host is let through the ad filter
        sdk.put("ad/white/list", r -> arr(Stream.of(java.net.URI.create(base).getHost())));
        sdk.put("vip/free/time", r -> vipTime(player(r), 0, false));
        // Free VIP time costs nothing here: the first sign-in of a day, by this server's calendar,
        // adds 30 minutes to the later of now and freeDate, so a player with 10 minutes left ends
        // with 40; later calls that day add nothing.
        sdk.put("vip/sign", r -> {
            Player p = player(r);
            boolean first = !day(now()).equals(p.signDay);
            if (first) {
                p.signDay = day(now());
                p.freeDate = Math.max(p.freeDate, System.currentTimeMillis()) + SIGN_MINUTES * 60000L;
            }
            return vipTime(p, first ? SIGN_MINUTES : 0, first);
        });
        sdk.put("vip/reward", r -> {
            Player p = player(r);
            boolean first = !p.guideDone;
            if (first) {
                p.guideDone = true;
                p.freeDate = Math.max(p.freeDate, System.currentTimeMillis()) + GUIDE_MINUTES * 60000L;
            }
            return vipTime(p, first ? GUIDE_MINUTES : 0, false);
        });
        // Only this report keeps anything, a per-game play count that orders game/list; the
        // reports in the loop below store nothing and always answer result true.
        sdk.put("report/h5/start", r -> {
            check(game((int) r.longParam("gameId", 0)) != null, "No such game");
            plays.merge((int) r.longParam("gameId", 0), 1, Integer::sum);
            return obj("result", true);
        });
        for (String path : new String[]{"report/in/today", "report/in/new", "report/guide/finish", "report/browse/time", "report/vip/open", "report/language"}) {
            sdk.put(path, r -> obj("result", true));
        }
    }

    private static Object[] game(int gid) {
        return Arrays.stream(GAMES).filter(g -> (int) g[0] == gid).findFirst().orElse(null);
    }

    private static boolean isChinese(Req r) {
        return r.param("language").startsWith("zh");
    }

    /** The games of the tags asked for, as SMGameInfo in the asked language; 3D games are landscape. */
    private Stream<JsonObject> games(Req r, java.util.function.IntPredicate tags) {
        return Arrays.stream(GAMES).filter(g -> tags.test((int) g[3])).map(g -> {
            int gid = (int) g[0], t = (int) g[3];
            String name = (String) g[isChinese(r) ? 2 : 1];
            return obj("gid", gid, "gname", name, "details", name + " (" + TAGS[t][isChinese(r) ? 1 : 0] + ")", "background", base + "files/img/game_" + gid + ".png",
                    "angleMark", "", "playNum", plays.getOrDefault(gid, 0), "urls", base + "files/game/" + gid + ".html", "mode", 1, "pc", 0,
                    "vertical", t == 0 ? 0 : 1);
        });
    }

    private Player player(Req r) {
        long uid = r.longParam("uid", -1);
        return players.values().stream().filter(p -> p.uid == uid).findFirst().orElseThrow(() -> fail("No such user"));
    }

    private static JsonObject vipTime(Player p, int award, boolean signed) {
        return obj("alreadyFinishGuide", p.guideDone, "alreadySignIn", day(now()).equals(p.signDay), "awardMinute", award,
                "awardText", award > 0 ? "吉" : "", "freeDate", p.freeDate, "signInSuccess", signed);
    }

    // ---- app and firmware updates, limits, weather, logs ----

    private void miscRoutes() {
        // The offered version is whatever appVersion a test sets from outside (0 at start, so
        // nothing is offered); content and url are filled only when it is above the caller's
        // version_code, and the returned version_code is the larger of the two.
        on("app_version/get_update_v3", true, r -> {
            boolean newer = appVersion > r.longParam("version_code", 0);
            return obj("version_code", Math.max(appVersion, r.longParam("version_code", 0)), "content", newer ? appContent : "",
                    "url", newer ? base + "files/app/" + appVersion + ".apk" : "");
        });
        on("firmware/get_configs", false, r -> obj("off_list", arr(offList.stream())));
        // normal watches ask the OTA server (api/ota), 5610-type ones their vendor's (api/hry)
        java.util.function.Function<java.util.function.IntSupplier, Handler> ota = version -> r -> {
            int v = version.getAsInt();
            // Firmware offers come only from otaVersion and ota5610Version, set from outside; 0
            // gives show_tips 0 and an empty bin_list. down_finish and down_error give the same
            // reply as get_update and record nothing.
            return obj("show_tips", v > 0 ? 1 : 0, "bin_list", arr(Stream.of(v).filter(x -> x > 0).map(x -> obj("id", String.valueOf(v), "ota_id", "ota" + v,
                    "bin_file", base + "files/ota/" + v + ".bin", "source_id", 2, "part_id", 0, "version", v, "status", 0))));
        };
        on("api/hry/get_update", true, ota.apply(() -> ota5610Version));
        for (String path : new String[]{"api/ota/get_update", "api/ota/down_finish", "api/ota/down_error"}) {
            on(path, true, ota.apply(() -> otaVersion));
        }
        on("config_funclimit/get_list", false, r -> arr(Stream.of(limit(r.user, 4), limit(r.user, 5))));
        on("config_funclimit/census", false, r -> {
            int func = (int) r.longParam("func_id", 0);
            check(func == 4 || func == 5, "No such function");
            limit(r.user, func);
            r.user.uses.get(func)[0]++;
            return limit(r.user, func);
        });
        on("api/weather/get_current_weather", true, r -> weatherDay(r, 0));
        on("api/weather/get_daily_weather", true, r -> {
            JsonObject today = weatherDay(r, 0);
            return obj("city_name", place(r), "weather_code", today.get("weather_code"), "temp_min", today.get("temp_min"), "temp_max", today.get("temp_max"),
                    "list", arr(Stream.of(0, 1, 2, 3, 4, 5, 6).map(i -> weatherDay(r, i))));
        });
        // The pay_code is only the hex of Java's hashCode of device_name followed by project, so
        // the same pair always gets the same code; no activation service is asked.
        on("iot_wechat/wechat_active", true, r -> obj("pay_code", Integer.toHexString((r.param("device_name") + r.param("project")).hashCode())));
        on("api/activation/report", true, r -> "success");
        on("feedback/add_feedback", false, ok(r -> r.user.records.computeIfAbsent("feedback", k -> new ArrayList<>()).add(obj("feedback", r.need("feedback"), "insert_time", now()))));
        on("log_device/push_log", false, r -> "success");
    }

    /** The limited functions, navigation (4) and chat (5): 20 uses a day each. */
    private static JsonObject limit(User u, int func) {
        // Limits are fixed here at 20 uses per function and user, in rounds of 86400 seconds that
        // start at the first call after the previous round ended rather than at midnight; census
        // counts one use and get_list only reports.
        long[] use = u.uses.computeIfAbsent(func, k -> new long[2]);
        if (use[1] <= now()) {
            use[1] = now() + 86400;
            use[0] = 0;
        }
        return obj("func_id", func, "round_time", 86400, "limit_total", 20, "next_time", use[1], "total", use[0]);
    }

    private static String place(Req r) {
        return !r.param("city").isEmpty() ? r.param("city") : !r.param("lat").isEmpty() ? r.param("lat") + "," + r.param("lon") : "Local";
    }

    /** A plain fixed-form forecast for the asked place, from the asked date (or today). */
    private static JsonObject weatherDay(Req r, int offset) {
        long start = r.param("date").isEmpty() ? dayStart(day(now())) : dayStart(r.param("date"));
        // Every place and day gets the same figures here (20 degrees, between 14 and 24, humidity
        // 50, rain_pop 0), where a real weather service reports measured and forecast conditions;
        // only the date moves, one day per offset from the asked date or today.
        return obj("date", day(start + offset * 86400L), "city_name", place(r), "weather_code", 0, "temperature", 20, "temp_max", 24, "temp_min", 14,
                "humidity", 50, "wind_speed", 3, "wind_deg", 180, "grnd_level", 1013, "visibility", 10000, "rain_pop", 0, "air_pollution", obj("air", 1));
    }

    // ---- generated files: dial, OTA and app bins, pictures ----

    static byte[] file(String name) {
        // Every file is generated from its name's hash, so one name always gives the same bytes: a
        // 64 by 64 two-colour checkerboard for .png, a one-line page for .html, and otherwise 4096
        // seeded random bytes behind a text header; none is a real picture, game page, dial or
        // firmware.
        Random rnd = new Random(name.hashCode());
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int a = rnd.nextInt(0xFFFFFF), b = a >> 1 & 0x7F7F7F;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? a : b);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        if (name.endsWith(".html")) {
            return ("<!DOCTYPE html><html><head><title>" + name + "</title></head><body>Stand-in game page " + name + "</body></html>").getBytes();
        }
        byte[] head = ("MTWEAR STAND-IN FILE " + name + "\n").getBytes(), data = new byte[4096];
        rnd.nextBytes(data);
        System.arraycopy(head, 0, data, 0, Math.min(head.length, data.length));
        if (name.startsWith("dial/")) {
            // a market dial goes out as text, as the app reads it (StringUtils.decodeInfoToBytes):
            // Base64 with '=', '+' and '/' written as the MD5 words of StringUtils.encodeInfo
            return java.util.Base64.getEncoder().encodeToString(data).replace("=", md5("ZZ22"))
                    .replace("+", md5("Z22Z")).replace("/", md5("XGHJ")).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        }
        return data;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- hooks (through AppServer) ----

    synchronized String createAccount(String email, String password) {
        // These hooks exist only for tests: they skip sessions and verification codes, and they
        // throw IllegalArgumentException for an e-mail already registered or an unknown account
        // instead of answering with an error envelope.
        if (accounts.containsKey(email)) {
            throw new IllegalArgumentException("already registered: " + email);
        }
        return newUser(email, email, password).uid;
    }

    synchronized String verifyCode(String email) {
        return codes.values().stream().filter(c -> c[0].equals(email)).reduce((x, y) -> y).map(c -> c[2]).orElse(null);
    }

    synchronized String markPaid(String account, int dialId) {
        User u = user(account);
        findDial(dialId);
        JsonObject o = orders.stream().filter(x -> x.get("uid").getAsString().equals(u.uid) && x.has("dial_id") && x.get("dial_id").getAsInt() == dialId
                && "unpaid".equals(x.get("status").getAsString())).findFirst().orElseGet(() -> order(u, dialId, "unpaid"));
        o.addProperty("status", "paid");
        return o.get("order_id").getAsString();
    }

    /** Marks the account's order of this game paid (makes one if none), as the payment would. */
    synchronized String markGamePaid(String account, int gid) {
        User u = user(account);
        check(game(gid) != null, "No such game");
        JsonObject o = orders.stream().filter(x -> x.get("uid").getAsString().equals(u.uid) && "game".equals(kind(x))
                && x.get("game_id").getAsInt() == gid).findFirst().orElseGet(() -> {
            JsonObject n = obj("order_id", String.valueOf(++orderSeq), "uid", u.uid, "status", "unpaid", "kind", "game", "game_id", gid,
                    "amount", "6.00", "insert_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now() * 1000), "deleted", false);
            orders.add(n);
            return n;
        });
        o.addProperty("status", "paid");
        return o.get("order_id").getAsString();
    }

    synchronized List<String> records(String account, String type) {
        User u = user(account);
        List<?> l = type.equals("info") ? Arrays.asList(u.info) : type.equals("devices") ? new ArrayList<>(u.devices.keySet())
                : type.equals("period") ? u.periods : u.records.getOrDefault(type, new ArrayList<>());
        return l.stream().map(Object::toString).collect(Collectors.toList());
    }

    synchronized void addRecord(String account, String type, String json) {
        JsonObject rec = JsonParser.parseString(json).getAsJsonObject();
        if (!rec.has("insert_time")) {
            rec.addProperty("insert_time", now());
        }
        store(user(account), type, rec, rec.has("device_mac") ? rec.get("device_mac").getAsString() : "", rec.has("device_name") ? rec.get("device_name").getAsString() : "");
    }

    private User user(String account) {
        User u = users.containsKey(account) ? users.get(account) : users.get(accounts.get(account));
        if (u == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        return u;
    }

    // ---- small helpers ----

    /** {k1: v1, k2: v2...}: values as JSON (null, elements, numbers, booleans, else text). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Stream<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(x -> a.add(json(x)));
        return a;
    }

    private static String label(User u) {
        return u.email.isEmpty() ? u.account : u.email;
    }

    /** A form value as a JSON number when it is one, else as text. */
    private static JsonPrimitive num(String v) {
        try {
            return new JsonPrimitive(v.contains(".") ? new BigDecimal(v) : (Number) Long.parseLong(v));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(v);
        }
    }

    private static String text(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A query of one day from start (seconds). */
    private static Req oneDay(long start) {
        Req r = new Req(new HashMap<>());
        r.params.put("start_time", String.valueOf(start));
        r.params.put("end_time", String.valueOf(start + 86399));
        return r;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(seconds * 1000);
    }

    private static long dayStart(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw fail("Bad date " + date);
        }
    }
}
