package com.bravoria.dashboard.utilities;

import java.io.FileReader;
import java.io.IOException;

//---------------------------------------------------------------------------
// a flat scheme has no sub-tags
// a tree scheme has  to handle sub-tags inside main the tree
// an XML entry = { where, where, where }, where = { key, key, key, key }
//	so the index must be 3 dimensional: tagname, entryID, keyname
//---------------------------------------------------------------------------
//	XML file := <?xml version="1.0"?>		(header; ignored; subclass of XMLNode)
//				[<DOCTYPE ...description commands... >]	(ignored; = XMLNode)
//				[tags, nested properties]	(each tag is a XMLNode)
//---------------------------------------------------------------------------
// parse(XMLStream xml, boolean bVerbose, boolean bCaseSensitive)
//	<?xml               version="1.0"?>
//---------------------------------------------------------------------------

public class XMLTree
{
  private XMLNode		mMainTag	= null;		// tree points to some main tree
  private XMLNode		mHeaderTag	= null;		// sample  <?xml version="1.0"?>
  private XMLNode		mDTDTag	= null;		// sample  <!DOCTYPE ...DTD... >

  public	XMLTree()
  {
  }

  /**
   * Always parses lower-cased and without verbose output.
   */
  public	XMLTree(XMLStream xml)
  {
    parse(xml, false, false);
  }

  public	XMLTree(String xmlFile, boolean bVerbose, boolean bCaseSensitive)
  {
    XMLStream	xml = null;
    FileReader	fIn = null;

    // If the file cannot be opened, the error is printed and the tree stays empty; every getter
    // then returns null. The FileReader is never closed.
    try {
      fIn = new FileReader(xmlFile);
    } catch(IOException e)
    {
      System.out.println("XMLTree()::IOException: " + e);
      return;
    }
    xml = new XMLStream(fIn);
    parse(xml, bVerbose, bCaseSensitive);
  }

  //------------------------------------------------------------------------
  // for each node loop, parse the xml the stream xml
  // node == <tag thing=1 other="second Thing">tag body</tag>
  //------------------------------------------------------------------------

  public	void		parse(XMLStream xml, boolean bVerbose, boolean bCaseSensitive)
  {
    XMLNode tag = null;

    // Reads top-level tags until end of input or the first tag that fails to parse. A later tag of
    // the same kind replaces the earlier one, so only the last non-header, non-DTD tag becomes the
    // main tag.
    while (!xml.isEOF()) {
      tag = readTag(xml, bVerbose, bCaseSensitive);
      if (tag == null)
        break;

      // handle unique tags for their node type
      if (tag.isHeader() == true)
      {
        mHeaderTag = tag;			// header is the XML version
      }
      else if (tag.isDTD() == true)
      {							// the Data Type Descriptor
        mDTDTag	   = tag;			// 'contents' = DTD info
      }
      else
      {
        mMainTag = tag;
      }
    }					// end while
  }

  //------------------------------------------------------------------------
  // functions to return the unique tags
  //------------------------------------------------------------------------

  public	XMLNode		getHeaderTag()
  {
    return(mHeaderTag);
  }

  public	XMLNode		getDTD()
  {
    return(mDTDTag);
  }

  public	XMLNode		getMainTag()
  {
    return(mMainTag);
  }

  //------------------------------------------------------------------------

  private	XMLNode		readTag(XMLStream xml, boolean bVerbose, boolean bCaseSensitive)
  {
    XMLNode	tag				= null;

  // read the next tag
  tag = new XMLNode();
  // A partly parsed tag is discarded; parse() then stops.
  if (!tag.readTag(xml, bVerbose, bCaseSensitive))
    return(null);

    return(tag);
  }

  //--------------------------------------------------------------------------

  private	void		println(String aLine, boolean bVerbose)
  {
    if (bVerbose)
      System.out.println(aLine);
  }
}
