/*
 * Finds a locale-specific copy of a resource by placing a locale folder beside the given file, or
 * after the given directory. Candidates go from most to least specific: the full locale string
 * when there is a variant, then language_country, then language alone. The first candidate that
 * exists is returned, otherwise the base name unchanged. US and a null base name skip the search.
 */
package com.bravoria.wpf.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * I18N utilities.
 *
 */
public class I18nUtil
{
    private I18nUtil()
    {
    }
    
    public static String getLocalizedResource(String baseName, Locale locale)
    {
        // locale must be non-null, since equals is called on it first.
        if (locale.equals(Locale.US) || baseName == null) {
            return baseName;
        }
        
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        
        String[] localeStrs = new String[3];
        
        // With a variant, locale.toString() gives the full form, such as "fr_CA_X".
        if (variant != null && variant.length() > 0) {
            localeStrs[0] = locale.toString();
        }
        
        if (country != null && country.length() > 0) {
            localeStrs[1] = new StringBuffer().append(language).append("_").append(country).toString();
        }
        
        if (language != null) {
            localeStrs[2] = language;
        }
        
        File file = new File(baseName);
        String fileName = file.getName();
        // The text before the file name is the directory part with its trailing separator. For
        // "/app/xsl/page.xsl" and fr_CA the candidates are "/app/xsl/fr_CA/page.xsl" and then
        // "/app/xsl/fr/page.xsl".
        int index = baseName.lastIndexOf(fileName);
        boolean hasFilePrefix = baseName.startsWith("file:///");
        
        String pathName = hasFilePrefix ?
        		baseName.substring(NetUtil.URI_FILE_PREFIX_SIZE, index) :
        			baseName.substring(0, index);
        
        for (int i = 0; i < 3; i++) {
            if (localeStrs[i] != null) {
                StringBuffer strBuf = new StringBuffer(64);
                strBuf.append(pathName).append(localeStrs[i]).append('/').append(fileName);
                String localizedName = strBuf.toString();
                // For http or https, a stream that opens counts as proof the resource exists. It
                // is closed at once, and an IOException means not found. The variable stays
                // non-null after close, so the check below still sees the successful open.
                if (localizedName.startsWith("http:") || localizedName.startsWith("https:")) {
                    InputStream input = null;
                    try {
	                    URL url = new URL(localizedName);
	                    input = url.openStream();
                    } catch (IOException e) {
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {}
	                    }
	                }
                    if (input != null) {
                         return localizedName;
                    }
                } else {
	                file = new File(localizedName);
	                if (file.exists()) {
	                    // The file prefix is added back so the caller gets the same form of name
	                    // it passed in.
	                    return hasFilePrefix ? new StringBuffer().append("file:///").append(localizedName).toString() : localizedName;
	                }
                }
            }
        }
        
        return baseName;
    }
    
    /**
     * Directory variant of the search: candidates such as "/app/xsl/fr_CA" and "/app/xsl/fr". If
     * none exists, the original baseName is returned, not the slash-normalized one.
     */
    public static String getLocalizedResourcePath(String baseName, Locale locale)
    {
        if (locale.equals(Locale.US) || baseName == null) {
            return baseName;
        }
        
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        
        String[] localeStrs = new String[3];
        
        if (variant != null && variant.length() > 0) {
            localeStrs[0] = locale.toString();
        }
        
        if (country != null && country.length() > 0) {
            localeStrs[1] = new StringBuffer().append(language).append('_').append(country).toString();
        }
        
        if (language != null) {
            localeStrs[2] = language;
        }
        
        // Backslashes become slashes and FileUtil adds the "/" separator, so the locale folder
        // name is appended as a child directory.
        String pathName = FileUtil.appendSeparator(baseName.replace('\\', '/'), "/");
        
        for (int i = 0; i < 3; i++) {
            if (localeStrs[i] != null) {
                String localizedName = new StringBuffer().append(pathName).append(localeStrs[i]).toString();
                File localizedPath = new File(localizedName);
                if (localizedPath.exists()) {
                    return localizedName;
                }
            }
        }
        
        return baseName;
    }
}
