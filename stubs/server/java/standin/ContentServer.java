/*
 * Serves a JSON API over a loopback HttpServer: handle reads each request through read, which
 * merges the query string with a url-encoded or multipart body into one parameter map. A non-empty
 * access_token is looked up in the tokens map to set the calling member. route then dispatches on
 * the second path segment to an endpoint, whose result is wrapped as {"error_code":0,"data":...}.
 * A thrown Fail becomes an error answer, with HTTP 404 only for code 404, and any other exception
 * becomes a plain-text 500. Paths outside /api/ and /tubiao.php are served from the uploads map
 * first and then the files folder. A single seq counter, seeded from the highest existing ids,
 * numbers every new member, alert, expert call and upload.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's content server (http://api.example and the chart/file hosts), written
 * from the app's callers: Api.java, the screens that build URLs on Api.host and the beans that read
 * the answers. Content comes from an editable data file; what members write (logins, price alerts,
 * comments, likes, expert calls, uploads) is kept in memory for the server's life. Requests may
 * arrive directly or in proxy form ("GET http://api.example/api/... HTTP/1.1").
 */
public class ContentServer {
    private static final int TOKEN_EXPIRED = 8789;

    private final HttpServer server;
    private final File filesDir;
    private final String host, filesUrl;
    private final JSONObject db;
    private final JSONArray members, aces, comments, alerts, applications = new JSONArray();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq;

