/*
 * Stand-in for the app's back end (the supplier's server, which cannot be had). A plain HTTP
 * server on 127.0.0.1 (okhttp's MockWebServer) answering the app's JSON calls from a record store
 * seeded from stubs/backend/data and a route table in stubs/backend/routes, both data.
 * See stubs/backend/README.md.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The back end stand-in: {@link #start()}, point the app's base URL at {@link #baseUrl()}, read
 * {@link #calls()} and {@link #records(String)}, then {@link #shutdown()}.
 */
public class BackendStandIn {

    /** The module prefix of the app's calls; routes name the path after it. */
    static final String MODULE = "/api/kxdh/merchant";

    /** MockWebServer logs every request at INFO; kept here so the level holds. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** token -> the session's user record (the live record of the login route's collection) */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<RecordedCall> calls = Collections.synchronizedList(new ArrayList<RecordedCall>());
    private final SecureRandom random = new SecureRandom();
    /** "custom" routes' handlers by class name, made on first use */
    private final Map<String, RouteHandler> handlers = new HashMap<>();
    /** "/files" + an upload's key -> its file part, served at its url */
    private final Map<String, RecordedCall.FilePart> uploads = new HashMap<>();

    private BackendStandIn(File dir) throws IOException {
        store = new Store(new File(dir, "data"));
        File[] files = new File(dir, "routes").listFiles();
        if (files == null) {
            throw new IOException("no routes folder in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            for (JsonElement entry : JsonParser.parseString(Store.read(file)).getAsJsonArray()) {
                Route route = new Route(entry.getAsJsonObject(), file.getName());
                if (routes.put(route.path, route) != null) {
                    throw new IllegalArgumentException(file.getName() + ": route " + route.path + " is given twice");
                }
            }
        }
    }

    /** Starts on 127.0.0.1 at an ephemeral port, data from stubs/backend (or -Dbackend.dir). */
    public static BackendStandIn start() {
        return start(0);
    }

    private static BackendStandIn start(int port) {
        SERVER_LOG.setLevel(Level.WARNING);
        try {
            final BackendStandIn backend = new BackendStandIn(new File(System.getProperty("backend.dir", "stubs/backend")));
            backend.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    RecordedCall call = new RecordedCall(request, MODULE);
                    backend.calls.add(call);
                    RecordedCall.FilePart file;
                    synchronized (backend) {
                        file = backend.uploads.get("/" + String.join("/", request.getRequestUrl().pathSegments()));
                    }
                    if (file != null) {
                        return new MockResponse().setHeader("Content-Type", file.contentType()).setBody(new Buffer().write(file.bytes()));
                    }
                    JsonObject answer;
                    try {
                        synchronized (backend) {
                            answer = backend.answer(call);
                        }
                    } catch (RuntimeException e) {
                        // a route or record the op cannot read: shown here, answered as a server error
                        e.printStackTrace();
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse()
                            .setHeader("Content-Type", "application/json;charset=UTF-8")
                            .setBody(answer.toString());
                }
            });
            backend.server.start(InetAddress.getByName("127.0.0.1"), port);
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("back end stand-in failed to start", e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;", no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The requests received so far, in order. */
    public List<RecordedCall> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** A copy of a collection's records as they are now. */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject record : store.get(collection)) {
            copy.add(record.deepCopy());
        }
        return copy;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone: optional port argument; prints the base URL and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---- answers ----------------------------------------------------------------------------

