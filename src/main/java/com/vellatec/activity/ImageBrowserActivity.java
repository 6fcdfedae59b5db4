/*
 * Shows the image URLs passed in the launching Intent as a swipeable full-screen gallery, with an
 * optional dot indicator and a save button for the page on screen. initBundleData reads the
 * "images" list, "position" and the two flags, hands the list to a FragmentStatePagerAdapter and
 * links the indicator to the pager. A save tap starts a background thread that downloads
 * images.get(mPosition) into ConfigUtil.STORE_PATH through readAsFile, stores the result in
 * imageFile and posts message 0 or 1 to handler. handler is created with the activity on the main
 * thread, so it restores the button, shows a toast and, on success, asks the media scanner to
 * index the file. mPosition is shared: the page listener writes it and the save thread reads it.
 */
package com.vellatec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vellatec.listener.OnPagerCLickListener;
import com.vellatec.R;
import com.zalveria.myphotowall.fragment.ViewPagerFragment;
import com.vellatec.util.ConfigUtil;
import com.vellatec.util.ToastUtil;
import com.vellatec.view.CircleIndicator;
import com.vellatec.view.JazzyViewPager;
import com.vellatec.view.NoDoubleClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends HeaderActivity {

    @BindView(R.id.jvp_images)
    JazzyViewPager mViewPager;
    @BindView(R.id.indicator_browser)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_save)
    TextView    mSave;
    /**
     * URL list shared by the adapter, the page listener and the save thread; it stays null when
     * the intent has no "images" extra, and then no adapter is attached.
     */
    private     ArrayList<String>   images;
    /**
     * Index of the page on screen, first taken from the "position" extra and then updated by
     * onPageSelected; the save thread reads it when it starts.
     */
    private     int     mPosition;
    private boolean isShowDot=true;
    private boolean isShowSave=true;


    private     ScreenSlidePagerAdapter    mPagerAdapter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {
        mActionBar.setVisibility(View.GONE);
        // Both flags default to true, so a caller that passes neither gets the indicator and the
        // save button.
        isShowDot=getIntent().getBooleanExtra("isShowDot",true);
        isShowSave=getIntent().getBooleanExtra("isShowSave",true);
        Bundle  extras= getIntent().getExtras();
        if( extras!=null && extras.containsKey("images")){
            mPosition=   extras.getInt("position");
            // Callers also pass fixed-size lists (Arrays.asList), so the pictures are copied.
            images= new ArrayList<>((List<String>) extras.getSerializable("images"));
            mPagerAdapter=new ScreenSlidePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mIndicator.setViewPager(mViewPager);
            // The pager opens on the passed index, so position 2 shows the third URL.
            mViewPager.setCurrentItem(mPosition);
        }
        if (isShowDot){
            mIndicator.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            mIndicator.setVisibility(View.INVISIBLE);
        }

        // This only hides the button at start; onPageSelected applies the same flag again on every
        // page change.
        if (!isShowSave){
            mSave.setVisibility(View.GONE);
        }

        mSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button stays disabled until the handler receives the result message.
                mSave.setText("保存中");
                mSave.setEnabled(false);
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The URL is chosen when the thread runs, so it follows whichever page
                            // mPosition names at that moment.
                            String url=images.get(mPosition);
                            URL photoUrl = new URL(url);
                            URLConnection conn = photoUrl.openConnection();
                            HttpURLConnection httpConn = (HttpURLConnection)conn;
                            httpConn.setConnectTimeout(5 * 1000);
                            int ResponeCode = httpConn.getResponseCode();
                            if (ResponeCode == 200) {
                                InputStream is = conn.getInputStream();
                                File dir=new File(ConfigUtil.STORE_PATH);
                                if (!dir.exists()){
                                    dir.mkdirs();
                                }
                                // The file is named after the current time in milliseconds plus
                                // ".jpg", so each save writes a new file instead of replacing an
                                // earlier one.
                                String s=System.currentTimeMillis()+".jpg";
                                // Assigned on this worker thread and read by handler after the
                                // success message arrives.
                                imageFile=new File(dir, s);
                                readAsFile(is, imageFile);
                                Message  msg=new Message();
                                msg.what=0;
                                handler.sendMessage(msg);
                            } else {
                                // Any non-200 response ends in the catch below, which sends the
                                // failure message.
                                throw new RuntimeException("请求url失败");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }.start();
                //下载
            }
        });

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPosition=i;
                if (!isShowSave){
                    mSave.setVisibility(View.GONE);
                }else {
                    // Only the first page is checked: when its URL contains a comma the button is
                    // hidden, while every other page shows it.
                    if(i==0){
                        String str = images.get(0);
                        if (str.contains(",")){
                            mSave.setVisibility(View.GONE);
                        }else {
                            mSave.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mSave.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        ImageBrowserActivity.this.finish();
        // Called after finish so that closing the browser uses the zoomin and zoomout animations.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * 界面适配ViewPager
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call, because the state adapter may drop off-screen
            // pages and call getItem again when they come back. Tapping a page closes the browser
            // the same way as Back.
            ViewPagerFragment fragment=new ViewPagerFragment();
            fragment.setAsset(images.get(position));
            fragment.setOnPagerCLickListener(new OnPagerCLickListener() {
                @Override
                public void onPagerClick() {
                    onBackPressed();
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }

    }

    private File    imageFile=null;
    /**
     * 保存图片
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                ToastUtil.showLong("已成功保存图片至"+ ConfigUtil.STORE_PATH+" 文件夹下");
                mSave.setText("保存");
                mSave.setEnabled(true);
                // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI lets the media
                // scanner add the saved picture to the device's media store.
                if (imageFile!=null){
                    Intent  intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(imageFile));
                    sendBroadcast(intent);
                }
            }else if (msg.what==1){
                ToastUtil.showLong("保存图片失败");
                mSave.setText("保存");
                mSave.setEnabled(true);
            }
        }
    };
    /**
     * 根据inputStream 创建文件
     * @param is 流
     * @param file 文件
     */
    private  void  readAsFile(InputStream is, File file) throws Exception {
        // Both streams are closed when the block ends, on failure too, and any exception passes on
        // to the caller's catch. Each read moves at most 1024 bytes, so a 2500-byte body takes
        // reads of 1024, 1024 and 452 bytes (or smaller pieces) before read returns -1.
        try (InputStream in = is; FileOutputStream fos = new FileOutputStream(file)) {
            byte[]   by=new byte[1024];
            int line=0;
            while ((line=in.read(by))!=-1){
                fos.write(by,0,line);
            }
        }
    }
}
