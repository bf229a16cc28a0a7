package com.alralix.allknow.server;

import com.alralix.allknow.server.BackendServer.Code;
import com.alralix.allknow.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The endpoints of the backend stand-in, one method each, answered as the client reads them.
 * Called with the BackendServer lock held.
 */
class Api {

    static final String OK_INFO = "执行成功";

    private final BackendServer db;

    Api(BackendServer db) {
        this.db = db;
    }

    Object call(String name, Req q) {
        switch (name) {
            case "user_login": return userLogin(q);
            case "get_verify_code": return getVerifyCode(q);
            case "user_register": return userRegister(q);
            case "verify_code": return verifyCode(q);
            case "update_password": return updatePassword(q);
            case "modify_password": return modifyPassword(q);
            case "verify_password": return verifyPassword(q);
            case "update_phone": return updatePhone(q);
            case "update_name": return updateName(q);
            case "update_sex": return updateSex(q);
            case "update_address": return updateAddress(q);
            case "upload_photo": return uploadPhoto(q);
            case "update_user_photo": return updateUserPhoto(q);
            case "get_user_info": return getUserInfo(q);
            case "user_exit": return userExit(q);
            case "get_shoplist": return getShopList(q);
            case "get_shopdetails": return getShopDetails(q);
            case "apply_card": return applyCard(q);
            case "reset_card": return resetCard(q);
            case "getBussnessList": return getBusinessList(q);
            case "deleteBusiness": return deleteBusiness(q);
            case "add_card": return addCard(q);
            case "get_topiclist": return getTopicList(q);
            case "get_topic_detail": return getTopicDetail(q);
            case "add_topic": return addTopic(q);
            case "delete_topic": return deleteTopic(q);
            case "search_topic": return searchTopic(q);
            case "my_release_list": return myReleaseList(q);
            case "get_Activity_list": return getActivityList(q);
            case "get_activity_detail": return getActivityDetail(q);
            case "get_preferential_list": return getPreferentialList();
            case "get_zan_count": return getZanCount(q);
            case "get_comment_list": return getCommentList(q);
            case "get_comment_count": return getCommentCount(q);
            case "add_comment": return addComment(q);
            case "like": return like(q, true);
            case "dismiss_like": return like(q, false);
            case "select_like": return selectLike(q);
            case "concern": return concern(q, true);
            case "dismiss_concern": return concern(q, false);
            case "delete_collect": return concern(q, false);
            case "select_focus": return selectFocus(q);
            case "my_collect_list": return myCollectList(q);
            case "get_province": return list(db.t("provinces"), "id", "province_id", "province_name", "spell");
            case "get_city": return list(db.where("cities", "province_id", q.s("province_id")), "city_id", "city_name", "province_id", "spell");
            case "get_brand": return getBrand();
            case "get_brand_img": return list(db.t("brands"), "brand_name", "brand_image");
            case "get_category": return list(db.t("categories"), "category_id", "category_name", "type");
            case "get_range": return list(db.where("ranges", "parent_id", q.s("category_id")), "category_id", "category_name", "type");
            case "home_banner": return homeBanner(q);
            case "get_focus": return getFocus(q);
            case "tab_title": return list(db.t("news_channels"), "category_id", "category_name");
            case "tab_list": return tabList(q);
            case "tab_details": return tabDetails(q);
            case "update_version": return updateVersion();
            case "commit_suggestion": return commitSuggestion(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- replies

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error_no", "0");
        r.put("error_info", OK_INFO);
        return r;
    }

    static Map<String, Object> err(String no, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error_no", no);
        r.put("error_info", info);
        return r;
    }

    static Map<String, Object> timeout() {
        return err("88880020", "登录已超时，请重新登录");
    }

    static Map<String, Object> badParam(String info) {
        return err("40000001", info);
    }

    static Map<String, Object> notFound(String info) {
        return err("40000002", info);
    }

    static Map<String, Object> result(List<? extends Map<String, ?>> rows) {
        Map<String, Object> r = ok();
        r.put("result_list", rows);
        return r;
    }

    /** A list reply with the given keys of each row ("" for a missing one). */
    static Map<String, Object> list(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            out.add(pick(row, keys));
        }
        return result(out);
    }

    static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, nz(row.get(k)));
        }
        return m;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Rows newest first by a numeric id, those after the start_id cursor ("0" = first page), page_size of them. */
    static List<Map<String, String>> cursor(List<Map<String, String>> rows, final String idKey, Req q) {
        long start = num(q.s("start_id"));
        int size = q.i("page_size", 10);
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort(new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Long.compare(num(b.get(idKey)), num(a.get(idKey)));
            }
        });
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : sorted) {
            if (out.size() >= size) {
                break;
            }
            if (start == 0 || num(r.get(idKey)) < start) {
                out.add(r);
            }
        }
        return out;
    }

    /** One 1-based page by page/limit. */
    static <T> List<T> page(List<T> rows, Req q) {
        int page = Math.max(1, q.i("page", 1));
        int limit = Math.max(1, q.i("limit", 10));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private Map<String, String> auth(Req q) {
        return db.userOf(q.s("user_token"));
    }

    // ---------------------------------------------------------------- user / account

    private Object userLogin(Req q) {
        Map<String, String> u = db.find("users", "mobile_tel", q.s("mobile_tel"));
        if (u == null) {
            return err("40000004", "该手机号未注册");
        }
        if (!u.get("password").equalsIgnoreCase(q.s("password"))) {
            return err("40002001", "密码错误");
        }
        Map<String, Object> r = ok();
        r.put("user_token", db.issueToken(u));
        return r;
    }

    private Object getVerifyCode(Req q) {
        String phone = q.s("mobile_tel");
        String type = q.s("authmsg_busi_type");
        Code last = db.codes.get(phone);
        Map<String, Object> r;
        boolean registered = db.find("users", "mobile_tel", phone) != null;
        if (!phone.matches("1\\d{10}")) {
            r = badParam("手机号格式不正确");
        } else if (!Arrays.asList("2", "3", "4").contains(type)) {
            r = err("40001001", "验证码业务类型不匹配");
        } else if (registered && !type.equals("3")) {
            r = err("40000003", "该手机号已注册");
        } else if (!registered && type.equals("3")) {
            r = err("40000004", "该手机号未注册");
        } else if (last != null && System.currentTimeMillis() - last.time < db.codeIntervalMillis) {
            long wait = (db.codeIntervalMillis - (System.currentTimeMillis() - last.time)) / 1000 + 1;
            r = err("40001004", wait + "秒后可重新获取");
        } else {
            last = db.newCode(phone, type);
            r = ok();
        }
        r.put("verify_msg_id", last == null ? "" : last.id);
        return r;
    }

    /** Checks the code of a request; null when right. A consumed code cannot be used again. */
    private Map<String, Object> checkCode(Req q, String type, boolean consume) {
        Code c = db.codes.get(q.s("mobile_tel"));
        if (c == null || c.used || !c.type.equals(type)
                || System.currentTimeMillis() - c.time > db.codeLifeMillis) {
            return err("40001003", "验证码已失效，请重新获取");
        }
        if (c.failures >= 5) {
            return err("40000005", "验证失败次数过多，请重新获取验证码");
        }
        if (!c.code.equals(q.s("verify_msg")) || (q.has("verify_msg_id") && !c.id.equals(q.s("verify_msg_id")))) {
            c.failures++;
            return err("40001002", "验证码错误");
        }
        c.used = consume;
        return null;
    }

    private Object userRegister(Req q) {
        String phone = q.s("mobile_tel");
        if (db.find("users", "mobile_tel", phone) != null) {
            return err("40000003", "该手机号已注册");
        }
        if (!q.has("password")) {
            return badParam("密码不能为空");
        }
        Map<String, Object> bad = checkCode(q, "2", true);
        if (bad != null) {
            return bad;
        }
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", db.newId());
        u.put("mobile_tel", phone);
        u.put("password", BackendServer.md5(q.s("password")));
        u.put("nick_name", "用户" + phone.substring(phone.length() - 4));
        u.put("sex", "1");
        u.put("address", "");
        u.put("area_code", "");
        u.put("avatar_path", "");
        db.t("users").add(u);
        return ok();
    }

    private Object verifyCode(Req q) {
        if (db.find("users", "mobile_tel", q.s("mobile_tel")) == null) {
            return err("40000004", "该手机号未注册");
        }
        Map<String, Object> bad = checkCode(q, "3", false);
        return bad != null ? bad : ok();
    }

    private Object updatePassword(Req q) {
        Map<String, String> u = db.find("users", "mobile_tel", q.s("mobile_tel"));
        if (u == null) {
            return err("40000004", "该手机号未注册");
        }
        if (!q.has("password") || !q.s("password").equals(q.s("password_verify"))) {
            return badParam("两次输入的密码不一致");
        }
        Map<String, Object> bad = checkCode(q, "3", true);
        if (bad != null) {
            return bad;
        }
        u.put("password", BackendServer.md5(q.s("password")));
        return ok();
    }

    private Object modifyPassword(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!u.get("password").equalsIgnoreCase(q.s("password_old"))) {
            return err("40002001", "原密码错误");
        }
        if (!q.has("password") || !q.s("password").equals(q.s("password_verify"))) {
            return badParam("两次输入的密码不一致");
        }
        u.put("password", BackendServer.md5(q.s("password")));
        return ok();
    }

    private Object verifyPassword(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        return u.get("password").equalsIgnoreCase(q.s("password")) ? ok() : err("40002001", "密码错误");
    }

    private Object updatePhone(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!u.get("password").equalsIgnoreCase(q.s("password"))) {
            return err("40002001", "密码错误");
        }
        if (db.find("users", "mobile_tel", q.s("mobile_tel")) != null) {
            return err("40000003", "该手机号已注册");
        }
        Map<String, Object> bad = checkCode(q, "4", true);
        if (bad != null) {
            return bad;
        }
        u.put("mobile_tel", q.s("mobile_tel"));
        db.tokens.values().removeIf(id -> id.equals(u.get("user_id")));
        return ok();
    }

    private Object updateName(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        String name = q.s("nick_name");
        if (!name.matches("[A-Za-z0-9\\u4e00-\\u9fa5]{1,10}")) {
            return err("40002015", "昵称只能是1-10位字母、数字或汉字");
        }
        Map<String, String> other = db.find("users", "nick_name", name);
        if (other != null && other != u) {
            return err("40002015", "该昵称已被使用");
        }
        u.put("nick_name", name);
        return ok();
    }

    private Object updateSex(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!q.s("sex").equals("0") && !q.s("sex").equals("1")) {
            return badParam("性别不正确");
        }
        u.put("sex", q.s("sex"));
        return ok();
    }

    private Object updateAddress(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!q.has("address")) {
            return badParam("地址不能为空");
        }
        u.put("address", q.s("address"));
        u.put("area_code", q.s("area_code"));
        return ok();
    }

    private Object uploadPhoto(Req q) {
        if (auth(q) == null) {
            return timeout();
        }
        byte[] image;
        try {
            image = BackendServer.decodeBase64(q.s("imagecontext"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return badParam("图片内容不正确");
        }
        String key = "AVATAR/" + db.newId() + ".jpg";
        db.uploads.put(key, image);
        Map<String, Object> r = ok();
        r.put("image_key", key);
        return r;
    }

    private Object updateUserPhoto(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!db.uploads.containsKey(q.s("image_key"))) {
            return notFound("图片不存在，请重新上传");
        }
        u.put("avatar_path", q.s("image_key"));
        Map<String, Object> r = ok();
        r.put("avatar_path", u.get("avatar_path"));
        return r;
    }

    private Object getUserInfo(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        Map<String, Object> r = ok();
        r.putAll(pick(u, "mobile_tel", "nick_name", "sex"));
        for (String k : new String[]{"address", "avatar_path"}) {// the app reads " " as no value
            r.put(k, nz(u.get(k)).isEmpty() ? " " : u.get(k));
        }
        return r;
    }

    private Object userExit(Req q) {
        if (auth(q) == null) {
            return timeout();
        }
        db.tokens.remove(q.s("user_token"));
        return ok();
    }

    // ---------------------------------------------------------------- shops and cards

    private static Set<String> set(String commaList) {
        Set<String> s = new HashSet<>();
        for (String v : commaList.split("[,，]")) {
            v = v.trim().toLowerCase(Locale.ROOT);
            if (!v.isEmpty() && !v.equals("不限") && !v.equals("全部")) {
                s.add(v);
            }
        }
        return s;
    }

    private static boolean anyIn(String commaList, Set<String> wanted) {
        for (String v : set(nz(commaList))) {
            if (wanted.contains(v)) {
                return true;
            }
        }
        return false;
    }

    /** "lng lat" to {lng, lat}, or null. */
    private static double[] point(String s) {
        String[] p = nz(s).trim().split("\\s+");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private String shopName(Map<String, String> shop) {
        return shop == null ? "" : nz(shop.get("enterprise_name")).isEmpty() ? nz(shop.get("customer_name")) : shop.get("enterprise_name");
    }

    private String categoryIdOf(String typeName) {
        Map<String, String> c = db.find("categories", "category_name", typeName);
        return c == null ? "" : c.get("category_id");
    }

    private Object getShopList(Req q) {
        Set<String> types = set(q.s("type"));
        Set<String> brands = set(q.s("brand"));
        Set<String> scopes = set(q.s("bussiness_scope"));
        String city = q.s("address").replaceAll("[市省]$", "");
        if (city.equals("全国") || city.equals("不限")) {
            city = "";
        }
        String key = q.s("namekey");
        String goods = q.s("category_name");
        final String order = q.has("orderBy") ? q.s("orderBy") : "1";
        double[] here = point(q.s("current_point"));
        double maxKm = q.has("default_distance") ? num(q.s("default_distance")) : 100;
        double[] rect = null;
        for (String corner : new String[]{"left_up_point", "left_down_point", "right_up_point", "rigth_down_point", "right_down_point"}) {
            double[] c = point(q.s(corner));
            if (c != null) {
                rect = rect == null ? new double[]{c[0], c[1], c[0], c[1]}
                        : new double[]{Math.min(rect[0], c[0]), Math.min(rect[1], c[1]), Math.max(rect[2], c[0]), Math.max(rect[3], c[1])};
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        final Map<Map<String, String>, Double> dist = new java.util.IdentityHashMap<>();
        for (Map<String, String> s : db.t("shops")) {
            double[] at = point(s.get("point"));
            String text = s.get("enterprise_name") + " " + s.get("customer_name") + " " + s.get("type") + " "
                    + s.get("brandName") + " " + s.get("business_scope") + " " + s.get("address") + " " + s.get("remark");
            if ((!types.isEmpty() && !types.contains(s.get("type")))
                    || (!brands.isEmpty() && !anyIn(s.get("brandName"), brands))
                    || (!scopes.isEmpty() && !anyIn(s.get("business_scope"), scopes))
                    || (!city.isEmpty() && !s.get("address").contains(city))
                    || (!goods.isEmpty() && !nz(s.get("goods")).contains(goods))
                    || (!key.isEmpty() && !text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)))
                    || (rect != null && (at == null || at[0] < rect[0] || at[0] > rect[2] || at[1] < rect[1] || at[1] > rect[3]))) {
                continue;
            }
            if (order.equals("4") && here != null) {
                if (at == null || km(here, at) > maxKm) {
                    continue;
                }
                dist.put(s, km(here, at));
            }
            rows.add(s);
        }
        rows.sort(new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                switch (order) {
                    case "0": return Long.compare(num(b.get("date")), num(a.get("date")));
                    case "2": return Integer.compare(commentCount("customer_type", b.get("id")), commentCount("customer_type", a.get("id")));
                    case "4": return dist.isEmpty() ? 0 : Double.compare(dist.get(a), dist.get(b));
                    default: return Long.compare(num(b.get("page_view_times")), num(a.get("page_view_times")));
                }
            }
        });
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : page(rows, q)) {
            Map<String, String> m = pick(s, "id", "enterprise_name", "address", "stores_img", "type", "point", "date", "page_view_times");
            m.put("name", nz(s.get("customer_name")));
            m.put("table_name", "1");
            m.put("assist_times", String.valueOf(db.countLikes("0", s.get("id"))));
            m.put("comment_times", String.valueOf(commentCount("customer_type", s.get("id"))));
            m.put("_version_", nz(s.get("date")));
            if (dist.containsKey(s)) {
                m.put("_dist_", String.format(Locale.US, "%.3f", dist.get(s)));
            }
            out.add(m);
        }
        return result(out);
    }

    private Object getShopDetails(Req q) {
        Map<String, String> u = auth(q);
        if (u == null && q.has("user_token")) {
            return timeout();
        }
        Map<String, String> s = db.find("shops", "id", q.s("customer_id"));
        if (s == null) {
            return notFound("商家不存在");
        }
        s.put("page_view_times", String.valueOf(num(s.get("page_view_times")) + 1));
        Map<String, Object> r = ok();
        r.putAll(pick(s, "enterprise_name", "customer_name", "telephone", "mobile_tel", "website", "e_mail", "remark",
                "brandName", "business_scope", "address", "point", "stores_img", "page_view_times"));
        r.put("customer_id", s.get("id"));
        r.put("category_name", s.get("type"));
        if (!nz(s.get("shuffling")).isEmpty()) {
            r.put("shuffling", s.get("shuffling"));
        }
        r.put("like_num", String.valueOf(db.countLikes("0", s.get("id"))));
        r.put("like_status", u != null && db.likes.contains("0|" + s.get("id") + "|" + u.get("user_id")) ? "1" : "0");
        if (u != null) {
            r.put("collection_status", db.findFollow(u.get("user_id"), "0", s.get("id")) != null ? "1" : "0");
        }
        r.put("claim_status", nz(s.get("owner_id")).isEmpty() ? "0" : "1");
        List<Map<String, String>> devices = new ArrayList<>();
        for (Map<String, String> d : db.where("devices", "customer_id", s.get("id"))) {
            devices.add(pick(d, "device_count", "brandName", "device_type_name", "device_capability"));
        }
        r.put("device_list", devices);
        return r;
    }

    private Object applyCard(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        Map<String, String> s = db.find("shops", "id", q.s("customer_id"));
        if (s == null) {
            return notFound("商家不存在");
        }
        if (!nz(s.get("owner_id")).isEmpty() || db.find("cards", "shop_id", s.get("id")) != null) {
            return err("40012101", "该名片已被认领或正在审核");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("customer_id", s.get("id"));
        c.put("user_id", u.get("user_id"));
        c.put("status", "1");
        c.put("shop_id", s.get("id"));
        c.put("category_id", categoryIdOf(s.get("type")));
        c.put("enterprise_name", nz(s.get("enterprise_name")));
        c.put("customer_name", nz(s.get("customer_name")));
        c.put("phone", nz(s.get("mobile_tel")));
        c.put("tel", nz(s.get("telephone")));
        c.put("address", nz(s.get("address")));
        c.put("detail_address", "");
        c.put("brand", nz(s.get("brandName")));
        c.put("round", nz(s.get("business_scope")));
        c.put("note", "");
        c.put("pictures", nz(s.get("stores_img")));
        db.t("cards").add(c);
        return ok();
    }

    private Object resetCard(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (db.find("shops", "id", q.s("customer_id")) == null) {
            return notFound("商家不存在");
        }
        int len = q.s("content").length();
        if (len < 10 || len > 200) {
            return badParam("纠错内容需10-200字");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("user_id", u.get("user_id"));
        c.put("customer_id", q.s("customer_id"));
        c.put("content", q.s("content"));
        c.put("customer_enterprise_info", q.s("customer_enterprise_info"));
        c.put("create_date", BackendServer.now());
        db.t("corrections").add(c);
        return ok();
    }

    private Object addCard(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (db.find("categories", "category_id", q.s("type")) == null) {
            return badParam("请选择名片类型");
        }
        if (!q.has("name") && !q.has("unit")) {
            return badParam("请填写姓名或单位");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("customer_id", db.newId());
        c.put("user_id", u.get("user_id"));
        c.put("status", "1");
        c.put("shop_id", "");
        c.put("category_id", q.s("type"));
        c.put("enterprise_name", q.s("unit"));
        c.put("customer_name", q.s("name"));
        for (String k : new String[]{"phone", "tel", "address", "detail_address", "brand", "round", "note", "pictures"}) {
            c.put(k, q.s(k));
        }
        c.put("create_date", BackendServer.now());
        db.t("cards").add(c);
        return ok();
    }

    private Object getBusinessList(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : cursor(db.where("cards", "user_id", u.get("user_id")), "customer_id", q)) {
            Map<String, String> m = pick(c, "customer_id", "enterprise_name", "customer_name", "category_id", "status");
            Map<String, String> cat = db.find("categories", "category_id", c.get("category_id"));
            Map<String, String> shop = db.find("shops", "id", c.get("shop_id"));
            String id = c.get("customer_id");
            m.put("category_name", cat == null ? "" : cat.get("category_name"));
            m.put("stores_img", nz(c.get("pictures")).split(",")[0].trim());
            m.put("address", nz(c.get("address")));
            m.put("street", nz(c.get("detail_address")));
            m.put("detailId", id);
            m.put("comments_id", id);
            m.put("browse_id", id);
            m.put("browse_type", "0");
            m.put("like_num", String.valueOf(db.countLikes("0", id)));
            m.put("comments_num", String.valueOf(commentCount("customer_type", id)));
            m.put("browse_num", shop == null ? "0" : nz(shop.get("page_view_times")));
            out.add(m);
        }
        return result(out);
    }

    private Object deleteBusiness(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        for (Iterator<Map<String, String>> it = db.t("cards").iterator(); it.hasNext(); ) {
            Map<String, String> c = it.next();
            if (c.get("user_id").equals(u.get("user_id")) && c.get("customer_id").equals(q.s("customer_id"))) {
                it.remove();
                Map<String, String> shop = db.find("shops", "id", c.get("shop_id"));
                if (shop != null && u.get("user_id").equals(shop.get("owner_id"))) {
                    shop.put("owner_id", "");
                }
                return ok();
            }
        }
        return notFound("名片不存在");
    }

    // ---------------------------------------------------------------- topics

    private String topicCategory(String id) {
        Map<String, String> c = db.find("topic_categories", "category_id", id);
        return c == null ? "" : c.get("category_name");
    }

    private Map<String, String> topicItem(Map<String, String> t, Map<String, String> u) {
        String id = t.get("topic_id");
        Map<String, String> author = db.find("users", "user_id", t.get("user_id"));
        Map<String, String> m = pick(t, "topic_id", "title", "content", "category_id", "pictures", "create_date", "browse_num");
        m.put("detailId", id);
        m.put("category_name", topicCategory(t.get("category_id")));
        m.put("comments_num", String.valueOf(commentCount("machine_friend_type", id)));
        m.put("like_num", String.valueOf(db.countLikes("1", id)));
        m.put("like_status", u != null && db.likes.contains("1|" + id + "|" + u.get("user_id")) ? "1" : "0");
        m.put("collection_status", u != null && db.findFollow(u.get("user_id"), "1", id) != null ? "1" : "0");
        m.put("nick_name", author == null ? "" : nz(author.get("nick_name")));
        m.put("avatar_path", author == null ? "" : nz(author.get("avatar_path")));
        return m;
    }

    private Object getTopicList(Req q) {
        Map<String, String> u = auth(q);
        List<Map<String, String>> rows = q.has("category_id") ? db.where("topics", "category_id", q.s("category_id")) : db.t("topics");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : cursor(rows, "topic_id", q)) {
            out.add(topicItem(t, u));
        }
        List<Map<String, String>> banners = new ArrayList<>();
        for (Map<String, String> b : db.t("topic_banners")) {
            if (db.find("topics", "topic_id", b.get("topic_id")) != null) {
                banners.add(pick(b, "banner_img", "topic_id"));
            }
        }
        Map<String, Object> r = result(out);
        r.put("banner_list", banners);
        return r;
    }

    private Object getTopicDetail(Req q) {
        Map<String, String> u = auth(q);
        if (u == null && q.has("user_token")) {
            return timeout();
        }
        Map<String, String> t = db.find("topics", "topic_id", q.s("topic_id"));
        if (t == null) {
            return notFound("帖子不存在");
        }
        t.put("browse_num", String.valueOf(num(t.get("browse_num")) + 1));
        Map<String, Object> r = ok();
        r.putAll(topicItem(t, u));
        return r;
    }

    private Object addTopic(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!q.has("title") || !q.has("content") || db.find("topic_categories", "category_id", q.s("category_id")) == null) {
            return badParam("标题、内容和分类不能为空");
        }
        Map<String, String> t = new LinkedHashMap<>();
        t.put("topic_id", db.newId());
        t.put("user_id", u.get("user_id"));
        t.put("title", q.s("title"));
        t.put("content", q.s("content"));
        t.put("category_id", q.s("category_id"));
        t.put("pictures", q.s("pictures"));
        t.put("create_date", BackendServer.now());
        t.put("browse_num", "0");
        db.t("topics").add(t);
        Map<String, Object> r = ok();
        r.put("topic_id", t.get("topic_id"));
        return r;
    }

    private Object deleteTopic(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        final String id = q.s("topic_id");
        Map<String, String> t = db.find("topics", "topic_id", id);
        if (t == null) {
            return notFound("帖子不存在");
        }
        if (!t.get("user_id").equals(u.get("user_id"))) {
            return err("40000007", "只能删除自己的帖子");
        }
        db.t("topics").remove(t);
        db.t("topic_banners").removeIf(b -> id.equals(b.get("topic_id")));
        db.t("follows").removeIf(f -> "1".equals(f.get("type")) && id.equals(f.get("target_id")));
        db.t("comments").removeIf(c -> "machine_friend_type".equals(c.get("type")) && id.equals(c.get("comments_id")));
        db.likes.removeIf(l -> l.startsWith("1|" + id + "|"));
        return ok();
    }

    private Object searchTopic(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : db.t("topics")) {
            if (t.get("title").toLowerCase(Locale.ROOT).contains(q.s("title").toLowerCase(Locale.ROOT))) {
                rows.add(t);
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : cursor(rows, "topic_id", q)) {
            Map<String, String> m = pick(t, "topic_id", "title", "category_id");
            m.put("category_name", topicCategory(t.get("category_id")));
            out.add(m);
        }
        return result(out);
    }

    private Object myReleaseList(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : cursor(db.where("topics", "user_id", u.get("user_id")), "topic_id", q)) {
            Map<String, String> m = pick(t, "topic_id", "title", "content", "pictures", "browse_num", "create_date");
            m.put("category_name", topicCategory(t.get("category_id")));
            out.add(m);
        }
        return result(out);
    }

    // ---------------------------------------------------------------- activities

    private Map<String, String> activityItem(Map<String, String> a) {
        Map<String, String> m = pick(a, "activity_id", "customer_id", "activity_title", "img_url", "category_id",
                "status_and_date_type", "create_date");
        m.put("customer_name", shopName(db.find("shops", "id", a.get("customer_id"))));
        m.put("like_num", String.valueOf(db.countLikes("2", a.get("activity_id"))));
        return m;
    }

    private Object getActivityList(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : db.t("activities")) {
            if ((!q.has("category_id") || q.s("category_id").equals(a.get("category_id")))
                    && (!q.has("customer_id") || q.s("customer_id").equals(a.get("customer_id")))) {
                rows.add(a);
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : cursor(rows, "activity_id", q)) {
            out.add(activityItem(a));
        }
        return result(out);
    }

    private Object getActivityDetail(Req q) {
        Map<String, String> a = db.find("activities", "activity_id", q.s("activity_id"));
        if (a == null) {
            return notFound("活动不存在");
        }
        Map<String, Object> r = ok();
        r.putAll(activityItem(a));
        return r;
    }

    private Object getPreferentialList() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> top : db.t("tops")) {
            Map<String, String> a = db.find("activities", "activity_id", top.get("activity_id"));
            Map<String, String> m = pick(top, "top_id", "category_id", "top_order", "activity_id", "remark");
            m.put("img_url", nz(top.get("img_url")).isEmpty() ? " " : top.get("img_url"));
            m.put("customer_id", a == null ? "" : a.get("customer_id"));
            m.put("status_and_date_type", a == null ? "3" : a.get("status_and_date_type"));
            out.add(m);
        }
        return result(out);
    }

    private Object getZanCount(Req q) {
        Map<String, Object> r = ok();
        r.put("like_num", String.valueOf(db.countLikes(q.has("type") ? q.s("type") : "2", q.s("detail_id"))));
        return r;
    }

    // ---------------------------------------------------------------- comments, likes, follows

    /** Comment type to like/follow type: customer_type "0", machine_friend_type "1", activity_type "2". */
    private static String kindOf(String commentType) {
        switch (commentType) {
            case "customer_type": return "0";
            case "machine_friend_type": return "1";
            case "activity_type": return "2";
            default: return "";
        }
    }

    private boolean exists(String kind, String id) {
        switch (kind) {
            case "0": return db.find("shops", "id", id) != null;
            case "1": return db.find("topics", "topic_id", id) != null;
            case "2": return db.find("activities", "activity_id", id) != null;
            default: return false;
        }
    }

    int commentCount(String type, String id) {
        int n = 0;
        for (Map<String, String> c : db.t("comments")) {
            if (c.get("type").equals(type) && c.get("comments_id").equals(id)) {
                n++;
            }
        }
        return n;
    }

    private Object getCommentList(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : db.t("comments")) {
            if (c.get("type").equals(q.s("type")) && c.get("comments_id").equals(q.s("comments_id"))) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> Long.compare(num(b.get("id")), num(a.get("id"))));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : page(rows, q)) {
            Map<String, String> author = db.find("users", "user_id", c.get("user_id"));
            Map<String, String> m = pick(c, "retext", "add_date", "comments_source");
            m.put("nick_name", author == null ? "" : nz(author.get("nick_name")));
            m.put("avatar_path", author == null ? "" : nz(author.get("avatar_path")));
            out.add(m);
        }
        return result(out);
    }

    private Object getCommentCount(Req q) {
        Map<String, Object> r = ok();
        r.put("comments_num", String.valueOf(commentCount(q.s("type"), q.s("comments_id"))));
        return r;
    }

    private Object addComment(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        String text = q.has("retext") ? q.s("retext") : q.s("content");
        if (!exists(kindOf(q.s("type")), q.s("comments_id"))) {
            return notFound("评论对象不存在");
        }
        if (text.isEmpty() || text.length() > 150) {
            return badParam("评论内容为1-150字");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", db.newId());
        c.put("type", q.s("type"));
        c.put("comments_id", q.s("comments_id"));
        c.put("user_id", u.get("user_id"));
        c.put("retext", text);
        c.put("add_date", BackendServer.now());
        c.put("comments_source", "Android");
        db.t("comments").add(c);
        return ok();
    }

    private Object like(Req q, boolean add) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!exists(q.s("type"), q.s("detail_id"))) {
            return notFound("点赞对象不存在");
        }
        String key = q.s("type") + "|" + q.s("detail_id") + "|" + u.get("user_id");
        if (add) {
            db.likes.add(key);
        } else {
            db.likes.remove(key);
        }
        Map<String, Object> r = ok();
        r.put("like_num", String.valueOf(db.countLikes(q.s("type"), q.s("detail_id"))));
        return r;
    }

    private Object selectLike(Req q) {
        Map<String, String> u = auth(q);
        if (u == null && q.has("user_token")) {
            return timeout();
        }
        Map<String, Object> r = ok();
        r.put("is_liked", u != null && db.likes.contains(q.s("type") + "|" + q.s("detail_id") + "|" + u.get("user_id")));
        r.put("like_num", String.valueOf(db.countLikes(q.s("type"), q.s("detail_id"))));
        return r;
    }

    /** concern, dismiss_concern and delete_collect. */
    private Object concern(Req q, boolean add) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        String type = q.s("type"), id = q.s("collection_id");
        Map<String, String> f = db.findFollow(u.get("user_id"), type, id);
        if (add) {
            if (!exists(type, id)) {
                return notFound("关注对象不存在");
            }
            if (f == null) {
                f = new LinkedHashMap<>();
                f.put("my_collections_id", db.newId());
                f.put("user_id", u.get("user_id"));
                f.put("type", type);
                f.put("target_id", id);
                f.put("create_date", BackendServer.now());
                db.t("follows").add(f);
            }
        } else if (f == null) {
            return notFound("尚未关注");
        } else {
            db.t("follows").remove(f);
        }
        return ok();
    }

    private Object selectFocus(Req q) {
        Map<String, String> u = auth(q);
        if (u == null && q.has("user_token")) {
            return timeout();
        }
        Map<String, Object> r = ok();
        r.put("collection_status", u != null && db.findFollow(u.get("user_id"), q.s("type"), q.s("collection_id")) != null ? "1" : "0");
        return r;
    }

    private Object myCollectList(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> f : db.where("follows", "user_id", u.get("user_id"))) {
            if ((!q.has("type") || q.s("type").equals(f.get("type"))) && exists(f.get("type"), f.get("target_id"))) {
                rows.add(f);
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : cursor(rows, "my_collections_id", q)) {
            Map<String, String> m = pick(f, "my_collections_id", "create_date", "type");
            String id = f.get("target_id");
            if (f.get("type").equals("0")) {
                Map<String, String> s = db.find("shops", "id", id);
                m.put("customer_id", id);
                m.putAll(pick(s, "enterprise_name", "customer_name", "address"));
            } else if (f.get("type").equals("1")) {
                Map<String, String> t = db.find("topics", "topic_id", id);
                m.put("topic_id", id);
                m.put("title", t.get("title"));
                m.put("category_name", topicCategory(t.get("category_id")));
            } else {
                Map<String, String> a = db.find("activities", "activity_id", id);
                m.putAll(pick(a, "activity_id", "customer_id", "activity_title", "status_and_date_type"));
                m.put("category_name", activityCategory(a.get("category_id")));
            }
            out.add(m);
        }
        return result(out);
    }

    private static String activityCategory(String id) {
        switch (nz(id)) {
            case "0301000000000000": return "新机";
            case "0302000000000000": return "二手机";
            case "0303000000000000": return "配件";
            default: return "";
        }
    }

    // ---------------------------------------------------------------- brands, home, news, misc

    private Object getBrand() {
        Map<String, List<Map<String, String>>> byLetter = new TreeMap<>();
        for (Map<String, String> b : db.t("brands")) {
            String letter = nz(b.get("spell")).isEmpty() ? "#" : b.get("spell").substring(0, 1).toUpperCase(Locale.ROOT);
            byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(pick(b, "brand_name", "brand_image"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> e : byLetter.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("letter", e.getKey());
            g.put("brands", e.getValue());
            out.add(g);
        }
        return result(out);
    }

    private Object homeBanner(Req q) {
        List<Map<String, String>> rows = q.has("category_id") ? db.where("banners", "category_id", q.s("category_id")) : db.t("banners");
        return list(rows, "banner_id", "banner_path", "is_skip", "content_type", "app_url");
    }

    private Object getFocus(Req q) {
        return list(cursor(db.t("news"), "news_content_id", q), "news_content_id", "news_title");
    }

    private Object tabList(Req q) {
        List<Map<String, String>> rows = q.has("category_id") ? db.where("news", "category_id", q.s("category_id")) : db.t("news");
        return list(cursor(rows, "news_content_id", q),
                "news_content_id", "category_id", "news_title", "publish_date", "publish_time", "face_img_url");
    }

    private Object tabDetails(Req q) {
        Map<String, String> n = db.find("news", "news_content_id", q.s("news_content_id"));
        if (n == null) {
            return notFound("资讯不存在");
        }
        n.put("browse_num", String.valueOf(num(n.get("browse_num")) + 1));
        Map<String, Object> r = ok();
        r.putAll(pick(n, "news_content_id", "news_title", "publish_date", "publish_time", "face_img_url", "browse_num", "content"));
        r.put("title", n.get("news_title"));
        r.put("create_date", n.get("publish_date") + " " + n.get("publish_time"));
        return r;
    }

    private Object updateVersion() {
        Map<String, Object> r = ok();
        r.putAll(pick(db.t("version").get(0), "version_no", "package_url"));
        return r;
    }

    private Object commitSuggestion(Req q) {
        Map<String, String> u = auth(q);
        if (u == null) {
            return timeout();
        }
        if (!q.has("content") || !Arrays.asList("0", "1", "2").contains(q.s("type"))) {
            return badParam("请选择类型并填写内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("user_id", u.get("user_id"));
        f.put("type", q.s("type"));
        f.put("content", q.s("content"));
        f.put("create_date", BackendServer.now());
        db.t("feedback").add(f);
        return ok();
    }
}
