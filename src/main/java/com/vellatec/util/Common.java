package com.vellatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.vellatec.R;
import com.vellatec.SampleApplicationLike;
import com.vellatec.model.BannerModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The app's shared helpers: emptiness checks, navigation, prices, and the server protocol's encoding.
 */
public class Common {

    // The protocol's encoding of pParam (out) and pRows (back): DES3's cipher (triple DES, CBC, PKCS5
    // padding, Base64 without line breaks) with the protocol's key, a placeholder the server shares.
    private static final String PROTOCOL_KEY = "YOUR_3DES_KEY_PADDING_24";

    /**
     * Encrypts a request's JSON into the pParam string.
     */
    public static String encryptMode(String json) {
        try {
            return DES3.encode(json, PROTOCOL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decrypts a reply's pRows string back into its JSON.
     */
    public static String decryptDES(String rows) {
        try {
            return DES3.decode(rows, PROTOCOL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String string) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns the letters upper-case (the form pSign travels in).
     */
    public static String TransportLetter(String s) {
        return s.toUpperCase(java.util.Locale.US);
    }

    /**
     * True for null, an empty or blank string, "null", the number zero, and an empty collection, map or array.
     */
    public static boolean empty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) {
            String s = o.toString().trim();
            return s.length() == 0 || "null".equalsIgnoreCase(s);
        }
        if (o instanceof Number) return ((Number) o).doubleValue() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o.getClass().isArray()) return java.lang.reflect.Array.getLength(o) == 0;
        return false;
    }

    /**
     * Opens an activity, handing it the bundle's extras (bundle may be null). From a context that is
     * not an activity the new screen starts in a new task.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens an activity with the given enter and exit animations.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        openActivity(context, cls, bundle);
        if (context instanceof Activity) ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Opens an activity for a result: the calling activity's onActivityResult receives requestCode.
     * A context that is not an activity cannot receive results, so it only opens the screen.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        if (!(context instanceof Activity)) {
            openActivity(context, cls, bundle, enterAnim, exitAnim);
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, cls);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * A price or amount with two decimals, rounded half up: 12.5f gives "12.50".
     */
    public static String getPrice(float price) {
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The address of a web page on the server's host: the base URL (string resource api_base_url)
     * followed by the path, e.g. domains("Single/10").
     */
    public static String domains(String path) {
        String base = SampleApplicationLike.mContext.getString(R.string.api_base_url);
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        if (path.startsWith("/")) path = path.substring(1);
        return base + "/" + path;
    }

    /**
     * Picks a photo from the gallery (isAlbum true: request code 101, the image's Uri comes back in
     * the result) or takes one with the camera (request code 100) into ConfigUtil.STORE_PATH under
     * imageName; the camera file's path is kept in the cache as "photoPath".
     */
    public static void selectPhotoOrPhotograph(Activity activity, boolean isAlbum, String imageName) {
        if (isAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 101);
            return;
        }
        File dir = new File(ConfigUtil.STORE_PATH);
        if (!dir.exists()) dir.mkdirs();
        File photo = new File(dir, imageName);
        CacheDataUtil.saveObject(photo.getAbsolutePath(), "photoPath");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.vellatec.provider", photo);
        } else {
            uri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Province, city and district on one line, separated by spaces; the city is left out when it
     * repeats the province (the municipalities), empty parts are skipped.
     */
    public static String getAddress(String province, String city, String district) {
        StringBuilder sb = new StringBuilder();
        appendPart(sb, province);
        if (empty(city) || !city.equals(province)) appendPart(sb, city);
        appendPart(sb, district);
        return sb.toString();
    }

    /**
     * The area as in getAddress(province, city, district), followed by the street address.
     */
    public static String getAddress(String province, String city, String district, String address) {
        StringBuilder sb = new StringBuilder(getAddress(province, city, district));
        appendPart(sb, address);
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, String part) {
        if (empty(part)) return;
        if (sb.length() > 0) sb.append(" ");
        sb.append(part);
    }

    /**
     * A new file name for a camera photo, from the current time: IMG_20240131_154502.jpg.
     */
    public static String getOneImagePathName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * The installed app's versionCode, as text.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens where a banner or advert leads, by its type: "1" the product whose number is link
     * (ProductDetailActivity "proNo"), "2" the product list of category link (ProductListActivity
     * "pid"), "3" the web page at link (WebViewActivity "url", with the advert's title). Any other
     * type, or no link, opens nothing. The screens are named by class name so this helper does
     * not depend on the activity classes.
     */
    public static void jumpAdverUrl(BannerModel model, Context context) {
        if (model == null || empty(model.link)) return;
        Bundle bundle = new Bundle();
        String screen;
        if ("1".equals(model.type)) {
            screen = "com.vellatec.activity.ProductDetailActivity";
            bundle.putString("proNo", model.link);
        } else if ("2".equals(model.type)) {
            screen = "com.vellatec.activity.ProductListActivity";
            bundle.putString("pid", model.link);
        } else if ("3".equals(model.type)) {
            screen = "com.vellatec.activity.WebViewActivity";
            bundle.putString("url", model.link);
            bundle.putString("title", model.title);
        } else {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, screen);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    private static long lastClickTime;

    /**
     * True when called again within a second of the previous call, i.e. a repeated tap to ignore.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    /**
     * Decodes a drawable resource at 16 bits a pixel, which halves the memory of large pictures.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Pixels to scaled pixels (sp), rounded.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Width and height in pixels of the image file at path, read without decoding it.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * A Chinese name: 2 to 15 Chinese characters, a middle dot allowed between parts.
     */
    public static boolean isChineseName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$")
                && name.length() >= 2 && name.length() <= 15;
    }

    /**
     * An e-mail address: name@domain.tld.
     */
    public static boolean checkEmailFormat(String email) {
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }
}
