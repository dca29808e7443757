package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.BitmapUtil;

/**
 * 光圈类对象
 *
 */
public class Halo{

    /**
     * setBehaviorContainer must be called before render or release, and init before getWidth,
     * getHeight or render.
     */
    private BehaviorContainer mBehaviorContainer;       //行为容器成员变量
    private Bitmap mHaloBmp;                            //光圈图片对象

    private float mX;                                   //位置成员
    private float mY;

    private boolean mIsForceInvalidate;
    
    private float mInitScaleX;                           //X轴初始缩放属性
    private float mInitScaleY;
    private float mInitRotateDegree;                    //初始旋转角度
    
    public void setBehaviorContainer(BehaviorContainer behaviors) {
        mBehaviorContainer = behaviors;
    }
    
    public BehaviorContainer getBehaviorContainer() {
        return mBehaviorContainer;
    }
    
    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }
    
    public float getX() {
        return mX;
    }
    
    public float getY() {
        return mY;
    }
    
    public int getWidth() {
        return mHaloBmp.getWidth();
    }
    
    public int getHeight() {
        return mHaloBmp.getHeight();
    }
    
    /**
     * @return 是否强制刷新
     */
    public boolean isForceInvalidate() {
        return mIsForceInvalidate;
    }

    /**
     * 是否强制刷新
     * @param b
     */
    public void setForceInvalidate(boolean b) {
        mIsForceInvalidate = b;
    }

    /**
     * 初始化模型
     * @param res 系统资源管理
     * @param resId 显示的光圈资源
     */
    public void init(Resources res, int resId, float initScaleX, float initScaleY, float initRotateDegree) {//光圈的成员参数初始化
        mHaloBmp = BitmapUtil.loadBitmap(res, resId);
        mInitScaleX = initScaleX;
        mInitScaleY = initScaleY;
        mInitRotateDegree = initRotateDegree;//光圈资源 + 参数 = 最后初始化的效果
    }

    /**
     * render
     * @param canvas 画布
     * @param paint 画笔
     * @param xMatrix 矩阵
     * @param newTime 新系统时间
     */
    public void render(Canvas canvas, Paint paint, XMatrix xMatrix, long newTime) {//绘制原对象
        // Pre operations apply before the translation, so the bitmap is scaled and rotated about
        // its own origin, which stays at the position. With mX 100 and scale 2, it lands at x 100.
        xMatrix.reset();
        xMatrix.getMatrix().postTranslate(mX, mY);  //渲染点位置
        xMatrix.getMatrix().preScale(mInitScaleX, mInitScaleY);
        xMatrix.getMatrix().preRotate(mInitRotateDegree);
        
        //强制刷新时不再执行行为动画
        if (mIsForceInvalidate || mBehaviorContainer.animate(xMatrix, newTime)) {
            // Alpha 0..1 becomes 0..255 by truncation, so 0.5 gives 127.
            paint.setAlpha((int) (xMatrix.getAlpha() * 255.0f));
            canvas.drawBitmap(mHaloBmp, xMatrix.getMatrix(), paint); //按照画笔规定的matrix以及alpha值去画出一个bitmap
        }
    }
    
    /**
     * release
     */
    public void release() {
        mBehaviorContainer.release();
    }
}
