/*
 * get, set and call find members by name up the class chain and treat a String owner as a class
 * name with a static member. key and tap send a press and a release through the running MIDlet's
 * display. await polls every 5 ms under the game's lock and fails, naming the current scene, after
 * its time limit.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * Starts Core.GMain in MicroEmulator's headless phone, as the host starts it, and reaches into the running game.
 * The game's classes live in the MIDlet's class loader, so they are read by name.
 */
final class Phone {

	/**
	 * Raw key codes that the tests send for the select key and for the left and right soft keys.
	 */
	static final int SELECT = -5;
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	static void start() {
		// A 240 by 320 device, the size StartTest expects the game to report.
		Headless.main(new String[] { "--quiet", "--resizableDevice", "240", "320", "Core.GMain" });
	}

	static MIDlet midlet() throws Exception {
		return (MIDlet) get("Core.GMain", "gMidlet");
	}

	static Object game() throws Exception {
		return get("Core.GameMain", "instance");
	}

	static Object scene() throws Exception {
		return get(game(), "currentScene");
	}

	/** Static when owner is a class name. */
	static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner instanceof String ? null : owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner instanceof String ? null : owner, value);
	}

	static Object call(Object owner, String name, Object... args) throws Exception {
		for (Class<?> c = type(owner); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				// Matches on name and argument count only, so among overloads of equal arity the
				// first one getDeclaredMethods returns is invoked.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(owner instanceof String ? null : owner, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	static void awaitScene(String name) throws Exception {
		// Compares the simple class name, so the package does not matter; a scene change is given
		// 15 seconds.
		await(() -> scene() != null && scene().getClass().getSimpleName().equals(name), 15000);
	}

	static void await(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!holds(condition)) {
			// The condition is checked before the clock, so it gets at least one check even with a
			// zero limit.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; the scene is " + scene());
			}
			Thread.sleep(5);
		}
	}

	/** Under the game's lock, so that a frame is not seen half done. */
	private static boolean holds(Callable<Boolean> condition) throws Exception {
		synchronized (game()) {
			return condition.call();
		}
	}

	private static DisplayAccess display() {
		try {
			return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Class<?> type(Object owner) throws ClassNotFoundException {
		return owner instanceof String ? MIDletResourceLoader.classLoader.loadClass((String) owner) : owner.getClass();
	}

	private static Field field(Object owner, String name) throws Exception {
		// Searches the object's own class first, so a field in a subclass hides one of the same
		// name in a superclass.
		for (Class<?> c = type(owner); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}
}
