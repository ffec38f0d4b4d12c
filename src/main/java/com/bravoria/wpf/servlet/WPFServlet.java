package com.bravoria.wpf.servlet;

import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.exception.ExceptionHandler;
import com.bravoria.wpf.exception.WPFException;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the single servlet entry point that passes every request to WPFMain.
 */
public class WPFServlet extends HttpServlet {

	private String useCaseActor;
	private WPFMain wpfMain;

	protected ExceptionHandler exceptionHandler;


	/**
	 * Servlet initialization.
	 */
	public void init(ServletConfig config) throws ServletException {

		super.init(config);
		// A missing init parameter leaves this null, and it is still passed to handleRequest.
		useCaseActor = config.getInitParameter("wpf.usecases.actor");
		wpfMain = WPFMain.getInstance(config);
		exceptionHandler = ExceptionHandler.getInstance();
	}


	/**
	 * Handles GET requests the same way as POST requests.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// GET and POST are handled identically.
		doPost(request, response);
	}


	/**
	 * Passes the request to WPF and handles any WPF exception.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Handle the request
		try {

			// Process the request and generate response
			wpfMain.handleRequest(request, response, useCaseActor);

		} catch (WPFException e) {

			// Only WPFException reaches the handler; IOException and runtime exceptions go to the
			// container.
			handleException(request, response, e);
		}
	}


	/**
	 * Handles any exceptions thrown in handling the request.
	 */
	public void handleException(HttpServletRequest request, HttpServletResponse response, WPFException e) {

		exceptionHandler.handleException(request, response, e);
	}
}
