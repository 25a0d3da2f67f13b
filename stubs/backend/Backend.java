// Stands in for the app's server (the hosts named in com.lorbevel.Network.Urls/Api): answers every Retrofit
// call of Api.kt with the keys of the app's model classes, from an in-memory database loaded from a JSON
// data file; keeps uploaded images (and the content images its data file names) and serves them at its own address;
// prints the OTP SMS on System.out.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] TABLES = {"users", "digitalcards", "content", "gallery", "testimonials", "videos",
            "target", "prospect", "buisness", "activiytyhistory", "dailyreport", "pincodes", "branches", "versions"};
    private static final String[] TEAM = {"target", "prospect", "buisness", "activiytyhistory", "dailyreport"};

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private Backend(JsonObject db, int port, File dir) throws IOException {
        this.db = db;
        for (String t : TABLES) if (!db.has(t)) db.add(t, new JsonArray());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        // A content row's concat may name an image file (relative to the data file's folder): kept and served here.
        for (JsonElement e : table("content")) {
            JsonObject c = e.getAsJsonObject();
            String image = s(c, "concat");
            if (image.isEmpty() || image.matches("(?i)https?:.*")) continue;
            File f = new File(image).isAbsolute() ? new File(image) : new File(dir, image);
            c.addProperty("concat", keep(new String[]{f.getName(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1)}));
        }
    }

    public static Backend start(File dataFile, int port) throws IOException {
        try (Reader r = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            return new Backend(JsonParser.parseReader(r).getAsJsonObject(), port, dataFile.getAbsoluteFile().getParentFile());
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(new File(args[1]), Integer.parseInt(args[0])).url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                byte[] b = files.get(path.substring(7));
                if (b == null) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, URLConnection.guessContentTypeFromName(path), b);
                return;
            }
            int api = path.indexOf("/api/");
            String route = api < 0 ? "" : path.substring(api + 5).replaceAll("/+$", "");
            Map<String, String> p = new HashMap<>();
            Map<String, String[]> uploads = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8), p);
            if (type.startsWith("multipart/")) parseMultipart(body, type, p, uploads);
            JsonObject answer = route(ex.getRequestMethod() + " " + route, p, uploads);
            if (answer == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static void parseQuery(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p; file parts to uploads as {file name, body as ISO-8859-1 text}. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, String[]> uploads) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = group(head, "[; ]name=\"([^\"]*)\""), file = group(head, "filename=\"([^\"]*)\"");
            if (name == null) continue;
            if (file != null) uploads.put(name, new String[]{file, data});
            else p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---- routing: method + path + parameter set, as the comments in Api.kt say ----

    private JsonObject route(String call, Map<String, String> p, Map<String, String[]> uploads) {
        switch (call) {
            case "GET DoDigitalcard":
                if (p.containsKey("personalcontact")) return checkMobile(p);
                if (p.containsKey("user_id")) return videoList(p.get("user_id"));
                if (p.containsKey("userid")) return teamList(p.get("userid"));
                if (p.containsKey("auth_key")) return otpReport(p.get("auth_key"));
                return null;
            case "POST DoDigitalcard":
                if (p.containsKey("otp")) return verifyOtp(p);
                if (p.containsKey("personalcontact")) return sendOtp(p);
                if (p.containsKey("video_id")) return p.containsKey("url") ? saveVideo(p) : deleteVideo(p);
                if (p.containsKey("mobileno")) return saveMember(p);
                if (p.containsKey("participent_id")) return deleteMember(p);
                return null;
            case "POST RegisteredAuto": return register(p);
            case "GET chkappver": return lookup("versions", "productid", p.get("productid"), "Version Not Found");
            case "GET CheckPincode/CheckPincode": return lookup("pincodes", "pincode", p.get("pincode"), "Pincode Not Found");
            case "GET CheckBranch/checkbranch": return lookup("branches", "branchcode", p.get("licbranchcode"), "Branch Not Found");
            case "GET digi_contentlist": return contentList(p);
            case "POST AutoCustomerProfile":
                return p.containsKey("Content1") ? saveContent(p.get("Content1"), uploads.get("imagefile"))
                        : profilePicture(p.get("Content"), uploads.get("imagefile"));
            case "POST AutoCustomerProfile/deletecontent": return deleteContent(p);
            case "GET monitoring": return monitoring(p.get("auth_key"));
            default: return null;
        }
    }

    // ---- login, OTP, registration ----

    private JsonObject checkMobile(Map<String, String> p) {
        JsonObject u = find("users", "mobile", p.get("personalcontact"));
        String msg;
        if (u == null) msg = "User Not Found";
        else if (s(u, "unregistered").equals("true")) msg = "Please Register First Bimagyan Plus Application";
        else if (s(u, "imeino").isEmpty()) msg = "New User";
        else if (!s(u, "imeino").equals(p.get("imeino"))) msg = "Device Not Match";
        else msg = "Your Application Expire";
        JsonObject r = envelope(false, u != null, msg);
        if (msg.equals("New User") || msg.equals("Device Not Match")) {
            r.add("Data", array(List.of(u)));
            r.add("Data1", array(where("digitalcards", "customerid", s(u, "participent_id"))));
            r.add("Data2", table("content"));
        }
        return r;
    }

    private JsonObject sendOtp(Map<String, String> p) {
        String mobile = p.get("personalcontact");
        JsonObject holder = find("users", "mobile", mobile);
        if (holder == null) holder = pending.computeIfAbsent(mobile, k -> new JsonObject());
        String otp = String.format("%04d", random.nextInt(10000));
        LocalDateTime now = LocalDateTime.now();
        holder.addProperty("otp", otp);
        holder.addProperty("otp_ganratetime", now.format(TIME));
        holder.addProperty("otp_endtime", now.plusMinutes(10).format(TIME));
        holder.addProperty("otpactive", "1");
        System.out.println("SMS to " + mobile + ": <#> Your OTP is " + otp);
        return envelope(true, true, "OTP Sent");
    }

    private JsonObject verifyOtp(Map<String, String> p) {
        String mobile = p.get("personalcontact");
        JsonObject u = find("users", "mobile", mobile), holder = u != null ? u : pending.get(mobile);
        if (holder == null) return envelope(true, true, "Not Found");
        boolean ok = s(holder, "otpactive").equals("1") && s(holder, "otp").equals(p.get("otp"))
                && LocalDateTime.now().isBefore(LocalDateTime.parse(s(holder, "otp_endtime"), TIME));
        if (!ok) return envelope(true, true, "Otp Not Match");
        holder.addProperty("otpactive", "0");
        if (u != null) u.addProperty("imeino", p.get("imeino"));
        return envelope(true, true, "Sucess");
    }

    private JsonObject register(Map<String, String> p) {
        if (find("users", "mobile", p.get("personalcontact")) != null)
            return envelope(false, false, "Mobile Number Already Registered");
        JsonObject u = newUser(p.get("customername"), p.get("personalcontact"), p.get("emailid"), 0);
        String[][] copy = {{"pincode", "pincode"}, {"birthdate", "birthdate"}, {"birthdate", "dob"},
                {"designation", "designation"}, {"licbranchcode", "branchcode"}, {"stateid", "statename"},
                {"cityid", "cityname"}, {"branchid", "licbranchid"}, {"divisionid", "divisionid"},
                {"product_code", "product_code"}};
        for (String[] c : copy) u.addProperty(c[1], p.getOrDefault(c[0], ""));
        JsonObject d = new JsonObject();
        d.add("customerid", u.get("participent_id"));
        d.addProperty("customername", s(u, "name"));
        d.addProperty("personalcontact", s(u, "mobile"));
        d.addProperty("emailid", s(u, "emailid"));
        for (String k : new String[]{"pincode", "birthdate", "designation", "branchcode", "statename", "cityname", "edate"})
            d.addProperty(k, s(u, k));
        JsonObject r = envelope(false, true, "Registration Successful");
        r.add("Data", array(List.of(d)));
        r.add("Data1", new JsonArray());
        return r;
    }

    private JsonObject newUser(String name, String mobile, String email, int parent) {
        JsonObject u = new JsonObject();
        int id = 1000;
        for (JsonElement e : table("users")) id = Math.max(id, num(s(e.getAsJsonObject(), "participent_id")) + 1);
        u.addProperty("participent_id", id);
        u.addProperty("name", name);
        u.addProperty("mobile", mobile);
        u.addProperty("emailid", email);
        u.addProperty("emailid1", email);
        for (String k : ("imeino model brand android otp otp_ganratetime otp_endtime efrom end_date batchid1 batchname "
                + "location startdate enddate efrom1 edate1 isactive1 batchtype profilepicture subcategoryid callme "
                + "whatsapp direction linkedin designation dob agency_date").split(" ")) u.addProperty(k, "");
        for (String k : "batchid eventid is_prmote mydigicard myvideo mybuisness".split(" ")) u.addProperty(k, 0);
        u.addProperty("otpactive", "0");
        u.addProperty("isactive", 1);
        u.addProperty("parentid", parent);
        u.addProperty("edate", LocalDateTime.now().format(TIME));
        byte[] key = new byte[16];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) hex.append(String.format("%02x", b));
        u.addProperty("auth_key", hex.toString());
        table("users").add(u);
        return u;
    }

    // ---- reference look-ups ----

    private JsonObject lookup(String table, String key, String value, String missing) {
        List<JsonObject> rows = where(table, key, value);
        JsonObject r = envelope(true, !rows.isEmpty(), rows.isEmpty() ? missing : "Success");
        r.add("Data", array(rows));
        return r;
    }

    // ---- gallery (type 2), testimonials (type 1), profile picture ----

    private JsonObject contentList(Map<String, String> p) {
        JsonObject u = find("users", "auth_key", p.get("auth_key"));
        if (u == null) return envelope(false, false, "User Not Found");
        boolean gallery = "2".equals(p.get("type"));
        List<JsonObject> rows = where(gallery ? "gallery" : "testimonials", "customerid", s(u, "participent_id"));
        JsonObject r = envelope(false, true, rows.isEmpty() ? "No Data Found" : "Success");
        r.add("Data", array(rows));
        return r;
    }

    private JsonObject saveContent(String content, String[] upload) {
        JsonObject c = JsonParser.parseString(content).getAsJsonObject();
        boolean gallery = s(c, "type").trim().equals("2");
        String table = gallery ? "gallery" : "testimonials", idKey = gallery ? "galleryid" : "testimonialid";
        String customer = s(c, "customerid").trim();
        int id = num(s(c, "id").trim());
        JsonObject row = id == 0 ? null : find(table, idKey, String.valueOf(id));
        if (row == null) {
            if (upload == null) return envelope(false, false, "Image Required");
            row = new JsonObject();
            row.addProperty(idKey, next(table, idKey));
            row.addProperty("customerid", customer);
            row.addProperty("isdelete", "0");
            if (gallery) row.addProperty("gender", "");
            table(table).add(row);
        }
        if (upload != null) row.addProperty("imageurl", keep(upload));
        if (gallery) row.addProperty("imagedesc", s(c, "description").trim());
        else {
            row.addProperty("name", s(c, "heading").trim());
            row.addProperty("testimonialdes", s(c, "description").trim());
        }
        row.addProperty("edate", LocalDateTime.now().format(TIME));
        return envelope(false, true, id == 0 ? "Added Successfully" : "Updated Successfully");
    }

    private JsonObject profilePicture(String content, String[] upload) {
        JsonObject u = content == null ? null
                : find("users", "participent_id", s(JsonParser.parseString(content).getAsJsonObject(), "customerid"));
        if (u == null || upload == null) return envelope(false, false, u == null ? "User Not Found" : "Image Required");
        u.addProperty("profilepicture", keep(upload));
        return envelope(false, true, "Profile Picture Updated");
    }

    private JsonObject deleteContent(Map<String, String> p) {
        JsonObject u = find("users", "auth_key", p.get("auth_key"));
        boolean gallery = "2".equals(p.get("type"));
        JsonObject row = find(gallery ? "gallery" : "testimonials", gallery ? "galleryid" : "testimonialid", p.get("id"));
        if (u == null || row == null || !s(row, "customerid").equals(s(u, "participent_id")))
            return envelope(false, false, "Not Found");
        table(gallery ? "gallery" : "testimonials").remove(row);
        return envelope(false, true, "Deleted Successfully");
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    private String keep(String[] upload) {
        String name = files.size() + 1 + "_" + upload[0].replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, upload[1].getBytes(StandardCharsets.ISO_8859_1));
        return url() + "/files/" + name;
    }

    // ---- videos ----

    private JsonObject videoList(String user) {
        List<JsonObject> rows = where("videos", "id", user);
        JsonObject r = envelope(false, true, rows.isEmpty() ? "No Data Found" : "Success");
        r.add("Data", array(rows));
        return r;
    }

    private JsonObject saveVideo(Map<String, String> p) {
        int id = num(p.get("video_id"));
        JsonObject v = id == 0 ? null : find("videos", "video_id", String.valueOf(id));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("video_id", next("videos", "video_id"));
            v.addProperty("id", num(p.get("userid")));
            v.addProperty("efrom", "app");
            v.addProperty("action", "0");
            v.addProperty("isfor", p.getOrDefault("isfor", ""));
            table("videos").add(v);
        }
        v.addProperty("url", p.get("url"));
        v.addProperty("title", p.get("title"));
        v.addProperty("edate", LocalDateTime.now().format(TIME));
        return envelope(false, true, id == 0 ? "Video Added" : "Video Updated");
    }

    private JsonObject deleteVideo(Map<String, String> p) {
        JsonObject v = find("videos", "video_id", p.get("video_id"));
        if (v == null || !s(v, "id").equals(p.get("userid"))) return envelope(false, false, "Not Found");
        table("videos").remove(v);
        return envelope(false, true, "Video Deleted");
    }

    // ---- team ----

    private JsonObject teamList(String leader) {
        List<JsonObject> team = where("users", "parentid", leader);
        JsonObject r = envelope(false, true, team.isEmpty() ? "No Data Found" : "Success");
        r.add("Data", array(team));
        return r;
    }

    private JsonObject saveMember(Map<String, String> p) {
        JsonObject leader = find("users", "participent_id", p.get("userid"));
        if (leader == null) return envelope(false, false, "User Not Found");
        JsonObject m;
        if (num(p.get("participent_id")) == 0) {
            if (find("users", "mobile", p.get("mobileno")) != null)
                return envelope(false, false, "Mobile Number Already Registered");
            m = newUser(p.get("name"), p.get("mobileno"), p.get("emailid"), num(p.get("userid")));
        } else {
            m = find("users", "participent_id", p.get("participent_id"));
            if (m == null || !s(m, "parentid").equals(p.get("userid"))) return envelope(false, false, "Not Found");
            m.addProperty("name", p.get("name"));
            m.addProperty("mobile", p.get("mobileno"));
            m.addProperty("emailid", p.get("emailid"));
            m.addProperty("emailid1", p.get("emailid"));
        }
        m.addProperty("dob", p.get("dob"));
        m.addProperty("mydigicard", num(p.get("digicard")));
        m.addProperty("myvideo", num(p.get("videoapp")));
        m.addProperty("mybuisness", num(p.get("buisness")));
        m.addProperty("agency_date", p.get("adate"));
        m.addProperty("isactive", num(p.get("isactive")));
        JsonObject r = envelope(false, true, "Success");
        r.add("Data", array(List.of(leader)));
        return r;
    }

    private JsonObject deleteMember(Map<String, String> p) {
        JsonObject m = find("users", "participent_id", p.get("participent_id"));
        if (m == null || !s(m, "parentid").equals(p.get("userid"))) return envelope(false, false, "Not Found");
        table("users").remove(m);
        return envelope(false, true, "Deleted Successfully");
    }

    private JsonObject otpReport(String authKey) {
        JsonObject u = find("users", "auth_key", authKey);
        if (u == null) return envelope(false, false, "User Not Found");
        JsonArray data = new JsonArray();
        for (JsonObject m : where("users", "parentid", s(u, "participent_id"))) {
            JsonObject d = new JsonObject();
            d.addProperty("name", s(m, "name"));
            d.addProperty("mobile", s(m, "mobile"));
            d.addProperty("email", s(m, "emailid"));
            d.addProperty("otp", s(m, "otp"));
            data.add(d);
        }
        JsonObject r = envelope(false, true, data.isEmpty() ? "No Data Found" : "Success");
        r.add("Data", data);
        return r;
    }

    private JsonObject monitoring(String authKey) {
        JsonObject u = find("users", "auth_key", authKey);
        JsonObject r = envelope(false, u != null, u == null ? "User Not Found" : "Success");
        List<String> keys = new ArrayList<>();
        if (u != null) for (JsonObject m : where("users", "parentid", s(u, "participent_id"))) keys.add(s(m, "auth_key"));
        for (String t : TEAM) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : table(t)) if (keys.contains(s(e.getAsJsonObject(), "auth_key"))) rows.add(e);
            r.add(t, rows);
        }
        return r;
    }

    // ---- helpers ----

    /** Success/Status are boolean/number in CheckPin, CheckBranch, GetAppVersion, OtpSend, Verify_otp ("typed"), text elsewhere. */
    private static JsonObject envelope(boolean typed, boolean ok, String message) {
        JsonObject r = new JsonObject();
        if (typed) {
            r.addProperty("Success", ok);
            r.addProperty("Status", ok ? 200 : 404);
        } else {
            r.addProperty("Success", String.valueOf(ok));
            r.addProperty("Status", ok ? "200" : "404");
        }
        r.addProperty("Message", message);
        r.addProperty("Currentdate", LocalDate.now().format(DAY));
        return r;
    }

    private JsonArray table(String name) { return db.getAsJsonArray(name); }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) if (s(e.getAsJsonObject(), key).equals(value)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private int next(String table, String key) {
        int id = 0;
        for (JsonElement e : table(table)) id = Math.max(id, num(s(e.getAsJsonObject(), key)));
        return id + 1;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }
}
