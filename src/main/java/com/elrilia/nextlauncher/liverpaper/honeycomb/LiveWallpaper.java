/*
 * Runs a libGDX live wallpaper scene: a square background quad colored by theme mode, a honeycomb
 * overlay, five halos sliding along looping paths, a touch-driven manual halo with a circular
 * mask, and an optional two-frame bee sprite on a scene2d Stage. create() reads the stored mode
 * from SQLite, builds the meshes and queues halo and circle textures on mAssets; onLoaded() then
 * builds the halos and mask from those textures. Launcher broadcasts reach the listener callbacks,
 * which show, expand and fade the manual halo and stamp mLongClickEndTime, and the automatic halos
 * stay hidden until a delay after that stamp. A settings broadcast changes mCurMode and posts
 * texture and color swaps to the render thread.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.elrilia.nextlauncher.library.spread.SpreadMain;
import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.auto.Behavior;
import com.elrilia.nextlauncher.liverpaper.honeycomb.auto.BehaviorContainer;
import com.elrilia.nextlauncher.liverpaper.honeycomb.auto.XMatrix;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.CirMaskEntity;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HaloEntity;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombBackground;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.HoneyCombWallpaperSettingUtil;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.ManualEntity;
import com.evrotia.core.util.Loger;
import com.evrotia.livewallpaper.animation.AlphaAnimation;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;
import com.evrotia.livewallpaper.framework.launcher.ILauncherEventListener;
import com.evrotia.livewallpaper.framework.launcher.WallpaperBroadcastReceiver;
import com.evrotia.livewallpaper.libgdx.extend.Base3D;
import com.evrotia.livewallpaper.setting.SettingDataInstance;

import java.util.ArrayList;

/**
 * @Description: 主要业务控制类
 */
