// Stands in for the app's server (Api.BASE_URL): its state in memory, seeded from data.json, and the rules of each endpoint.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Each enterprise holds one record (Rec) per scoring item: the ids that the item lists answer and that detail,
 * addMaterial, delete and scoringEnterprise take are these records' ids. Files, records, bonuses, notices and users
 * share one id sequence; enterprises, types and items keep the ids of data.json.
 */
class Store {
    static final List<String> OPEN = Arrays.asList("POST /user/login", "POST /sms/send", "GET /industry/allList",
            "POST /back/detectionArea/streetByArea", "POST /enterprise/register", "POST /user/forget", "POST /uploadFile");
    static final List<String> FIELDS = Arrays.asList("enterpriseName", "socialCreditCode", "industryId", "street",
            "address", "legalRepresentative", "mobilePhone", "contact", "telephone", "latitude", "longitude", "area",
            "town", "licenseImg");
    static final List<String> EDITABLE = Arrays.asList("enterpriseName", "industryId", "street", "address",
            "legalRepresentative", "mobilePhone", "contact", "telephone", "latitude", "longitude");
    static final double RANGE = 100000;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Part {
        String filename;
        byte[] data;
    }

    static class Type {
        int id, isAddScoreItem;
        String name, color;
    }

    static class Item {
        int id, typeId, maxScore, isMust;
        String name, desc;
        List<String> grades, badGrades;
        List<Grade> gradeList = new ArrayList<>();
    }

    static class Grade {
        int id;
        String name;
        boolean ok;
    }

    static class Place {
        String name, address;
        double lat, lon;
    }

    static class FileRec {
        int id;
        String name, url;
    }

    static class User {
        int id, roleId;
        String username, password, phone;
        Ent ent;
    }

    static class Ent {
        int id, totalScore, codeType;
        JsonObject f = new JsonObject();
        List<Rec> recs = new ArrayList<>();
        List<long[]> history = new ArrayList<>();
        Bonus bonus;
    }

    static class Rec {
        int id, isScore, score, isRequired, gradeId;
        Ent ent;
        Item item;
        List<FileRec> files = new ArrayList<>();
    }

    static class Bonus {
        int id, score;
        String reason;
        Ent ent;
        List<FileRec> files = new ArrayList<>();
    }

    static class Note {
        int id;
        long useTime;
        String title, remark;
        Ent ent;
        List<FileRec> files = new ArrayList<>();
    }

    final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final String base, area, town;
    private final JsonArray industries, streets;
    private final List<Type> types;
    private final List<Item> items;
    private final List<Place> places;
    private final List<User> users = new ArrayList<>();
    private final Map<Integer, Ent> ents = new LinkedHashMap<>();
    private final Map<Integer, Rec> recs = new HashMap<>();
    private final Map<Integer, Bonus> bonuses = new HashMap<>();
    private final Map<Integer, Note> notes = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 100, lastEntId;

    Store(String base, JsonObject d) {
        this.base = base;
        area = d.get("area").getAsString();
        town = d.get("town").getAsString();
        industries = d.getAsJsonArray("industries");
        streets = d.getAsJsonArray("streets");
        types = Arrays.asList(gson.fromJson(d.get("types"), Type[].class));
        items = Arrays.asList(gson.fromJson(d.get("items"), Item[].class));
        places = Arrays.asList(gson.fromJson(d.get("places"), Place[].class));
        for (Item it : items) {
            addGrades(it, it.grades, true);
            addGrades(it, it.badGrades, false);
        }
        for (Type t : types) {
            blobs.put("type" + t.id + ".png", png(t.color));
        }
        blobs.put("sample.png", png("#8BC34A"));
        for (JsonElement r : d.getAsJsonArray("regulators")) {
            User u = gson.fromJson(r, User.class);
            addUser(u.username, u.password, u.phone, 2, null);
        }
        for (JsonElement je : d.getAsJsonArray("enterprises")) {
            seed(je.getAsJsonObject());
        }
        for (JsonElement je : d.getAsJsonArray("notices")) {
            JsonObject o = je.getAsJsonObject();
            addNote(ent(o.get("enterpriseId").getAsInt()), o.get("title").getAsString(), o.get("remark").getAsString(),
                    o.get("useTime").getAsString(), "", "");
        }
    }

