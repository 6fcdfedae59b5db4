/*
 * Caches Serializable objects in app-private files using Java object serialization, and judges
 * freshness from each file's last-modified time. saveObject overwrites the named file, which also
 * resets its timestamp; readObject deserializes it back; isCacheDataFailure reports whether the
 * file is missing or stale. All three resolve names through SampleApplicationLike.mContext, which
 * must be set before any call.
 */
package com.vellatec.util;

import android.content.Context;

import com.vellatec.SampleApplicationLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheDataUtil {

    /**
     * This is the staleness limit in milliseconds: 30 * 60 * 1000 = 1,800,000, or thirty minutes.
     */
    private static int CACHE_TIME = 30 * 60 * 1000;

    // 保存对象
    public static boolean saveObject(Serializable ser, String file) {
        boolean state = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = SampleApplicationLike.mContext.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed first so that any bytes it still buffers reach the file
            // stream. If opening failed, the null reference throws here and the empty catch
            // swallows it.
            try {
                oos.close();
            } catch (Exception ef) {
            }
            try {
                fos.close();
            } catch (Exception ef) {
            }
        }
        return state;
    }

    // 读取对象
    public static Serializable readObject(String file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = SampleApplicationLike.mContext.openFileInput(file);
            if (Common.empty(fis)) {
                return null;
            }
            ois = new ObjectInputStream(fis);
            // A missing class or a failed cast lands in the generic catch. A null return therefore
            // means missing, unreadable or stored-as-null data alike.
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ois.close();
            } catch (Exception ef) {
            }
            try {
                fis.close();
            } catch (Exception ef) {
            }
        }
        return null;
    }

    // 判断缓存数据是否失效
    public static boolean isCacheDataFailure(String cachefile) {
        boolean failure = false;
        File data = SampleApplicationLike.mContext.getFileStreamPath(cachefile);
        // Returns true when the file is missing, and also for any existing file last modified
        // more than CACHE_TIME ago.
        if (data.exists() && (System.currentTimeMillis() - data.lastModified()) > CACHE_TIME)
            failure = true;
        else if (!data.exists())
            failure = true;
        // For example, a file saved 31 minutes ago gives 1,860,000 > 1,800,000, so the result is
        // true; at exactly 30 minutes the result is still false.
        return failure;
    }
}
