/*
 * Stand-in for netscape.javascript.JSObject of the browser's Java plug-in: the page window an applet
 * scripts. JDK 17 has no applet host and its jdk.jsobject lacks getWindow(Applet); the code is compiled
 * and run with --limit-modules java.se, so this class is used. The applet host (a frame standing in for
 * the page) defines the page's functions with define(); call() and eval("name()") run them and fail,
 * as a page does, for a function the page does not define.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

public class JSObject {
	private static final Map<Applet, JSObject> windows = new WeakHashMap<Applet, JSObject>();

	private final Map<String, Function<Object[], Object>> functions = new HashMap<String, Function<Object[], Object>>();

	/** The window of the page that holds the applet (one per applet). */
	public static synchronized JSObject getWindow(Applet applet) {
		return windows.computeIfAbsent(applet, a -> new JSObject());
	}

	/** Defines a page function; used by the host that plays the page. */
	public synchronized void define(String name, Function<Object[], Object> function) {
		functions.put(name, function);
	}

	public Object call(String name, Object[] args) {
		Function<Object[], Object> f;
		synchronized (this) {
			f = functions.get(name);
		}
		if (f == null)
			throw new RuntimeException(name + " is not a function");
		return f.apply(args == null ? new Object[0] : args);
	}

	/** Evaluates a call without arguments, "name()", the only form the applets send. */
	public Object eval(String script) {
		String s = script.trim();
		if (s.endsWith(";"))
			s = s.substring(0, s.length() - 1).trim();
		if (!s.endsWith("()"))
			throw new RuntimeException("cannot evaluate: " + script);
		return call(s.substring(0, s.length() - 2).trim(), null);
	}
}
