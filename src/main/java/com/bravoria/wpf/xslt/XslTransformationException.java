package com.bravoria.wpf.xslt;

import com.bravoria.wpf.exception.WPFException;

/**
 * If the XSLT processor was unable to transform the incoming XML into the outgoing HTML
 *
 */
public class XslTransformationException extends WPFException {
	/**
	 * Thrown by transform on a missing transformer, source or stream, or when the transformer
	 * fails.
	 */
	public XslTransformationException() {
		super();
	}
	public XslTransformationException(Throwable rootCause) {
		super(rootCause);
	}
	public XslTransformationException(String errorMsg) {
		super(errorMsg);
	}
	public XslTransformationException(Throwable rootCause, String errorMsg) {
		super(rootCause, errorMsg);
	}
}
