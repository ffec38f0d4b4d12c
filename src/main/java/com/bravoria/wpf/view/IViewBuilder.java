package com.bravoria.wpf.view;

import com.bravoria.ssm.ISession;
import com.bravoria.wpf.exception.WPFException;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.transform.Source;

/**
 * View building interface for the Web Presentation Framework (WPF). Provides a
 * generic view building API for use in both in-process and out-of-process web
 * application servers using Java-based technology.
 * 
 * @see com.bravoria.wpf.view.ViewBuilder
 */
public interface IViewBuilder
{

    /**
     * Builds a view using the supplied parameters, writing the output to the
     * supplied <code>OutputStream</code>. The XSLT stylesheet that controls
     * the view building process has no external stylesheet parameters. This is
     * just a convenience method, equivalent to calling
     * <code>buildView(xmlSource, xslSource, null, sessionContext,
     * userLocale, output</code>).
     * 
     * @param xmlSource An XML source representing the data for
     *            transformation into HTML.
     * @param xslSource The XSLT stylesheet for transforming the XML data into
     *            HTML.
     * @param sessionContext The state of the user's session. A Java-based web
     *            app server deals with the idea of a user's stateful session in
     *            terms of the <code>HttpSession</code> object. A
     *            non-Java-based web app server will have some other model for
     *            this concept. Thus, we have the
     *            <code>com.bravoria.ssm.ISession</code> interface, which is
     *            used to encapsulate the state of the user's session.
     * @param userLocale The locale of the user.
     * @param output The output stream to which the view will be written.
     * 
     * @throws WPFException The XML->HTML transformation failed.
     */
    public void buildView(Source xmlSource, Source xslSource, ISession sessionContext, Locale userLocale,
            OutputStream output) throws WPFException;

    /**
     * Builds a view using the supplied parameters, writing the output to the
     * supplied <code>OutputStream</code>. The XSLT stylesheet that controls
     * the view building process can use the <code>xslParams</code> parameter
     * map to access arbitrary data in the transformation process.
     * 
     * @param xmlSource An XML source representing the data for
     *            transformation into HTML.
     * @param xslSource The XSLT stylesheet for transforming the XML data into
     *            HTML.
     * @param xslParams A set of parameters that can be used by the XSLT
     *            stylesheet. Note that the keys and values must be
     *            <code>String</code> objects (i.e. it is expected that the
     *            parameters will have been converted to a textual
     *            representation, if necessary). Note that the map can be null.
     * @param sessionContext The state of the user's session. A Java-based web
     *            app server deals with the idea of a user's stateful session in
     *            terms of the <code>HttpSession</code> object. A
     *            non-Java-based web app server will have some other model for
     *            this concept. Thus, we have the
     *            <code>com.bravoria.ssm.ISession</code> interface, which is
     *            used to encapsulate the state of the user's session.
     * @param userLocale The locale of the user.
     * @param output The output stream to which the view will be written.
     * 
     * @throws WPFException The XML->HTML transformation failed.
     */
    public void buildView(Source xmlSource, Source xslSource, HashMap xslParams, ISession sessionContext,
            Locale userLocale, OutputStream output) throws WPFException;
}
