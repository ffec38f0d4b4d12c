package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.MDIFrameWndEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Class for creating the Console main frame window.
 */
public class DesignerMainFrame extends MDIFrameWndEx {
	/**
	 * Preferred main window size, used only when the screen is at least this large.
	 */
	private static final int WIDTH = 800;
	private static final int HEIGHT = 600;

	/**
	 * Called by the main framework to perform additional initialization of a
	 * frame. The code provided below is used to provide a custom
	 * title, size, position and icon image for the main frame.
	 * 
	 * @param pComponent
	 *            The framework top level component (such as JFrame or
	 *            JInternalFrame) for which the resource will be loaded/set.
	 */
	public void onCreateFrame(Component pComponent) {
		// Add an icon to the frame and set its size and position.
		// The position is centered on the screen (if resolution is below 800
		// x 600, the frame covers the whole screen).
		JFrame pFrame = (JFrame) pComponent;
		ResourceBundle rc = getResourceBundle();
		// set the title of the frame. The title will be visible from the
		// taskbar.
		pFrame.setTitle("IBM Rational ProjectConsole Designer");
		// set the position and size, centered on the screen
		Toolkit tkit = Toolkit.getDefaultToolkit();
		Dimension dim = tkit.getScreenSize(); // get the resolution
		int x = 0, y = 0; // the upper-left corner of frame
		// On a smaller screen the frame takes the full screen size at 0,0. For example, a 1024 x
		// 768 screen gives an 800 x 600 frame at (112, 84).
		if (dim.width >= WIDTH && dim.height >= HEIGHT) {
			pFrame.setSize(WIDTH, HEIGHT);
			x = (dim.width - WIDTH) / 2; // keep it centered horizontally
			y = (dim.height - HEIGHT) / 2; // keep it center vertically
		} else {
			pFrame.setSize(dim.width, dim.height);
		}
		pFrame.setLocation(x, y);

		// set the main frame icon.
		// The image is loaded from the resource bundle.
		Image image = ResourceLoaderHelper
				.getImageFromJar(ResourceLoaderHelper.getMessage(rc,
						"IDR_APPLICATION_ICON"));
		pFrame.setIconImage(image);
	}

	/**
	 * Dispatches the menu selection in a top level frame. It routes the menu
	 * action to the active view, this frame and the Application object. If the
	 * actionCommand cannot be handled, it returns false.
	 * 
	 * @param actionCommand
	 *            action command name
	 * @param pArgs
	 *            advanced arguments to execute the command.
	 * @return boolean indicating whether the command has been handled.
	 *         Returning false will allow further routing of this command.
	 * */
	public boolean routeMenuAction(String actionCommand, Object pArgs) {
		// Routing order is active view, then this frame, then the application, and the first
		// handler to return true stops it. Views therefore override frame and application handlers
		// for the same command.
		if ((mActiveView != null)
				&& (mActiveView.routeMenuAction(actionCommand, pArgs))) {
			return true;
		}
		if (onMenuSelected(actionCommand, pArgs)) {
			return true;
		}
		return Application.getApplication().onMenuSelected(actionCommand, pArgs);
	}

}