    private static JsonObject envelope(String callStatus, String authStatus, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("callStatus", callStatus);
        answer.addProperty("authStatus", authStatus);
        answer.addProperty("message", message);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    static JsonObject ok(JsonElement data) {
        return envelope("SUCCESS", "Y", "", data);
    }

    static JsonObject fail(String message) {
        return envelope("FAIL", "Y", message, null);
    }

    private JsonObject answer(RecordedCall call) {
        Route route = routes.get(call.getPath());
        if (route == null) {
            return fail("请求的接口不存在：" + call.getFullPath());
        }
        String token = call.getHeader("accessToken");
        JsonObject user = token == null ? null : sessions.get(token);
        if (!route.isPublic && user == null) {
            return envelope("FAIL", "N", "登录已失效，请重新登录", null);
        }
        if (route.op.equals("now")) {
            return ok(new JsonPrimitive(System.currentTimeMillis()));
        }
        JsonObject input = route.has("headers") ? call.input().deepCopy() : call.input();
        for (String header : route.texts("headers")) {
            String value = call.getHeader(header);
            JsonElement sent = input.get(header);
            if (value != null && (sent == null || sent.isJsonNull())) {
                input.addProperty(header, value);
            }
        }
        List<JsonObject> records = store.get(route.collection);
        switch (route.op) {
            case "login":
                return login(route, input, records);
            case "list":
                return list(route, input, user, records);
            case "get":
            case "current":
                List<JsonObject> found = select(route, input, user, records, route.op.equals("get"));
                if (found.isEmpty()) {
                    return "null".equals(route.text("empty", "")) ? ok(null) : fail(route.text("failMessage", "记录不存在"));
                }
                return ok(one(route, input, found.get(0)));
            case "hours":
                return ok(hours(route, input));
            case "add":
            case "upload":
                return add(route, input, user, records, call);
            case "update":
                return update(route, input, user, records);
            case "custom":
                return handler(route).answer(call.getPath(), input, user, store);
            default:
                return delete(route, input, user, records);
        }
    }

    /** The handler class (package standin.backend) a "custom" route names. */
    private RouteHandler handler(Route route) {
        String name = route.text("handler", "");
        RouteHandler handler = handlers.get(name);
        if (handler == null) {
            try {
                handler = (RouteHandler) Class.forName(BackendStandIn.class.getPackage().getName() + "." + name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("route " + route.path + ": no handler " + name, e);
            }
            handlers.put(name, handler);
        }
        return handler;
    }

    private JsonObject login(Route route, JsonObject input, List<JsonObject> records) {
        String password = route.text("password", "login_password");
        List<JsonObject> found = select(route, input, null, records, true);
        if (found.isEmpty() || !same(found.get(0).get(password), input.get(password))) {
            return fail(route.text("failMessage", "用户名或密码错误"));
        }
        JsonObject user = found.get(0);
        JsonObject data = view(route, input, user);
        data.remove(password);
        for (String field : route.texts("tokens", "accessToken")) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            sessions.put(token.toString(), user);
            data.addProperty(field, token.toString());
        }
        return ok(data);
    }

    private JsonObject list(Route route, JsonObject input, JsonObject user, List<JsonObject> records) {
        List<JsonObject> found = select(route, input, user, records, false);
        found = contains(route, input, found);
        if (route.has("sort")) {
            final String sort = route.text("sort", "");
            final boolean descending = sort.startsWith("-");
            final String field = descending ? sort.substring(1) : sort;
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = order(a.get(field), b.get(field));
                    return descending ? -c : c;
                }
            });
        }
        int total = found.size();
        JsonElement pager = input.get(route.text("pager", "pager"));
        if (pager != null && pager.isJsonObject()) {
            int size = number(pager.getAsJsonObject(), route.texts("pageSize", "pageSize"));
            int page = Math.max(1, number(pager.getAsJsonObject(), route.texts("pageNo", "pageNo", "currentPage")));
            if (size > 0) {
                int from = Math.min(total, (page - 1) * size);
                found = found.subList(from, Math.min(total, from + size));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject record : found) {
            if (route.has("pluck")) {
                items.add(record.get(route.text("pluck", null)));
                continue;
            }
            JsonObject item = view(route, input, record);
            if (route.has("distance")) {
                addDistance(route.text("distance", null), input, record, item);
            }
            items.add(item);
        }
        if (route.has("group")) {
            items = group(route.object("group"), found, items);
        }
        JsonElement data = items;
        if (route.has("wrap")) {
            JsonObject wrapper = new JsonObject();
            wrapper.add(route.text("wrap", null), items);
            wrapper.addProperty(route.text("total", "total"), total);
            data = wrapper;
        }
        JsonObject answer = ok(data);
        for (Map.Entry<String, JsonElement> extra : route.object("envelope").entrySet()) {
            JsonElement value = extra.getValue();
            answer.add(extra.getKey(), new JsonPrimitive("$total").equals(value) ? new JsonPrimitive(total) : value);
        }
        return answer;
    }

    private JsonObject add(Route route, JsonObject input, JsonObject user, List<JsonObject> records, RecordedCall call) {
        String idField = route.text("idField", "id");
        JsonObject record = new JsonObject();
        if (route.flag("merge", true)) {
            for (Map.Entry<String, JsonElement> e : input.entrySet()) {
                record.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        long id = store.nextId(route.collection, idField);
        record.addProperty(idField, id);
        if (route.op.equals("upload") && !call.getFiles().isEmpty()) {
            RecordedCall.FilePart file = call.getFiles().get(0);
            String key = "/" + route.collection + "/" + id + "_" + file.getFileName();
            record.addProperty("fileName", file.getFileName());
            record.addProperty("fileSize", file.getSize());
            record.addProperty("fileKey", key);
            record.addProperty("url", baseUrl() + "/files" + key);
            uploads.put("/files" + key, file);
        }
        write(route, input, user, record);
        putAll(record, draw(route));
        each(route, input, record);
        lookup(route, input, record);
        count(route, record);
        records.add(record);
        into(route, record, true);
        return ok(reply(route, input, record, new JsonPrimitive(id)));
    }

    private JsonObject update(Route route, JsonObject input, JsonObject user, List<JsonObject> records) {
        List<JsonObject> found = select(route, input, user, records, true);
        if (found.isEmpty()) {
            return fail(route.text("failMessage", "记录不存在"));
        }
        String idField = route.text("idField", "id");
        JsonObject drawn = draw(route);
        for (JsonObject record : found) {
            if (route.flag("merge", true)) {
                for (Map.Entry<String, JsonElement> e : input.entrySet()) {
                    if (!e.getKey().equals(idField)) {
                        record.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
            write(route, input, user, record);
            putAll(record, drawn);
            each(route, input, record);
            lookup(route, input, record);
            count(route, record);
        }
        return ok(reply(route, input, found.get(0), found.get(0).get(idField)));
    }

    private JsonObject delete(Route route, JsonObject input, JsonObject user, List<JsonObject> records) {
        List<JsonObject> found = select(route, input, user, records, true);
        if (found.isEmpty()) {
            return fail(route.text("failMessage", "记录不存在"));
        }
        for (JsonObject record : found) {
            records.remove(record);
            into(route, record, false);
        }
        return ok(route.text("reply", "none").equals("none") ? null : view(route, input, found.get(0)));
    }

    /**
     * One record as get/current answer it; with "wrap", the record under that name and its "embed"
     * fields beside it, or in it for an embed field "<wrap>.<field>".
     */
    private JsonObject one(Route route, JsonObject input, JsonObject record) {
        if (!route.has("wrap")) {
            return view(route, input, record);
        }
        JsonObject data = new JsonObject();
        data.add(route.text("wrap", null), project(route, record));
        for (Map.Entry<String, JsonElement> embed : route.object("embed").entrySet()) {
            JsonArray items = embedded(embed.getValue().getAsJsonObject(), input, record);
            String inside = route.text("wrap", null) + ".";
            if (embed.getKey().startsWith(inside)) {
                data.getAsJsonObject(route.text("wrap", null)).add(embed.getKey().substring(inside.length()), items);
            } else {
                data.add(embed.getKey(), items);
            }
        }
        return data;
    }

    /** The hours from the request's "from" time to its "to" time (epoch milliseconds), one decimal. */
    private static JsonElement hours(Route route, JsonObject input) {
        long from = input.get(route.text("from", "startTime")).getAsLong();
        long to = input.get(route.text("to", "endTime")).getAsLong();
        return new JsonPrimitive(BigDecimal.valueOf(to - from).divide(BigDecimal.valueOf(3600000L), 1, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * "group": {"by": record field, "name": answer field, "items": answer field}: one object per
     * value of the record field (in first-seen order) holding that value and the items that have it.
     */
    private static JsonArray group(JsonObject spec, List<JsonObject> records, JsonArray items) {
        String by = spec.get("by").getAsString();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (int i = 0; i < records.size(); i++) {
            JsonElement value = records.get(i).get(by);
            String key = value == null || value.isJsonNull() ? "" : value.getAsString();
            if (!groups.containsKey(key)) {
                groups.put(key, new JsonArray());
            }
            groups.get(key).add(items.get(i));
        }
        JsonArray grouped = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject object = new JsonObject();
            object.addProperty(spec.get("name").getAsString(), g.getKey());
            object.add(spec.get("items").getAsString(), g.getValue());
            grouped.add(object);
        }
        return grouped;
    }

    /**
     * "lookup": {record field: [collection, request field, field]}: the field of the record of that
     * collection whose id is the request field's value, e.g. a customer's name by the buyerId sent.
     * A record field "array.field" does the same in each object of the record's array, by the
     * object's own request-field value.
     */
    private void lookup(Route route, JsonObject input, JsonObject record) {
        for (Map.Entry<String, JsonElement> l : route.object("lookup").entrySet()) {
            JsonArray spec = l.getValue().getAsJsonArray();
            String[] target = l.getKey().split("\\.", 2);
            if (target.length == 1) {
                put(record, target[0], input.get(spec.get(1).getAsString()), spec);
            } else if (record.get(target[0]) != null && record.get(target[0]).isJsonArray()) {
                for (JsonElement element : record.getAsJsonArray(target[0])) {
                    if (element.isJsonObject()) {
                        put(element.getAsJsonObject(), target[1], element.getAsJsonObject().get(spec.get(1).getAsString()), spec);
                    }
                }
            }
        }
    }

    private void put(JsonObject record, String field, JsonElement key, JsonArray spec) {
        for (JsonObject other : store.get(spec.get(0).getAsString())) {
            JsonElement value = other.get(spec.get(2).getAsString());
            if (key != null && value != null && same(other.get("id"), key)) {
                record.add(field, value.deepCopy());
            }
        }
    }

    /**
     * "each": {record field: {"from": request array field, "as": field, "set": {field: value}}}: an
     * array of objects, one per element of the request's array, holding the element under "as"
     * and the "set" values (empty when the request has no such array).
     */
    private static void each(Route route, JsonObject input, JsonObject record) {
        for (Map.Entry<String, JsonElement> e : route.object("each").entrySet()) {
            JsonObject spec = e.getValue().getAsJsonObject();
            JsonElement from = input.get(spec.get("from").getAsString());
            JsonArray items = new JsonArray();
            for (JsonElement element : from != null && from.isJsonArray() ? from.getAsJsonArray() : new JsonArray()) {
                JsonObject item = spec.has("set") ? spec.getAsJsonObject("set").deepCopy() : new JsonObject();
                item.add(spec.get("as").getAsString(), element.deepCopy());
                items.add(item);
            }
            record.add(e.getKey(), items);
        }
    }

    /**
     * "count": {record field: array field of the record, or {"of": array field, "not": {field: value}}}:
     * the array's size, leaving out the elements that have one of the "not" values.
     */
    private static void count(Route route, JsonObject record) {
        for (Map.Entry<String, JsonElement> c : route.object("count").entrySet()) {
            JsonObject spec = c.getValue().isJsonObject() ? c.getValue().getAsJsonObject() : new JsonObject();
            JsonElement array = record.get(spec.has("of") ? spec.get("of").getAsString() : c.getValue().getAsString());
            int n = 0;
            elements:
            for (JsonElement element : array != null && array.isJsonArray() ? array.getAsJsonArray() : new JsonArray()) {
                for (Map.Entry<String, JsonElement> not : spec.has("not") ? spec.getAsJsonObject("not").entrySet() : new JsonObject().entrySet()) {
                    if (element.isJsonObject() && same(element.getAsJsonObject().get(not.getKey()), not.getValue())) {
                        continue elements;
                    }
                }
                n++;
            }
            record.addProperty(c.getKey(), n);
        }
    }

    /**
     * "into": {"collection", "match": {their field: this record's field}, "field": their array field,
     * "group": {"by": field, "items": field}, "fields": {item field: this record's field}}: an added
     * record (as "fields" gives it) goes into that array of the records it belongs to, with "group"
     * into the items of the array's object whose by-field equals the record's (new at the end); a
     * deleted one leaves it (by id), and a group left empty goes.
     */
    private void into(Route route, JsonObject record, boolean add) {
        if (!route.has("into")) {
            return;
        }
        JsonObject spec = route.object("into");
        JsonObject group = spec.has("group") ? spec.getAsJsonObject("group") : null;
        String field = spec.get("field").getAsString();
        owners:
        for (JsonObject owner : store.get(spec.get("collection").getAsString())) {
            for (Map.Entry<String, JsonElement> m : spec.getAsJsonObject("match").entrySet()) {
                if (!same(owner.get(m.getKey()), record.get(m.getValue().getAsString()))) {
                    continue owners;
                }
            }
            if (owner.get(field) == null || !owner.get(field).isJsonArray()) {
                owner.add(field, new JsonArray());
            }
            JsonArray items = owner.getAsJsonArray(field);
            if (!add) {
                leave(items, group == null ? null : group.get("items").getAsString(), route.text("idField", "id"), record);
            } else {
                (group == null ? items : groupOf(items, group, record)).add(project(spec.getAsJsonObject("fields"), record));
            }
        }
    }

    /** The items of the group object (by the record's by-field) in groups, added when there is none. */
    private static JsonArray groupOf(JsonArray groups, JsonObject group, JsonObject record) {
        String by = group.get("by").getAsString();
        String items = group.get("items").getAsString();
        for (JsonElement g : groups) {
            if (same(g.getAsJsonObject().get(by), record.get(by))) {
                return g.getAsJsonObject().getAsJsonArray(items);
            }
        }
        JsonObject g = new JsonObject();
        g.add(by, record.get(by));
        g.add(items, new JsonArray());
        groups.add(g);
        return g.getAsJsonArray(items);
    }

    /** Takes the record (by id) out of the items, or out of each group's items dropping a group left empty. */
    private static void leave(JsonArray items, String groupItems, String idField, JsonObject record) {
        for (Iterator<JsonElement> i = items.iterator(); i.hasNext(); ) {
            JsonObject item = i.next().getAsJsonObject();
            if (groupItems != null) {
                leave(item.getAsJsonArray(groupItems), null, idField, record);
            }
            if (groupItems != null ? item.getAsJsonArray(groupItems).size() == 0 : same(item.get(idField), record.get(idField))) {
                i.remove();
            }
        }
    }

    /** What add/update answer: "record" (the view), "id", "none", or else the record's field of that name. */
    private JsonElement reply(Route route, JsonObject input, JsonObject record, JsonElement id) {
        String reply = route.text("reply", "record");
        switch (reply) {
            case "record":
                return view(route, input, record);
            case "id":
                return id;
            case "none":
                return null;
            default:
                return record.get(reply);
        }
    }

    /** "random": {record field: number of digits}: one value drawn per request, e.g. an SMS code. */
    private JsonObject draw(Route route) {
        JsonObject drawn = new JsonObject();
        for (Map.Entry<String, JsonElement> r : route.object("random").entrySet()) {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < r.getValue().getAsInt(); i++) {
                digits.append(random.nextInt(10));
            }
            drawn.addProperty(r.getKey(), digits.toString());
        }
        return drawn;
    }

    private static void putAll(JsonObject record, JsonObject drawn) {
        for (Map.Entry<String, JsonElement> e : drawn.entrySet()) {
            record.add(e.getKey(), e.getValue());
        }
    }

    /** copy (request field -> record field or fields), set (fixed values), the user's scope fields, text, stamp. */
    private void write(Route route, JsonObject input, JsonObject user, JsonObject record) {
        for (Map.Entry<String, JsonElement> copy : route.object("copy").entrySet()) {
            JsonElement value = input.get(copy.getKey());
            if (value != null) {
                JsonArray targets = new JsonArray();
                if (copy.getValue().isJsonArray()) {
                    targets = copy.getValue().getAsJsonArray();
                } else {
                    targets.add(copy.getValue());
                }
                for (JsonElement target : targets) {
                    record.add(target.getAsString(), value.deepCopy());
                }
            }
        }
        for (Map.Entry<String, JsonElement> set : route.object("set").entrySet()) {
            JsonElement value = set.getValue();
            if (value.isJsonPrimitive() && value.getAsString().startsWith("$baseUrl")) {
                value = new JsonPrimitive(baseUrl() + value.getAsString().substring("$baseUrl".length()));
            }
            record.add(set.getKey(), value.deepCopy());
        }
        if (user != null) {
            for (Map.Entry<String, String> scope : route.names("scope", Collections.<String, String>emptyMap()).entrySet()) {
                JsonElement value = user.get(scope.getValue());
                record.add(scope.getKey(), value == null ? JsonNull.INSTANCE : value.deepCopy());
            }
        }
        for (String field : route.texts("text")) {
            JsonElement value = record.get(field);
            if (value != null && value.isJsonPrimitive()) {
                record.addProperty(field, value.getAsJsonPrimitive().isNumber()
                        ? new BigDecimal(value.getAsString()).toPlainString() : value.getAsString());
            }
        }
        if (route.has("stamp")) {
            if (route.get("stamp").isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : route.object("stamp").entrySet()) {
                    record.add(f.getKey(), Store.date(Calendar.getInstance(), f.getValue().getAsString()));
                }
            } else {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                for (String field : route.texts("stamp")) {
                    record.addProperty(field, now);
                }
            }
        }
    }

    /**
     * "distance": the answer field that gets the great-circle distance in km (4 places) from the
     * request's longitude/latitude to the record's; left out when either point is missing.
     */
    private static void addDistance(String field, JsonObject input, JsonObject record, JsonObject item) {
        Double lon1 = coordinate(input, "longitude");
        Double lat1 = coordinate(input, "latitude");
        Double lon2 = coordinate(record, "longitude");
        Double lat2 = coordinate(record, "latitude");
        if (lon1 == null || lat1 == null || lon2 == null || lat2 == null) {
            return;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
        item.addProperty(field, new BigDecimal(km).setScale(4, BigDecimal.ROUND_HALF_UP));
    }

    private static Double coordinate(JsonObject object, String field) {
        JsonElement value = object.get(field);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        try {
            return Double.valueOf(value.getAsString());
        } catch (NumberFormatException notNumber) {
            return null;
        }
    }

    // ---- selecting --------------------------------------------------------------------------

    /**
     * The records that equal the request on the "match" fields and the session user on the
     * "scope" fields. With required, every match field must be in the request (else nothing is
     * found); otherwise a match field that is absent, null or an "ignore" value does not filter.
     * match "*" filters on every request field that some record of the collection has.
     */
    private static List<JsonObject> select(Route route, JsonObject input, JsonObject user, List<JsonObject> records, boolean required) {
        Map<String, String> match;
        if (route.has("match") && route.get("match").isJsonPrimitive()) {
            match = new LinkedHashMap<>();
            for (String field : input.keySet()) {
                for (JsonObject record : records) {
                    if (record.has(field)) {
                        match.put(field, field);
                        break;
                    }
                }
            }
        } else {
            String idField = route.text("idField", "id");
            match = route.names("match", required ? Collections.singletonMap(idField, idField) : Collections.<String, String>emptyMap());
        }
        List<String> ignore = route.texts("ignore", "");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        List<JsonObject> found = new ArrayList<>();
        records:
        for (JsonObject record : records) {
            for (String field : route.texts("today")) {
                JsonElement value = record.get(field);
                if (value == null || !value.isJsonPrimitive() || !value.getAsString().startsWith(today)) {
                    continue records;
                }
            }
            for (Map.Entry<String, String> m : match.entrySet()) {
                JsonElement wanted = input.get(m.getKey());
                if (wanted == null || wanted.isJsonNull() || wanted.isJsonObject()
                        || (wanted.isJsonPrimitive() && ignore.contains(wanted.getAsString()))) {
                    if (required) {
                        return new ArrayList<>();
                    }
                    continue;
                }
                if (!same(record.get(m.getValue()), wanted)) {
                    continue records;
                }
            }
            if (user != null) {
                for (Map.Entry<String, String> scope : route.names("scope", Collections.<String, String>emptyMap()).entrySet()) {
                    if (!same(record.get(scope.getKey()), user.get(scope.getValue()))) {
                        continue records;
                    }
                }
            }
            found.add(record);
        }
        return found;
    }

    /** "contains": {request field: record field or [record fields]} text search; empty text does not filter. */
    private static List<JsonObject> contains(Route route, JsonObject input, List<JsonObject> records) {
        List<JsonObject> found = new ArrayList<>(records);
        for (Map.Entry<String, JsonElement> c : route.object("contains").entrySet()) {
            JsonElement wanted = input.get(c.getKey());
            if (wanted == null || !wanted.isJsonPrimitive() || wanted.getAsString().isEmpty()) {
                continue;
            }
            List<String> fields = new ArrayList<>();
            if (c.getValue().isJsonArray()) {
                for (JsonElement f : c.getValue().getAsJsonArray()) {
                    fields.add(f.getAsString());
                }
            } else {
                fields.add(c.getValue().getAsString());
            }
            for (Iterator<JsonObject> it = found.iterator(); it.hasNext(); ) {
                JsonObject record = it.next();
                boolean hit = false;
                for (String field : fields) {
                    JsonElement value = record.get(field);
                    hit |= value != null && value.isJsonPrimitive() && value.getAsString().contains(wanted.getAsString());
                }
                if (!hit) {
                    it.remove();
                }
            }
        }
        return found;
    }

    /**
     * Whether a record value equals a request value: numbers by value, other primitives by their
     * text (so 101 equals "101"); a request array matches any of its elements.
     */
    private static boolean same(JsonElement value, JsonElement wanted) {
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement w : wanted.getAsJsonArray()) {
                if (same(value, w)) {
                    return true;
                }
            }
            return false;
        }
        if (value == null || value.isJsonNull() || wanted == null || wanted.isJsonNull()) {
            return (value == null || value.isJsonNull()) && (wanted == null || wanted.isJsonNull());
        }
        if (!value.isJsonPrimitive() || !wanted.isJsonPrimitive()) {
            return value.equals(wanted);
        }
        BigDecimal a = decimal(value);
        BigDecimal b = decimal(wanted);
        if (a != null && b != null) {
            return a.compareTo(b) == 0;
        }
        return value.getAsString().equals(wanted.getAsString());
    }

    private static BigDecimal decimal(JsonElement value) {
        if (!value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        return new BigDecimal(value.getAsString());
    }

    private static int order(JsonElement a, JsonElement b) {
        String x = a == null || a.isJsonNull() ? "" : a.getAsString();
        String y = b == null || b.isJsonNull() ? "" : b.getAsString();
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException notNumbers) {
            return x.compareTo(y);
        }
    }

    /** The first of the given fields that holds a number, as an int (0 when none does). */
    private static int number(JsonObject object, List<String> fields) {
        for (String field : fields) {
            JsonElement value = object.get(field);
            if (value != null && value.isJsonPrimitive()) {
                try {
                    return new BigDecimal(value.getAsString().trim()).intValue();
                } catch (NumberFormatException notNumber) {
                    // an empty or text value: try the next field
                }
            }
        }
        return 0;
    }

    /**
     * What an answer shows of a record: the "fields" projection, or a copy without the "hide"
     * fields; then each "embed" field holds the records of another collection that belong to it.
     */
    private JsonObject view(Route route, JsonObject input, JsonObject record) {
        JsonObject view = project(route, record);
        for (Map.Entry<String, JsonElement> embed : route.object("embed").entrySet()) {
            view.add(embed.getKey(), embedded(embed.getValue().getAsJsonObject(), input, record));
        }
        return view;
    }

    /**
     * "embed": {answer field: {collection, match: {their field: this record's field}, request: {their
     * field: request field}, where: {their field: value}, fields: {answer field: their field}, pluck:
     * their field}}: the records of that collection equal on match, request and where, in the store's
     * order (with pluck, that field of each).
     */
    private JsonArray embedded(JsonObject embed, JsonObject input, JsonObject record) {
        JsonArray items = new JsonArray();
        JsonObject match = embed.has("match") ? embed.getAsJsonObject("match") : new JsonObject();
        JsonObject request = embed.has("request") ? embed.getAsJsonObject("request") : new JsonObject();
        JsonObject where = embed.has("where") ? embed.getAsJsonObject("where") : new JsonObject();
        JsonObject fields = embed.has("fields") ? embed.getAsJsonObject("fields") : null;
        others:
        for (JsonObject other : store.get(embed.get("collection").getAsString())) {
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                JsonElement mine = record.get(m.getValue().getAsString());
                if (mine == null || mine.isJsonNull() || !same(other.get(m.getKey()), mine)) {
                    continue others;
                }
            }
            for (Map.Entry<String, JsonElement> r : request.entrySet()) {
                if (!same(other.get(r.getKey()), input.get(r.getValue().getAsString()))) {
                    continue others;
                }
            }
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                if (!same(other.get(w.getKey()), w.getValue())) {
                    continue others;
                }
            }
            if (embed.has("pluck")) {
                items.add(other.get(embed.get("pluck").getAsString()));
                continue;
            }
            JsonObject item = other.deepCopy();
            if (fields != null) {
                item = new JsonObject();
                for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                    JsonElement value = other.get(f.getValue().getAsString());
                    if (value != null) {
                        item.add(f.getKey(), value.deepCopy());
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    private static JsonObject project(Route route, JsonObject record) {
        JsonObject view;
        if (route.has("fields")) {
            view = project(route.object("fields"), record);
        } else {
            view = record.deepCopy();
            for (String hidden : route.texts("hide")) {
                view.remove(hidden);
            }
        }
        return view;
    }

    /** {answer field: record field, or an object of these for a nested answer object}. */
    private static JsonObject project(JsonObject fields, JsonObject record) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            if (f.getValue().isJsonObject()) {
                view.add(f.getKey(), project(f.getValue().getAsJsonObject(), record));
                continue;
            }
            JsonElement value = record.get(f.getValue().getAsString());
            if (value != null) {
                view.add(f.getKey(), value.deepCopy());
            }
        }
        return view;
    }
}
