package com.bravoria.wpf.service;

import java.util.HashMap;

/**
 * This interface must be implemented by WPF services.
 */
public interface IService {

	/**
	 * Initializes the service.
	 */
	public boolean init(HashMap properties);
	
	/**
	 * Starts the service.
	 */
	public void start();

	/**
	 * Stops the service.
	 */
	public void stop();

}
