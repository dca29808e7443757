/*
 * Draws a live wallpaper in which several glowing halos drift over a honeycomb background, and a
 * touch-driven halo reacts to long presses and scrolls sent by the launcher. The constructor
 * registers a broadcast receiver that calls back into the ILauncherEventListener methods here, and
 * clear() unregisters it. init() must run before render(), because it reads the saved mode, picks
 * the halo image and background colour from it and then builds the halos. While the manual halo is
 * visible, render() draws only that halo and its circle mask. Otherwise it draws the drifting
 * halos.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.BitmapUtil;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;
import com.evrotia.livewallpaper.framework.launcher.ILauncherEventListener;
import com.evrotia.livewallpaper.framework.launcher.WallpaperBroadcastReceiver;

import java.util.ArrayList;

/**
 * 
 * 功能简述:蜂巢动态壁纸
 * 功能详细描述: 背景上有若干自动移动的发光体，并响应launcher的长按和滑动事件
 * 注意:
 */
public class LiveWallpaper implements ILauncherEventListener, BehaviorListener {
		
	// 坐标参照的宽度和高度
	private static final int WIDTH = 480;
	/**
	 * Reference screen size that the hard-coded halo paths in initHalos are written against;
	 * getDstCoord scales them to the real screen.
	 */
	private static final int HEIGHT = 800;
	
	/**
	 * Halo image chosen by HoneyCombWallpaperSettingUtil for the current mode; it is set in init
	 * before initHalos uses it.
	 */
	private int mImgHalo;
	
	private WallpaperBroadcastReceiver mBroadcastReceiver;
	
	private HoneyCombBackground mHoneyCombBackground;
	
	// 自动移动的发光体
	private ArrayList<Halo> mHalos;
	
	// 变换矩阵
	private XMatrix mMatrix;
	
	private Context mContext;
		
	// 屏幕宽度
	private float mScreenWidth;

	// 屏幕高度
	private float mScreenHeight;
	
	// launcher长按和滑动屏幕和一个manualHalo有交互
	// 长按屏幕，则创建它，它随手指位置移动而移动
	private ManualHalo mManualHalo;
	
	// 圆形遮罩，跟随发光体生长而生长，当充满全屏幕之时，背景色出现
	private CircleMask mCircleMask;
	
	// 发光体半径
	private float mHaloRadius;
	
	// 背景色
	private int mBackGroundColor = 0xFF000000; 
	
	// 滑动、长按的点记录
	private float mLongClickX;
	/**
	 * Last finger position, kept by recordLongClickPosition and changeHaloPosition and read when a
	 * long press starts or ends.
	 */
	private float mLongClickY;
	
	// 图标和手指的偏移量
	private float mOffsetX = 0;
	/**
	 * Offset between finger and icon passed at long-press start; subtracted from the finger
	 * position and reset to 0 when the long press ends.
	 */
	private float mOffsetY = 0;
	
	/**
	 * Holds each drifting halo's translate behaviour at the same index as the halo in mHalos;
	 * render checks these to tell whether every halo is still waiting.
	 */
	private ArrayList<Behavior> mBehaviorList;
	
	/**
	 * Time at which the manual halo's fade finished; render draws nothing for 500 after it.
	 */
	private long mExpiredTime;
	
	private int mMode;
	
	private HoneyCombWallpaperSQLite mSql;
	
