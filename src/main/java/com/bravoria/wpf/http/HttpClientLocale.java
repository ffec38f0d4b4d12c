package com.bravoria.wpf.http;

import com.bravoria.wpf.util.StrUtil;

import java.util.Locale;

/**
 * This class parses the HTTP Accept-Language header
 * value to get the 'preferred' locale value of an client.
 * This class will check the the content of an Accept-Language 
 * string e.g. en-ca,en-us;q=0.5,fr;q=0.25 and extract the 
 * first locale e.g. "en-ca" and constructs a Locale object.
 */
public class HttpClientLocale
{
    private String acceptLangStr;
    private Locale locale;
    
    /**
     * Constructs an <code>HttpClientLocale</code> object.
     * @param acceptLangStr the HTTP <code>Accept-Language</code>
     * header value from an HTTP request.
     */
    public HttpClientLocale(String acceptLangStr) {
        // An empty header is treated like a missing one, so both fall back to the JVM default
        // locale.
        if(acceptLangStr != null && acceptLangStr.length() > 0)
            this.acceptLangStr = acceptLangStr;
        parseAcceptLangStr();
    }
    
    public String getAcceptLangStr()
    {
        return acceptLangStr;
    }

    public Locale getLocale()
    {
        return locale;
    }
    
    protected void parseAcceptLangStr()
    {
        if(acceptLangStr == null)  {
            locale = Locale.getDefault();
            return;
        }
        
        // Splitting on both ',' and ';' leaves the first language tag at index 0 with any quality
        // value dropped, e.g. "en-ca,en-us;q=0.5" gives "en-ca".
        String[] langs = StrUtil.split(acceptLangStr, ",;");
        if(langs != null && langs.length > 0 && langs[0] != null)  {
            String[] priLang = StrUtil.split(langs[0], "-");
            if(priLang != null) {
                try  {
                    // Tags with more than three parts match no case, so the locale stays null and
                    // falls back to the default below.
                    switch(priLang.length)  {
                        case 1:
                            locale = new Locale(priLang[0], "");
                            break;
                        
                        case 2:
                            locale = new Locale(priLang[0], priLang[1]);
                            break;
                            
                        case 3:
                            locale = new Locale(priLang[0], priLang[1], priLang[2]);
                            break;
                    }
                }
                catch(Exception e)
                {
                }
             }      
        }
        
        // The locale is never left null, whatever the header held.
        if(locale == null) {
            locale = Locale.getDefault();
        }
    }
}