    private void seed(JsonObject o) {
        Ent e = newEnt(o.get("id").getAsInt());
        for (String k : FIELDS) {
            if (o.has(k)) {
                e.f.add(k, o.get(k));
            }
        }
        e.f.addProperty("area", area);
        e.f.addProperty("town", town);
        addUser(o.get("socialCreditCode").getAsString(), o.get("password").getAsString(),
                o.get("mobilePhone").getAsString(), 3, e);
        boolean scored = o.get("scored").getAsBoolean();
        List<Integer> fail = ints(o.get("fail")), upload = o.has("upload") ? ints(o.get("upload")) : null;
        for (Rec r : e.recs) {
            if (upload == null || upload.contains(r.item.id)) {
                addFiles(r.files, "现场照片,", base + "/files/sample.png,");
            }
            if (scored) {
                boolean bad = fail.contains(r.item.id);
                r.isScore = 1;
                r.isRequired = bad ? 1 : 0;
                r.score = bad || r.item.isMust == 1 ? 0 : r.item.maxScore;
                for (Grade g : r.item.gradeList) {
                    if (g.ok != bad && r.gradeId == 0) {
                        r.gradeId = g.id;
                    }
                }
            }
        }
        if (o.has("bonus")) {
            addBonus(e, o.get("bonus").getAsInt(), o.get("bonusReason").getAsString(), "", "");
        }
        if (o.has("history")) {
            for (JsonElement h : o.getAsJsonArray("history")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -h.getAsJsonArray().get(0).getAsInt());
                c.set(Calendar.DAY_OF_MONTH, 10);
                e.history.add(new long[]{c.getTimeInMillis(), h.getAsJsonArray().get(1).getAsInt()});
            }
        }
        if (scored) {
            submit(e);
        }
    }

    /** Answers one call: the data of the envelope, or a Fail. Headers to send back go into out. */
    Object call(String route, List<Integer> ids, Map<String, String> p, String auth, Part file, Map<String, String> out) {
        int a = ids.size() > 0 ? ids.get(0) : 0, b = ids.size() > 1 ? ids.get(1) : 0;
        User u = auth == null ? null : tokens.get(auth);
        if (u == null && !OPEN.contains(route)) {
            throw new Fail(999, "登录已失效，请重新登录");
        }
        switch (route) {
            case "POST /user/login": {
                User found = user(p.get("username"), null);
                if (found == null || !found.password.equals(p.get("password"))) {
                    throw fail("账号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, found);
                out.put("authorization", token);
                return userJson(found);
            }
            case "POST /sms/send": {
                String phone = p.get("phone");
                if (user(null, phone) == null) {
                    throw fail("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[stub server] SMS to " + phone + " (smsType " + p.get("smsType") + "): 验证码 " + code);
                out.put("smstoken", UUID.randomUUID().toString());
                return m();
            }
            case "GET /industry/allList":
                return industries;
            case "POST /back/detectionArea/streetByArea":
                return Collections.singletonList(m("area", town, "streets", streets));
            case "POST /enterprise/register": {
                if (user(p.get("socialCreditCode"), null) != null) {
                    throw fail("该统一社会信用代码已注册");
                }
                Ent e = newEnt(lastEntId + 1);
                for (String k : FIELDS) {
                    if (p.containsKey(k)) {
                        set(e, k, p.get(k));
                    }
                }
                addUser(p.get("socialCreditCode"), p.get("password"), p.get("mobilePhone"), 3, e);
                return m("id", e.id);
            }
            case "POST /user/forget": {
                String code = smsCodes.get(p.get("phone"));
                if (code == null || !code.equals(p.get("code"))) {
                    throw fail("验证码错误");
                }
                String pwd = p.get("password");
                if (pwd == null || pwd.isEmpty() || !pwd.equals(p.get("rePassword"))) {
                    throw fail("两次输入的密码不一致");
                }
                User found = user(null, p.get("phone"));
                found.password = pwd;
                smsCodes.remove(p.get("phone"));
                return userJson(found);
            }
            case "GET /enterprise/detail":
                return entJson(own(u));
            case "POST /enterprise/changeEnterpriseHeadImg": {
                Ent e = own(u);
                if (file == null) {
                    throw fail("请选择图片");
                }
                e.f.addProperty("headImg", save(file));
                return entJson(e);
            }
            case "POST /enterprise/changeEnterpriseName": {
                Ent e = own(u);
                for (String k : EDITABLE) {
                    if (p.containsKey(k)) {
                        set(e, k, p.get(k));
                    }
                }
                return entJson(e);
            }
            case "POST /user/changePsw": {
                if (!u.password.equals(p.get("oldPsw"))) {
                    throw fail("原密码错误");
                }
                String pwd = p.get("newPsw");
                if (pwd == null || pwd.isEmpty() || !pwd.equals(p.get("configPsw"))) {
                    throw fail("两次输入的密码不一致");
                }
                u.password = pwd;
                return u.ent == null ? m() : entJson(u.ent);
            }
            case "GET /scoringItemType/allList":
                return typeList(own(u), true);
            case "GET /regulatory/enterprise/enterpriseTypes/{}":
                return typeList(ent(a), true);
            case "GET /scoringItemType/questionList":
            case "GET /scoringItemType/materialList":
                return typeList(own(u), false);
            case "GET /scoringItemType/enterpriseQuestionList/{}":
                return typeList(ent(a), false);
            case "GET /enterprise/scoringItem/allList/{}":
                return itemList(own(u), a, "1".equals(p.get("unqualified")));
            case "GET /enterprise/scoringItem/allEnterpriseScoreList/{}/{}":
                return itemList(ent(b), a, "1".equals(p.get("unqualified")));
            case "GET /regulatory/enterprise/enterpriseTypes/{}/{}":
                return itemList(ent(a), b, false);
            case "GET /enterprise/scoringItem/detail/{}":
            case "GET /enterprise/scoringItem/mustDetail/{}":
                return detailJson(rec(a));
            case "POST /uploadFile": {
                if (file == null) {
                    throw fail("请选择文件");
                }
                String url = save(file);
                return m("id", seq, "img", url, "name", file.filename);
            }
            case "POST /enterprise/scoringItem/addMaterial":
                addFiles(rec(num(p, "id")).files, p.get("names"), p.get("urls"));
                return m();
            case "DELETE /enterprise/scoringItem/delete/{}":
                deleteFile(a);
                return m();
            case "POST /regulatory/enterprise/scoringEnterprise": {
                Rec r = rec(num(p, "id"));
                addFiles(r.files, p.get("names"), p.get("urls"));
                if (u.roleId == 2) {
                    r.isScore = 1;
                    r.isRequired = num(p, "isRequired");
                    r.gradeId = num(p, "gradeId");
                    r.score = Math.max(0, Math.min(r.item.maxScore, num(p, "scoringItemScore")));
                }
                return m();
            }
            case "GET /regulatory/enterprise/scoringEnterprise/{}": {
                Ent e = ent(a);
                submit(e);
                return entJson(e);
            }
            case "POST /regulatory/enterprise/bonus/add":
                addBonus(ent(num(p, "enterpriseId")), bonusScore(p), p.get("bonusReason"), p.get("names"), p.get("urls"));
                return m();
            case "POST /regulatory/enterprise/bonus/update": {
                Bonus bonus = bonus(num(p, "id"));
                bonus.score = bonusScore(p);
                bonus.reason = p.get("bonusReason");
                addFiles(bonus.files, p.get("names"), p.get("urls"));
                return m();
            }
            case "GET /regulatory/enterprise/bonus/detail/{}": {
                Bonus bonus = bonus(a);
                return m("id", bonus.id, "enterpriseId", bonus.ent.id, "bonusScore", bonus.score,
                        "bonusReason", bonus.reason, "filesList", bonus.files);
            }
            case "POST /remark/add":
                addNote(ent(num(p, "enterpriseId")), p.get("title"), p.get("remark"), p.get("useTime"), p.get("names"),
                        p.get("urls"));
                return m();
            case "GET /remark/list/{}":
                return noteList(ent(a));
            case "GET /remark/myList":
                return noteList(own(u));
            case "GET /remark/detail/{}":
                return noteJson(note(a));
            case "DELETE /remark/delete/{}":
                notes.remove(note(a).id);
                return m();
            case "GET /regulatory/enterprise/detail/{}":
                return entJson(ent(a));
            case "GET /regulatory/enterprise/allList": {
                List<Object> list = new ArrayList<>();
                for (Ent e : ents.values()) {
                    list.add(entJson(e));
                }
                return list;
            }
            case "POST /regulatory/enterprise/distanceList":
                return distanceList(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")),
                        num(p, "pageNumber"), num(p, "pageSize"));
            case "GET /enterprise/scoreRecord/staticInfo": {
                int[] now = count(null, Long.MAX_VALUE), pre = count(null, monthStart(0) - 1);
                return m("allEnterpriseNum", ents.size(), "nowGreenNum", now[1], "preGreenNum", pre[1],
                        "nowYellowNum", now[2], "preYellowNum", pre[2], "nowRedNum", now[3], "preRedNum", pre[3],
                        "nowAllGrayNum", now[0], "preAllGrayNum", pre[0]);
            }
            case "GET /enterprise/scoreRecord/industryStatic": {
                List<Object> list = new ArrayList<>();
                for (JsonElement ind : industries) {
                    int[] c = count(ind.getAsJsonObject().get("id").getAsInt(), Long.MAX_VALUE);
                    list.add(m("id", ind.getAsJsonObject().get("id"), "name", ind.getAsJsonObject().get("name"),
                            "greenNum", c[1], "yellowNum", c[2], "redNum", c[3], "grayNum", c[0]));
                }
                return list;
            }
            case "GET /enterprise/scoreRecord/monthStatic": {
                List<Object> list = new ArrayList<>();
                for (int back = 5; back >= 0; back--) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(monthStart(back));
                    int[] n = count(null, back == 0 ? Long.MAX_VALUE : monthStart(back - 1) - 1);
                    list.add(m("staticMonth", (c.get(Calendar.MONTH) + 1) + "月", "greenNum", n[1], "yellowNum", n[2],
                            "redNum", n[3], "grayNum", n[0]));
                }
                return list;
            }
            default:
                throw new Fail(404, "接口不存在：" + route);
        }
    }

    /** AMap's place search (v3/place/text): the places of data.json whose name or address holds the keyword. */
    Map<String, Object> places(Map<String, String> p) {
        String kw = p.containsKey("keywords") ? p.get("keywords").trim().toLowerCase() : "";
        int offset = p.containsKey("offset") ? num(p, "offset") : 20;
        int page = Math.max(1, p.containsKey("page") ? num(p, "page") : 1);
        List<Place> hits = new ArrayList<>();
        for (Place pl : places) {
            if (pl.name.toLowerCase().contains(kw) || pl.address.toLowerCase().contains(kw)) {
                hits.add(pl);
            }
        }
        List<Object> pois = new ArrayList<>();
        for (int i = (page - 1) * offset; i < hits.size() && i < page * offset; i++) {
            Place pl = hits.get(i);
            pois.add(m("id", "B0STUB" + places.indexOf(pl), "name", pl.name, "address", pl.address,
                    "location", pl.lon + "," + pl.lat, "type", "", "typecode", "", "pname", "浙江省",
                    "cityname", area, "adname", town));
        }
        return m("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(hits.size()),
                "suggestion", m("keywords", new ArrayList<>(), "cities", new ArrayList<>()), "pois", pois);
    }

    private Object distanceList(final double lat, final double lon, int pageNumber, int pageSize) {
        boolean valid = Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
        List<Ent> all = new ArrayList<>(ents.values());
        if (valid) {
            Collections.sort(all, new Comparator<Ent>() {
                @Override
                public int compare(Ent a, Ent b) {
                    return Double.compare(distance(a, lat, lon), distance(b, lat, lon));
                }
            });
        }
        int size = pageSize > 0 ? pageSize : 20, number = Math.max(1, pageNumber);
        List<Object> list = new ArrayList<>();
        for (int i = (number - 1) * size; i < all.size() && i < number * size; i++) {
            JsonObject j = entJson(all.get(i));
            double d = distance(all.get(i), lat, lon);
            j.addProperty("distanceLength", valid && d <= RANGE ? String.valueOf(Math.round(d)) : "超出范围");
            list.add(j);
        }
        return m("page", m("pageNumber", number, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size), "list", list);
    }

    /** Metres along the earth's surface from (lat, lon) to the enterprise. */
    private static double distance(Ent e, double lat, double lon) {
        double la = Math.toRadians(e.f.get("latitude").getAsDouble()), lb = Math.toRadians(lat);
        double dLon = Math.toRadians(e.f.get("longitude").getAsDouble() - lon);
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Recomputes the total (scored items plus the bonus) and the code: 0 nothing scored, 1 above 80, 2 above 60, else 3. */
    private void submit(Ent e) {
        int total = 0, scored = 0;
        for (Rec r : e.recs) {
            if (r.isScore == 1) {
                scored++;
                total += r.score;
            }
        }
        if (e.bonus != null) {
            total += e.bonus.score;
        }
        int code = scored == 0 ? 0 : total > 80 ? 1 : total > 60 ? 2 : 3;
        if (code != codeAt(e, Long.MAX_VALUE)) {
            e.history.add(new long[]{System.currentTimeMillis(), code});
        }
        e.totalScore = total;
        e.codeType = code;
    }

    private static int codeAt(Ent e, long time) {
        int code = 0;
        for (long[] h : e.history) {
            if (h[0] <= time) {
                code = (int) h[1];
            }
        }
        return code;
    }

    /** Enterprises (of one industry, or all when null) by code at the time: [gray, green, yellow, red]. */
    private int[] count(Integer industryId, long time) {
        int[] n = new int[4];
        for (Ent e : ents.values()) {
            if (industryId == null || (e.f.has("industryId") && e.f.get("industryId").getAsInt() == industryId)) {
                n[codeAt(e, time)]++;
            }
        }
        return n;
    }

    private static long monthStart(int back) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -back);
        return c.getTimeInMillis();
    }

    /** Scored items that failed: a score of 0, or for a veto item "not required" or a grade of the failing list. */
    private static boolean unqualified(Rec r) {
        if (r.isScore != 1) {
            return false;
        }
        if (r.item.isMust == 0) {
            return r.score == 0;
        }
        for (Grade g : r.item.gradeList) {
            if (g.id == r.gradeId && !g.ok) {
                return true;
            }
        }
        return r.isRequired == 1;
    }

    /** ScoreTypeBean / EnterpriseScoreTypesBean per type; the bonus type carries the bonus record's id (0 = none). */
    private List<Object> typeList(Ent e, boolean withBonus) {
        List<Object> list = new ArrayList<>();
        for (Type t : types) {
            String icon = base + "/files/type" + t.id + ".png";
            if (t.isAddScoreItem == 1) {
                Bonus b = e.bonus;
                if (withBonus) {
                    list.add(m("id", b == null ? 0 : b.id, "name", t.name, "typeIcon", icon, "isAddScoreItem", 1,
                            "score", b == null ? 0 : b.score, "unqualifiedNum", 0, "isScoreNum", b == null ? 0 : 1,
                            "allItemNum", 1, "uploadItemNum", b == null || b.files.isEmpty() ? 0 : 1));
                }
                continue;
            }
            int score = 0, unqualified = 0, scored = 0, all = 0, uploaded = 0;
            for (Rec r : e.recs) {
                if (r.item.typeId == t.id) {
                    all++;
                    uploaded += r.files.isEmpty() ? 0 : 1;
                    scored += r.isScore;
                    score += r.score;
                    unqualified += unqualified(r) ? 1 : 0;
                }
            }
            list.add(m("id", t.id, "name", t.name, "typeIcon", icon, "isAddScoreItem", 0, "score", score,
                    "unqualifiedNum", unqualified, "isScoreNum", scored, "allItemNum", all, "uploadItemNum", uploaded));
        }
        return list;
    }

    /** ScoreItemBean / ExterpriseTypeItemBean / ScoreItemFromJGBean: id is the enterprise's record of the item. */
    private List<Object> itemList(Ent e, int typeId, boolean onlyUnqualified) {
        List<Object> list = new ArrayList<>();
        for (Rec r : e.recs) {
            if (r.item.typeId == typeId && (!onlyUnqualified || unqualified(r))) {
                list.add(m("id", r.id, "itemId", r.item.id, "scoringItemName", r.item.name, "itemName", r.item.name,
                        "scoringItemScore", r.score, "isUploadMateril", r.files.isEmpty() ? 0 : 1, "isScore", r.isScore,
                        "isMust", r.item.isMust));
            }
        }
        return list;
    }

    private Object detailJson(Rec r) {
        List<Object> good = new ArrayList<>(), bad = new ArrayList<>();
        for (Grade g : r.item.gradeList) {
            (g.ok ? good : bad).add(m("id", g.id, "name", g.name, "score", g.id == r.gradeId ? 1 : 0));
        }
        String typeName = "";
        for (Type t : types) {
            typeName = t.id == r.item.typeId ? t.name : typeName;
        }
        return m("id", r.id, "itemId", r.item.id, "enterpriseId", r.ent.id, "typeName", typeName,
                "itemName", r.item.name, "itemDesc", r.item.desc, "itemMaxScore", r.item.maxScore,
                "scoringItemScore", r.score, "isScore", r.isScore, "isRequired", r.isRequired, "isMust", r.item.isMust,
                "gradeId", r.gradeId, "fileList", r.files, "gradeInfoList", good, "inconformityGradeInfoList", bad);
    }

    private JsonObject entJson(Ent e) {
        JsonObject j = e.f.deepCopy();
        j.addProperty("id", e.id);
        j.addProperty("codeType", e.codeType);
        j.addProperty("totalScore", e.totalScore);
        int missing = 0;
        for (Rec r : e.recs) {
            missing += r.files.isEmpty() ? 1 : 0;
        }
        j.addProperty("unUploadNum", missing);
        for (JsonElement ind : industries) {
            if (j.has("industryId") && ind.getAsJsonObject().get("id").getAsInt() == j.get("industryId").getAsInt()) {
                j.add("industry", ind);
            }
        }
        return j;
    }

    private Object userJson(User u) {
        return m("id", u.id, "username", u.username, "phone", u.phone, "roleId", u.roleId,
                "enterprise", u.ent == null ? null : entJson(u.ent));
    }

    private List<Object> noteList(Ent e) {
        List<Object> list = new ArrayList<>();
        for (Note n : notes.values()) {
            if (n.ent == e) {
                list.add(0, noteJson(n));
            }
        }
        return list;
    }

    private Object noteJson(Note n) {
        return m("id", n.id, "enterpriseId", n.ent.id, "enterpriseName", n.ent.f.get("enterpriseName"),
                "title", n.title, "remark", n.remark, "useTime", n.useTime, "fileList", n.files);
    }

    private void addNote(Ent e, String title, String remark, String useTime, String names, String urls) {
        Note n = new Note();
        n.id = ++seq;
        n.ent = e;
        n.title = title;
        n.remark = remark;
        try {
            n.useTime = new SimpleDateFormat("yyyy-MM-dd").parse(useTime).getTime();
        } catch (ParseException | NullPointerException ex) {
            throw fail("日期格式应为yyyy-MM-dd");
        }
        addFiles(n.files, names, urls);
        notes.put(n.id, n);
    }

    private void addBonus(Ent e, int score, String reason, String names, String urls) {
        Bonus b = new Bonus();
        b.id = ++seq;
        b.ent = e;
        b.score = score;
        b.reason = reason;
        addFiles(b.files, names, urls);
        bonuses.put(b.id, b);
        e.bonus = b;
    }

    private static int bonusScore(Map<String, String> p) {
        int score;
        try {
            score = Integer.parseInt(p.get("bonusScore").trim());
        } catch (RuntimeException ex) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            throw fail("加分应为1到5分");
        }
        return score;
    }

    /** names and urls come comma-joined with a trailing comma, in the same order. */
    private void addFiles(List<FileRec> to, String names, String urls) {
        String[] n = names == null ? new String[0] : names.split(","), u = urls == null ? new String[0] : urls.split(",");
        for (int i = 0; i < u.length; i++) {
            if (!u[i].trim().isEmpty()) {
                FileRec f = new FileRec();
                f.id = ++seq;
                f.url = u[i].trim();
                f.name = i < n.length ? n[i] : "";
                to.add(f);
            }
        }
    }

    private void deleteFile(int id) {
        List<List<FileRec>> lists = new ArrayList<>();
        for (Rec r : recs.values()) {
            lists.add(r.files);
        }
        for (Bonus b : bonuses.values()) {
            lists.add(b.files);
        }
        for (Note n : notes.values()) {
            lists.add(n.files);
        }
        for (List<FileRec> list : lists) {
            for (Iterator<FileRec> it = list.iterator(); it.hasNext(); ) {
                if (it.next().id == id) {
                    it.remove();
                    return;
                }
            }
        }
        throw fail("文件不存在");
    }

    /** Keeps an uploaded file's bytes and answers the URL that serves them. */
    private String save(Part file) {
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String key = "f" + (++seq) + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        blobs.put(key, file.data);
        return base + "/files/" + key;
    }

    private Ent newEnt(int id) {
        Ent e = new Ent();
        e.id = id;
        lastEntId = Math.max(lastEntId, id);
        for (Item it : items) {
            Rec r = new Rec();
            r.id = ++seq;
            r.ent = e;
            r.item = it;
            e.recs.add(r);
            recs.put(r.id, r);
        }
        ents.put(id, e);
        return e;
    }

    private void addUser(String username, String password, String phone, int roleId, Ent e) {
        User u = new User();
        u.id = ++seq;
        u.username = username;
        u.password = password;
        u.phone = phone;
        u.roleId = roleId;
        u.ent = e;
        users.add(u);
    }

    private void addGrades(Item it, List<String> names, boolean ok) {
        for (String name : names == null ? Collections.<String>emptyList() : names) {
            Grade g = new Grade();
            g.id = ++seq;
            g.name = name;
            g.ok = ok;
            it.gradeList.add(g);
        }
    }

    private static void set(Ent e, String key, String value) {
        if (key.equals("latitude") || key.equals("longitude")) {
            e.f.addProperty(key, Double.parseDouble(value));
        } else if (key.equals("industryId")) {
            e.f.addProperty(key, Integer.parseInt(value));
        } else {
            e.f.addProperty(key, value);
        }
    }

    private User user(String name, String phone) {
        for (User u : users) {
            if (u.username.equals(name) || u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static Ent own(User u) {
        return found(u.ent, "请使用企业账号登录");
    }

    private Ent ent(int id) {
        return found(ents.get(id), "企业不存在");
    }

    private Rec rec(int id) {
        return found(recs.get(id), "评分项不存在");
    }

    private Bonus bonus(int id) {
        return found(bonuses.get(id), "加分记录不存在");
    }

    private Note note(int id) {
        return found(notes.get(id), "通知不存在");
    }

    private static <T> T found(T value, String message) {
        if (value == null) {
            throw fail(message);
        }
        return value;
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.get(key).trim());
    }

    private static List<Integer> ints(JsonElement array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array == null ? new JsonArray() : array.getAsJsonArray()) {
            list.add(e.getAsInt());
        }
        return list;
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A solid square PNG, for the type icons and the seeded material photos. */
    private static byte[] png(String color) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) {
            img.setRGB(i % 96, i / 96, Integer.parseInt(color.substring(1), 16));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