    /** An error answer: {"error_code":code,"error_message":message,"data":null}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, query and form fields in one map, uploaded files, the member. */
    private static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject me;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private ContentServer(int port, File dataFile) throws IOException, JSONException {
        db = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        host = db.optString("host", "http://api.example");
        filesUrl = db.optString("files_url", host + "/files/");
        members = list("members");
        aces = list("aces");
        comments = list("comments");
        alerts = list("price_alerts");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (!m.optString("access_token").isEmpty()) tokens.put(m.getString("access_token"), m);
        }
        seq = Math.max(maxId(aces, "id"), Math.max(maxId(alerts, "id"), maxId(members, "member_id")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(int port, File dataFile) throws IOException {
        try {
            return new ContentServer(port, dataFile);
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile + ": " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println(start(port, data).port());
    }

    // ---- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (!r.path.startsWith("/api/") && !r.path.equals("/tubiao.php")) {
                serveFile(ex, r.path.substring(r.path.lastIndexOf('/') + 1));
                return;
            }
            JSONObject answer;
            int status = 200;
            try {
                String token = r.get("access_token");
                if (!token.isEmpty()) {
                    r.me = tokens.get(token);
                    if (r.me == null) throw new Fail(TOKEN_EXPIRED, "token expired");
                }
                answer = new JSONObject().put("error_code", 0).put("data", route(r));
            } catch (Fail f) {
                status = f.code == 404 ? 404 : 200;
                answer = new JSONObject().put("error_code", f.code).put("error_message", f.getMessage())
                        .put("data", JSONObject.NULL);
            }
            send(ex, status, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        r.path = URLDecoder.decode(path, "UTF-8");
        form(query, r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: text parts go to r.params, file parts to r.files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Chart images, documents and uploads, looked up by the last path segment. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = uploads.get(name);
        File f = new File(filesDir, name);
        if (data == null && !name.isEmpty() && f.isFile()) data = Files.readAllBytes(f.toPath());
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        send(ex, 200, ext.equals("pdf") ? "application/pdf" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream", data);
    }

    // ---- endpoints

    private Object route(Req r) throws JSONException {
        String[] seg = r.path.split("/");
        String name = r.path.equals("/tubiao.php") ? "tubiao" : seg.length > 2 ? seg[2] : "";
        String id = seg.length > 3 ? seg[3] : "";
        switch (name) {
            case "login": return login(r);
            case "get_member_info": return memberView(me(r), r.get("access_token"));
            case "update-member": return updateMember(r);
            case "lunbo_index": return banners();
            case "strong_weak_graph_en": return db.getJSONObject("strength");
            case "breaking_news_list": return db.getJSONArray("breaking_news");
            case "news_list": return page(r, filter(sorted("news", "publish_date_time"), "category", r.get("category")),
                    item -> newsView(item, false));
            case "news_detail": return newsView(find(db.getJSONArray("news"), "news_id", id), true);
            case "notice_list": return page(r, sorted("notices", "publish_date_time"),
                    n -> pick(n, "news_id", "headline", "publish_date_time", "content"));
            case "event_list": return page(r, events(r.get("status")),
                    e -> pick(e, "id", "title", "event_date", "content"));
            case "event_detail": return pick(find(db.getJSONArray("events"), "id", id), "title", "event_date", "content");
            case "analy_list": return analyses(r);
            case "analy_detail": return pick(find(db.getJSONArray("analyses"), "id", id), "id", "title", "date", "content");
            case "ref_bullion": return db.getJSONObject("ref_bullion");
            case "ref_forex": return db.getJSONObject("ref_forex");
            case "contact_our": return db.getJSONObject("about");
            case "chart": return chart(r.get("year"));
            case "tubiao": return chartHistory(r.get("type"));
            case "file_download": return documents(r.get("type"));
            case "screen_price": return quotes(r.get("type"));
            case "price_by_product":
                return pick(find(db.getJSONArray("quotes"), "type", r.get("type")), "type", "now", "highest", "lowest");
            case "my_price_notice": return myAlerts(me(r));
            case "set_price_notice": return saveAlert(r, null);
            case "update_price_notice": return saveAlert(r, id);
            case "del_price_notice": return deleteAlert(r, id);
            case "get_comment": return commentList(r);
            case "add-comment": return addComment(r);
            case "add_like": return addLike(r);
            case "my_comment": return myComments(me(r));
            case "ace_list": return aceList(r);
            case "ace_detail": return aceDetail(find(aces, "id", id));
            case "relate_ace": return relatedAces(find(aces, "id", id));
            case "create_ace": return createAce(r);
            case "apply_ace": return applyAce(r);
            case "ace_permission": return String.valueOf(me(r).optBoolean("ace"));
            case "analog_create": return analogCreate(r);
            case "file_upload":
            case "pdfupload": return upload(r, "file");
            default: throw new Fail(404, "unknown endpoint " + r.path);
        }
    }

    private JSONObject login(Req r) throws JSONException {
        String openId = r.get("open_id"), openType = r.get("open_type");
        if (openId.isEmpty()) throw new Fail(1, "open_id required");
        JSONObject m = null;
        for (JSONObject each : items(members)) {
            if (each.optString("open_id").equals(openId) && each.optString("open_type").equals(openType)) m = each;
        }
        if (m == null) {
            m = new JSONObject().put("member_id", String.valueOf(++seq)).put("open_id", openId)
                    .put("open_type", openType).put("member_name", r.get("member_name"))
                    .put("avatar", r.get("avatar")).put("email", "").put("phone", "").put("ace", false);
            members.put(m);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        m.put("access_token", token);
        if (!m.has("rc_token")) m.put("rc_token", UUID.randomUUID().toString().replace("-", ""));
        m.put("os", r.get("os")).put("alias", r.get("alias")).put("regid", r.get("regid"));
        tokens.put(token, m);
        return memberView(m, token);
    }

    private JSONObject memberView(JSONObject m, String token) throws JSONException {
        return pick(m, "member_id", "member_name", "open_id", "email", "phone", "rc_token")
                .put("access_token", token).put("avatar", url(m.optString("avatar")));
    }

    private JSONObject updateMember(Req r) throws JSONException {
        JSONObject m = me(r);
        if (!r.get("name").isEmpty()) m.put("member_name", r.get("name"));
        if (r.params.containsKey("email")) m.put("email", r.get("email"));
        if (r.params.containsKey("phone")) m.put("phone", r.get("phone"));
        if (r.files.containsKey("file")) m.put("avatar", upload(r, "file"));
        return pick(m, "rc_token", "email", "open_id", "phone")
                .put("name", m.optString("member_name")).put("avatar", url(m.optString("avatar")));
    }

    private String upload(Req r, String field) {
        byte[] data = r.files.get(field);
        if (data == null) throw new Fail(1, "no file");
        String name = "u" + (++seq) + "-" + r.fileNames.get(field).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, data);
        return host + "/uploads/" + name;
    }

    private JSONArray banners() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : items(db.getJSONArray("banners"))) {
            out.put(new JSONObject().put("url", url(b.optString("image"))).put("url_link", b.optString("url_link")));
        }
        return out;
    }

    private JSONObject newsView(JSONObject n, boolean detail) throws JSONException {
        String id = n.optString("news_id");
        JSONObject v = pick(n, "news_id", "title", "publish_date_time")
                .put("comment_num", commentsOf("2", id).size()).put("image_link", url(n.optString("image_link")));
        if (detail) v.put("content", n.optString("content")).put("like_num", likeNum(n, "2", id));
        return v;
    }

    /** Released events newest first, forthcoming ones (status 2) soonest first. */
    private List<JSONObject> events(String status) throws JSONException {
        List<JSONObject> list = filter(sorted("events", "event_date"), "status", status);
        if (status.equals("2")) Collections.reverse(list);
        return list;
    }

    private JSONArray analyses(Req r) throws JSONException {
        String lang = r.get("lang").isEmpty() ? "1" : r.get("lang");
        JSONArray out = new JSONArray();
        for (JSONObject a : filter(filter(sorted("analyses", "date"), "type", r.get("type")), "lang", lang)) {
            out.put(pick(a, "id", "title", "date", "type"));
        }
        return out;
    }

    private JSONObject chart(String year) throws JSONException {
        JSONObject charts = db.getJSONObject("charts");
        if (!charts.has(year)) throw new Fail(1, "no chart data for year " + year);
        return charts.getJSONObject(year);
    }

    private JSONArray chartHistory(String type) throws JSONException {
        JSONObject all = db.getJSONObject("chart_history");
        if (!all.has(type)) throw new Fail(1, "unknown type " + type);
        JSONArray out = new JSONArray();
        for (JSONObject row : items(all.getJSONArray(type))) {
            JSONObject v = new JSONObject().put("name", row.optString("name"));
            for (String k : new String[]{"d", "ld", "w", "lw", "m", "lm"}) {
                if (row.has(k)) v.put(k, url(row.getString(k)));
            }
            out.put(v);
        }
        return out;
    }

    private JSONArray documents(String type) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject d : filter(items(db.getJSONArray("documents")), "type", type)) {
            out.put(new JSONObject().put("table_name", d.optString("table_name"))
                    .put("pdf_url", url(d.optString("pdf"))).put("jpg_url", url(d.optString("jpg"))));
        }
        return out;
    }