public class LiveWallpaper extends Base3D implements ILauncherEventListener,
		Disposable, AndroidWallpaperListener {
	
	//通过布局和背景的基准分辨率，重新计算坐标
	private final static int WIDTH = 480;
	private final static int HEIGHT = 800;
	private GestureDetector mGestureDetector;
	/**
	 * Created once in create() but only installed as the input processor by previewStateChange,
	 * always with the Stage first so the bee actor sees touches before this wallpaper does.
	 */
	private InputMultiplexer mInputMultipleexer;

	private WallpaperBroadcastReceiver mBroadcastReceiver;
	Context mContext;

	HoneyCombBackground mBackground;

	ArrayList<HaloEntity> mHaloEntitys = new ArrayList<HaloEntity>();

	ModelInstance mBackgroundInstance;

	ManualEntity mManualEntity;

	ModelInstance mManualInstance;

	/**
	 * Last touch point in screen pixels with y pointing down, written by touchDown and
	 * touchDragged; long-click handlers subtract the launcher offsets from it to place the manual
	 * halo.
	 */
	private Vector3 mCurrentPosition = new Vector3();

	/**
	 * Parallel to mBehaviorList: index i of that list holds the translate behavior of halo i,
	 * which render uses to test whether the halo is still in its delay.
	 */
	private ArrayList<Halo> mHalos;
	private ArrayList<Behavior> mBehaviorList;

	private XMatrix mMatrix;

	/**
	 * Pixel width of the manual halo texture, set in createManualInstance; the mask radius and the
	 * long-click scale are both derived from half of it, so it stays 0 until that method has run.
	 */
	private float mManWidth = 0;

	private float mXoffset = 0;

	private float mYoffset = 0;

	/**
	 * Loaded from SQLite in initResource and overwritten by the settings receiver when a different
	 * mode arrives.
	 */
	private int mCurMode = Constants.MODE_DEFAULT;

	ColorAttribute mAttribute;

	private SettingReceier mSettingReceier;

	/**
	 * Set by the settings receiver when the mode differs and cleared by changeSence once the swap
	 * runs on the render thread.
	 */
	private boolean mNeedChange = false;

	private HoneyCombWallpaperSQLite mSql;

	private int mWidth;

	private int mHeight;

	private CirMaskEntity mCirMaskEntity;

	/**
	 * Counts onLoadPercentChange callbacks; only the first one rebuilds the manual instance.
	 */
	private int mLoadCount = 0; 

	private int mCurLayer;
	
    /**
     * Time of the last long-click end or scroll end; automatic halos wait LONG_CLICK_TO_RUN_DELAY
     * after it. Starting at 0 means the delay has already passed at launch.
     */
    private long mLongClickEndTime = 0;
    
    private boolean mScreenMode = false;
    
    private boolean mInPre = false;

	private boolean mIsShowHoney = false;
	
	private HoneybeeActor mHoneybeeActor;
	
	/**
	 * -1 means no long click is in progress; isSecondTime stamps it and onLauncherLongClickEnd
	 * resets it.
	 */
	private long mLongClickTime = -1;
	
	private Stage mStage;
	
	private Texture mHoneybeeTx;
	
	private Texture mTxHoneyOne;
	
	private Texture mTxHoneyTwo;
	
	public LiveWallpaper(Context pContext) {
		mContext = pContext;
	}

	/**
	 * Unregisters any earlier receiver first, ignoring the exception thrown when it is not
	 * registered, so a repeated create() never leaves two receivers delivering the same launcher
	 * event.
	 */
	private void registerLancherEventListener() {
		if (mBroadcastReceiver != null) {
			try {
				mContext.unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
			}
		}
		mBroadcastReceiver = new WallpaperBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elrilia.nextlauncher.livewallpaper.event");
		mContext.registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Caches the surface size so resize can tell a real change, then builds resources before
	 * registering both receivers, so broadcast handlers find the background and manual entity
	 * already built.
	 */
	@Override
	public void create() {
		super.create();
		
		mWidth = Gdx.graphics.getWidth();
		mHeight = Gdx.graphics.getHeight();
		
		initResource();
		registerLancherEventListener();
		registerSettingListener();
		
        // Both are created lazily and kept across repeated create() calls; the gesture detector
        // wraps this wallpaper as its listener.
        if (mInputMultipleexer == null) {
            mInputMultipleexer = new InputMultiplexer();
        }
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(this);
        }
	}

	@Override
	public void pause() {
		super.pause();
	}

	/**
	 * Rebuilds the five automatic halos. Lists are cleared first so a second call does not
	 * duplicate halos, and they must already exist because add is called unconditionally. The halo
	 * texture comes from mAssets, so this runs from onLoaded after loading finishes.
	 */
	private void initHalos(Resources res, int screenWidth, int desheight) {
		if (mHalos != null) {
			mHalos.clear();
		}
		if (mBehaviorList != null) {
			mBehaviorList.clear();
		}
		
		// Per-halo opacity, indexed by the same j as the path rows below.
		final float[] alphas = {0.4F, 0.325F, 0.4F, 0.325F, 0.4F};
		
		Texture tx = getHaloTextureByMode(mCurMode);
		int textureWdith = tx.getWidth();
		int textureHeight = tx.getHeight();
		
		//上,左,右,下四个边界
		final float TOP = 807;
		final float LEFT = -56;
		final float RIGHT = 420;
		final float BOTTOM = -165;
		
		// Only the first path row uses these two named values as its loop parameter and duration;
		// the other rows carry their numbers inline.
		final float SCOPE = 2000f;
		final float MOVEOUT = 4500f;
		final int sTotal = 5;
		// 每组依次为：起点x、起点y、终点x、终点y、循环参数、持续时间、延迟、坐标偏移
		ArrayList<float[]> pos = new ArrayList<float[]>();
		// First halo crosses diagonally from the top-left edge to the bottom-right edge with no
		// delay.
		pos.add(new float[]{LEFT, TOP, RIGHT, BOTTOM, SCOPE, MOVEOUT, 0f, 400f});
		
		pos.add(new float[]{-148, 310, 324, 310, 1500, 3500, 1000, 400f});
		
		pos.add(new float[]{140, 540, -116, 10, 1500, 3150, 1350, 400f});
		
		pos.add(new float[]{350, 100, 117, 494, 1500, 2000, 2500, 400f});
		
		pos.add(new float[]{-200, 650, 360, 650, 1500, 1500, 3000, 400f});
		
		
		for (int j = 0; j < sTotal; j++) {
			Halo h = new Halo();
			
			h.init(tx, alphas[j]);
			
			BehaviorContainer bc = new BehaviorContainer(h);
			float[] pvs = pos.get(j);
			
			// All four coordinates go through mode TRANSLATE_END_HEIGHT, so each becomes (value +
			// 400) / base * screen - texture size. Example on a 720-wide screen with a 256-wide
			// texture: start x -56 gives 344 / 480 * 720 - 256 = 516 - 256 = 260. Row values
			// pvs[6], pvs[5] and pvs[4] are passed as delay, duration and loop parameter,
			// repeating forever.
			Behavior alp = bc.addTranslateBehavior(getDstCoord(pvs[0], pvs[7], textureWdith, TRANSLATE_END_HEIGHT, WIDTH, screenWidth),
													getDstCoord(pvs[1], pvs[7], textureHeight, TRANSLATE_END_HEIGHT, HEIGHT, desheight),
													getDstCoord(pvs[2], pvs[7], textureWdith, TRANSLATE_END_HEIGHT, WIDTH, screenWidth),
													getDstCoord(pvs[3], pvs[7], textureHeight, TRANSLATE_END_HEIGHT, HEIGHT, desheight),
													(long) pvs[6],
													(long) pvs[5],
													(int) pvs[4],
													Behavior.REPEAT_INFINITE,
													0,
													null);
			
			//添加透明度动画
			if (j > 0) {
				// Every halo but the first also gets an alpha behavior with the same delay,
				// duration and loop values as its translate behavior.
				bc.addAlphaBehavior(0, 0, (long) pvs[6], (long) pvs[5], (int) pvs[4], Behavior.REPEAT_INFINITE, 0, null);
			}
			h.setBehaviorContainer(bc);
			
			// Both lists are appended in the same iteration to keep them index-aligned.
			mHalos.add(h);
			mBehaviorList.add(alp);
		}
		
		
	}
	
	/**
	 * Opens the database, reads the first column of the photo query when it returns rows, and
	 * closes again; with no rows the default mode is returned. The helper is created once and
	 * reused.
	 */
	private int queryCurMode() {
		int mode = Constants.MODE_DEFAULT;
		if (mSql == null) {
			mSql = new HoneyCombWallpaperSQLite(mContext);
		}
		mSql.open();
		if (mSql.queryPhoto().getCount() != 0) {
			mode = mSql.queryPhoto().getInt(0);
		}
		mSql.close();
		return mode;
	}

	/**
	 * The mode is read first so the background and manual halo start in the right theme. The halo
	 * lists are allocated here because onLoaded fills them later, and createManualInstance reads
	 * its texture straight from files, so it can run before the asset manager finishes.
	 */
	private void initResource() {
		int curMode = queryCurMode();
		mMatrix = new XMatrix();
		mHalos = new ArrayList<Halo>();
		mBehaviorList = new ArrayList<Behavior>();
		mCurMode = curMode;
		createHoneyComb(curMode);
		createManualInstance();
		createBackgroundInstance();
		initTextureAnsy();
		initHoneybee();
	}
	
	/**
	 * The stage is sized to the current surface; the actor is created only once and starts at
	 * (240, 480), and later calls only add it to the fresh stage.
	 */
	private void initHoneybee() {
		mStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		adapterScreen();
		
		// 两帧图交替播放蜜蜂飞行
		TextureRegion[] tempArray = new TextureRegion[2];
		tempArray[0] = new TextureRegion(mTxHoneyOne);
		tempArray[1] = new TextureRegion(mTxHoneyTwo);
		if (mHoneybeeActor == null) {
			mHoneybeeActor = new HoneybeeActor(tempArray);
			mHoneybeeActor.setPosition(240, 480);
			mHoneybeeActor.setContext(mContext);
		}
		mStage.addActor(mHoneybeeActor);
	
	}
	
	/**
	 * Picks frame images by the shorter screen side: 240 gives the 84 set, 320 the 108 set, 480
	 * the 180 set, and above 480 the full-size set. Any other value below 480, such as 360, keeps
	 * the 180 default. Example: 720x1280 gives a shorter side of 720, so the full-size frames
	 * load.
	 */
	private void adapterScreen() {
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		
		// 按屏幕短边选择蜜蜂图的尺寸
		String ani1Name = "honeybee_one180.png";
		String ani2Name = "honeybee_two180.png";

		int wid = Math.min(width, height);
		Gdx.app.log("honeycomb.dev", "width:\t" + wid + "height:\t" + height);
		if (wid == 240) {
			ani1Name = "honeybee_one-84.png";
			ani2Name = "honeybee_two84.png";
		} else if (wid == 320) {
			ani1Name = "honeybee_one108.png";
			ani2Name = "honeybee_two108.png";
		} else if (wid == 480) {
			ani1Name = "honeybee_one180.png";
			ani2Name = "honeybee_two180.png";
		} else if (wid > 480) {
			ani1Name = "honeybee_one.png";
			ani2Name = "honeybee_two.png";
		}
		Gdx.app.log("honeycomb.dev", "加载的大小是:\t" + ani1Name + "2:\t" + ani2Name);
		mTxHoneyOne = new Texture(Gdx.files.internal(ani1Name));
		mTxHoneyTwo = new Texture(Gdx.files.internal(ani2Name));
	}
	
	/**
	 * Starts from the display metrics height, then asks for the raw height through reflection on
	 * API 14 to 16 or the real size on API 17 and above. If reflection throws, the metrics height
	 * is returned and the stack trace is printed only when debug logging is on; below API 14 only
	 * the metrics are used.
	 */
	public static int getRealScreentHeight(Context cxt) {
		WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int totalHeight = displayMetrics.heightPixels;
		
		// 获取屏幕原始尺寸高度，包括虚拟功能键高度
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
			try {
				totalHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception e) {
				if (Loger.isD()) {
					e.printStackTrace();
				}
			}
		} else if (Build.VERSION.SDK_INT >= 17) {
			try {
				Point localPoint = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, localPoint);
				totalHeight = localPoint.y;
			} catch (Exception e) {
				if (Loger.isD()) {
					e.printStackTrace();
				}
			}
		}
		return totalHeight;
	}
	
	/**
	 * 检测系统是否启用半透明状态栏和导航栏
	 * @param context
	 * @return
	 */
	public static boolean isNavigationTransparent(Context context) {
		// Looks up the platform boolean resource by name; an id of 0 means the system does not
		// define it, which is read as not translucent.
		int id = context.getResources().getIdentifier("config_enableTranslucentDecor", "bool",
				"android");
		if (id == 0) {
			return false;
		}
		return context.getResources().getBoolean(id);
	}

	/**
	 * Chooses one square side for the honeycomb overlay. Normally that is the longer screen edge;
	 * with translucent decor it is the real height when that exceeds the width, so the overlay
	 * also covers the area behind the navigation bar. Example: a 720x1184 surface with a real
	 * height of 1280 gives 1280.
	 */
	private void createHoneyComb(int mode) {
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		int maxWidth = Math.max(width, height);
		if (isNavigationTransparent(mContext)) {
			int screenHeight = getRealScreentHeight(mContext);
			if (screenHeight > width) {
				maxWidth = screenHeight;
			} else {
				maxWidth = width;
			}
		}
		mBackground = new HoneyCombBackground(mContext, mode);
		mBackground.init(mContext.getResources(), maxWidth, maxWidth,
				new Paint(), mode);
	}
	
	

	/**
	 * Builds a square quad whose side is the longer screen edge, centered on the origin, so it
	 * covers the view in either orientation without rebuilding. Integer halving drops a pixel on
	 * odd edges: 1281 gives corners at -640 and 640.
	 */
	private void createBackgroundInstance() {
		int height = Gdx.graphics.getHeight();
		int width = Gdx.graphics.getWidth();
		int edge = 0;
		if (height > width) {
			edge = height;
		} else {
			edge = width;
		}
		Vector3 leftBottom = new Vector3(-edge / 2, -edge / 2, 0);
		Vector3 rightBottom = new Vector3(edge / 2, -edge / 2, 0);
		Vector3 rightTopVertex = new Vector3(edge / 2, edge / 2, 0);
		Vector3 leftTopVertex = new Vector3(-edge / 2, edge / 2, 0);

		Material material = new Material();
		// Kept in a field so changeBgInstance can replace the diffuse color later.
		mAttribute = ColorAttribute.createDiffuse(HoneyCombWallpaperSettingUtil
				.getsBackGroundColor());
		material.set(mAttribute);
		Model model = new ModelBuilder().createRect(leftBottom.x,
				leftBottom.y, leftBottom.z, rightBottom.x, rightBottom.y,
				rightBottom.z, rightTopVertex.x, rightTopVertex.y,
				rightTopVertex.z, leftTopVertex.x, leftTopVertex.y,
				leftTopVertex.z, 0, 0, 1, material, Usage.Position
						| Usage.Normal | Usage.TextureCoordinates);

		mBackgroundInstance = new ModelInstance(model);
	}

	/**
	 * Only queues the textures; they can be fetched once onLoaded fires. Lava mode reuses the
	 * default circle texture elsewhere, so no lava circle is queued.
	 */
	private void initTextureAnsy() {
		mAssets.load(Constants.TEXTURE_DEFAULT_HALO, Texture.class);
		mAssets.load(Constants.TEXTURE_GRASS_HALO, Texture.class);
		mAssets.load(Constants.TEXTURE_HONEY_HALO, Texture.class);
		mAssets.load(Constants.TEXTURE_LAVA_HALO, Texture.class);

		mAssets.load(Constants.TEXTURE_DEFAULT_CIR, Texture.class);
		mAssets.load(Constants.TEXTURE_GRASS_CIR, Texture.class);
		mAssets.load(Constants.TEXTURE_HONEY_CIR, Texture.class);

	}

	/**
	 * Each progress callback bumps mLoadCount, and createInstanceOnresourceLoaded acts only on the
	 * first.
	 */
	@Override
	protected void onLoadPercentChange(float percent) {
		super.onLoadPercentChange(percent);
		createInstanceOnresourceLoaded();
	}

	/**
	 * Halos and the circle mask need textures from mAssets, so they are built here in the mode
	 * current at load time, which may have changed since create() via the settings receiver.
	 */
	@Override
	protected void onLoaded() {
		super.onLoaded();
		int screenHeight = Gdx.graphics.getHeight();
		int screenWidth = Gdx.graphics.getWidth();
		initHalos(mContext.getResources(), screenWidth, screenHeight);
		createCirInstance(mCurMode);
	}

	/**
	 * The rebuild is safe to repeat because createManualInstance disposes the previous model
	 * before replacing it.
	 */
	private void createInstanceOnresourceLoaded() {
		mLoadCount++;
		switch (mLoadCount) {
		case 1:
			createManualInstance();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a mode to its circle texture, with lava sharing the default. If the asset manager
	 * lookup throws, for example before loading finishes, the texture is loaded straight from the
	 * file instead.
	 */
	private Texture getCirTextureByMode(int mode) {
		String name = Constants.TEXTURE_DEFAULT_CIR;
		switch (mode) {
		case Constants.MODE_DEFAULT:
			name = Constants.TEXTURE_DEFAULT_CIR;
			new Color(0f, 0f, 0f, 1f);
			break;
		case Constants.MODE_GRASS:
			name = Constants.TEXTURE_GRASS_CIR;
			new Color(81f / 255f, 103f / 255f, 24f / 255f, 1f);
			break;
		case Constants.MODE_HONEY:
			name = Constants.TEXTURE_HONEY_CIR;
			new Color(192f / 255f, 101f / 255f, 17f / 255f, 1f);
			break;
		case Constants.MODE_LAVA:
			new Color(0f, 0f, 0f, 1f);
			break;
		}

		Texture tx = null;
		try {
			tx = mAssets.get(name, Texture.class);
		} catch (Exception e) {
			tx = new Texture(Gdx.files.internal(name));
		}

		return tx;
	}

	/**
	 * The mask radius is 0.75 of half the manual texture width; a 512-wide texture gives 0.75 *
	 * 256 = 192. mManWidth must be set first, and mAssets.get has no fallback here, so this
	 * depends on loading having completed.
	 */
	private void createCirInstance(int mode) {
		String name = Constants.TEXTURE_DEFAULT_CIR;
		switch (mode) {
		case Constants.MODE_DEFAULT:
			name = Constants.TEXTURE_DEFAULT_CIR;
			break;
		case Constants.MODE_GRASS:
			name = Constants.TEXTURE_GRASS_CIR;
			break;
		case Constants.MODE_HONEY:
			name = Constants.TEXTURE_HONEY_CIR;
			break;
		case Constants.MODE_LAVA:
			name = Constants.TEXTURE_DEFAULT_CIR;
			break;
		}

		Texture tx = mAssets.get(name, Texture.class);

		mCirMaskEntity = new CirMaskEntity(0, 0, 0.75f * (mManWidth / 2), 0, 0, tx);
	}

	/**
	 * Builds a centered, alpha-blended quad the size of the mode's halo texture and wraps it in
	 * the manual entity. Half sizes use integer division, so a 255-wide texture spans -127 to 127.
	 */
	private void createManualInstance() {
		String name = Constants.TEXTURE_DEFAULT_HALO;
		switch (mCurMode) {
		case Constants.MODE_DEFAULT:
			name = Constants.TEXTURE_DEFAULT_HALO;
			break;
		case Constants.MODE_GRASS:
			name = Constants.TEXTURE_GRASS_HALO;
			break;
		case Constants.MODE_HONEY:
			name = Constants.TEXTURE_HONEY_HALO;
			break;
		case Constants.MODE_LAVA:
			name = Constants.TEXTURE_LAVA_HALO;
			break;
		}
		Texture texture = null;
		texture = new Texture(Gdx.files.internal(name));

		int textureHeight = texture.getHeight();
		int textureWdith = texture.getWidth();
		mManWidth = textureWdith;

		Vector3 leftBottom = new Vector3(-textureWdith / 2, -textureHeight / 2,
				0);
		Vector3 rightBottom = new Vector3(textureWdith / 2,
				-textureHeight / 2, 0);
		Vector3 rightTopVertex = new Vector3(textureWdith / 2,
				textureHeight / 2, 0);
		Vector3 leftTopVertex = new Vector3(-textureWdith / 2, textureHeight / 2,
				0);

		Material material = new Material();
		BlendingAttribute mBlendingAttribute = new BlendingAttribute(
				GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		material.set(TextureAttribute.createDiffuse(texture));
		material.set(mBlendingAttribute);
		Model model = new ModelBuilder().createRect(leftBottom.x,
				leftBottom.y, leftBottom.z, rightBottom.x, rightBottom.y,
				rightBottom.z, rightTopVertex.x, rightTopVertex.y,
				rightTopVertex.z, leftTopVertex.x, leftTopVertex.y,
				leftTopVertex.z, 0, 0, 1, material, Usage.Position
						| Usage.Normal | Usage.TextureCoordinates);
		// Ties the texture's lifetime to the model, so the dispose call below frees both the old
		// mesh and its texture.
		model.manageDisposable(texture);
		if (mManualInstance != null) {
			mManualInstance.model.dispose();
		}
		mManualInstance = new ModelInstance(model);
		mManualEntity = new ManualEntity(mManualInstance, "manual",
				mBlendingAttribute);
		mManualEntity.setTextureHeight(textureHeight);
		mManualEntity.setTextureWidth(textureWdith);
		mManualEntity.setWallpaper(this);
	}
	
	/**
	 * True only once strictly more than LONG_CLICK_TO_RUN_DELAY milliseconds have passed since the
	 * last long-click end or scroll end.
	 */
	private boolean isAutoRunDelay(long curTime) {
	    long interBetween = curTime - mLongClickEndTime;
	    if (interBetween > Constants.LONG_CLICK_TO_RUN_DELAY) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Draws, in order, the background quad, the automatic halos, the manual halo, the circle mask,
	 * the honeycomb overlay and finally the bee stage. Halos are drawn only while the manual halo
	 * is hidden and the post-interaction delay has passed.
	 */
	@Override
	protected void render(ModelBatch batch, Array<ModelInstance> instances) {
		float delta = Gdx.graphics.getDeltaTime();
		long curTime = System.currentTimeMillis();
		Boolean isShowDisappear = true;
		if (mBackgroundInstance != null) {
			batch.begin(mCamera);
			batch.render(mBackgroundInstance);
			batch.end();
		}
		
		if (mHalos != null && mHalos.size() > 0
				&& (mManualEntity == null || !mManualEntity.isVisiable())
				&& isAutoRunDelay(curTime)) {
			int size = mHalos.size();
			//先判断是否都在延迟时间中
			for (int count = 0; count < size; count++) {
				// The flag starts true and is ANDed across halos, so it stays true only when every
				// halo is in its delay; then none are drawn. If even one of the five is active,
				// all five render.
				isShowDisappear = isShowDisappear && mBehaviorList.get(count).isInDelayNow(curTime);
			}
			
			if (!isShowDisappear) {
				for (int i = 0; i < size; i++) {
					mHalos.get(i).render(batch, instances, delta,
							mCamera, mMatrix, curTime);
				}
			}
			
		}
		// The guard tests the instance but calls the entity; createManualInstance sets both
		// together.
		if (mManualInstance != null) {
			mManualEntity.render(batch, instances, delta, mCamera);
		}
		if (mCirMaskEntity != null) {
			mCirMaskEntity.render(batch, instances, delta, mCamera);
		}
		if (mBackground != null) {
			mBackground.render(batch, instances, mCamera);
		}
		// The stage is drawn last, on top of the 3D scene, and only when the bee setting is on.
		if (mStage != null && mHoneybeeActor != null && mIsShowHoney) {
			mStage.act(delta);
			mStage.draw();
		}
	}
	
	/**
	 * The bee toggle is re-read because it may have changed in settings while the wallpaper was
	 * paused.
	 */
	@Override
	public void resume() {
		super.resume();
		
		updateHoneybeeState();
	}

	@Override
	protected void update(float delta) {
	}

	/**
	 * The position is recorded for every pointer, but only pointer 0 is forwarded to the manual
	 * halo and mask.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		mCurrentPosition.x = x;
		mCurrentPosition.y = y;
		mCurrentPosition.z = 0;
		if (mManualEntity != null) {
			if (pointer < 1) {
				mManualEntity.touchDragged(x, y, pointer);
			}
		}
		if (mCirMaskEntity != null) {
			if (pointer < 1) {
				mCirMaskEntity.touchDragged(x, y, pointer);
			}
		}
		return true;
	}
	
	/**
	 * Always stamps the current time. It returns false on the first call after a reset, when
	 * mLongClickTime is -1, and also when two calls fall in the same millisecond; otherwise it
	 * returns true.
	 */
	private boolean isSecondTime() {
		long interBetwen = 0;
		if (mLongClickTime != -1) {
			interBetwen = System.currentTimeMillis() - mLongClickTime;
		}
		mLongClickTime = System.currentTimeMillis();
		return interBetwen != 0;
	}

	/**
	 * The offsets are kept for onLauncherLongClickEnd. Only the first start after a reset restarts
	 * the manual halo at the touch point minus the offsets.
	 */
	@Override
	public void onLauncherLongClickStart(float x, float y) {
		mXoffset = x;
		mYoffset = y;
		if (!isSecondTime()) {
		    if (mManualEntity != null) {
	            mManualEntity.resetAlpValue();
		        mManualEntity.onLauncherLongClick(
		                (int) (mCurrentPosition.x - x), (int) (mCurrentPosition.y - y));
		    }
		}
		
	}

	/**
	 * The end time and the reset are set before the null check, so the auto-run delay and
	 * isSecondTime reset even without entities. Example on 720x1280 with the centre at (360, 640)
	 * and a 512-wide texture: the farthest corner is about 734.3, addUp = 734.3 / 256 = 2.868, and
	 * newAddUp = 3.468. The mask then gets scale 4.335 with the value 550, and the manual halo
	 * gets 2.948 with 600.
	 */
	@Override
	public void onLauncherLongClickEnd() {
	    mLongClickEndTime = System.currentTimeMillis();
	    mLongClickTime = -1;
        if (mManualEntity == null || mCirMaskEntity == null) {
            return;
        }
		int x = (int) (mCurrentPosition.x - mXoffset);
		int y = (int) (mCurrentPosition.y - mYoffset);
		
		float textureWidth = mManWidth / 2;
		float result = caculateCircleToCoverScreen(x, y, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// 按覆盖整个屏幕所需的半径换算缩放比例
        float addUp = result / textureWidth;
        int alp = (int) (100 * ((addUp - 0.4f) / 0.6f));
        float newAddUp = addUp + 1 - 0.4f;
        
		mCirMaskEntity.onLauncherLongClickEnd(x, y, 1.25f * newAddUp, 550);
		mManualEntity.onLauncherLongClickEnd(x, y, newAddUp * 0.85f, 600);
	}

	/**
	 * Shows the manual halo fully opaque and drops any running alpha animation, so a fade started
	 * by an earlier scroll end cannot hide it mid-scroll.
	 */
	@Override
	public void onLauncherScrollStart(float x, float y) {
		if (mManualEntity != null) {
			mManualEntity.resetAlpValue();
			mManualEntity.setVisiable(true);
			if (mManualEntity.getAnimation() != null && (mManualEntity.getAnimation() instanceof AlphaAnimation)) {
				mManualEntity.setAnimation(null);
			}
			mManualEntity.getAttri().opacity = 1f;
			
		}
	}

	/**
	 * A scroll end also restarts the auto-run delay, so the automatic halos stay hidden while the
	 * manual halo fades out.
	 */
	@Override
	public void onLauncherScrollEnd(float x, float y) {
	    mLongClickEndTime = System.currentTimeMillis();
		if (mManualEntity != null) {
			mManualEntity.startDisappearAnimation();
		}
	}

	@Override
	public void onLauncherLongClick(float x, float y) {
		
	}

	@Override
	public void onLauncherVisible() {
		
	}

	@Override
	public void onLauncherInVisible() {
		
	}

	/**
	 * The layer is only stored and logged.
	 */
	@Override
	public void onChangeLauncherLayer(int layer) {
		mCurLayer = layer;
		Gdx.app.log("honeycomb.dev", "当前的层次是:\t" + mCurLayer);
	}

	@Override
	public void onScreenChangeBetweenHeadAndTail(boolean inEndPage) {
		
	}

	@Override
	public void offsetChange(float xOffset, float yOffset,
			float xOffsetPixel, float yOffsetPixel,
			int currentPage, int totalPage) {
		
	}

	/**
	 * Rebuilds the input chain with the Stage first and this wallpaper second, then installs it
	 * globally. It depends on create() having built the multiplexer, and it also tells the bee
	 * about preview mode and re-reads the bee toggle.
	 */
	@Override
	public void previewStateChange(boolean in) {
	    mInPre = in;
		if (mInPre) {
			mInputMultipleexer.clear();
			mInputMultipleexer.addProcessor(mStage);
			mInputMultipleexer.addProcessor(LiveWallpaper.this);
		} else {
			mInputMultipleexer.clear();
			mInputMultipleexer.addProcessor(mStage);
			mInputMultipleexer.addProcessor(LiveWallpaper.this);
		}
		if (mHoneybeeActor != null) {
			mHoneybeeActor.setPreStage(mInPre);
		}
		updateHoneybeeState();
		Gdx.input.setInputProcessor(mInputMultipleexer);
	}
	
	/**
	 * Reads the bee visibility toggle from the shared settings instance; render and
	 * forwardToLauncher both check the flag.
	 */
	private void updateHoneybeeState() {
		SettingDataInstance instance = SettingDataInstance.getInstance(mContext);
		mIsShowHoney = (Boolean) instance.getValue("honey_bee_state");
	}

	/**
	 * Consumes the event without any other effect.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return true;
	}

	/**
	 * Records the point, gives the bee a chance to handle a tap, then passes the touch to the
	 * manual halo and consumes it.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		mCurrentPosition.x = x;
		mCurrentPosition.y = y;
		mCurrentPosition.z = 0;
		forwardToLauncher(x, y);
		if (mManualEntity != null) {
			mManualEntity.touchDown(x, y, pointer, button);
		}
		
		return true;
	}
	
	/**
	 * Converts the y-down touch into y-up stage space, for example y 200 on a 1280-high screen
	 * gives 1080. A hit needs x inside the actor's width and y inside the lower 85% of its height,
	 * and is ignored in preview. With neither launcher package installed the trial's store page
	 * opens; with only the trial installed the full version's opens; with the full one installed
	 * nothing happens.
	 */
	private void forwardToLauncher(int x, int y) {
		//转换为以左下角为原点的坐标
		if (mIsShowHoney) {
			int height = Gdx.graphics.getHeight();
			int forwardY = -(y - height);
			
			float hoX = mHoneybeeActor.mX;
			float hoY = mHoneybeeActor.mY;
			if (x > hoX && x < hoX + mHoneybeeActor.getWidth()) {
				if (forwardY > hoY && forwardY < hoY + mHoneybeeActor.getHeight() * 0.85f && !mInPre) {
					boolean isExsiteFull = SpreadMain.isApplicationExsit(mContext, "com.elrilia.nextlauncher");
					boolean isExsiteTrial = SpreadMain.isApplicationExsit(mContext, "com.elrilia.nextlauncher.trial");
					if (isExsiteFull || isExsiteTrial) {
						if (isExsiteTrial && !isExsiteFull) {
							String url = "market://details?id=com.elrilia.nextlauncher&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneybee";
							SpreadMain.gotoMarket(mContext, url, "com.android.vending");
						}
						
					} else {
						String url = "market://details?id=com.elrilia.nextlauncher.trial&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneybee";
						SpreadMain.gotoMarket(mContext, url, "com.android.vending");
					}
				}
			}
			
		}
		
	}
	
	/**
	 * <br>功能简述:计算一个中心点到屏幕四个角的最大距离
	 *
	 * @param x 中心点x
	 * @param y 中心点y
	 * @param width 屏幕宽
	 * @param height 屏幕高
	 * @return
	 */
	public float caculateCircleToCoverScreen(float x, float y, float width, float height) {
		// Returns the largest of the four corner distances, the radius of a circle centered on (x,
		// y) that covers the whole screen. Example: (360, 640) on 720x1280 gives sqrt(360² + 640²)
		// ≈ 734.3 to each corner.
		float dista1 = (float) Math.sqrt(Math.pow((x - 0), 2) + Math.pow((y - 0), 2));
		float dista2 = (float) Math.sqrt(Math.pow((x - 0), 2) + Math.pow((y - height), 2));
		float dista3 = (float) Math.sqrt(Math.pow((x - width), 2) + Math.pow((y - 0), 2));
		float dista4 = (float) Math.sqrt(Math.pow((x - width), 2) + Math.pow((y - height), 2));
		
		float maxValue = dista1 < dista2 ? dista2 : dista1;
		
		maxValue = maxValue < dista4 ? dista4 : maxValue;
		
		maxValue = maxValue < dista3 ? dista3 : maxValue;
		
		return maxValue;
	}
	
	public void dismissManu() {
	}
	
	public void endScaleAnimation() {
	}

	/**
	 * Uses getCirTextureByMode, so a texture missing from the asset manager is loaded from file
	 * rather than failing.
	 */
	private void changeCirTexture(int mode) {
		Texture tx = getCirTextureByMode(mode);
		mCirMaskEntity.changeTexture(tx);
	}

	/**
	 * Before onLoaded the halo list is empty, so this does nothing.
	 */
	private void changeHaloTexture(int mode) {
		Texture tx = getHaloTextureByMode(mode);
		for (Halo h : mHalos) {
			h.changeTexture(tx);
		}
	}

	/**
	 * Unknown modes fall back to the default halo; every branch relies on the texture already
	 * being loaded in mAssets.
	 */
	private Texture getHaloTextureByMode(int mode) {
		Texture texture = null;
		switch (mode) {
		case Constants.MODE_DEFAULT:
			texture = mAssets.get(Constants.TEXTURE_DEFAULT_HALO,
					Texture.class);
			break;
		case Constants.MODE_GRASS:
			texture = mAssets.get(Constants.TEXTURE_GRASS_HALO, Texture.class);
			break;
		case Constants.MODE_HONEY:
			texture = mAssets.get(Constants.TEXTURE_HONEY_HALO, Texture.class);
			break;
		case Constants.MODE_LAVA:
			texture = mAssets.get(Constants.TEXTURE_LAVA_HALO, Texture.class);
			break;
		default:
			texture = mAssets.get(Constants.TEXTURE_DEFAULT_HALO,
					Texture.class);
			break;
		}
		return texture;
	}

	/**
	 * Lava shares black with the default mode; other values return null.
	 */
	private Color getColorByMode(int mode) {
		Color color = null;
		switch (mode) {
		case Constants.MODE_DEFAULT:
			color = new Color(0f, 0f, 0f, 1f);
			break;
		case Constants.MODE_GRASS:
			color = new Color(81f / 255f, 103f / 255f, 24f / 255f, 1f);
			break;
		case Constants.MODE_HONEY:
			color = new Color(192f / 255f, 101f / 255f, 17f / 255f, 1f);
			break;
		case Constants.MODE_LAVA:
			color = new Color(0f, 0f, 0f, 1f);
			break;
		}
		return color;
	}

	/**
	 * A quad built by createRect carries a single material, so index 0 is the one holding the
	 * diffuse color.
	 */
	public void changeBgInstance(int mode) {
		Color color = getColorByMode(mode);
		mAttribute = ColorAttribute.createDiffuse(color);

		mBackgroundInstance.materials.get(0).set(mAttribute);
	}

	/**
	 * Clearing mNeedChange here lets a later broadcast with the same mode skip posting another
	 * swap.
	 */
	public void changeSence(int mode) {
		int height = Gdx.graphics.getHeight();
		int width = Gdx.graphics.getWidth();
		if (height > width) {
			
		} else {
			
		}
		mBackground.changeSence(mode);
		mNeedChange = false;
	}

	/**
	 * Swaps only the texture on the existing entity instead of rebuilding its model.
	 */
	public void changeManual(int mode) {
		Texture texture = null;
		switch (mode) {
		case Constants.MODE_DEFAULT:
			texture = mAssets.get(Constants.TEXTURE_DEFAULT_HALO,
					Texture.class);
			break;
		case Constants.MODE_GRASS:
			texture = mAssets.get(Constants.TEXTURE_GRASS_HALO, Texture.class);
			break;
		case Constants.MODE_HONEY:
			texture = mAssets.get(Constants.TEXTURE_HONEY_HALO, Texture.class);
			break;
		case Constants.MODE_LAVA:
			texture = mAssets.get(Constants.TEXTURE_LAVA_HALO, Texture.class);
			break;
		default:
			texture = mAssets.get(Constants.TEXTURE_DEFAULT_HALO,
					Texture.class);
			break;
		}
		mManualEntity.changeTexture(texture);
	}

	/**
	 * Both unregister calls swallow exceptions, so a receiver that was never registered or is
	 * already gone does not abort disposal.
	 */
	@Override
	public void dispose() {
		super.dispose();

		try {
			mContext.unregisterReceiver(mSettingReceier);
		} catch (Exception e) {

		}
		try {
			mContext.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * The viewport always follows the new size, but the camera is recomputed only for a positive
	 * size that differs from the cached one; mScreenMode becomes true when width is at least
	 * height. The bee stage is rebuilt whenever it exists.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		mCamera.viewportHeight = height;
		mCamera.viewportWidth = width;

		if (width > 0 && height > 0 && (mWidth != width || mHeight != height)) {
			if (width < height) {
				mScreenMode = false;
			} else {
				mScreenMode = true;
			}
			mWidth = width;
			mHeight = height;
			mCamera.update();
		}
		if (mStage != null && mHoneybeeActor != null) {
			resetState();
		}
	}
	
	/**
	 * Rebuilds the stage at the new size and puts it into the multiplexer slot the old one held
	 * (identity lookup), so input order stays stage first. If the stage was never installed, index
	 * is -1 and the multiplexer is left untouched. The same frame textures get fresh regions.
	 */
	private void resetState() {
		int index = mInputMultipleexer.getProcessors().indexOf(mStage, true);
		mStage.dispose();
		mStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		if (index >= 0) {
			mInputMultipleexer.getProcessors().set(index, mStage);
		}
		if (mHoneybeeActor != null) {
			TextureRegion[] tempArray = new TextureRegion[2];
			tempArray[0] = new TextureRegion(mTxHoneyOne);
			tempArray[1] = new TextureRegion(mTxHoneyTwo);
			mHoneybeeActor.setRegionArray(tempArray);
		}
		mStage.addActor(mHoneybeeActor);
	}

	/**
	 * Same unregister-then-register pattern as the launcher receiver, so repeated create() calls
	 * leave one settings receiver.
	 */
	private void registerSettingListener() {
		if (mSettingReceier != null) {
			try {
				mContext.unregisterReceiver(mSettingReceier);
			} catch (Exception e) {
			}
		}
		mSettingReceier = new SettingReceier();
		IntentFilter filter = new IntentFilter();
		 filter.addAction(Constants.ACTION_SENOR_CHANGE);
		mContext.registerReceiver(mSettingReceier, filter);
	}

	@Override
	public void onTimeChange() {

	}
	
	/**
	 * Handles mode-change broadcasts; a missing mode extra counts as the default mode.
	 */
	class SettingReceier extends BroadcastReceiver {

		/**
		 * mCurMode updates at once on the receiver side, but the texture and material swaps are
		 * posted to the libGDX render thread because GL objects must change there. They run in
		 * order: honeycomb scene, manual halo, background color, halos, then circle mask.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action.equals(Constants.ACTION_SENOR_CHANGE)) {
					final int mode = intent.getIntExtra(
							Constants.INTENT_PARA_MODE, Constants.MODE_DEFAULT);
					if (mCurMode != mode) {
						mNeedChange = true;
						mCurMode = mode;
					}
					if (mNeedChange) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								changeSence(mode);
								changeManual(mode);
								changeBgInstance(mode);
								changeHaloTexture(mode);
								changeCirTexture(mode);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Mode selectors for getDstCoord; initHalos passes only TRANSLATE_END_HEIGHT.
	 */
	private static final int TRANSLATE_START_WIDTH = 1;
	private static final int TRANSLATE_START_HEIGHT = 2;
	private static final int TRANSLATE_END_WIDTH = 3;
	private static final int TRANSLATE_END_HEIGHT = 4;
	private static final int SCALE_BIG = 5;
	
	/**
	 * <br>功能简述:将基准分辨率下的坐标换算为当前屏幕的坐标
	 *
	 * @param start 基准分辨率下的坐标
	 * @param offset 坐标偏移量
	 * @param textureLength 图片的宽或高
	 * @param mode 1和2代表起始位置的宽和高，3和4代表终点的宽和高
	 * @param previousScreenscap 基准屏幕的宽或高
	 * @param screenscapLenght 当前屏幕的宽或高
	 * @return
	 */
	private float getDstCoord(float start, float offset, float textureLength, int mode, float previousScreenscap, float screenscapLenght) {
		// Scales a coordinate from the 480x800 base layout to the screen. The end modes add the
		// offset before scaling and subtract the full texture length; SCALE_BIG adds half the
		// offset and subtracts half the texture. Example with SCALE_BIG, start 100, offset 400,
		// base 480, screen 720, texture 256: (200 + 100) / 480 * 720 - 128 = 450 - 128 = 322.
		float result = 0f;
		switch (mode) {
		case TRANSLATE_START_WIDTH:
			result = (start) / previousScreenscap * screenscapLenght;
			break;
		case TRANSLATE_START_HEIGHT:
			result = (start) / previousScreenscap * screenscapLenght;
			break;
		case TRANSLATE_END_WIDTH:
			result = (start + offset)/ previousScreenscap * screenscapLenght - textureLength;
			break;
		case TRANSLATE_END_HEIGHT:
			result = (start + offset)/ previousScreenscap * screenscapLenght - textureLength;
			break;
		case SCALE_BIG:
			result = (offset * 0.5f + start)/ previousScreenscap * screenscapLenght - 0.5f * textureLength;
			break;
		default:
			result = (start) / previousScreenscap * screenscapLenght;
			break;
		}
		
		return result;
	}

}
