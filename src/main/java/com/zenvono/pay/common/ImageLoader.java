/*
 * Shows images in ImageViews from a file path, a URL or a resource id given as text, loading them
 * off the main thread and keeping results in a cache shared by all instances. displayImage first
 * cancels any pending task bound to the same view. It then uses a cached bitmap, or shows the
 * default drawable and starts an ImageLoadTask. The task's loadBitmap decodes by source type and
 * caches the result under its path; onPostExecute drops the task from loadingTasks and sets the
 * bitmap.
 */
package com.zenvono.pay.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader
{

    /***
     * 图像加载显示支持：图像文件源类型
     */
    public static enum ImageSource {
        /** 文件 **/
        FILE_PATH,
        /** 文件URL **/
        FILE_URL,
        /** 资源文件 **/
        FILE_RESOURCE_ID
    }

    /**
     * Tasks started by this instance and not yet finished; only displayImage and onPostExecute
     * touch it, and both run on the main thread when used as AsyncTask requires, so a plain
     * HashSet serves.
     */
    private Set loadingTasks;
    /**
     * 资源加载日志
     */
    private String logTag = "ImageLoadManager...";
    private Context context;
    /**
     * Static, so every ImageLoader shares it. The key is the path string alone, whatever the
     * source type, and the value a SoftReference that the garbage collector may clear, turning a
     * hit into a miss and a reload.
     */
    private static ConcurrentHashMap bitmapCache = new ConcurrentHashMap();

    public ImageLoader(Context context)
    {
        this.context = context;
        this.loadingTasks = new HashSet();
    }

    /**
     * 显示图片
     *
     * @param source    资源类型
     * @param imagePath 资源值
     * @param imageView 图片容器
     */
    public final void displayImage(final ImageSource source, final String imagePath, final ImageView imageView)
    {
        // A reused view cancels its earlier load, so that load cannot show its image late.
        for (Object task : loadingTasks.toArray()) {
            // Matching is by view identity; cancel(false) does not interrupt the background load,
            // which still finishes and still writes the cache.
            if (((ImageLoadTask) task).imageView == imageView) {
                ((ImageLoadTask) task).cancel(false);
                loadingTasks.remove(task);
            }
        }
        // A null, empty or all-blank path such as "  " shows the default drawable and starts no
        // task.
        if (imagePath == null || imagePath.trim().equals("")) {
            imageView.setImageResource(ResourceUtil.getDefaultDrawableId(this.context, "anfan_default_bg"));
        } else {
            Bitmap bitmap = getCachedBitmap(imagePath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // The placeholder replaces whatever a recycled view was showing while the new
                // image loads.
                imageView.setImageResource(ResourceUtil.getDefaultDrawableId(this.context, "anfan_default_bg"));
                ImageLoadTask imageLoadTask = new ImageLoadTask(source, imageView);
                // The task is recorded before execute so a later call for the same view can cancel
                // it; the String[] given to execute arrives as doInBackground's array, which is
                // why its cast to String[] holds.
                loadingTasks.add(imageLoadTask);
                // 采用自定义任务
                imageLoadTask.execute(new String[]{imagePath});
            }
        }
    }

    /**
     * 从缓存中取bitmap，如果没有就返回null
     *
     * @param imagePath 文件路径
     * @return Bitmap
     */
    private static Bitmap getCachedBitmap(final String imagePath)
    {
        Bitmap bitmap = null;
        try {
            if (bitmapCache.get(imagePath) != null) {
                SoftReference ref = (SoftReference) (bitmapCache.get(imagePath));
                bitmap = (Bitmap) ref.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Copies the whole stream into memory in 2048-byte chunks, so a 5000-byte body takes reads of
     * 2048, 2048 and 904 bytes before read returns -1.
     */
    private static byte[] readStream(InputStream inputStream)
            throws Exception
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];

        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Returns the whole body of a GET, or null on any exception, including a 10 s connect timeout,
     * a 20 s read stall or an HTTP error status, for which getInputStream throws; the connection
     * is disconnected either way.
     */
    private static byte[] downloadBytes(String path)
    {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            return readStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 图像加载任务（图像加载显示）
     */
    private final class ImageLoadTask extends AsyncTask
    {
        /**
         * 图像加载源类型
         */
        private ImageSource source;
        /**
         * 图像显示容器
         */
        private ImageView imageView;

        private String path;

        public ImageLoadTask(ImageSource source, ImageView imageView)
        {
            this.source = source;
            this.imageView = imageView;
        }

        /**
         * A decoder that returns null, such as for a file that is not an image, still caches a
         * SoftReference to null, which getCachedBitmap reads as a miss; an exception such as a
         * non-numeric resource id yields null with nothing cached.
         */
        private Bitmap loadBitmap(final String... imagePaths)
        {
            this.path = imagePaths[0];
            try {
                if (source == ImageSource.FILE_PATH) {

                    //获取bitmap
                    File file = new File(path);
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at half width and half height, so a 1000x800 file becomes
                        // 500x400; only the file source is downsampled.
                        options.inSampleSize = 2;

                        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                        //缓存图像
                        bitmapCache.put(path, new SoftReference(bitmap));
                        return bitmap;
                    } else {
                        return null;
                    }

                } else if (source == ImageSource.FILE_URL) {

                    byte[] data = downloadBytes(path);
                    Bitmap bitmap = null;
                    if (data != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        //缓存图像
                        bitmapCache.put(path, new SoftReference(bitmap));

                        return bitmap;
                    } else {
                        return null;
                    }
                } else if (source == ImageSource.FILE_RESOURCE_ID) {

                    // The path is the resource id, such as "2130837504".
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(path));
                    bitmapCache.put(path, new SoftReference(bitmap));
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] objects)
        {
            return loadBitmap((String[]) objects);
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            // Removal happens for every result; on null the view keeps the default drawable from
            // displayImage and only a log line is written.
            loadingTasks.remove(this);
            Bitmap bitmap = (Bitmap) result;
            try {
                if (this.imageView != null) {
                    if (bitmap != null) {
                        this.imageView.setImageBitmap(bitmap);
                    } else {
                        Log.e(logTag, "The bitmap result is null...");
                    }
                } else {
                    Log.e(logTag, "The imageView is null...");
                    this.imageView.setImageResource(ResourceUtil.getDefaultDrawableId(context, "anfan_default_bg"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
