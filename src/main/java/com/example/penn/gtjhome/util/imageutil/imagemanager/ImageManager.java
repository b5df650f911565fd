/*
 * Static wrappers over the app's generated Glide API that load a drawable resource, a URL or a
 * byte array into an ImageView. Options are placeholder and error drawables, a cache signature, or
 * crop transformations. Each call starts an asynchronous request tied to the given context's
 * lifecycle and returns at once, so the image appears later. Only the first resource overload
 * catches exceptions thrown while building the request; the others pass them to the caller.
 */
package com.example.penn.gtjhome.util.imageutil.imagemanager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.signature.ObjectKey;
import com.example.penn.gtjhome.GlideApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageManager {

    //加载res图片
    public static void loadResImage(Context context, ImageView ivResult, int rId){
        try {
            // Any exception here, such as Glide rejecting a destroyed Activity context, is
            // discarded and the view is left unchanged.
            GlideApp.with(context).load(rId).into(ivResult);
        }catch (Exception e){

        }
    }

    //加载res图片，设置出错图片
    public static void loadResImage(Context context, ImageView ivResult, int rId,int errorId){
        GlideApp.with(context).load(rId).error(errorId).into(ivResult);
    }

    //加载res图片，设置出错图片，设置圆角
    public static void loadResImageRoundedCorner(Context context, ImageView ivResult, int rId,int errorId,int size){
        // CenterCrop runs first, so the corners are rounded on the bitmap already cut to the
        // view's shape. size is the corner radius and 0 the margin, and the rounding applies to
        // all four corners.
        MultiTransformation multi = new MultiTransformation(new CenterCrop() ,new RoundedCornersTransformation(size, 0, RoundedCornersTransformation.CornerType.ALL));
        GlideApp.with(context).load(rId).error(errorId).transform(multi).into(ivResult);
    }

    //加载res图片，设置圆角
    public static void loadResImageRoundedCorner(Context context, ImageView ivResult, int rId,int size){
        MultiTransformation multi = new MultiTransformation(new CenterCrop() ,new RoundedCornersTransformation(size, 0, RoundedCornersTransformation.CornerType.ALL));
        GlideApp.with(context).load(rId).transform(multi).into(ivResult);
    }

    //加载res图片，裁剪为圆形
    public static void loadResImageCircleCorner(Context context, ImageView ivResult, int rId){
        // The bitmap is cropped to the view first, then CircleCrop cuts a circle from that result.
        MultiTransformation multi = new MultiTransformation(new CenterCrop() ,new CircleCrop());
        GlideApp.with(context).load(rId).transform(multi).into(ivResult);
    }

    //加载url图片，设置占位图
    public static void loadUrlImage(Context context, ImageView ivResult, String imgUrl, int holderId){
        GlideApp.with(context).load(imgUrl).placeholder(holderId).into(ivResult);
    }

    //加载url图片
    public static void loadUrlImage(Context context, ImageView ivResult, String imgUrl){
        GlideApp.with(context).load(imgUrl).into(ivResult);
    }

    //加载图片byte数组，加载失败时，设置默认显示图
    public static void loadBytesImage(Context context, ImageView ivResult, byte[] BytesImg, String imgSignature, int holderId){
        // imgSignature becomes part of Glide's cache key. A new signature forces a fresh decode,
        // while an unchanged one can return the cached image even for different bytes. holderId
        // serves as both placeholder and error image.
        GlideApp.with(context).load(BytesImg).signature(new ObjectKey(imgSignature)).placeholder(holderId).error(holderId).into(ivResult);
    }

    //加载图片byte数组，加载失败时，设置默认显示图
    public static void loadBytesImage(Context context, ImageView ivResult, byte[] BytesImg, int holderId){
        GlideApp.with(context).load(BytesImg).placeholder(holderId).error(holderId).into(ivResult);
    }

    //加载图片byte数组
    public static void loadBytesImage(Context context, ImageView ivResult, byte[] BytesImg){
        GlideApp.with(context).load(BytesImg).into(ivResult);
    }

}