    /** Quotes of the given types (",1,2,17"), or all; signs compare with the previous sale/buy. */
    private JSONArray quotes(String types) throws JSONException {
        List<String> wanted = new ArrayList<>();
        for (String t : types.split(",")) {
            if (!t.trim().isEmpty()) wanted.add(t.trim());
        }
        String time = now();
        JSONArray out = new JSONArray();
        for (JSONObject q : items(db.getJSONArray("quotes"))) {
            if (!wanted.isEmpty() && !wanted.contains(q.optString("type"))) continue;
            out.put(pick(q, "type", "now", "highest", "lowest", "yesterday", "today", "sale", "buy")
                    .put("sale_sign", sign(q, "sale")).put("buy_sign", sign(q, "buy")).put("time", time));
        }
        return out;
    }

    private static String sign(JSONObject q, String key) {
        return q.optDouble(key) >= q.optDouble("prev_" + key) ? "up" : "down";
    }

    private JSONArray myAlerts(JSONObject m) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject a : filter(items(alerts), "member_id", m.optString("member_id"))) {
            out.put(pick(a, "id", "product", "forewarn", "cvm"));
        }
        return out;
    }

    private String saveAlert(Req r, String id) throws JSONException {
        JSONObject m = me(r);
        String product = r.get("product"), forewarn = r.get("forewarn"), cvm = r.get("cvm");
        int type = num(product, 0);
        if (type < 1 || type > 15) throw new Fail(1, "unknown product " + product);
        if (!forewarn.equals("1") && !forewarn.equals("2")) throw new Fail(1, "forewarn must be 1 or 2");
        try {
            Double.parseDouble(cvm);
        } catch (NumberFormatException e) {
            throw new Fail(1, "cvm must be a number");
        }
        JSONObject a = id == null ? null : ownAlert(m, id);
        if (a == null) {
            a = new JSONObject().put("id", String.valueOf(++seq)).put("member_id", m.optString("member_id"));
            alerts.put(a);
        }
        a.put("product", product).put("forewarn", forewarn).put("cvm", cvm);
        return id == null ? "设置成功" : "修改成功";
    }

    private String deleteAlert(Req r, String id) throws JSONException {
        JSONObject a = ownAlert(me(r), id);
        for (int i = 0; i < alerts.length(); i++) {
            if (alerts.get(i) == a) alerts.remove(i);
        }
        return "删除成功";
    }

    private JSONObject ownAlert(JSONObject m, String id) throws JSONException {
        JSONObject a = find(alerts, "id", id);
        if (!a.optString("member_id").equals(m.optString("member_id"))) throw new Fail(1, "not your alert " + id);
        return a;
    }

    /** The post a comment or like is about: type 2 = news, 0 = expert call. */
    private JSONObject post(String type, String id) throws JSONException {
        if (type.equals("2")) return find(db.getJSONArray("news"), "news_id", id);
        if (type.equals("0")) return find(aces, "id", id);
        throw new Fail(1, "unknown type " + type);
    }

    private List<JSONObject> commentsOf(String type, String postId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : items(comments)) {
            if (c.optString("type").equals(type) && c.optString("post_id").equals(postId)) out.add(0, c);
        }
        return out;
    }

    private JSONArray commentList(Req r) throws JSONException {
        post(r.get("type"), r.get("post_id"));
        JSONArray out = new JSONArray();
        for (JSONObject c : commentsOf(r.get("type"), r.get("post_id"))) {
            out.put(new JSONObject().put("comment", new JSONObject().put("member_name", memberName(c))
                    .put("updated_at", c.optString("created_at")).put("content", c.optString("content"))));
        }
        return out;
    }

    private String addComment(Req r) throws JSONException {
        JSONObject m = me(r);
        post(r.get("type"), r.get("post_id"));
        if (r.get("content").isEmpty()) throw new Fail(1, "empty comment");
        comments.put(new JSONObject().put("type", num(r.get("type"), 0)).put("post_id", num(r.get("post_id"), 0))
                .put("member_id", m.optString("member_id")).put("content", r.get("content")).put("created_at", now()));
        return "评论成功";
    }

    private String addLike(Req r) throws JSONException {
        JSONObject m = me(r);
        post(r.get("type"), r.get("post_id"));
        if (!likes.add(r.get("type") + ":" + r.get("post_id") + ":" + m.optString("member_id"))) {
            throw new Fail(1, "您已经赞过了");
        }
        return "点赞成功";
    }

    private int likeNum(JSONObject post, String type, String id) {
        int n = post.optInt("like_num");
        for (String like : likes) {
            if (like.startsWith(type + ":" + id + ":")) n++;
        }
        return n;
    }

    private JSONArray myComments(JSONObject m) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = comments.length() - 1; i >= 0; i--) {
            JSONObject c = comments.getJSONObject(i);
            if (!c.optString("member_id").equals(m.optString("member_id"))) continue;
            JSONObject p = post(c.optString("type"), c.optString("post_id"));
            out.put(pick(c, "content", "created_at").put("post_id", c.optInt("post_id")).put("type", c.optInt("type"))
                    .put("title", p.has("title") ? p.optString("title") : p.optString("comment")));
        }
        return out;
    }

    private JSONObject aceList(Req r) throws JSONException {
        String type = r.get("type");
        String mine = r.get("is_my").equals("1") ? me(r).optString("member_id") : null;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : newestAces()) {
            String p = a.optString("product_type");
            if (!type.isEmpty() && !(type.length() == 1 ? p.startsWith(type) : p.equals(type))) continue;
            if (mine == null || a.optString("member_id").equals(mine)) list.add(a);
        }
        return page(r, list, a -> pick(a, "id", "product_type", "to_price", "target", "action", "date")
                .put("create_user_name", memberName(a)).put("avatar", avatarOf(a)), "type", "is_my", "access_token");
    }

    private JSONObject aceDetail(JSONObject a) throws JSONException {
        String id = a.optString("id");
        return pick(a, "id", "create_time", "product_type", "from_price", "to_price", "action", "date", "time",
                "stop_loss", "target", "comment").put("avatar", avatarOf(a)).put("create_user_name", memberName(a))
                .put("comment_num", commentsOf("0", id).size()).put("like_num", likeNum(a, "0", id));
    }

    private JSONArray relatedAces(JSONObject a) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : newestAces()) {
            if (o != a && out.length() < 5 && o.optString("product_type").equals(a.optString("product_type"))) {
                out.put(pick(o, "id", "to_price", "stop_loss", "product_type", "action")
                        .put("avatar", avatarOf(o)).put("member_name", memberName(o)));
            }
        }
        return out;
    }

    private List<JSONObject> newestAces() throws JSONException {
        List<JSONObject> out = items(aces);
        out.sort((a, b) -> a.optString("create_time").equals(b.optString("create_time"))
                ? b.optInt("id") - a.optInt("id") : b.optString("create_time").compareTo(a.optString("create_time")));
        return out;
    }

    private String createAce(Req r) throws JSONException {
        JSONObject m = me(r);
        if (!m.optBoolean("ace")) throw new Fail(1, "not an expert");
        if (r.get("product_type").isEmpty()) throw new Fail(1, "product_type required");
        JSONObject a = new JSONObject().put("id", ++seq).put("member_id", m.optString("member_id"))
                .put("action", num(r.get("action"), 0)).put("create_time", now().substring(0, 16));
        for (String k : new String[]{"product_type", "from_price", "to_price", "date", "time", "target", "stop_loss", "comment"}) {
            a.put(k, r.get(k));
        }
        aces.put(a);
        return "success";
    }

    /** Applications are accepted at once: the member becomes an expert ("ace"). */
    private String applyAce(Req r) throws JSONException {
        JSONObject m = me(r);
        if (r.get("nick_name").isEmpty()) throw new Fail(1, "nick_name required");
        if (r.get("apply_reason").isEmpty()) throw new Fail(1, "apply_reason required");
        applications.put(new JSONObject().put("member_id", m.optString("member_id"))
                .put("nick_name", r.get("nick_name")).put("apply_reason", r.get("apply_reason")).put("created_at", now()));
        m.put("ace", true);
        return "申请已通过，您现在可以发布高手建议";
    }

    private String analogCreate(Req r) throws JSONException {
        if (r.get("name").isEmpty() || r.get("phone").isEmpty()) throw new Fail(1, "请填写姓名和电话");
        JSONObject a = new JSONObject().put("created_at", now());
        for (String k : new String[]{"member_id", "type", "name", "phone", "email", "address", "message", "country"}) {
            a.put(k, r.get(k));
        }
        applications.put(a);
        return "success";
    }

    // ---- helpers

    private interface View {
        JSONObject of(JSONObject item) throws JSONException;
    }

    /** Laravel-style page: {data:[...], next_page_url}; the next URL keeps the given filters. */
    private JSONObject page(Req r, List<JSONObject> all, View view, String... keep) throws JSONException {
        int per = Math.max(1, num(r.get("per_num"), 10)), page = Math.max(1, num(r.get("page"), 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) out.put(view.of(all.get(i)));
        Object next = JSONObject.NULL;
        if (page * per < all.size()) {
            StringBuilder q = new StringBuilder(host).append(r.path).append('?');
            for (String k : keep) {
                if (!r.get(k).isEmpty()) q.append(k).append('=').append(enc(r.get(k))).append('&');
            }
            next = q.append("page=").append(page + 1).toString();
        }
        return new JSONObject().put("current_page", page).put("per_page", per).put("total", all.size())
                .put("data", out).put("next_page_url", next);
    }

    private JSONObject me(Req r) {
        if (r.me == null) throw new Fail(1, "请先登录");
        return r.me;
    }

    private String memberName(JSONObject o) throws JSONException {
        JSONObject m = find(members, "member_id", o.optString("member_id"));
        return m.optString("member_name");
    }

    private String avatarOf(JSONObject o) throws JSONException {
        return url(find(members, "member_id", o.optString("member_id")).optString("avatar"));
    }

    private String url(String file) {
        return file.isEmpty() || file.startsWith("http") ? file : filesUrl + file;
    }

    private JSONArray list(String key) {
        JSONArray a = db.optJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    private static List<JSONObject> items(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** The items of a data-file list, newest first by the given date key. */
    private List<JSONObject> sorted(String key, String dateKey) throws JSONException {
        List<JSONObject> out = items(db.getJSONArray(key));
        out.sort((a, b) -> b.optString(dateKey).compareTo(a.optString(dateKey)));
        return out;
    }

    private static List<JSONObject> filter(List<JSONObject> in, String key, String value) {
        if (value.isEmpty()) return in;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : in) {
            if (o.optString(key).equals(value)) out.add(o);
        }
        return out;
    }

    private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString(key).equals(value)) return a.getJSONObject(i);
        }
        throw new Fail(1, "unknown " + key + " " + value);
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : keys) out.put(k, from.opt(k));
        return out;
    }

    private static int maxId(JSONArray a, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < a.length(); i++) max = Math.max(max, a.getJSONObject(i).optInt(key));
        return max;
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String enc(String s) throws JSONException {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new JSONException(e.toString());
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
