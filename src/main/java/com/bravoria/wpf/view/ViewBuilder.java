package com.bravoria.wpf.view;

import com.bravoria.logging.Logger;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.exception.WPFException;
import com.bravoria.wpf.xslt.IXsltProcessor;
import com.bravoria.wpf.xslt.XslTransformationException;
import com.bravoria.wpf.xslt.XsltProcessorFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

/**
 * Concrete view builder implementation for the Web Presentation Framework
 * (WPF). Provides a generic view building API for use in both in-process and
 * out-of-process web application servers using Java-based technology.
 * 
 * @see com.bravoria.wpf.view.IViewBuilder
 */
public class ViewBuilder implements IViewBuilder
{
    private static final String CLASS_NAME = ViewBuilder.class.getName();

    /**
     * WPF logger.
     */
    private static Logger logger = Logger.getLogger("WPF.Logger");

    private static ViewBuilder instance = null;

    /**
     * Constructor (private so that this singleton cannot be instantiated by
     * other classes).
     */
    private ViewBuilder()
    {
    }

    /**
     * Gets the singleton instance of the view building class. Creation is
     * synchronized, because two different user requests could cause multiple
     * threads to simultaneously call this method.
     * 
     * @return The singleton instance.
     * 
     * @see com.bravoria.wpf.view.IViewBuilder
     */
    public static ViewBuilder getInstance()
    {
        if (instance == null)
        {
            synchronized (ViewBuilder.class)
            {
                if (instance == null)
                {
                    instance = new ViewBuilder();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Initialization for the view builder class.
     */
    protected void init()
    {
        logger.info(CLASS_NAME, "init", "Instantiated WPF View Builder");
    }

    // JavaDoc comments are in the interface, so no need to duplicate here.
    public void buildView(Source xmlSource, Source xslSource, ISession sessionContext, Locale userLocale,
            OutputStream output) throws WPFException
    {
        buildView(xmlSource, xslSource, null, sessionContext, userLocale, output);
    }

    // JavaDoc comments are in the interface, so no need to duplicate here.
    public void buildView(Source xmlSource, Source xslSource, HashMap xslParams, ISession sessionContext,
            Locale userLocale, OutputStream output) throws WPFException
    {
        buildView(xmlSource, xslSource, xslParams, sessionContext, userLocale, output, false);
    }

    /**
     * Builds a view like
     * {@link #buildView(Source, Source, HashMap, ISession, Locale, OutputStream)},
     * optionally masking control characters in the XML before the
     * transformation and unmasking them in the result.
     * 
     * @param bMaskBypassFlag if <code>true</code>, the XML is transformed
     *            directly without masking/unmasking; otherwise the control
     *            characters of a <code>StreamSource</code> (its reader, stream
     *            or system id) are masked before and unmasked after the
     *            transformation, and other sources are transformed directly.
     * @throws WPFException The XML->HTML transformation failed.
     */
    public void buildView(Source xmlSource, Source xslSource, HashMap xslParams, ISession sessionContext,
            Locale userLocale, OutputStream output, boolean bMaskBypassFlag) throws WPFException
    {
        boolean profiling = logger.isProfileEnabled();
        long start = 0;

        if (profiling)
        {
            start = System.currentTimeMillis();
        }

        try
        {
            // Create an XSLT processor using the supplied stylesheet.
            IXsltProcessor processor = XsltProcessorFactory.getInstance().createXsltProcessor(xslSource);

            if (profiling)
            {
                long stop = System.currentTimeMillis();
                logger.profile(CLASS_NAME, "buildView", "Time taken to load XSLT stylesheet \""
                        + xslSource.getSystemId() + "\" (ms):" + (stop - start));

                start = stop;
            }

            // Set all of the supplied XSLT parameters. Note that if the key or
            // the value is null, then the parameter is *not* set.
            if (xslParams != null)
            {
                Iterator i = xslParams.keySet().iterator();
                while (i.hasNext())
                {
                    String paramName = (String) i.next();
                    String paramValue = (String) xslParams.get(paramName);

                    if (paramName != null && paramValue != null)
                    {
                        processor.setParameter(paramName, paramValue);
                    }
                }
            }
            String strXmlFromReader = null; 
            String maskXMLString=null;
            
            if (bMaskBypassFlag || !(xmlSource instanceof StreamSource))
                processor.transform(xmlSource, output);                
            else
            {        
                int charValue = 0;
		
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
				
                StreamSource streamSrc= (StreamSource)xmlSource;
                
                if(streamSrc.getReader()!=null)
                {
					// read the XML from the character stream, line by line
                    String tmpStr = null;
                    strXmlFromReader="";
                    BufferedReader bufReader = new BufferedReader(streamSrc.getReader());
                    while((tmpStr = bufReader.readLine()) != null)
                    {
                    	strXmlFromReader=strXmlFromReader+tmpStr+"\n";
                    }
                    maskXMLString=maskCCharsForXML(strXmlFromReader);
				}
                else
                {
					BufferedInputStream bufInStream = null;
					bufInStream = new BufferedInputStream(streamSrc.getInputStream() != null ? streamSrc.getInputStream() : new java.net.URL(streamSrc.getSystemId()).openStream());
					if (bufInStream != null )
					{
						try
						{
							while ((charValue = bufInStream.read()) != -1)
							{
								bos.write(charValue);
							}
						}
						finally
						{
							if (streamSrc.getInputStream() == null)
								bufInStream.close();
						}
					}
					// the raw bytes of the input stream are now in bos

					byte[] tBytes = bos.toByteArray();
					// decode the bytes in the declared encoding (UTF-8 by default) and mask the control characters
					maskXMLString = maskCCharsForXML(new String(tBytes, xmlEncoding(tBytes)));	
				}	
					
				// transform the masked XML
				StringReader reader = new StringReader(maskXMLString);
				StreamSource maskXmlSource = new StreamSource(reader);
			
				// the transformation result is still masked and is unmasked below; it is made in
				// UTF-8, whatever encoding the stylesheet declares, as it is read back as UTF-8
				ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
				processor.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "UTF-8");
				processor.transform(maskXmlSource, byteArrayOutStream);
				String unmaskXMLString = unmaskCCharsForXML(byteArrayOutStream.toString("UTF8"));

				// write the unmasked result as UTF-8
				output.write(unmaskXMLString.getBytes("UTF8"));
            }
        }

        catch (Exception e)
        {
            if (e instanceof XslTransformationException)
            {
                // Remove the failed XSLT processor from the cache so that it
                // is not reused for later requests.
                XsltProcessorFactory.getInstance().removeXsltProcessorFromCache(xslSource);
            }

            // This is an unrecoverable error, so we wrap the exception in a
            // WPFException and throw it.
            throw new ViewBuildingException(e, "Failed to build view using XML document \"" + xmlSource.getSystemId()
                    + "\" and XSLT stylesheet \"" + xslSource.getSystemId() + '"');
        }

        if (profiling)
        {
            long stop = System.currentTimeMillis();
            logger.profile(CLASS_NAME, "buildView", "Time taken to build view using XML document \""
                    + xmlSource.getSystemId() + "\" and XSLT stylesheet \"" + xslSource.getSystemId() + "\" (ms):"
                    + (stop - start));
        }
    }

    /**
     * When an XML document containing control characters is transformed,
     * those characters may be invalid according to the XML standard. To avoid
     * such failures, every ISO control character other than tab, line feed and
     * carriage return is moved into the Private Use Area of the Unicode
     * Standard by adding 0xF800 to it.
     * 
     * @param input the string containing unmasked control characters.
     * @return the masked string, or <code>input</code> itself if it is null,
     *         empty or whitespace.
     */
    
    public static String maskCCharsForXML(String input) {
    	if (!ViewBuilder.isValidStr(input)) {
    		return input;
    	}
    	StringCharacterIterator strChIt = new StringCharacterIterator(input);
    	StringBuffer strBuf = new StringBuffer();
    	final int PWC_OFFSET = 0xf800;
	
    	for (char ch = strChIt.first(); ch != StringCharacterIterator.DONE; ch = strChIt.next()) {
	    	if (Character.isISOControl(ch) && ch != '\t' && ch != '\n'  && ch != '\r'){
	    		ch += PWC_OFFSET;
	    		strBuf.append(ch);
	    	}
    	   else{
    		 strBuf.append(ch);
	    	}
       
    	}
    	return strBuf.toString();
    }
    
    /**
	 * Accepts a string containing Unicode Private Use Area characters in the
	 * range 0xF801 to 0xF81F and converts them back to the respective control
	 * characters by subtracting 0xF800.
	 * 
	 * @param input the masked string.
	 * @return the unmasked string, or <code>input</code> itself if it is null,
	 *         empty or whitespace.
	 */    
    public static String unmaskCCharsForXML(String input) {
    	if (!ViewBuilder.isValidStr(input)) {
    		return input;
    	}
    	StringCharacterIterator strChIt = new StringCharacterIterator(input);
    	StringBuffer strBuf = new StringBuffer();
    	final int CWC_UPPERLIMIT = 0xf81f;
    	final int PWC_LOWERLIMIT = 0xf801;
    	final int PWC_OFFSET = 0xf800;

    	for (char ch = strChIt.first(); ch != StringCharacterIterator.DONE; ch = strChIt.next()) {    		    		    		    	
	    	if (PWC_LOWERLIMIT <= ch && ch <= CWC_UPPERLIMIT && ch != '\t' && ch != '\n' && ch != '\r'){
	    			ch -= PWC_OFFSET;
	    		strBuf.append(ch);		
	    	}
			else {
				strBuf.append(ch);
			}
    	}
    	return strBuf.toString();
    }
    
    private static String xmlEncoding(byte[] bytes) throws java.io.UnsupportedEncodingException
    {
        String head = new String(bytes, 0, Math.min(bytes.length, 200), "ISO-8859-1");
        Matcher m = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']").matcher(head);
        return m.find() ? m.group(1) : "UTF8";
    }

    /**
     * Checks that a String is not null, empty or whitespace
     * @param str - input string
     * @return boolean value
     */
    public static boolean isValidStr(String str){
        return (str != null && !str.trim().equals("") && str.trim().length() != 0);
    }
}
