/*
 * Stand-in for the browser's Java plug-in, which hosts the applets (DesignerApplet, AnalyzerApplet,
 * the DetectPluginApplets, JavaSystemApplet): a frame holding the applet, an AppletStub giving it
 * its code base and page parameters, init() and start(). The page's script functions the applets
 * call through JSObject (setUnloadMessage, unSetUnloadMessage, onAppletStarted, self.close) are
 * defined on the applet's window: they report what the page would do. showDocument reports the
 * page the browser would open. As the plug-in shares the browser's cookies with the applet's URL
 * connections, arguments cookie:NAME=VALUE are the browser's cookies for the code base.
 *
 *   java applethost.AppletHost <applet class> <code base URL> [name=value ...] [cookie:NAME=VALUE ...]
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import netscape.javascript.JSObject;

public class AppletHost implements AppletStub, AppletContext {
	final Applet applet;
	final URL codeBase;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, InputStream> streams = new HashMap<String, InputStream>();
	final JFrame frame = new JFrame();
	/** The page's "leave this page?" message, set and cleared by the applet. */
	public volatile boolean unloadMessage;
	public volatile URL lastDocument;

	public AppletHost(Applet applet, URL codeBase, String[] nameValues) {
		this.applet = applet;
		this.codeBase = codeBase;
		CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookies);
		for (String nv : nameValues) {
			int i = nv.indexOf('=');
			if (nv.startsWith("cookie:")) {
				HttpCookie cookie = new HttpCookie(nv.substring(7, i), nv.substring(i + 1));
				cookie.setPath("/");
				cookie.setVersion(0);
				try {
					cookies.getCookieStore().add(codeBase.toURI(), cookie);
				} catch (java.net.URISyntaxException e) {
					throw new IllegalArgumentException(e);
				}
			} else
				params.put(nv.substring(0, i).toLowerCase(), nv.substring(i + 1));
		}
		JSObject win = JSObject.getWindow(applet);
		win.define("setUnloadMessage", a -> { unloadMessage = true; return null; });
		win.define("unSetUnloadMessage", a -> { unloadMessage = false; return null; });
		win.define("onAppletStarted", a -> { System.out.println("page: applet started, Java " + a[0]); return null; });
		win.define("self.close", a -> { frame.dispose(); return null; });
		applet.setStub(this);
		frame.setTitle(applet.getClass().getName());
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setSize(1024, 768);
	}

	/** Shows the page and runs the applet's init and start, as the plug-in does. */
	public void start() {
		frame.setVisible(true);
		applet.init();
		applet.start();
		// lays out what init put into the applet, as the browser does
		frame.validate();
	}

	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] nv = new String[args.length - 2];
		System.arraycopy(args, 2, nv, 0, nv.length);
		new AppletHost(applet, new URL(args[1]), nv).start();
	}

	// AppletStub
	public boolean isActive() { return frame.isDisplayable(); }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { frame.setSize(width, height); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
	public void showDocument(URL url) { showDocument(url, "_self"); }

	public void showDocument(URL url, String target) {
		lastDocument = url;
		System.out.println("page: open " + url + " in " + target);
	}

	public void showStatus(String status) { System.out.println("status: " + status); }
	public void setStream(String key, InputStream stream) { streams.put(key, stream); }
	public InputStream getStream(String key) { return streams.get(key); }
	public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
