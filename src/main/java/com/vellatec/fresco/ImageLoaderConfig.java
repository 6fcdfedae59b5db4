package com.vellatec.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Fresco's image pipeline: down-sampling on, the disk cache in the app's cache folder, pooled memory on the Java heap,
 * and the Java transcoder for resizing JPEGs (the native one can't load on the host: a JPEG shown through it ended the process).
 */
public class ImageLoaderConfig {
    private static final long MAX_DISK_CACHE_SIZE = 40L * 1024 * 1024;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
    }
}
