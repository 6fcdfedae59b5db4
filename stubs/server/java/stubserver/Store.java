package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's data, in memory: the seed file's JSON, changed by the requests. Top-level keys
 * are objects (config, version, pages) or tables (arrays of records: accounts, companies,
 * categories, products, and whatever later requests add). All methods lock the store; the
 * dispatcher also holds the lock for a whole request, so a handler's steps are atomic.
 */
public final class Store {

    private final JSONObject data;
    /** Where uploaded files are kept (a temporary folder). */
    final Path uploadDir;

    Store(JSONObject data, Path uploadDir) {
        this.data = data;
        this.uploadDir = uploadDir;
    }

    static Store load(Path seedFile, Path uploadDir) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField), uploadDir);
    }

    /** A top-level object, created empty when absent. */
    public synchronized JSONObject object(String key) {
        JSONObject o = data.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            data.put(key, o);
        }
        return o;
    }

    /** A table, created empty when absent. */
    public synchronized JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            data.put(name, t);
        }
        return t;
    }

    /** The first record of the table whose key equals value, or null. */
    public synchronized JSONObject find(String table, String key, String value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** All records of the table whose key equals value. */
    public synchronized List<JSONObject> findAll(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric key in the table, at least first. */
    public synchronized String nextId(String table, String key, long first) {
        long next = first;
        for (Object o : table(table)) {
            String v = ((JSONObject) o).getString(key);
            if (v != null && v.matches("\\d{1,18}")) {
                next = Math.max(next, Long.parseLong(v) + 1);
            }
        }
        return String.valueOf(next);
    }

    /** The whole store as JSON (for tests and debugging). */
    public synchronized String toJson() {
        return JSON.toJSONString(data);
    }
}
