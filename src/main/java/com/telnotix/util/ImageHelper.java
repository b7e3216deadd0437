/*
 * Wraps Universal Image Loader to show remote images in ImageViews, and adds bitmap helpers for
 * fixed-size conversion, downsampled decoding of a login background file and tiling. ImageHelper
 * is one lazily created shared instance. getInstance(Context) also stores a static Context that
 * loadDrawable needs to build a BitmapDrawable, so that overload must have been called before
 * loadDrawable. The display methods keep the last requested URL in the view's tag and skip the
 * load when the same URL comes again. The static bitmap methods use no instance state.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片工具类
 */
public class ImageHelper {
    /**
     * Created by the first getInstance call of either overload, then reused by every later caller.
     */
    private static ImageHelper instance = null;
    //图片加载参数
    private DisplayImageOptions displayOptions;
    private static Context context;

    public static ImageHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new ImageHelper();
        }
        // Overwritten on every call, so the Context held is the one from the most recent call.
        context = mContext;
        return instance;
    }

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public void displayImage(ImageView mImageView, String data ) {
        if(mImageView != null && data != null) {
            // The view's tag holds the URL last requested for it; the tag is set only after the
            // load has been started.
            String tag = (String) mImageView.getTag();
            //如果与当前url相同，则不执行加载图片操作
            if (!data.equals(tag)) {
                ImageLoader.getInstance().displayImage(data, mImageView);
                mImageView.setTag(data);
            }
        }
    }

    public void displayImageWithType(ImageView mImageView, String data,int resId) {
        // This runs before the null checks, so the shared displayOptions field is replaced even
        // when nothing gets loaded.
        initDisplayOptions(resId);
        if(mImageView != null && data != null) {
            String tag = (String) mImageView.getTag();
            //如果与当前url相同，则不执行加载图片操作
            if (!data.equals(tag)) {
                ImageLoader.getInstance().displayImage(data, mImageView, displayOptions);
                mImageView.setTag(data);
            }
        }
    }

    /**
     * 下载图片
     *
     * @param url 网络地址
     * @return drawable
     */
    public Drawable loadDrawable(String url) {

        Bitmap bitmap = null;
        Drawable drawable = null;
        if (url != null) {
            try {
                // The load is synchronous, so the calling thread blocks until the image is
                // fetched. If it fails, bitmap stays null and the method returns null.
                bitmap = ImageLoader.getInstance().loadImageSync(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }

        }
        return drawable;
    }

    /**
     * 不同类型的图片加载设置图片的加载逻辑
     * @param type 图片类型
     */
    private DisplayImageOptions initDisplayOptions(int type) {

        // Type 9007 picks the avatar placeholder. 9000 and every other value get the same
        // default-image options. Every variant caches in memory and on disk.
        switch (type) {
            case 9000:

                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_image)
                        .showImageOnFail(R.drawable.default_image)
                        .showImageForEmptyUri(R.drawable.default_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();

                break;

            case 9007: // 用户头像显示类型

                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.street_icon_not_login_avatar)
                        .showImageOnFail(R.drawable.street_icon_not_login_avatar)
                        .showImageForEmptyUri(R.drawable.street_icon_not_login_avatar)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();

                break;
            default:
                displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_image)
                        .showImageOnFail(R.drawable.default_image)
                        .showImageForEmptyUri(R.drawable.default_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                break;
        }


        return displayOptions;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        Logger.error("===getIntrinsicWidth==="+drawable.getIntrinsicWidth());
        Logger.error("===getIntrinsicHeight==="+drawable.getIntrinsicHeight());

        // The output is always 150 by 150 pixels whatever the drawable's intrinsic size, which is
        // only logged. The drawable is stretched to fill the bitmap.
        int width = 150;
        int height = 150;
        // A drawable that is not opaque needs ARGB_8888 to keep its alpha. An opaque one gets
        // RGB_565, which uses half the memory per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }


    public static Bitmap loadLoginBackground() {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size can be chosen before any
        // pixels are allocated.
        opts.inJustDecodeBounds = true; //只加载图片边界，不加载图片本身
        BitmapFactory.decodeFile("sdcard/android/data/com.telnotix.cashier/login_bg.jpg",opts);

        Bitmap bitmap = null;

        // These are integer divisions done before Math.ceil. For a 1920 by 1080 image, w is 3 and
        // h is 0, so inSampleSize becomes 3.
        int w = (int) Math.ceil(opts.outWidth / 640);
        int h = (int) Math.ceil(opts.outHeight / 1096);

        // When neither ratio is above 1, inSampleSize keeps its default and the image is decoded
        // at full size.
        if (w > 1 || h > 1) {
            if (w >= h) {
                opts.inSampleSize = w;
            } else {
                opts.inSampleSize = h;
            }
        }

        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile("sdcard/android/data/com.telnotix.cashier/login_bg.jpg",opts);

        return bitmap;

    }

    public static Bitmap tileHorizontally(int destWidth, int bitMapWidth, Bitmap bitmap) {

        Bitmap result = null;

        // Ceiling division: destWidth 1000 and bitMapWidth 300 give 4 copies, so the result can be
        // wider than destWidth. bitMapWidth must be positive.
        int count = ((destWidth + bitMapWidth - 1) / bitMapWidth); //向上取整

        Logger.error("===count==="+ count);

        // The result's width and each copy's offset use the bitmap's own width, not the
        // bitMapWidth argument that set the count.
        result = Bitmap.createBitmap(bitmap.getWidth() * count,bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        for (int i = 0; i < count; i++) {
            //从左到右绘制
            canvas.drawBitmap(bitmap, bitmap.getWidth() * i, 0, null);
        }

        return result;

    }

    public static Bitmap tileVertically(int destHeight, int bitMapHeight, Bitmap bitmap) {

        Bitmap result = null;

        // Same ceiling count as tileHorizontally, with copies stacked top to bottom. bitMapHeight
        // must be positive.
        int count = ((destHeight + bitMapHeight - 1) / bitMapHeight); //向上取整

        Logger.error("===count==="+ count);

        result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight() * count, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        for (int i = 0; i < count; i++) {
            //从上到下绘制
            canvas.drawBitmap(bitmap, 0, bitmap.getHeight() * i, null);
        }

        return result;

    }

}
