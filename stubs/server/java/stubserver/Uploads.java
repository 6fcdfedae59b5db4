package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * FileUpload: pParam {account, action}, files "file". Each file is kept under
 * upfile/&lt;action&gt;/ and its address comes back as [{path}]. The account's own record follows
 * what it uploaded: action "photo" sets its photo (as the 200x200 thumbnail address the app keeps),
 * "idcard" its ID video, "idcardPic" the video's picture.
 */
final class Uploads {

    private static int counter = 0;

    private Uploads() {
    }

    static Object store(Requests.Call c, List<StubServer.Upload> files) throws Requests.Fail {
        JSONObject account = c.store.find("accounts", "account", c.require("account", "请先登录"));
        if (account == null) {
            throw new Requests.Fail("账户不存在");
        }
        if (files.isEmpty()) {
            throw new Requests.Fail("请选择要上传的文件");
        }
        String action = c.str("action").matches("[A-Za-z0-9_]+") ? c.str("action") : "misc";
        JSONArray paths = new JSONArray();
        String first = null;
        for (StubServer.Upload file : files) {
            String stored = (++counter) + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String relative = "upfile/" + action + "/" + stored;
            if (first == null) {
                first = relative;
            }
            try {
                Path dir = Files.createDirectories(c.store.uploadDir.resolve(action));
                Files.write(dir.resolve(stored), file.bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JSONObject record = new JSONObject(true);
            record.put("account", account.getString("account"));
            record.put("action", action);
            record.put("path", relative);
            record.put("name", file.fileName);
            record.put("size", file.bytes.length);
            record.put("dates", String.valueOf(c.now()));
            c.store.table("uploads").add(record);
            JSONObject row = new JSONObject();
            row.put("path", c.url(relative));
            paths.add(row);
        }
        if ("photo".equals(action)) {
            account.put("photo", first + "-200X200");
        } else if ("idcard".equals(action)) {
            account.put("idcard", first);
        } else if ("idcardPic".equals(action)) {
            account.put("idcardPic", first);
        }
        return paths;
    }
}
