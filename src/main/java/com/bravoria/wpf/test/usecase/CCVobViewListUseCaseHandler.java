/*
 * Builds a flat XML list of the entries directly inside one directory under d:\temp and writes it
 * to a fixed file under the document directory. handleRequest resolves and checks FILE_PATH the
 * same way as the directory tree handler. It writes the list header and parent id, then
 * writeDirectory adds one tuple per entry without descending. The response always comes from the
 * default handler.
 */
package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public
class CCVobViewListUseCaseHandler extends DefaultUseCaseHandler
{
    public CCVobViewListUseCaseHandler()
    {
        super();
    }

    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
        throws UseCaseException
    {


        // Get the directory to list
        String filePathParam = useCaseRequest.getHttpRequest().getParameter("FILE_PATH");

        if (StrUtil.isNull(filePathParam)) {
           filePathParam = "d:\\temp";

        }

        try {
            // Only the default directory and the directories below it are listed
            if (!(new File(filePathParam).getCanonicalPath() + File.separator).startsWith(new File("d:\\temp").getCanonicalPath() + File.separator))
                return super.handleRequest(useCaseRequest);
            File objFileList [] = (new File(filePathParam)).listFiles();
            // An empty directory writes nothing and leaves the earlier cc_vob_views_List.xml in
            // place.
            if (objFileList.length > 0) {
               StringBuffer strBuf = new StringBuffer();
               strBuf.append ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
               strBuf.append("<vobviewList><vobviewtitle> Vob View </vobviewtitle>");
               strBuf.append("<vobparent>");
               strBuf.append(StrUtil.replace(filePathParam,":\\/",'_'));
               strBuf.append("</vobparent>");
               strBuf.append("<vobtuples>");
               writeDirectory(objFileList,strBuf,0);
               strBuf.append ("</vobtuples></vobviewList>");


               // Always save the file
               File file;
               FileOutputStream out;
                file = new File (WPFMain.getInstance().getDocDir() + "demo/ccweb/xml/cc_vob_views_List.xml");
                out = new FileOutputStream(file);
                out.write(strBuf.toString().getBytes());
                out.flush();
                out.close();

            }
        }
        catch (Exception e) {
        }

        return super.handleRequest(useCaseRequest);
    }

    public void writeDirectory (File files [], StringBuffer strBuf, int levelRecursive)
    {
       // Each entry becomes one tuple; subdirectories are described but their contents are not
       // listed.
       for (int count = 0; count < files.length ; count++) {
           strBuf.append("<tuple>");
           strBuf.append("<name>/" + files[count].getName() + "</name>");
           // The link calls the displayVobs use case with the entry's path in forward slashes. The
           // ampersand is written as &amp; so the query string stays valid inside the XML text.
           strBuf.append("<nameref>/main?USE_CASE=displayVobs&amp;FILE_PATH=" + files[count].getAbsolutePath().replace('\\','/') + "</nameref>");
           // For a file this is its length in bytes from File.length, written after a leading
           // slash.
           strBuf.append("<size>/" + files[count].length() + "</size>");
           Date jDate = new Date (files[count].lastModified());
           // Pattern gives an abbreviated month, an unpadded day, the year, and a 12-hour hour
           // with no AM/PM marker. Month names follow the default locale.
           SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy, hh:mm");
           strBuf.append("<modified>" + formatter.format(jDate) + "</modified>");
           // The version name and link are the same constant for every entry.
           strBuf.append("<versionname>/main/25</versionname>");
           strBuf.append("<versionhref>blank.html</versionhref>");
           strBuf.append("<id>" + StrUtil.replace(files[count].getAbsolutePath(),":\\.",'_') + "</id>");
           // The directory flag and the icon are chosen together, so folders and files get
           // different images.
           if (files[count].isDirectory() == true) {
              strBuf.append("<directory>true</directory>");
              strBuf.append("<img>versioned_folder.gif</img>");
           }
            else {
              strBuf.append("<directory>false</directory>");
              strBuf.append("<img>icon_file.gif</img>");

           }

           strBuf.append("</tuple>");

       }

    }

}
