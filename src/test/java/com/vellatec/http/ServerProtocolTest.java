/*
 * Runs the request layer end to end against the stub server, which is started before each test and
 * stopped after it. Most requests go through send. It builds the pParam and pSign form map, posts
 * it through ApiUtils.getUserApi and HttpRxObservable, and waits until an HttpRxObserver callback
 * fills the shared result array. The tests check JSON success replies, a bad sign, an unknown
 * request name and a stopped server. The last test sends a multipart upload directly and fetches
 * the stored file back over HTTP.
 */
package com.vellatec.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.AppTest;
import com.vellatec.http.Api.ApiUtils;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.call.UploadFileRequestBody;
import com.vellatec.http.exception.ApiException;
import com.vellatec.http.observer.HttpRxObservable;
import com.vellatec.http.observer.HttpRxObserver;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.model.Network_UpdateVersion;
import com.vellatec.model.UploadFileModel;
import com.vellatec.util.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request layer against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {
    /**
     * Shared by send and its observer: [0] is the code ("CX00F" on success, the ApiException code
     * on failure), [1] the message or response text, [2] the tag. send waits for [0] to be
     * non-null, so a test must set [0] back to null before sending again.
     */
    private final Object[] result = new Object[3];

    @Before
    public void startServer() {
        AppTest.startServer();
    }

    @After
    public void stopServer() {
        // Also runs after the test that has already stopped the server itself.
        StubServer.stop();
    }

    /** Sends as HttpsPresenter does: pParam and its sign, through ApiUtils and HttpRxObservable. */
    private void send(String pParam, String pSign, String request) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("pParam", pParam);
        map.put("pSign", pSign);
        Observable<HttpResponseBody> call = ApiUtils.getUserApi().postRequest(request, map);
        // The request name is also the observer's tag, so result[2] shows which request answered.
        HttpRxObservable.getObservable(call, request).subscribe(new HttpRxObserver(request) {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e, String tag) {
                result[0] = e.getCode();
                result[1] = e.getMsg();
                result[2] = tag;
            }

            @Override
            protected void onSuccess(Object response, String tag) {
                // onSuccess gets no code, so "CX00F" is written here and both outcomes can be
                // checked through result[0].
                result[0] = "CX00F";
                result[1] = response.toString();
                result[2] = tag;
            }
        });
        // Waits on result[0], which only the two callbacks above set.
        AppTest.waitFor(() -> result[0] != null);
    }

    private static String sign(String pParam) {
        // The sign is the md5 of pParam with a fixed salt appended, passed through
        // Common.TransportLetter.
        return Common.TransportLetter(Common.md5(pParam + "YOUR_SIGN_SALT"));
    }

    @Test
    public void configAndVersionComeBackDecrypted() throws Exception {
        // Config takes no parameters, so an empty pParam is sent and still signed.
        send("", sign(""), "Config");
        assertEquals("CX00F", result[0]);
        assertEquals("Config", result[2]);
        assertTrue(JSON.parseObject((String) result[1]).containsKey("service_online_tel"));

        // Without this reset, the next send would return at once on the old reply.
        result[0] = null;
        // The version request carries an encrypted JSON of a default Network_UpdateVersion.
        String pParam = Common.encryptMode(JSON.toJSONString(new Network_UpdateVersion()));
        send(pParam, sign(pParam), "VS");
        JSONObject version = JSON.parseObject((String) result[1]);
        assertEquals("CX00F", result[0]);
        assertTrue(version.containsKey("vs") && version.containsKey("url") && version.containsKey("up"));
    }

    @Test
    public void refusalsAndNetworkFailuresComeBackAsApiException() throws Exception {
        String pParam = Common.encryptMode("{\"way\":\"apk\"}");
        // A correct pParam with a wrong sign is refused, and the refusal comes back through
        // onError as CX001.
        send(pParam, "WRONG", "VS");
        assertEquals("CX001", result[0]);

        result[0] = null;
        // A valid sign on a request name the server does not know gives CX002.
        send(pParam, sign(pParam), "NoSuchRequest");
        assertEquals("CX002", result[0]);

        result[0] = null;
        // With the server down, the failure is reported as 1002 rather than a CX code.
        StubServer.stop();
        send(pParam, sign(pParam), "VS");
        assertEquals("1002", result[0]);
    }

    @Test
    public void anUploadIsStoredAndItsPathComesBack() throws Exception {
        // A 2048-byte file of zeros, so its size can be compared after the round trip.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        final List<Integer> progress = new ArrayList<>();
        final Object[] reply = new Object[1];
        // One observer serves all three UploadFileRequestBody parts. It records each progress
        // value and puts the reply text or the failure in reply[0].
        FileUploadObserver<ResponseBody> observer = new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody body) {
                try {
                    reply[0] = body.string();
                } catch (Exception e) {
                    reply[0] = e;
                }
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                reply[0] = e;
            }

            @Override
            public void onProgress(int p) {
                progress.add(p);
            }
        };
        String pParam = Common.encryptMode("{\"account\":\"10001\",\"action\":\"photo\"}");
        Map<String, RequestBody> params = new HashMap<>();
        // The form fields are wrapped in UploadFileRequestBody with the same observer as the file
        // part.
        params.put("pParam", new UploadFileRequestBody(pParam, observer));
        params.put("pSign", new UploadFileRequestBody(sign(pParam), observer));
        List<MultipartBody.Part> parts = Collections.singletonList(
                MultipartBody.Part.createFormData("file", photo.getName(), new UploadFileRequestBody(photo, observer)));
        // Bypasses HttpRxObservable: the observer subscribes directly, with the call on the io
        // scheduler and callbacks on the main thread.
        ApiUtils.getUserApi().uploadFile("FileUpload", params, parts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        AppTest.waitFor(() -> reply[0] != null);

        // The reply holds a JSON string under pParam. Inside it, pCode is the status and pRows
        // goes through Common.decryptDES to give a JSON array of UploadFileModel.
        JSONObject body = JSON.parseObject(JSON.parseObject((String) reply[0]).getString("pParam"));
        assertEquals("CX00F", body.getString("pCode"));
        UploadFileModel stored = JSON.parseArray(Common.decryptDES(body.getString("pRows")), UploadFileModel.class).get(0);
        // A fresh OkHttpClient fetches the stored path to show the server kept all 2048 bytes.
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(stored.path).build()).execute().body().bytes();
        assertEquals(2048, served.length);
        // At least one progress report must reach 100.
        assertTrue(progress.contains(100));
    }
}
