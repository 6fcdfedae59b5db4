/*
 * Sends signed requests for an MVP view and shows one shared loading dialog while they run. Each
 * execute builds a map of pParam and its signature pSign, then subscribes an anonymous
 * HttpRxObserver to an HttpRxObservable stream bound to the activity's PAUSE event. Results reach
 * getView().showResult as a code, message and tag. Dismissing the dialog cancels the most recent
 * request, and in the URL-based execute error CX00E goes to mHandler, which opens the login screen
 * and finishes the activity stack. upLoadFile sends multipart files through a separate stream that
 * reports straight to the caller's observer.
 */
package com.vellatec.listener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vellatec.R;
import com.vellatec.activity.LoginActivity;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.http.Api.ApiUtils;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.call.UploadFileRequestBody;
import com.vellatec.http.exception.ApiException;
import com.vellatec.http.observer.HttpRxObservable;
import com.vellatec.http.observer.HttpRxObserver;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.util.Common;
import com.vellatec.util.LogUtils;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.RLoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpsPresenter extends BasePresenter<IBaseView, RxAppCompatActivity> {
    private RxAppCompatActivity mActivity;
    private RLoadingDialog mLoadingDialog;
    String p3DesJsonPara = "";
    /**
     * Shared by every request and read inside the observer callbacks, so a later request call can
     * change whether an earlier, still-running request shows or dismisses the dialog.
     */
    private boolean isShowDialog = true;
    private MyAlertDialog loginDialog;
    private boolean isOtherLogin = false;

    public HttpsPresenter(IBaseView mvpView, RxAppCompatActivity mActivity) {
        super(mvpView, mActivity);
        this.mActivity = mActivity;
        if (this.mActivity != null) {
            // One loading dialog is reused for all requests; with a null activity no dialog exists
            // and every dialog step is skipped.
            mLoadingDialog = new RLoadingDialog(mActivity, true);
        }
    }

    /**
     * Sets the dialog flag, then uses the URL as both endpoint and tag.
     */
    public void request(final String p3DesJsonPara, final String url, boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
        execute(p3DesJsonPara, url, url);
    }

    public void request(final String p3DesJsonPara, final String url) {
        this.isShowDialog = true;
        execute(p3DesJsonPara, url, url);
    }

    /**
     * Unlike the other overloads this leaves isShowDialog as the previous call set it, and keeps
     * the tag separate from the URL.
     */
    public void request(final String p3DesJsonPara, final String url, String tag) {

        execute(p3DesJsonPara, url, tag);
    }

    /**
     * Posts through postRequest_Verifycode rather than to a caller-given URL.
     */
    public void execute(final String p3DesJsonPara, final String tag) {
        final HttpRxObserver httpRxObserver = new HttpRxObserver(tag) {
            @Override
            protected void onStart(Disposable d) {
                if (isShowDialog && mLoadingDialog != null) {
                    // Skips showing the dialog when the activity is finishing, since its window is
                    // being torn down.
                    if (mActivity.isFinishing()) return;
                    mLoadingDialog.show();
                }
            }

            @Override
            protected void onError(ApiException e, String tag) {
                LogUtils.w("onError code:" + e.getCode() + " msg:" + e.getMsg());
                // Only a visible dialog on a live activity is dismissed; this dismissal also fires
                // the dismiss listener set below.
                if (isShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing() && !mActivity.isFinishing()) {
                    mLoadingDialog.dismiss();
                }
                if (getView() != null) {

                    // Codes 5012 and 5013 still reach the view but without a toast; every other
                    // error is both reported and toasted.
                    if (!e.getCode().equals("5012") && !e.getCode().equals("5013")) {
                        getView().showResult(e.getCode(), e.getMsg(), tag);
                        ToastUtil.showShort(e.getMsg());
                    } else {
                        getView().showResult(e.getCode(), e.getMsg(), tag);
                    }
                }
            }

            @Override
            protected void onSuccess(Object response, String tag) {
                LogUtils.w("onSuccess response:" + response.toString());
                if (isShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing() && !mActivity.isFinishing()) {
                    mLoadingDialog.dismiss();
                }

                if (getView() != null) {

                    // Success is reported as CX00F, the same code ServerResultFunction requires;
                    // the response is the decrypted pRows string, or an empty string when pRows
                    // was empty.
                    getView().showResult("CX00F", response.toString(), tag);
                }
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("pParam", p3DesJsonPara);
        // pSign is computed from exactly the pParam string being sent, as the md5 of it with a
        // fixed suffix appended, then passed through Common.TransportLetter.
        String pSign = Common.md5(p3DesJsonPara + "YOUR_SIGN_SALT");
        pSign = Common.TransportLetter(pSign);
        map.put("pSign", pSign);
        Log.e("p3DesJsonPara = ", map.toString());
        // The getActivity result is cast to LifecycleProvider, so the stream stops when the
        // activity pauses.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().postRequest_Verifycode(map), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, tag).subscribe(httpRxObserver);

        if (mLoadingDialog != null) {

            // Each call replaces the dismiss listener on the shared dialog, so a dismiss cancels
            // only the latest request; a request still live at dismissal is cancelled and the view
            // gets CXAAA with an empty tag.
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // When onSuccess or onError dismisses the dialog, whether this reports a
                    // cancel depends on httpRxObserver.isDisposed() at that moment.
                    if (!httpRxObserver.isDisposed()) {
                        httpRxObserver.cancel();
                        if (getView() != null) {
                            getView().showResult("CXAAA", "newwork_cancel", "");
                        }
                    }

                }
            });
        }

    }

    /**
     * Same flow as the two-argument execute, but it posts to the given URL and handles error codes
     * differently.
     */
    public void execute(final String p3DesJsonPara, String url, final String tag) {
        final HttpRxObserver httpRxObserver = new HttpRxObserver(tag) {
            @Override
            protected void onStart(Disposable d) {
                if (isShowDialog && mLoadingDialog != null) {
                    if (mActivity.isFinishing()) return;
                    mLoadingDialog.show();
                }
            }

            @Override
            protected void onError(ApiException e, String tag) {
                LogUtils.w("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (isShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing() && !mActivity.isFinishing()) {
                    mLoadingDialog.dismiss();

                }
                if (getView() != null) {

                    // CX00E does not reach showResult; it queues message 0 on mHandler, which
                    // sends the user to the login screen.
                    if (e.getCode().equals("CX00E")) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        getView().showResult(e.getCode(), e.getMsg(), tag);
                        ToastUtil.showShort(e.getMsg());
                    }
                }
            }

            @Override
            protected void onSuccess(Object response, String tag) {
                LogUtils.w("onSuccess response:" + response.toString());
                if (isShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing() && !mActivity.isFinishing()) {
                    mLoadingDialog.dismiss();
                }
                if (getView() != null) {
                    getView().showResult("CX00F", response.toString(), tag);
                }

            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("pParam", p3DesJsonPara);
        String pSign = Common.md5(p3DesJsonPara + "YOUR_SIGN_SALT");
        pSign = Common.TransportLetter(pSign);
        map.put("pSign", pSign);
        Log.e("p3DesJsonPara = ", map.toString());
        HttpRxObservable.getObservable(ApiUtils.getUserApi().postRequest(url, map), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, tag).subscribe(httpRxObserver);
        if (mLoadingDialog != null) {

            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (!httpRxObserver.isDisposed()) {
                        httpRxObserver.cancel();
                        if (getView() != null) {
                            getView().showResult("CXAAA", "newwork_cancel", "");
                        }
                    }

                }
            });
        }


    }


    /**
     * 上传文件
     *
     * @param rawParam         原加密参数
     * @param files            文件地址
     * @param fileUploadObsrve 回调
     */
    public void upLoadFile(String url, String rawParam, List<File> files, FileUploadObserver<ResponseBody> fileUploadObsrve) {


        // Both form fields are wrapped in UploadFileRequestBody with the same observer as the
        // files, and the signature is built the same way as in execute.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("pParam", convertToRequestBody(rawParam, fileUploadObsrve));
        String pSign = Common.md5(rawParam + "YOUR_SIGN_SALT");
        pSign = Common.TransportLetter(pSign);
        params.put("pSign", convertToRequestBody(pSign, fileUploadObsrve));
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files, fileUploadObsrve);
        // Unlike execute, this stream has no ServerResultFunction, error mapping or lifecycle
        // binding, so the observer receives the raw ResponseBody on the main thread.
        ApiUtils.getUserApi().uploadFile(url, params, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn()只对后面有效
                .subscribe(fileUploadObsrve);
    }

    /**
     * 将字符串转为 UploadFileRequestBody
     */
    private UploadFileRequestBody convertToRequestBody(String s, FileUploadObserver<ResponseBody> fileUploadObsrve) {
        //UploadFileRequestBody此类用来封装上传文件时所需的RequestBody
        return new UploadFileRequestBody(s, fileUploadObsrve);

    }

    /**
     * 将多个上传文件转为 List<MultipartBody.Part>
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files, FileUploadObserver<ResponseBody> fileUploadObsrve) {
        // Each file becomes a form part named file carrying the file's own name; an empty list
        // yields no parts, and a null list throws at files.size().
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // UploadFileRequestBody此类用来封装上传文件时所需的RequestBody
            UploadFileRequestBody requestBody = new UploadFileRequestBody(file, fileUploadObsrve);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    // 在其他设备登录时跳转到登录页并关闭所有页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Removing any other pending what-0 messages means several CX00E errors queued
            // together open the login screen once; the Handler runs on the Looper of the thread
            // that created the presenter.
            mHandler.removeMessages(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOtherLogin", true);
            // LoginActivity is started with isOtherLogin set to true before the activity stack is
            // cleared.
            Common.openActivity(mActivity, LoginActivity.class, bundle, R.anim.push_right_in, R.anim.push_left_out);
            ActivityStackManager.getManager().finishAllActivity();

        }
    };

}
