package backend;

/*
 * Part of the stand-in backend (see BackendServer): the users and everything they earn and
 * spend, kept in memory. Every answer is built under the one lock as plain maps whose keys are
 * the field names the app's Gson models read.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Accounts {

    /** Time-line types that fill the game purse (withdrawn by gameTaskPushMoney) instead of the balance. */
    private static final Set<String> GAME_TYPES = new HashSet<>(Arrays.asList(
            "gamesign", "gamecash", "gametask", "gameextmoney", "dygame", "xwgame", "mzqTask"));

    static class Line {
        String type, desc, day, created;
        long cents;
        int status;
        boolean paid;
    }

    static class Withdrawal {
        String kind, day;
        long cents;
    }

    static class User {
        int id, level = 1, gamelevel = 1, levelStart, gameLevelStart, couponStart, luckCoupon, signInNum;
        String token, nickname, androidid, channelid, appname, oaid, ali_userid, invitecode, lastDailyUpdate;
        long cents, signInCents;
        Integer parent;
        final List<Line> lines = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final Set<String> claims = new HashSet<>();
    }

    private final JsonObject data;
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byAndroidId = new HashMap<>();
    private final Map<String, User> byInviteCode = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<Map<String, String>> mgyNotices = new ArrayList<>();
    private final Map<String, String> partTimeUsers = new HashMap<>();

    Accounts(JsonObject data) {
        this.data = data;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static long cents(String money) {
        try {
            long cents = new BigDecimal(money.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
            if (cents >= 0) return cents;
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new BackendServer.Refusal(400, "金额无效");
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonElement data(String name) {
        return data.get(name);
    }

    // ---- users ----

    synchronized Map<String, Object> login(Map<String, String> p, boolean create) {
        String androidid = p.get("androidid");
        if (androidid == null || androidid.isEmpty()) throw new BackendServer.Refusal(400, "缺少设备号");
        User user = byAndroidId.get(androidid);
        boolean created = user == null;
        if (created) {
            if (!create) throw new BackendServer.Refusal(404, "用户不存在");
            user = new User();
            user.id = 10001 + users.size();
            user.token = UUID.randomUUID().toString();
            user.androidid = androidid;
            user.nickname = p.containsKey("nickname") ? p.get("nickname") : "用户" + user.id;
            user.invitecode = String.format("%06d", user.id * 7919L % 1000000);
            users.add(user);
            byToken.put(user.token, user);
            byAndroidId.put(androidid, user);
            byInviteCode.put(user.invitecode, user);
        }
        if (p.get("channelid") != null) user.channelid = p.get("channelid");
        if (p.get("appname") != null) user.appname = p.get("appname");
        if (p.get("oaid") != null) user.oaid = p.get("oaid");
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("token", user.token);
        view.put("id", user.id);
        view.put("nickname", user.nickname);
        view.put("avatar", avatar(user));
        view.put("money", money(user.cents));
        view.put("ali_userid", user.ali_userid);
        view.put("channelid", user.channelid);
        view.put("gamelevel", user.gamelevel);
        view.put("level", user.level);
        view.put("invitecode", user.invitecode);
        view.put("groupNo", 1 + user.id % 50);
        view.put("gamemoney", money(gamePurse(user, false)));
        view.put("signInMoney", money(user.signInCents));
        view.put("signInNum", user.signInNum);
        view.put("potintOneTimes", tierUses(user, 10));
        view.put("fristLogin", created);
        return Collections.singletonMap("user", view);
    }

    private static String avatar(User user) {
        return String.format("http://cdn.example/richest_man/avatar/avatars2000/%04d.jpg", user.id % 2000);
    }

    synchronized User user(String token) {
        User user = token == null ? null : byToken.get(token);
        if (user == null) throw new BackendServer.Refusal(401, "登录已失效,请重新登录");
        return user;
    }

    synchronized String uploadDevices(Map<String, String> p) {
        if (p.isEmpty()) throw new BackendServer.Refusal(400, "缺少设备信息");
        devices.add(new HashMap<>(p));
        return "上传成功";
    }

    synchronized String mgyNotify(Map<String, String> p) {
        if (p.get("sdkUserId") == null) throw new BackendServer.Refusal(400, "缺少用户");
        mgyNotices.add(new HashMap<>(p));
        return "ok";
    }

    // ---- time lines ----

    private static int period() {
        return 1 + LocalTime.now().getHour() / 6;
    }

    private static int count(User user, int from, String type, String day, String desc) {
        int n = 0;
        for (Line line : user.lines.subList(from, user.lines.size())) {
            if (line.type.equals(type) && (day == null || day.equals(line.day)) && (desc == null || desc.equals(line.desc))) n++;
        }
        return n;
    }

    synchronized String addTimeLine(User user, Map<String, String> p) {
        String type = p.get("type");
        if (type == null || type.isEmpty() || p.get("money") == null) throw new BackendServer.Refusal(400, "缺少类型或金额");
        Line line = new Line();
        line.type = type;
        line.cents = cents(p.get("money"));
        line.desc = p.containsKey("desc") ? p.get("desc") : "";
        line.status = number(p.get("status"), 0);
        line.day = today();
        line.created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (type.equals("luckydraw") && spinsLeft(user, line.desc) <= 0) {
            throw new BackendServer.Refusal(409, "本时段转盘次数已用完");
        }
        if (type.equals("online") && count(user, 0, "online", line.day, line.desc) > 0) {
            throw new BackendServer.Refusal(409, "该红包已领取");
        }
        user.lines.add(line);
        if (!GAME_TYPES.contains(type)) user.cents += line.cents;
        if (type.equals("signin")) {
            user.signInNum++;
            user.signInCents += line.cents;
        }
        rememberAli(user, p);
        return "添加成功";
    }

    private static void rememberAli(User user, Map<String, String> p) {
        String ali = p.get("ali_userid");
        if (ali != null && !ali.isEmpty()) user.ali_userid = ali;
    }

    synchronized Integer spinsLeft(User user, String period) {
        int p = number(period, period());
        return Math.max(0, data.get("spinsPerPeriod").getAsInt() - count(user, 0, "luckydraw", today(), String.valueOf(p)));
    }

    synchronized Map<String, Object> onlineIds(User user) {
        List<Integer> ids = new ArrayList<>();
        for (Line line : user.lines) {
            if (line.type.equals("online") && line.day.equals(today())) ids.add(number(line.desc, -1));
        }
        return Collections.singletonMap("ids", ids);
    }

    synchronized Map<String, Object> questions(User user, String limit) {
        List<JsonElement> bank = new ArrayList<>();
        data.getAsJsonArray("questions").forEach(bank::add);
        Collections.shuffle(bank);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rows", bank.subList(0, Math.min(bank.size(), number(limit, 10))));
        answer.put("answerNum", count(user, 0, "anwser", today(), null));
        int yes = 0;
        for (Line line : user.lines) {
            if (line.type.equals("anwser") && line.status == 1 && line.day.equals(today())) yes++;
        }
        answer.put("yesAnswerNum", yes);
        return answer;
    }

    // ---- tasks and levels ----

    /** The tasks of a level; past the last level of the data file, those of the last level. */
    private List<JsonObject> tasksFor(String name, int level) {
        int top = 0;
        for (JsonElement e : data.getAsJsonArray(name)) top = Math.max(top, e.getAsJsonObject().get("level").getAsInt());
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (e.getAsJsonObject().get("level").getAsInt() == Math.min(level, top)) tasks.add(e.getAsJsonObject());
        }
        return tasks;
    }

    private List<Map<String, Object>> levelTasks(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject task : tasksFor("tasks", user.level)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", task.get("id").getAsInt());
            item.put("type", task.get("type").getAsString());
            item.put("level", user.level);
            item.put("num", task.get("num").getAsInt());
            item.put("length", count(user, user.levelStart, task.get("type").getAsString(), null, null));
            item.put("isComplate", user.claims.contains(user.level + ":" + task.get("id").getAsInt()));
            list.add(item);
        }
        return list;
    }

    synchronized Map<String, Object> taskList(User user) {
        long paid = 0;
        for (User u : users) {
            for (Withdrawal w : u.withdrawals) paid += w.cents;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("taskListData", levelTasks(user));
        answer.put("platformMoney", money(cents(data.get("platformMoney").getAsString()) + paid / 10000));
        answer.put("memberMoney", money(withdrawn(user, null, null)));
        return answer;
    }

    synchronized String claimTask(User user, Map<String, String> p) {
        int id = number(p.get("task_id"), -1);
        for (Map<String, Object> task : levelTasks(user)) {
            if (!task.get("id").equals(id)) continue;
            if ((Boolean) task.get("isComplate")) throw new BackendServer.Refusal(409, "该任务已领取");
            if ((Integer) task.get("length") < (Integer) task.get("num")) throw new BackendServer.Refusal(409, "任务未完成");
            long reward = cents(p.get("money") == null ? "0" : p.get("money"));
            user.claims.add(user.level + ":" + id);
            user.cents += reward;
            return "领取成功";
        }
        throw new BackendServer.Refusal(404, "任务不存在");
    }

    synchronized String levelUp(User user, String type) {
        if ("taskupdate".equals(type)) {
            for (Map<String, Object> task : levelTasks(user)) {
                if (!(Boolean) task.get("isComplate")) throw new BackendServer.Refusal(409, "当前等级任务未完成");
            }
        } else if ("dailyupdate".equals(type)) {
            if (today().equals(user.lastDailyUpdate)) throw new BackendServer.Refusal(409, "今日已升级");
            user.lastDailyUpdate = today();
        } else {
            throw new BackendServer.Refusal(400, "升级类型无效");
        }
        user.level++;
        user.levelStart = user.lines.size();
        return "升级成功";
    }

    private List<Map<String, Object>> gameLevelTasks(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject task : tasksFor("gameTasks", user.gamelevel)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", task.get("id").getAsInt());
            item.put("type", task.get("type").getAsString());
            item.put("title", task.get("title").getAsString());
            item.put("desc", task.get("desc").getAsString());
            item.put("num", task.get("num").getAsInt());
            item.put("length", count(user, user.gameLevelStart, task.get("type").getAsString(), null, null));
            list.add(item);
        }
        return list;
    }

    synchronized Map<String, Object> gameTasks(User user) {
        return Collections.singletonMap("taskListData", gameLevelTasks(user));
    }

    synchronized String gameLevelUp(User user) {
        for (Map<String, Object> task : gameLevelTasks(user)) {
            if ((Integer) task.get("length") < (Integer) task.get("num")) throw new BackendServer.Refusal(409, "游戏任务未完成");
        }
        user.gamelevel++;
        user.gameLevelStart = user.lines.size();
        return "升级成功";
    }

    // ---- game purse ----

    private static long gamePurse(User user, boolean paid) {
        long sum = 0;
        for (Line line : user.lines) {
            if (GAME_TYPES.contains(line.type) && line.paid == paid) sum += line.cents;
        }
        return sum;
    }

    synchronized Map<String, Object> gameTogether(User user) {
        List<Map<String, Object>> progress = new ArrayList<>();
        for (Map<String, Object> task : gameLevelTasks(user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("num", task.get("length"));
            item.put("total", task.get("num"));
            progress.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalmoney", (gamePurse(user, true) + gamePurse(user, false)) / 100.0);
        answer.put("withdrawalmoney", gamePurse(user, true) / 100.0);
        answer.put("notreflectmoney", gamePurse(user, false) / 100.0);
        answer.put("status", withdrawals(user, "game", today()) > 0);
        answer.put("data", progress);
        return answer;
    }

    synchronized Map<String, Object> gameMoneyList(User user, String state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line line : user.lines) {
            if (!GAME_TYPES.contains(line.type) || line.paid != "2".equals(state)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", line.type);
            item.put("memberIncome", line.cents / 100.0);
            item.put("content", line.desc.isEmpty() ? line.type : line.desc);
            item.put("created", line.created);
            list.add(item);
        }
        return Collections.singletonMap("list", list);
    }

    synchronized String gameTaskPushMoney(User user, Map<String, String> p) {
        if (withdrawals(user, "game", today()) > 0) throw new BackendServer.Refusal(409, "今日已提现");
        long unpaid = gamePurse(user, false);
        if (unpaid < 10) throw new BackendServer.Refusal(409, "可提现金额不足0.1元");
        for (Line line : user.lines) {
            if (GAME_TYPES.contains(line.type)) line.paid = true;
        }
        withdraw(user, "game", unpaid);
        rememberAli(user, p);
        return "提现成功";
    }

    // ---- withdrawals ----

    private static void withdraw(User user, String kind, long cents) {
        Withdrawal w = new Withdrawal();
        w.kind = kind;
        w.day = today();
        w.cents = cents;
        user.withdrawals.add(w);
    }

    private static int withdrawals(User user, String kind, String day) {
        int n = 0;
        for (Withdrawal w : user.withdrawals) {
            if (w.kind.equals(kind) && (day == null || day.equals(w.day))) n++;
        }
        return n;
    }

    private static long withdrawn(User user, String kind, Long amount) {
        long sum = 0;
        for (Withdrawal w : user.withdrawals) {
            if ((kind == null || w.kind.equals(kind)) && (amount == null || w.cents == amount)) sum += w.cents;
        }
        return sum;
    }

    private static int tierUses(User user, long cents) {
        return cents == 0 ? 0 : (int) (withdrawn(user, "push", cents) / cents);
    }

    private void debit(User user, String kind, long cents) {
        if (cents <= 0) throw new BackendServer.Refusal(400, "金额无效");
        if (user.cents < cents) throw new BackendServer.Refusal(409, "余额不足");
        user.cents -= cents;
        withdraw(user, kind, cents);
    }

    synchronized Map<String, Object> cashTiers(User user) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cashTiers")) {
            JsonObject tier = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("isSelected", result.isEmpty());
            item.put("money", tier.get("money").getAsDouble());
            item.put("useTime", tierUses(user, cents(tier.get("money").getAsString())));
            if (tier.has("totalTime")) item.put("totalTime", tier.get("totalTime").getAsInt());
            item.put("tips", tier.get("tips").getAsString());
            result.add(item);
        }
        return Collections.singletonMap("result", result);
    }

    synchronized String pushMoney(User user, Map<String, String> p) {
        long amount = cents(p.get("money") == null ? "" : p.get("money"));
        JsonObject tier = null;
        for (JsonElement e : data.getAsJsonArray("cashTiers")) {
            if (cents(e.getAsJsonObject().get("money").getAsString()) == amount) tier = e.getAsJsonObject();
        }
        if (tier == null) throw new BackendServer.Refusal(400, "没有该提现档位");
        if (tier.has("totalTime") && tierUses(user, amount) >= tier.get("totalTime").getAsInt()) {
            throw new BackendServer.Refusal(409, "该档位提现次数已用完");
        }
        debit(user, "push", amount);
        rememberAli(user, p);
        return "提现成功,请到支付宝查收";
    }

    synchronized String cashMoney(User user, Map<String, String> p) {
        if (withdrawals(user, "cash", today()) > 0) throw new BackendServer.Refusal(409, "今日已提现");
        debit(user, "cash", cents(p.get("money") == null ? "" : p.get("money")));
        rememberAli(user, p);
        return "提现成功,请到支付宝查收";
    }

    synchronized Map<String, Object> dailyWithdrawal(User user) {
        Set<String> days = new HashSet<>();
        for (Withdrawal w : user.withdrawals) {
            if (w.kind.equals("cash")) days.add(w.day);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("withdrawa", withdrawn(user, "cash", null));
        result.put("luckCoupon", user.luckCoupon);
        result.put("dailyVideoTimes", withdrawals(user, "cash", today()));
        result.put("noLuckCoupon", count(user, user.couponStart, "luckydrawcoupon", null, null));
        result.put("timeDates", days.size());
        result.put("isDayPushMoney", days.contains(today()));
        return Collections.singletonMap("result", result);
    }

    synchronized String resetCoupons(User user) {
        user.luckCoupon += count(user, user.couponStart, "luckydrawcoupon", null, null) / 15;
        user.couponStart = user.lines.size();
        return "ok";
    }

    // ---- invites ----

    synchronized String bindParent(User user, String code) {
        User parent = code == null ? null : byInviteCode.get(code.trim());
        if (parent == null) throw new BackendServer.Refusal(404, "邀请码不存在");
        if (parent == user) throw new BackendServer.Refusal(409, "不能绑定自己的邀请码");
        if (user.parent != null) throw new BackendServer.Refusal(409, "已绑定过邀请人");
        user.parent = parent.id;
        return "绑定成功";
    }

    private int[] teamOf(User user) {
        int team = 0, valid = 0;
        for (User u : users) {
            if (u.parent != null && u.parent == user.id) {
                team++;
                if (!u.lines.isEmpty()) valid++;
            }
        }
        return new int[]{team, valid};
    }

    synchronized Map<String, Object> team(User user) {
        int[] team = teamOf(user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("useInviteNum", team[1]);
        answer.put("teamNum", team[0]);
        return answer;
    }

    synchronized String sharePushMoney(User user, Map<String, String> p) {
        long amount = cents(p.get("money") == null ? "" : p.get("money"));
        for (JsonElement e : data.getAsJsonArray("inviteTiers")) {
            JsonObject tier = e.getAsJsonObject();
            if (cents(tier.get("money").getAsString()) != amount) continue;
            if (withdrawn(user, "share", amount) > 0) throw new BackendServer.Refusal(409, "该档位已提现");
            if (teamOf(user)[1] < tier.get("invites").getAsInt()) throw new BackendServer.Refusal(409, "邀请人数不足");
            withdraw(user, "share", amount);
            rememberAli(user, p);
            return "提现成功,请到支付宝查收";
        }
        throw new BackendServer.Refusal(400, "没有该提现档位");
    }

    // ---- ranks ----

    synchronized Map<String, Object> rank() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("rank")) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                item.put(f.getKey(), f.getKey().equals("level") ? (Object) f.getValue().getAsInt() : f.getValue().getAsString());
            }
            list.add(item);
        }
        for (User user : users) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("avatar", avatar(user));
            item.put("nickname", user.nickname);
            item.put("level", user.level);
            item.put("monry", money(user.cents + withdrawn(user, null, null)));
            list.add(item);
        }
        list.sort((a, b) -> new BigDecimal((String) b.get("monry")).compareTo(new BigDecimal((String) a.get("monry"))));
        return Collections.singletonMap("rankList", list.subList(0, Math.min(20, list.size())));
    }

    synchronized Map<String, Object> answerRank(User user, String day) {
        String since = LocalDate.now().minusDays(Math.max(1, number(day, 1)) - 1).toString();
        List<Map<String, Object>> list = new ArrayList<>();
        int mine = 0;
        for (User u : users) {
            int n = 0;
            for (Line line : u.lines) {
                if (line.type.equals("anwser") && line.status == 1 && line.day.compareTo(since) >= 0) n++;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", u.id);
            item.put("avatar", avatar(u));
            item.put("nickname", u.nickname);
            item.put("anwsercount", n);
            item.put("gamelevel", u.gamelevel);
            list.add(item);
            if (u == user) mine = n;
        }
        list.sort((a, b) -> (Integer) b.get("anwsercount") - (Integer) a.get("anwsercount"));
        int rank = 1;
        while (rank <= list.size() && (Integer) list.get(rank - 1).get("anwsercount") > mine) rank++;
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("anwsercount", mine);
        userData.put("rank", rank);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userData", userData);
        answer.put("anwserData", list.subList(0, Math.min(20, list.size())));
        return answer;
    }

    // ---- part-time tasks ----

    synchronized String partTimeLogin(Map<String, String> p) {
        for (String key : new String[]{"appId", "appSecret", "thirdUserId"}) {
            if (p.get(key) == null || p.get(key).isEmpty()) throw new BackendServer.Refusal(400, "缺少" + key);
        }
        String key = p.get("appId") + "/" + p.get("thirdUserId");
        String id = partTimeUsers.get(key);
        if (id == null) {
            id = String.valueOf(20001 + partTimeUsers.size());
            partTimeUsers.put(key, id);
        }
        return id;
    }

    /**
     * The order list (paged by current and size) and the collections come from the data file. The
     * missions of a user are those it applied for; nothing here applies, so a user has none.
     */
    synchronized Map<String, Object> partTimeList(String name, Map<String, String> p) {
        if (!partTimeUsers.containsValue(p.get("userId"))) throw new BackendServer.Refusal(401, "用户未登录");
        List<JsonElement> all = new ArrayList<>();
        if (name.equals("getOrderList")) data.getAsJsonArray("orders").forEach(all::add);
        else if (name.equals("getCollection")) data.getAsJsonArray("collections").forEach(all::add);
        else if (!name.equals("missionRecordQueryByUser") && !name.equals("getMyApplyMission")) {
            throw new BackendServer.Refusal(404, "no such path");
        }
        int current = Math.max(1, number(p.get("current"), 1));
        int size = Math.max(1, number(p.get("size"), 10));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total", all.size());
        page.put("current", current);
        page.put("size", size);
        return page;
    }
}
