/*
 * Lets the user rate and describe each product of one order, attach up to five photos per product,
 * and submit all reviews in one request. The order's products arrive Base64 and URL encoded in the
 * intent. They are unpacked into three lists that share one index per product: the adapter rows,
 * the review request entries and the local photo paths to upload. Picked photos are compressed and
 * rotated on a worker thread, then handed to the main thread through a Handler. On submit, photos
 * are uploaded one product at a time from the last to the first, with each upload response
 * starting the next, and the review request is sent after the last upload, or at once when there
 * are no photos.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatec.R;
import com.vellatec.adapter.WArrayAdapter;
import com.vellatec.adapter.holder.EvalutionProductHolder;
import com.vellatec.configparams.AppConfigManager;
import com.vellatec.dialog.LoadingDialog;
import com.vellatec.dialog.MyAlertDialog;
import com.vellatec.http.call.FileUploadObserver;
import com.vellatec.http.retrofit.HttpResponseBody;
import com.vellatec.listener.HttpsPresenter;
import com.vellatec.manager.ActivityStackManager;
import com.vellatec.model.EvalutionModel_Real;
import com.vellatec.model.EvalutionProductModel;
import com.vellatec.model.MessageEvent;
import com.vellatec.model.Network_Evalution;
import com.vellatec.model.Network_Upload;
import com.vellatec.model.OrderFooterModel;
import com.vellatec.model.PicModel;
import com.vellatec.model.ProductModel;
import com.vellatec.model.UploadFileModel;
import com.vellatec.util.BitmapUtil;
import com.vellatec.util.CacheDataUtil;
import com.vellatec.util.Common;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.IBaseView;
import com.vellatec.view.ShowAllListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class EvalutionProductActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.mListView)
    ShowAllListView mListView;

    private WArrayAdapter<EvalutionProductModel, EvalutionProductHolder> mAdapter;

    private OrderFooterModel orderFooterModel = new OrderFooterModel();

    /**
     * Adapter rows, one per product; index i here matches index i in mNetwork_EvalutionList and
     * mAllLocalPathList.
     */
    List<EvalutionProductModel> mProductList = new ArrayList<>();

    /**
     * Photos from the current pick, staged by the worker thread until the Handler moves them into
     * the chosen product's row and clears them.
     */
    private List<PicModel> mList=new ArrayList<>();

    /**
     * Local file paths of the same staged photos, appended by the Handler to that product's upload
     * list.
     */
    private List<String> localPathList=new ArrayList<>();


    /**
     * Entries sent with CommentsAdd; rating and text are copied in on submit, and uploaded picture
     * paths after each upload.
     */
    private List<Network_Evalution> mNetwork_EvalutionList=new ArrayList<>();

    /**
     * Per product local paths still to upload; removing a photo in notifyData also removes its
     * path here.
     */
    private List<List<String>> mAllLocalPathList=new ArrayList<>();

    /**
     * Rebuilt on each submit with only the products that have photos; uploads walk it from the
     * end.
     */
    private List<EvalutionModel_Real> mAllLocalPathList_Real=new ArrayList<>();

    /**
     * Number of products whose photos are still to upload; set to -1 once CommentsAdd is sent, so
     * later upload responses send nothing more.
     */
    private int totalUploadNum=0;

    private LoadingDialog dialog;

    /**
     * Caller's list page, passed back in the EventBus event after a successful submit; -1 when the
     * extra is absent.
     */
    private int page=-1;

    /**
     * When true, a successful submit returns RESULT_OK to the caller instead of posting an
     * EventBus event.
     */
    private boolean isResultOk=false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_evalution_product;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        page=getIntent().getIntExtra("page",-1);
        isResultOk=getIntent().getBooleanExtra("isResultOk",false);
        // initView must run before the products are filled in, because the loop below ends by
        // calling notifyDataSetChanged on the adapter.
        initView();
        if(!Common.empty(getIntent().getSerializableExtra("item"))){
            orderFooterModel = (OrderFooterModel) getIntent().getSerializableExtra("item");
            if(!Common.empty(orderFooterModel.pdata)){
                try {
                    // pdata is Base64 decoded to text, URL decoded as UTF-8, then parsed as a JSON
                    // array of products; decoding fails before any row is added.
                    List<ProductModel> results= JSON.parseArray(URLDecoder.decode(new String(Base64.decode(orderFooterModel.pdata, Base64.DEFAULT)), "UTF-8"),ProductModel.class);
                    int n=results.size();
                    for(int i=0;i<n;i++){
                        EvalutionProductModel mModel=new EvalutionProductModel();
                        mModel.img=results.get(i).getPic();
                        mModel.pno=results.get(i).getNo();
                        mModel.title=results.get(i).getTitle();
                        mProductList.add(mModel);

                        Network_Evalution evalution=new Network_Evalution();
                        evalution.pno=results.get(i).getNo();
                        evalution.ord_no=orderFooterModel.getOrd_no();
                        mNetwork_EvalutionList.add(evalution);

                        // An empty path list per product keeps this list's index in step with
                        // mProductList.
                        mAllLocalPathList.add(new ArrayList<String>());
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView(){
        EvalutionProductHolder holder = new EvalutionProductHolder();
        mAdapter = new WArrayAdapter<>(this, mProductList, holder);
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 处理选择图片回来的数据
        if (resultCode == RESULT_OK && requestCode == 200) {
            // Only the picker reply with request code 200 and RESULT_OK is handled; when it
            // carries data, the photos are processed off the main thread while the loading dialog
            // stays up.
            if (data != null){
                if(dialog==null){
                    dialog=new LoadingDialog(EvalutionProductActivity.this);
                }
                if(!dialog.isShowing()){
                    dialog.show();
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        try {
                            //如列表末尾为加号先删除加号，回来后再添加加号
                            ArrayList<String> files=data.getStringArrayListExtra("SELECTED_PHOTOS");
                            int len=files.size();
                            if(mList.size()>0){
                                if(mList.get(mList.size()-1).url.startsWith("drawable://")){
                                    mList.remove(mList.size()-1);
                                }
                            }
                            for(int i=0;i<len;i++){
                                // Photos with a nonzero rotation are compressed, decoded, rotated
                                // by that angle and saved as a new PNG, so the stored path points
                                // at the rotated copy.
                                int degree =BitmapUtil.getBitmapDegree(files.get(i));//图片旋转角度
                                if(degree != 0){
                                    Matrix m = new Matrix();
                                    m.postRotate(degree);
                                    PicModel mPicModel=new PicModel();
                                    Bitmap bmp = BitmapFactory.decodeFile(BitmapUtil.getimageCompress(files.get(i)).get("path").toString());
                                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                                            bmp.getHeight(), m, false);
                                    mPicModel.url=BitmapUtil.saveBmpToSdPNG(bmp,files.get(i),100);
                                    // contains uses PicModel equality, so a photo equal to one
                                    // already staged is skipped in both lists together.
                                    if(!mList.contains(mPicModel)){
                                        localPathList.add(mPicModel.url);
                                        mList.add(mPicModel);
                                    }
                                }else {
                                    PicModel mPicModel=new PicModel();
                                    mPicModel.url=BitmapUtil.getimageCompress(files.get(i)).get("path").toString();
                                    if(!mList.contains(mPicModel)){
                                        localPathList.add(mPicModel.url);
                                        mList.add(mPicModel);
                                    }
                                }
                            }
                            Message message=new Message();
                            message.what=1;
                            message.obj=mList;
                            // Message 1 tells mHandler2 to move the staged photos into the product
                            // row on the main thread.
                            mHandler2.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //图片处理失败时，已处理的图片照常显示并关闭加载框
                            mHandler2.sendEmptyMessage(1);
                        }
                    }
                };
                new Thread(runnable).start();

            }else {
                // Without data, a staging list holding at most one entry is reset to just the add
                // marker.
                if(mList.size()<=1){
                    mList.clear();
                    PicModel mPicModel=new PicModel();
                    mPicModel.url="drawable://2131230863";
                    mList.add(mPicModel);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Built during field initialisation with the no-argument constructor, so it runs messages on
     * the looper of the thread that creates the activity, where the adapter is touched.
     */
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    int n=mProductList.size();
                    // The cached pno chooses which product receives the photos; only the first row
                    // with that pno is updated.
                    String pno=CacheDataUtil.readObject("pno").toString();
                    for(int i=0;i<n;i++){
                        if(mProductList.get(i).pno.equals(pno)){
                            mAllLocalPathList.get(i).addAll(localPathList);
                            // The add marker is removed before appending and re-added only while
                            // the row has fewer than five entries; e.g. two photos plus marker and
                            // two new photos give four photos and a marker, while three new photos
                            // give five photos and no marker.
                            if(mProductList.get(i).mCashpics.get(mProductList.get(i).mCashpics.size()-1).url.startsWith("drawable://")){
                                mProductList.get(i).mCashpics.remove(mProductList.get(i).mCashpics.size()-1);
                            }

                            mProductList.get(i).mCashpics.addAll(mList);
                            if(mProductList.get(i).mCashpics.size()<5){//如果图片数量少于5，再添加一个本地的加号
                                PicModel mPicModel=new PicModel();
                                mPicModel.url="drawable://2131230863";
                                mProductList.get(i).mCashpics.add(mPicModel);
                            }
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Clearing the staging lists lets the next pick start empty.
                    mList.clear();
                    localPathList.clear();


                    break;
            }
        }
    };


    /**
     * 删除图片后刷新图片的UI
     * @param position
     * @param index
     */
    public void notifyData(final int position, final int index){
        // An index past the row's end is ignored; a removed local photo also leaves that product's
        // upload list, and the add marker is appended when the row no longer ends with one.
        if(mProductList.get(position).mCashpics.size()>index){
            if(mAllLocalPathList.get(position).contains(mProductList.get(position).mCashpics.get(index).url)){
                mAllLocalPathList.get(position).remove(mProductList.get(position).mCashpics.get(index).url);
            }
            mProductList.get(position).mCashpics.remove(index);

            if(!mProductList.get(position).mCashpics.get(mProductList.get(position).mCashpics.size()-1).url.startsWith("drawable://")){
                PicModel mPicModel=new PicModel();
                mPicModel.url="drawable://2131230863";
                mProductList.get(position).mCashpics.add(mPicModel);
            }

            if(mAdapter!=null){
                // The refresh is posted 200 ms later on the calling thread's looper rather than
                // run at once.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                }, 200);
            }

        }
    }

    @OnClick(R.id.btn_CommitEvalution)
    public void onViewClicked() {
        // The upload list is rebuilt on each tap, so photos removed since an earlier tap are not
        // sent.
        mAllLocalPathList_Real.clear();
        boolean enable=true;
        int n=mAllLocalPathList.size();
        for(int i=0;i<n;i++){
            if(mAllLocalPathList.get(i).size()>0){
                EvalutionModel_Real mModel=new EvalutionModel_Real();
                mModel.pno=mProductList.get(i).pno;
                mModel.setPics(mAllLocalPathList.get(i));
                mAllLocalPathList_Real.add(mModel);
            }
            // Rating and text are copied into the request entry for every product, whether or not
            // it has photos.
            mNetwork_EvalutionList.get(i).num=mProductList.get(i).num;
            mNetwork_EvalutionList.get(i).cont=mProductList.get(i).getConts();
        }

        // Every product needs a rating above zero and non-empty text; the first that fails shows a
        // toast and stops the submit.
        for(Network_Evalution model:mNetwork_EvalutionList){
            if(model.num<=0||Common.empty(model.cont)){
                ToastUtil.showShort("还有商品未作出评价");
                enable=false;
                break;
            }
        }
        if(enable){
            totalUploadNum=mAllLocalPathList_Real.size();
            if(totalUploadNum>0){
                Network_Upload network_upload=new Network_Upload();
                network_upload.action="comments";

                List<File> mFiles=new ArrayList<>();
                // Uploads start with the last product that has photos and the observer counts
                // down; with three such products it uploads index 2, then 1, then 0.
                int m=mAllLocalPathList_Real.get(totalUploadNum-1).getPics().size();
                for(int j=0;j<m;j++){
                    File f = new File(mAllLocalPathList_Real.get(totalUploadNum-1).getPics().get(j));
                    mFiles.add(f);
                }
                // The request parameters are JSON encoded and passed through Common.encryptMode
                // before sending, here and in every request below.
                new HttpsPresenter(this, this).upLoadFile("FileUpload", Common.encryptMode(JSON.toJSONString(network_upload)), mFiles,fileUploadObserver);
            }else {
                // With no photos the review request is sent at once, and -1 marks that it has been
                // sent.
                totalUploadNum=-1;
                new HttpsPresenter(this, this).request(Common.encryptMode(JSON.toJSONString(mNetwork_EvalutionList)), "CommentsAdd");
            }
        }

    }

    /**
     * Receives each upload response and drives the chain: it records the uploaded paths, then
     * starts the next upload or the final request.
     */
    private FileUploadObserver fileUploadObserver = new FileUploadObserver<ResponseBody>() {
        @Override
        public void onUpLoadSuccess(ResponseBody responseBody) {
            if (responseBody.contentLength() != 0){
                // The buffer is cloned, so reading the text leaves the response body's own buffer
                // unconsumed.
                String imgBody=responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"));
                if(!Common.empty(imgBody)){
                    // The outer JSON is a HttpResponseBody whose pParam holds a second JSON object
                    // carrying pCode, pRows and pMsg.
                    JSONObject imgResp=JSON.parseObject(JSON.parseObject(imgBody,HttpResponseBody.class).getpParam());
                    if(imgResp.getString("pCode").equals("CX00F")){
                        if(totalUploadNum>0){
                            String result=imgResp.getString("pRows");
                            // After the decrement totalUploadNum equals the index of the product
                            // just uploaded, because that upload used index totalUploadNum-1.
                            totalUploadNum--;
                            if(!Common.empty(result)){
                                // pRows is decrypted with Common.decryptDES and parsed as the list
                                // of uploaded files.
                                String strImageUrl= Common.decryptDES(result);
                                Log.e("pRows=",strImageUrl);
                                List<UploadFileModel> mResults=JSON.parseArray(strImageUrl,UploadFileModel.class);
                                int n=mResults.size();
                                StringBuffer imageUrl=new StringBuffer();
                                // Paths are joined with commas and no trailing comma; three files
                                // a, b and c give a,b,c.
                                for(int i=0;i<n;i++){
                                    if(i==n-1){
                                        imageUrl.append(mResults.get(i).path);
                                    }else {
                                        imageUrl.append(mResults.get(i).path+",");
                                    }
                                }
                                if(mAllLocalPathList_Real.size()>totalUploadNum){
                                    int m=mProductList.size();
                                    for(int j=0;j<m;j++){
                                        // The product is matched by pno, so the joined paths land
                                        // on that product's request entry.
                                        if(mProductList.get(j).pno.equals(mAllLocalPathList_Real.get(totalUploadNum).getPno())){
                                            mNetwork_EvalutionList.get(j).pic=imageUrl.toString();
                                            break;
                                        }
                                    }
                                }
                            }
                            // While products remain, the next one down is uploaded with this same
                            // observer; when none remain the review request is sent.
                            if(totalUploadNum>0){
                                Network_Upload network_upload=new Network_Upload();
                                network_upload.action="comments";

                                List<File> mFiles=new ArrayList<>();
                                int m=mAllLocalPathList_Real.get(totalUploadNum-1).getPics().size();
                                for(int j=0;j<m;j++){
                                    File f = new File(mAllLocalPathList_Real.get(totalUploadNum-1).getPics().get(j));
                                    mFiles.add(f);
                                }
                                new HttpsPresenter(EvalutionProductActivity.this, EvalutionProductActivity.this).upLoadFile("FileUpload", Common.encryptMode(JSON.toJSONString(network_upload)), mFiles,fileUploadObserver);
                            }else {
                                totalUploadNum=-1;
                                new HttpsPresenter(EvalutionProductActivity.this, EvalutionProductActivity.this).request(Common.encryptMode(JSON.toJSONString(mNetwork_EvalutionList)), "CommentsAdd");
                            }
                        }else if(totalUploadNum==0){
                            // A response that arrives with nothing left to upload also triggers
                            // the review request, once.
                            totalUploadNum=-1;
                            new HttpsPresenter(EvalutionProductActivity.this, EvalutionProductActivity.this).request(Common.encryptMode(JSON.toJSONString(mNetwork_EvalutionList)), "CommentsAdd");
                        }
                    }else if(imgResp.getString("pCode").equals("CX00E")){
                        /**
                         * 账号在别的设备进行登陆
                         */
                        final MyAlertDialog dialog1 = new MyAlertDialog(EvalutionProductActivity.this).builder();
                        // The dialog cannot be closed except by its button, which clears stored
                        // preferences, opens the login screen and finishes every activity in the
                        // stack manager.
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.setCancelable(false);
                        dialog1.setTitle("下线通知").setMsg("您的账号在其他设备登录，如非本人操作，请重新登录并前往设置页面修改密码。")
                                .setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            AppConfigManager.getInitedAppConfig().clearPref();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Common.openActivity(EvalutionProductActivity.this,LoginActivity.class,null,
                                                R.anim.push_right_in, R.anim.push_left_out);
                                        ActivityStackManager.getManager().finishAllActivity();
                                    }
                                });
                        if (!dialog1.isShowing()) {
                            dialog1.show();
                        }
                    }else if(!Common.empty(imgResp.getString("pMsg"))){
                        // Any other code shows the server's message, if it sent one.
                        ToastUtil.showShort(imgResp.getString("pMsg"));
                    }
                }
            }
        }

        @Override
        public void onUpLoadFail(Throwable e) {

        }

        @Override
        public void onProgress(int progress) {

        }
    };

    /**
     * Refreshes the list only once initView has created the adapter.
     */
    public void notifyDataChanged(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showResult(String pCode, String pMsg, String action) {
        // Only a CX00F reply to CommentsAdd is acted on; any other result leaves the screen open.
        if(pCode.equals("CX00F")&&action.equals("CommentsAdd")){
            ToastUtil.showShort("订单评价成功");
            if(isResultOk){
                setResult(RESULT_OK);
            }else {
                EventBus.getDefault().post(new MessageEvent("notifyorderlist",page,0));
            }
            finish();
        }
    }
}