	/**
	 * 
	 * <br>功能简述:初始化广播接收器，以便接收与launcher发生的交互事件
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initBroadcastReceiver() {
		mBroadcastReceiver = new WallpaperBroadcastReceiver(this);
		mContext.registerReceiver(mBroadcastReceiver, mBroadcastReceiver.getIntentFilter());
	}

	public LiveWallpaper(Context context) {
		mHoneyCombBackground = new HoneyCombBackground(context);
		// 初始化发光体集合
		mHalos = new ArrayList<Halo>();
		// 初始化矩阵变换
		mMatrix = new XMatrix();
		mContext = context;
		
		mExpiredTime = 0;
		initBroadcastReceiver();
	}

	public void init(int screenWidth, int screenHeight, Paint p) {
		
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
		final Resources res = mContext.getResources();
		mHoneyCombBackground.init(res, screenWidth, screenHeight, p);
		
		mBehaviorList = new ArrayList<Behavior>();
		
		// The mode stored in the database decides which halo image and background colour are used;
		// with no stored row it falls back to MODE_DEFAULT.
		mSql = new HoneyCombWallpaperSQLite(mContext);
		mSql.open();
        if (mSql.queryPhoto().getCount() != 0) {
        	mMode = mSql.queryPhoto().getInt(0);
        } else {
        	mMode = HoneyCombWallpaperSettingUtil.MODE_DEFAULT;
        }  
        mSql.close();
		// The mode has to be pushed into the settings helper first, since the two getters below
		// return values for that mode.
		HoneyCombWallpaperSettingUtil.setsMode(mMode);
		mImgHalo = HoneyCombWallpaperSettingUtil.getsImgHalo();
		mBackGroundColor = HoneyCombWallpaperSettingUtil.getsBackGroundColor();

		initHalos(res, screenWidth, screenHeight);
	}
	
	/**
	 * 
	 * <br>功能简述:初始化发光体
	 * <br>功能详细描述:坐标按屏幕尺寸换算，适配不同的分辨率
	 * <br>注意:
	 */
	private void initHalos(Resources res, int screenWidth, int screenHeight) {
		
		// Both lists are emptied first, so calling this again from onTimeChange rebuilds the five
		// halos instead of adding more.
		if(mHalos != null) {
			mHalos.clear();
		}
		
		if(mBehaviorList != null) {
			mBehaviorList.clear();
		}
		
		// halo1
		Halo halo = new Halo();
		halo.init(res, mImgHalo, 0.4f, 0.4f, 25);
		// The radius of the unscaled halo image is kept; growHaloToDisappear measures how far the
		// manual halo must grow in units of it.
		mHaloRadius = BitmapUtil.getRadiusOfHalo(mImgHalo);
		
		// Each halo gets its own container, and its translate behaviour is also kept in
		// mBehaviorList for the delay check in render.
		BehaviorContainer behaviorContainerHalo = new BehaviorContainer(halo);
		// 坐标都是相对于WIDTH = 480;HEIGHT = 800;
		Behavior translateBehavior = behaviorContainerHalo.addTranslateBehavior(
				getDstCoord(-56, 400, halo.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(807, 400, halo.getHeight(), 4, HEIGHT, screenHeight),
				getDstCoord(420, 400, halo.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(-165, 400, halo.getHeight(), 4, HEIGHT, screenHeight),
				0, 4500, 2000, Behavior.REPEAT_INFINITE, 0, null);
		halo.setBehaviorContainer(behaviorContainerHalo);
		
		mHalos.add(halo);
		mBehaviorList.add(translateBehavior);
		
		//halo2
		Halo halo2 = new Halo();
		halo2.init(res, mImgHalo, 0.325f, 0.325f, 0);
		
		BehaviorContainer behaviorContainerHalo2 = new BehaviorContainer(halo2);
		Behavior translateBehavior2 = behaviorContainerHalo2.addTranslateBehavior(
				getDstCoord(-148, 400, halo2.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(310, 400, halo2.getHeight(), 4, HEIGHT, screenHeight),
				getDstCoord(324, 400, halo2.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(310, 400, halo2.getHeight(), 4, HEIGHT, screenHeight),
				1000, 3500, 1500, Behavior.REPEAT_INFINITE, 0, null);
		// Uses the same start delay, repeat delay and duration as the translate behaviour, so the
		// two run together.
		behaviorContainerHalo2.addAlphaBehavior(0, 0,  1000, 3500, 1500, Behavior.REPEAT_INFINITE, 0, null);
		
		halo2.setBehaviorContainer(behaviorContainerHalo2);
		
		mHalos.add(halo2);
		mBehaviorList.add(translateBehavior2);
		
		//halo3
		Halo halo3 = new Halo();
		halo3.init(res, mImgHalo, 0.4f, 0.4f, 0);
		
		BehaviorContainer behaviorContainerHalo3 = new BehaviorContainer(halo3);
		Behavior translateBehavior3 = behaviorContainerHalo3.addTranslateBehavior(
				getDstCoord(140, 400, halo3.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(540, 400, halo3.getHeight(), 4, HEIGHT, screenHeight),
				getDstCoord(-116, 400, halo3.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(10, 400, halo3.getHeight(), 4, HEIGHT, screenHeight),
				1350, 3150, 1500, Behavior.REPEAT_INFINITE, 0, null);
		// Alpha behaviour timed exactly like this halo's translate behaviour, so the fade and the
		// movement run in step.
		behaviorContainerHalo3.addAlphaBehavior(0, 0,  1350, 3150, 1500, Behavior.REPEAT_INFINITE, 0, null);
		
		halo3.setBehaviorContainer(behaviorContainerHalo3);
		
		mHalos.add(halo3);
		mBehaviorList.add(translateBehavior3);
		
		//halo4
		Halo halo4 = new Halo();
		halo4.init(res, mImgHalo, 0.325f, 0.325f, 0);
		
		BehaviorContainer behaviorContainerHalo4 = new BehaviorContainer(halo4);
		Behavior translateBehavior4 = behaviorContainerHalo4.addTranslateBehavior(
				getDstCoord(350, 400, halo4.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(100, 400, halo4.getHeight(), 4, HEIGHT, screenHeight),
				getDstCoord(117, 400, halo4.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(494, 400, halo4.getHeight(), 4, HEIGHT, screenHeight),
				2500, 2000, 1500, Behavior.REPEAT_INFINITE, 0, null);
		behaviorContainerHalo4.addAlphaBehavior(0, 0,  2500, 2000, 1500, Behavior.REPEAT_INFINITE, 0, null);
		
		halo4.setBehaviorContainer(behaviorContainerHalo4);
		
		mHalos.add(halo4);
		mBehaviorList.add(translateBehavior4);
		
		//halo5
		Halo halo5 = new Halo();
		halo5.init(res, mImgHalo, 0.4f, 0.325f, 0);
		
		BehaviorContainer behaviorContainerHalo5 = new BehaviorContainer(halo5);
		Behavior translateBehavior5 = behaviorContainerHalo5.addTranslateBehavior(
				getDstCoord(-200, 400, halo5.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(650, 400, halo5.getHeight(), 4, HEIGHT, screenHeight),
				getDstCoord(360, 400, halo5.getWidth(), 4, WIDTH, screenWidth),
				getDstCoord(650, 400, halo5.getHeight(), 4, HEIGHT, screenHeight),
				3000, 1500, 1500, Behavior.REPEAT_INFINITE, 0, null);
		behaviorContainerHalo5.addAlphaBehavior(0, 0,  3000, 1500, 1500, Behavior.REPEAT_INFINITE, 0, null);
		
		halo5.setBehaviorContainer(behaviorContainerHalo5);
		
		mHalos.add(halo5);
		mBehaviorList.add(translateBehavior5);
		
	}
	
	/**
	 * 把参照尺寸下的坐标换算为目标尺寸下的坐标
	 * 
	 * @param value			参照尺寸下的坐标
	 * @param halfValue		附加偏移量
	 * @param w				图片宽度或者高度
	 * @param pivotType		对齐方式
	 * @param srcTotalSize	参照总宽度或者高度
	 * @param dstTotalSize	目标总宽度或者高度
	 * @return 目标坐标
	 */
	private float getDstCoord(float value, float halfValue, float w, int pivotType, float srcTotalSize, float dstTotalSize) {
		// The reference coordinate is scaled by dstTotalSize / srcTotalSize. Types 3 and 4 first
		// add halfValue and then subtract the full image size w; type 5 adds half of each. For
		// example, type 4 with value -56, halfValue 400 and width 480 to 1080 gives 344 / 480 *
		// 1080 = 774, minus w.
		float dstValue;
		
		switch (pivotType) {
		
		case 1:
			dstValue = (value) / srcTotalSize * dstTotalSize;
			break;
		case 2:
			dstValue = (value) / srcTotalSize * dstTotalSize;
			break;
		case 3:
			dstValue = (value + halfValue) / srcTotalSize * dstTotalSize - w;
			break;
		case 4:
			dstValue = (value + halfValue) / srcTotalSize * dstTotalSize - w;
			break;
		case 5:
			dstValue = (value + halfValue * 0.5f) / srcTotalSize * dstTotalSize - w * 0.5f;
			break;
		default:
			// Types 1, 2 and any unknown type only scale the value; halfValue and w are ignored.
			dstValue = (value) / srcTotalSize * dstTotalSize;
			break;
		}
		return dstValue;
	}
	
	/**
	 * 
	 * <br>功能简述:重置与用户交互的发光体
	 * <br>功能详细描述: 创建mManualHalo以及它的行为集合(如果它==null),否则清除掉里面的行为行列
	 * <br>注意:
	 */
	private void resetByInteract() {
		// The first interaction creates the manual halo with an empty container. Later calls show
		// it again, drop any scale or fade still queued and turn the circle mask off.
		if(mManualHalo == null) {
			mManualHalo = new ManualHalo();
			BehaviorContainer behaviorContainerHalo = new BehaviorContainer(mManualHalo);
			mManualHalo.setBehaviorContainer(behaviorContainerHalo);
		} else {
			mManualHalo.setVisible(true);
			mManualHalo.getBehaviorContainer().clearBehaviors();
			if(mCircleMask != null) {
				mCircleMask.setMask(false);
			}
		}
	}
	
	/**
	 * 
	 * <br>功能简述:长按时在指定位置创建发光体，并由小放大出现
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param x 发光体中心的x
	 * @param y 发光体中心的y
	 */
	public void addHaloByLongClick(float x, float y) {
		resetByInteract();
		// The image is reloaded at full scale on each press, then centred on the point by
		// subtracting half its size.
		mManualHalo.init(mContext.getResources(), mImgHalo, 1f, 1f, 0);
		mManualHalo.setPosition(x - mManualHalo.getWidth() * 0.5f,
				y - mManualHalo.getHeight() * 0.5f);
		// Grows from 0.4 to full size around the image centre over 300, once.
		mManualHalo.getBehaviorContainer().addScaleBehavior(0.4f, 0.4f, 1f, 1f,
				mManualHalo.getWidth() * 0.5f, mManualHalo.getHeight() * 0.5f, 0,
				0, 300, Behavior.REPEAT_NEVER, 0, null);
	}
	
	/**
	 * 
	 * <br>功能简述: 滑动时在手指位置创建发光体
	 * <br>功能详细描述:
	 * <br>注意: 位置为自由滑动的手指位置
	 * @param x
	 * @param y
	 */
	public void addHaloByScroll(float x, float y) {
		resetByInteract();
		mManualHalo.init(mContext.getResources(), mImgHalo, 1f, 1f, 0);
		mManualHalo.setPosition(x - mManualHalo.getWidth() * 0.5f,
				y - mManualHalo.getHeight() * 0.5f);
		// The halo is forced to redraw while the finger moves; onLauncherScrollEnd turns this off
		// before fading it.
		mManualHalo.setForceInvalidate(true);
	}
	
	/**
	 * 
	 * <br>功能简述:用户移动时的位置配置
	 * <br>功能详细描述: 位置=x-halo的宽度的一半-偏移量
	 * <br>注意:
	 * @param x
	 * @param y
	 */
	public void changeHaloPosition(float x, float y) {
		if(mManualHalo != null) {
			mLongClickX = x;
			mLongClickY = y;
			// Centres the halo on the finger minus the icon offset; it does nothing until a long
			// press or scroll has created the manual halo.
			mManualHalo.setPosition(
					x - mManualHalo.getWidth() * 0.5f - mOffsetX, y
							- mManualHalo.getHeight() * 0.5f - mOffsetY);
		}
	}
	
	/**
	 * 
	 * <br>功能简述:发光体生长并消失的行为
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param dstX
	 * @param dstY
	 * @param canvasWidth
	 * @param canvasHeight
	 */
	public void growHaloToDisappear(float dstX, float dstY, float canvasWidth, float canvasHeight) {
		// The mask is created on first use with this as its listener; after that it is switched
		// back on, because resetByInteract turns it off.
		if(mCircleMask == null) {
			mCircleMask = new CircleMask(this);
		} else {
			mCircleMask.setMask(true);
		}
		float maxHaloRadius = caculateCircleToCoverScreen(dstX, dstY, canvasWidth, canvasHeight);
		float minRadiusR = mHaloRadius * 0.4f; 
		
		// Duration grows with the target size. For example, a cover radius of 1000 and a halo
		// radius of 100 give (10 - 0.4) / 0.6 * 100 = 1600.
		int duration = (int)(((maxHaloRadius / mHaloRadius - 0.4f) / 0.6f) * 100);
		mCircleMask.init(dstX, dstY, minRadiusR, maxHaloRadius, duration);
		// Target scale for the halo; with the numbers above it is 10 + 1 - 0.4 = 10.6, reached
		// from scale 1 over the same duration as the mask.
		float maxScale = maxHaloRadius / mHaloRadius + 1 - 0.4f;
		// Queued behaviours are cleared so the grow does not combine with a scale still running
		// from the long-press start. mManualHalo must already exist here.
		BehaviorContainer behaviorContainerHalo = mManualHalo.getBehaviorContainer();
		behaviorContainerHalo.clearBehaviors();
		behaviorContainerHalo.addScaleBehavior(1, 1, maxScale, maxScale,
				mManualHalo.getWidth() * 0.5f, mManualHalo.getHeight() * 0.5f, 0, 0,
				duration, Behavior.REPEAT_NEVER, 0, null);
	}
	
	/**
	 * 
	 * <br>功能简述:记录长按的位置
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param x
	 * @param y
	 */
	public void recordLongClickPosition(float x, float y) {
		mLongClickX = x;
		mLongClickY = y;
	}
	
	/**
	 * 
	 * <br>功能简述:计算以(x, y)为圆心覆盖整个屏幕所需的半径
	 * <br>功能详细描述:即(x, y)到屏幕四个角中最远的距离
	 * <br>注意:
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public float caculateCircleToCoverScreen(float x, float y, float w, float h) {
		// Distances from (x, y) to the four corners. The largest one is the radius a circle needs
		// to cover the screen; for the centre (240, 400) of a 480 x 800 screen, all four are about
		// 466.5.
		float d1 = (float) Math.sqrt(Math.pow((x - 0),2) + Math.pow((y - 0),2));
		float d2 = (float) Math.sqrt(Math.pow((x - 0),2) + Math.pow((y - h),2));
		float d3 = (float) Math.sqrt(Math.pow((x - w),2) + Math.pow((y - 0),2));
		float d4 = (float) Math.sqrt(Math.pow((x - w),2) + Math.pow((y - h),2));
		float r = d1 < d2 ? d2: d1;
		r = r < d4 ? d4: r;
		r = r < d3 ? d3: r;
		return r;
	}
	
	/**
	 * Draws one frame. The background colour is painted first, then the halos, then the honeycomb
	 * overlay at full alpha, because a halo render may leave another alpha on the shared Paint.
	 */
	public void render(Canvas c, Paint p, long currentTime) {
		// 交互的发光体可见时，只绘制它
		if(mManualHalo != null && mManualHalo.isVisible()) {
			// While the manual halo is visible, the drifting halos are not drawn at all.
			c.drawColor(mBackGroundColor);
			mManualHalo.render(c, p, mMatrix, currentTime);
			if(mCircleMask != null) {
				mCircleMask.render(c, p, currentTime, mBackGroundColor);
			}
			p.setAlpha(255);
			mHoneyCombBackground.render(c, p);
		} else {
			// 交互的发光体消失后0.5s内不绘制
			if(currentTime - mExpiredTime > 500) {
				// A frame is only drawn if at least one drifting halo's translate behaviour is
				// past its delay. This relies on mBehaviorList matching mHalos index by index.
				int size = mHalos.size();
				Boolean isAllInDelay = true;
				for (int i = 0; i < size; i++) {
					isAllInDelay = isAllInDelay
							&& mBehaviorList.get(i).isInDelayNow(currentTime);
				}
				if(!isAllInDelay) {
					c.drawColor(mBackGroundColor);
					for (int i = 0; i < size; i++) {
						mHalos.get(i).render(c, p, mMatrix, currentTime);
					}
					p.setAlpha(255);
					mHoneyCombBackground.render(c, p);
				}
			}
		}
	}

	/**
	 * 长按时
	 */
	@Override
	public void onLauncherLongClickStart(float offsetX, float offsetY) {
		// An offset of -1 on either axis keeps the offsets already stored.
		if(offsetX != -1 && offsetY != -1) {
			mOffsetX = offsetX;
			mOffsetY = offsetY;
		}
		// Starts the halo at the last recorded finger position shifted by the icon offset.
		addHaloByLongClick(mLongClickX - mOffsetX, mLongClickY - mOffsetY);
	}

	@Override
	public void onLauncherLongClickEnd() {
		// The grow is centred where the long press ended, and only if the manual halo exists and
		// has not been hidden by a fade.
		float dstX = mLongClickX - mOffsetX;
		float dstY = mLongClickY - mOffsetY;
		if(mManualHalo != null && mManualHalo.isVisible()) {
			growHaloToDisappear(dstX, dstY, mScreenWidth, mScreenHeight);
		}
		// 长按结束，清除偏移量
		mOffsetX = 0;
		mOffsetY = 0;		
	}

	/**
	 * 滚动起始时
	 * @param x 滑动位置的x
	 * @param y 滑动位置的y
	 */
	@Override
	public void onLauncherScrollStart(float x, float y) {
		addHaloByScroll(x, y);
	}

	/**
	 * 滚动结束时，发光体渐隐
	 * @param x 滑动位置的x
	 * @param y 滑动位置的y
	 */
	@Override
	public void onLauncherScrollEnd(float x, float y) {
		// Assumes onLauncherScrollStart already created the manual halo. The 300 fade from 1 to 0
		// reports to this object, so behaviorExpired later hides the halo and starts the 500 pause
		// in render.
		mManualHalo.setForceInvalidate(false);
		BehaviorContainer behaviorContainerHalo = mManualHalo.getBehaviorContainer();
		behaviorContainerHalo.addAlphaBehavior(1, 0,  0, 0, 300, Behavior.REPEAT_NEVER, 0, this);
	}

	/**
	 * 长按事件发生
	 * @param x 长按位置的x
	 * @param y 长按位置的y
	 */
	@Override
	public void onLauncherLongClick(float x, float y) {
		// 重置交互的发光体
		resetByInteract();
		// A completed long press creates the halo at the press point and at once grows it to cover
		// the screen from there.
		mManualHalo.init(mContext.getResources(), mImgHalo, 1f, 1f, 0);
		mManualHalo.setPosition(x - mManualHalo.getWidth() * 0.5f,
				y - mManualHalo.getHeight() * 0.5f);
		growHaloToDisappear(x, y, mScreenWidth, mScreenHeight);
	}

	@Override
	public void onScreenChangeBetweenHeadAndTail(boolean flag) {
		
	}

	@Override
	public void onLauncherVisible() {
	}

	@Override
	public void onLauncherInVisible() {
	}

	@Override
	public void onChangeLauncherLayer(int layer) {
		
	}
	
	/**
	 * Called when a behaviour created with this object as listener ends. It hides the manual halo
	 * and clears its queue, so render goes back to the drifting halos after 500.
	 */
	@Override
	public void behaviorExpired(long expiredTime) {
		mExpiredTime = expiredTime;
		mManualHalo.setVisible(false);
		mManualHalo.getBehaviorContainer().clearBehaviors();
	}

	/**
	 * Frees the drifting halos and the background, and empties both lists in step. It does not
	 * unregister the receiver; clear does that.
	 */
	public void release() {
		int size = mHalos.size();
		for (int i = 0; i < size; i++) {
			mHalos.get(i).release();
		}
		mBehaviorList.clear();
		mHalos.clear();
		mHoneyCombBackground.release();
	}

	public void clear() {
		mContext.unregisterReceiver(mBroadcastReceiver);
		if(mCircleMask != null) {
			mCircleMask.release();
		}
	}
	
	public int getMode() {
		return mMode;
	}
	
	@Override
	public void onTimeChange() {
		if(mContext != null){
			// Rebuilds all drifting halos at the stored screen size, which restarts their paths
			// from the beginning.
			initHalos(mContext.getResources(),(int)mScreenWidth,(int)mScreenHeight);
		}
	}
}
