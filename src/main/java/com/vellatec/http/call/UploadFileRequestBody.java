/*
 * Wraps a file or a string in an OkHttp request body that counts its bytes as they are written.
 * writeTo routes the delegate body's output through a CountingSink, which passes the running total
 * and the length to the observer after each write.
 */
package com.vellatec.http.call;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * One part of an upload (a file or a text field) that tells its observer how many of its bytes
 * have been written.
 */
public class UploadFileRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final FileUploadObserver<ResponseBody> fileUploadObserver;

    public UploadFileRequestBody(File file, FileUploadObserver<ResponseBody> fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.fileUploadObserver = fileUploadObserver;
    }

    public UploadFileRequestBody(String s, FileUploadObserver<ResponseBody> fileUploadObserver) {
        this.mRequestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), s);
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made on every writeTo call, so each time the body is written the
        // count starts from zero.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        mRequestBody.writeTo(bufferedSink);
        // Pushes the bytes still held in the buffer through CountingSink; without this the tail
        // would not reach the real sink or be counted.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Counted after the delegate write returns, so only bytes already passed on are
            // reported: 8192 of 20480 gives the observer 40 percent.
            bytesWritten += byteCount;
            if (fileUploadObserver != null) {
                fileUploadObserver.onProgressChange(bytesWritten, contentLength());
            }
        }
    }
}
