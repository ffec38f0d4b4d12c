package com.bravoria.dashboard.utilities;

/**
 * Runs construct() on its own thread (the pre-Java 6 three-method worker): create it, start() it,
 * get() waits for the value construct() returned, interrupt() interrupts the worker thread.
 */
public abstract class SwingWorker
{
	private Object mValue;
	private Thread mThread;

	public SwingWorker()
	{
		mThread = new Thread(new Runnable()
		{
			public void run()
			{
				setValue(construct());
			}
		});
	}

	/**
	 * The work to do; its result is what get() returns.
	 */
	public abstract Object construct();

	public void start()
	{
		mThread.start();
	}

	public void interrupt()
	{
		mThread.interrupt();
	}

	public Object get()
	{
		try
		{
			mThread.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return null;
		}
		return getValue();
	}

	private synchronized Object getValue()
	{
		return mValue;
	}

	private synchronized void setValue(Object value)
	{
		mValue = value;
	}
}
