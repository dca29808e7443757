/*
 * Stand-in for libGDX's Android backend, for the tests and the starts only (not part of the app).
 * Robolectric has no EGL/OpenGL ES, so this installs a GL20 that does nothing but answer
 * harmlessly and counts each frame's draw calls, and Graphics (a screen size, a steady frame time),
 * Application (log, postRunnable) and Input (keeps the input processor) stand-ins. Gdx.files is
 * libGDX's own AndroidFiles over the app's assets.
 */
package com.evrotia.livewallpaper.host;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;

public final class GdxStandIn {

	/** The steady frame time, in seconds. */
	public static final float DELTA = 1f / 60f;

	private static int sWidth;
	private static int sHeight;
	private static int sLastHandle;
	private static int sLastLocation;
	private static int sDrawCalls;
	private static InputProcessor sInputProcessor;
	private static final ArrayList<Runnable> sRunnables = new ArrayList<Runnable>();

	private interface Answer {
		Object answer(String name, Object[] args);
	}

	private GdxStandIn() {
	}

	/** Installs the stand-ins as Gdx.app, graphics, input, files, gl and gl20. */
	public static void install(int width, int height, android.content.res.AssetManager assets) {
		sWidth = width;
		sHeight = height;
		sDrawCalls = 0;
		sInputProcessor = null;
		synchronized (sRunnables) {
			sRunnables.clear();
		}
		GL20 gl = standIn(GL20.class, GdxStandIn::gl);
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.gl10 = null;
		Gdx.gl11 = null;
		Gdx.graphics = standIn(Graphics.class, (name, args) -> graphics(name, gl));
		Gdx.input = standIn(Input.class, GdxStandIn::input);
		Gdx.files = new AndroidFiles(assets);
		Gdx.app = standIn(Application.class, GdxStandIn::application);
	}

	/** Runs what was posted with Gdx.app.postRunnable, as the backend does before each frame. */
	public static void runPosted() {
		ArrayList<Runnable> posted;
		synchronized (sRunnables) {
			posted = new ArrayList<Runnable>(sRunnables);
			sRunnables.clear();
		}
		for (Runnable runnable : posted) {
			runnable.run();
		}
	}

	/** The draw calls since the last call, which the host makes once per frame. */
	public static int takeDrawCalls() {
		int drawCalls = sDrawCalls;
		sDrawCalls = 0;
		return drawCalls;
	}

	private static Object gl(String name, Object[] args) {
		switch (name) {
		case "glGenTextures":
		case "glGenBuffers":
		case "glGenFramebuffers":
		case "glGenRenderbuffers":
			IntBuffer handles = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				handles.put(handles.position() + i, ++sLastHandle);
			}
			return null;
		case "glCreateShader":
		case "glCreateProgram":
			return ++sLastHandle;
		case "glGetUniformLocation":
		case "glGetAttribLocation":
			return sLastLocation++;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int pname = (Integer) args[1];
			boolean active = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
			((IntBuffer) args[2]).put(0, active ? 0 : 1);
			return null;
		case "glGetIntegerv":
			((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 32 : 0);
			return null;
		case "glDrawElements":
		case "glDrawArrays":
			sDrawCalls++;
			return null;
		default:
			return null;
		}
	}

	private static Object graphics(String name, GL20 gl) {
		switch (name) {
		case "getWidth":
			return sWidth;
		case "getHeight":
			return sHeight;
		case "getDeltaTime":
		case "getRawDeltaTime":
			return DELTA;
		case "getFramesPerSecond":
			return 60;
		case "isGL20Available":
		case "isContinuousRendering":
			return true;
		case "getGL20":
		case "getGLCommon":
			return gl;
		case "getType":
			return Graphics.GraphicsType.AndroidGL;
		default:
			return null;
		}
	}

	private static Object input(String name, Object[] args) {
		if (name.equals("setInputProcessor")) {
			sInputProcessor = (InputProcessor) args[0];
		}
		return name.equals("getInputProcessor") ? sInputProcessor : null;
	}

	private static Object application(String name, Object[] args) {
		switch (name) {
		case "log":
		case "error":
		case "debug":
			System.out.println(args[0] + ": " + args[1]);
			if (args.length > 2) {
				((Throwable) args[2]).printStackTrace(System.out);
			}
			return null;
		case "postRunnable":
			synchronized (sRunnables) {
				sRunnables.add((Runnable) args[0]);
			}
			return null;
		case "getType":
			return Application.ApplicationType.Android;
		case "getGraphics":
			return Gdx.graphics;
		case "getInput":
			return Gdx.input;
		case "getFiles":
			return Gdx.files;
		case "getLogLevel":
			return Application.LOG_INFO;
		default:
			return null;
		}
	}

	/** A proxy of the interface: Object's methods as usual, the rest answered, else zero, "" or null. */
	private static <T> T standIn(Class<T> type, Answer answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					case "toString":
						return type.getSimpleName() + " stand-in";
					default:
						Object result = answer.answer(method.getName(), args);
						return result != null ? result : zero(method);
					}
				}));
	}

	private static Object zero(Method method) {
		Class<?> type = method.getReturnType();
		if (type == String.class) {
			return "";
		}
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
