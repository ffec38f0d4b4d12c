/*
 * Builds an XML tree of a directory and its subdirectories and writes it to a fixed file under the
 * document directory, then always answers through the default handler. handleRequest takes the
 * directory from FILE_PATH, falls back to d:\temp, and lists it only if its canonical path lies
 * inside d:\temp. It writes the root Node itself and passes the listing to writeDirectory, which
 * recurses into each subdirectory. The currentLevel field is shared by the recursive calls and is
 * reset at the start of each request.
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

public
class CCDirViewUseCaseHandler extends DefaultUseCaseHandler
{
    private int currentLevel = 0;
    public CCDirViewUseCaseHandler()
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

        // The separator is appended to both paths so that a sibling such as d:\temp2 does not
        // pass: its canonical form ending in "temp2\" does not start with one ending in "temp\".
        try {
            // Only the default directory and the directories below it are listed
            if (!(new File(filePathParam).getCanonicalPath() + File.separator).startsWith(new File("d:\\temp").getCanonicalPath() + File.separator))
                return super.handleRequest(useCaseRequest);
            // currentLevel is an instance field, so it still holds its last value from any earlier
            // request on this handler.
            currentLevel = 0;
            File objFileList [] = (new File(filePathParam)).listFiles();
            // An empty directory produces no XML, and tree.xml keeps whatever an earlier request
            // wrote.
            if (objFileList.length > 0) {
               StringBuffer strBuf = new StringBuffer();
               strBuf.append ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
               strBuf.append("<Node name=\"" + filePathParam.replace('\\','/') + "\" id=\"" + StrUtil.replace(filePathParam,":\\/",'_') + "\" opened=\"true\" img=\"ftv2user.gif\" href=\"#\">");
               // Passing -1 removes the depth limit, so the whole tree below the root is written.
               writeDirectory(objFileList, strBuf, -1);
               strBuf.append ("</Node>");


               // Always save the file
               File file;
               FileOutputStream out;
                // The same path is overwritten on every request that lists a non-empty directory.
                file = new File (WPFMain.getInstance().getDocDir() + "demo/ccweb/xml/tree.xml");
                out = new FileOutputStream(file);
                out.write(strBuf.toString().getBytes());
                out.flush();
                out.close();

            }
        }
        catch (Exception e) {
        }

        // Whether the listing was written or not, the response always comes from the default
        // handler.
        return super.handleRequest(useCaseRequest);
    }

    /**
     * Appends a Node for each directory and an empty Leaf for each file, in the order listFiles
     * returns them. A directory's children are listed only while the incremented currentLevel is
     * at most levelRecursive, or when levelRecursive is -1. For example, with 1, a top-level
     * directory reaches level 1 and gets its children, while its subdirectories reach level 2 and
     * are written without children.
     */
    public void writeDirectory (File files [], StringBuffer strBuf, int levelRecursive)
    {
       for (int count = 0; count < files.length ; count++) {
           if (files[count].isDirectory() == true) {
              strBuf.append ("<Node name=\"" + files[count].getName() + "\" id=\"" + StrUtil.replace(files[count].getAbsolutePath(),":\\.",'_') + "\" opened=\"false\" img=\"versioned_folder.gif\" url=\"#\">");
              currentLevel++;
              if (currentLevel <= levelRecursive || levelRecursive == -1) {
                 File pFiles [] = files[count].listFiles();
                 writeDirectory(pFiles,strBuf,levelRecursive);
              }
              // Restores the level so the next sibling is judged at the same depth.
              currentLevel--;

              strBuf.append ("</Node>");
           }
           else {

              strBuf.append ("<Leaf name=\"" + files[count].getName() + "\" id=\"" + StrUtil.replace(files[count].getAbsolutePath(),":\\.",'_') + "\"  img=\"versioned_folder.gif\" url=\"#\">");

              strBuf.append ("</Leaf>");

           }
       }

    }

}
