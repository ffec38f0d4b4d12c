package com.bravoria.dashboard.utilities;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

//----------------------------------------------------------------------------
// Availabe Options:
//----------------------------------------------------------------------------
// Operations on any tag:
//   id=String getID()
//   int getNumberOfProperties()
//   boolean hasProperty(String pName)
//   boolean getPropertyFlag(String pName)
//   String getProperty(String pName)
//   String getContents()
//----------------------------------------------------------------------------
// Tree Operations (useful only in non-flat mode):
//   XMLNode getTag(int iPos)		// iPos = |0..getNumberOfTags()|
//   XMLNode getTag(String Id)	e.g. mHash.getTag("EM")
//   XMLNode[] getTags(String Id) e.g. Array.length mHash.getTags("EM")
//   int getNumberOfTags()			// number of sub-tags at this level
//----------------------------------------------------------------------------
// An XMLNode can represeent either
//  - A <?...?> header tag
//  - Itself (openning tag with id, a collection of key/value pairs, and body)
//  - A </...> terminator tag
//----------------------------------------------------------------------------
public class XMLNode
{
  private String		msID	     = null;	// tag ID (lower case unless case sensitive)
  /**
   * Declared as Hashtable but created as Properties, so getProperty() casts values straight to
   * String; every value is stored as a String, with "" for a bare key.
   */
  private Hashtable 	mProperties = new Properties();
  // key/value collection
  private Vector 		mTags		 = new Vector(); // collection of XML tags
  /**
   * Set when the tag ends in "/>" or is a "<?...?>" header; such a tag has no body and no
   * sub-tags.
   */
  private boolean		mbEmptyTag	 = false;	// opening/closing tag
  /**
   * Set when the tag starts with "</"; the enclosing readTag uses it to end its own body.
   */
  private boolean		mbTerminator = false;	// closing tag
  private String		msContents	 = null;	// body
  private boolean		mbHeader	 = false;	// is a <?...?> header tag
  private boolean		mbDTD		 = false;	// is a <! ...>

  //--------------------------------------------------------------------------
  // return the name of the tag; e.g. <SomeName> returns "somename"
  // (or "SomeName" when parsed case sensitive)

  public	String		getID()
  {
    return(msID);
  }

  public boolean		isTerminator()
  {
    return(mbTerminator);
  }

  public boolean		isHeader()
  {
    return(mbHeader);
  }

  public boolean		isDTD()
  {
    return(mbDTD);
  }

  //--------------------------------------------------------------------------
  // returns number of sub-tags inside this tag

  public	int			getNumberOfTags()
  {
    return(mTags.size());
  }

  //--------------------------------------------------------------------------
  // returns sub-tag iPos;     iPos = |0..getNumberOfTags())

  public	XMLNode		getTag(int iPos)
  {
    return((XMLNode)mTags.elementAt(iPos));
  }

  //--------------------------------------------------------------------------
  // finds sub-tag Id
  // returns tag (or null)

  public	XMLNode		getTag(String id)
  {
    // Linear scan that returns the first direct child with a matching ID; deeper levels are not
    // searched. The match is case-exact, unlike the terminator check in readTag.
    XMLNode	tag = null;
    int		cP	= 0;

    for (cP = 0; cP < getNumberOfTags(); cP++)
    {
      tag = getTag(cP);
      if ((tag != null) && (tag.getID() != null))
        if (tag.getID().equals(id))
          return(tag);
    }
    return(null);
  }

  //--------------------------------------------------------------------------
  // finds all sub-tags Id
  // return array pointers (null if none found)

  public	XMLNode[]	getTags(String id)
  {
    // Two passes over the children, first counting and then copying, so the array is exactly the
    // number of matches and no larger.
    XMLNode	tag	   = null;
    XMLNode[]	tags   = null;
    int		cP	   = 0;
    int		cNum   = 0;
    int		cFound = 0;

    // count how many matches;  this will be the size of the matches array
    for (cP = 0; cP < getNumberOfTags(); cP++)
    {
      tag = getTag(cP);
      if ((tag != null) && (tag.getID() != null))
        if (tag.getID().equals(id))
          cFound++;
    }

    // return null, if none found
    if (cFound < 1)
      return(null);

    // allocate right size array for matches
    tags = new XMLNode[cFound];

    // copy matches
    cNum = 0;
    for (cP = 0; cP < getNumberOfTags(); cP++)
    {
      tag = getTag(cP);
      if ((tag != null) && (tag.getID() != null))
        if (tag.getID().equals(id))
          tags[cNum++] = tag;
    }

    return(tags);
  }

  //--------------------------------------------------------------------------
  // return number of properties of this object
  // e.g., <Test a b=c e=""> has 3 properties

  public	int			getNumberOfProperties()
  {
    return(mProperties.size());
  }

  //--------------------------------------------------------------------------
  // returns property true / false values
  // e.g. <Test a b=c e=""> getPropertyFlag("a") returns true

  public	boolean		getPropertyFlag(String Name)
  {
    // A key written with no "=" is stored as "", so only a bare key (or one set to an empty quoted
    // value) reads as true; an absent key is false.
    if (mProperties.containsKey(Name))
      return (mProperties.get(Name).equals(""));
    return(false);
  }

  //--------------------------------------------------------------------------
  // look up a property by name NAM
  // e.g. <TAG NAM="Value"> getProperty("nam") returns "Value"

  public	String		getProperty(String pName)
  {
    // Names are lower-cased on read unless parsed case sensitive, so lookups must use the same
    // case.
    return((String)mProperties.get(pName));
  }

  //--------------------------------------------------------------------------
  // returns the contents of the tag:  the info between <TAG> and </TAG>

  public	String		getContents()
  {
    return(msContents);
  }

  //--------------------------------------------------------------------------
  // read an XML tag from the stream

  public	boolean		readTag(XMLStream xml, boolean bVerbose,
      boolean bCaseSensitive)
  {
    // Parses one tag at the current stream position. Returns false when no "<" comes next, on a
    // missing name, on a missing "?" or ">", or when a body ends without its terminator. A true
    // result means the node is complete.
    XMLNode	tag = null;
    char	cTmp = '\0';
    boolean	bEndTerminator = false;
    StringBuffer tmpContent = new StringBuffer();

    // extract tag opener
    xml.skipWhitespace();
    cTmp = xml.getChar();
    if (cTmp != '<')
    {
      // The character is pushed back, so the caller can retry or stop without losing input.
      xml.rejectChar();
      return(false);
    }

    // check for opening <? header tag

    xml.skipWhitespace();
    // After a "?" has been read, the "/" check below still runs; "<?/x" is taken as both a header
    // and a terminator.
    cTmp = xml.getChar();
    if (cTmp == '?')
    {
      mbHeader = true;
    }
    else
    {
      xml.rejectChar();
    }

    // check for /
    xml.skipWhitespace();
    cTmp = xml.getChar();
    if (cTmp == '/') {
      mbTerminator = true;
    } else {
      xml.rejectChar();
    }

    // read tag name
    xml.skipWhitespace();
    msID = xml.readIdentifier();
    if (msID == null)
      return(false);
    if (!bCaseSensitive)
      msID = msID.toLowerCase();
    // mbEmptyTag is still false here because "/>" has not been read yet, so the "<id/>" branch is
    // never printed at this point.
    if (mbHeader)
      println("  <?" + msID + "?>", bVerbose);
    else if (mbEmptyTag)
      println("  <" + msID + "/>", bVerbose);
    else if (!mbTerminator)
      println("  <" + msID + ">", bVerbose);

    // read properties
    readProperties(xml, bVerbose, bCaseSensitive);

    // if header, skip to ?
    if (mbHeader)
    {
      xml.skipWhitespace();
      cTmp = xml.getChar();
      if (cTmp != '?') {
        return(false);
      }
      // A header has no body; marking it empty makes readTag return right after its closing ">".
      mbEmptyTag = true;
    }

    // skip whitespace, again
    //  <Tag p1="" p2="" /     > and <Tag p1="" p2="" / > are the same!
    xml.skipWhitespace();
    cTmp = xml.getChar();
    if (cTmp == '/') {
      mbEmptyTag = true;
    } else {
      xml.rejectChar();
    }

    // extract tag closer
    xml.skipWhitespace();
    cTmp = xml.getChar();
    // Also rejects "<a/ x>": only whitespace may come between "/" and ">".
    if (cTmp != '>') {
      xml.rejectChar();
      return(false);
    }

    // exit quickly if this tag doesn't have any contents
    if ((mbEmptyTag) || (mbTerminator))
      return(true);

    // bEndTerminator is set once the matching terminator tag is read below
    bEndTerminator = false;
    tmpContent = new StringBuffer();
    // Whitespace right after ">" is dropped, and the final trim() removes the rest, so a body of "
    // hi  " is stored as "hi".
    xml.skipWhitespace();

    // check for sub tags

    while((cTmp = xml.getChar()) != '\0')
    {
      if (cTmp == '<') {
        xml.rejectChar();
        tag = new XMLNode();
        // The result of the recursive call is ignored; a malformed child is still added to mTags
        // with whatever fields it managed to set.
        tag.readTag(xml, bVerbose, bCaseSensitive);
        // Any terminator whose ID matches this tag's ID, ignoring case, closes this tag; a
        // terminator that does not match is stored as a child.
        if ((tag.isTerminator()) && (tag.getID().equalsIgnoreCase(msID))) {
          bEndTerminator = true;
          break;
        } else {
          mTags.addElement(tag);
          xml.skipWhitespace();
        }
      } else if (cTmp == '"') {
        xml.rejectChar();
        // Quoted text keeps its quotes (readQuote(true)), and a "<" inside quotes is not parsed as
        // a tag.
        tmpContent.append(xml.readQuote(true));
      } else
        tmpContent.append(cTmp);
    } // end while
    // Text around child tags is joined into one string; for "a<b/>c" the contents become "ac".
    msContents = tmpContent.toString().trim();

    // End of input ('\0') before the matching terminator was found; sub-tags and contents read so
    // far are kept.
    if (!bEndTerminator)
    {					// no matching terminator tag found
      println("Parsing Error: Tag Not Terminated", bVerbose);
      return(false);
    }

    if (msContents.length() > 0)
      println("    " + msContents, bVerbose);
    println("  </" + msID + ">", bVerbose);
    return(true);
  }

  //--------------------------------------------------------------------------
  // read tag's properties

  public 		 	Properties	readProperties(XMLStream xml,
      boolean bVerbose, boolean bCaseSensitive)
  {
    String		hName	 = null;
    String		hValue	 = null;
    char		cTmp	 = '\0';

    // loop within this tag
    while ((cTmp = xml.getChar()) != '\0')
    {
      // end of this tag?
      if ((cTmp == '>') || (cTmp == '/') || ((cTmp == '?') && (mbHeader)))
      {
        xml.rejectChar();
        break;
      }
      // read next key/value pair from file...
      hName	= xml.readIdentifier();	// key
      xml.skipWhitespace();
      cTmp = xml.getChar();
      if (cTmp != '=') {
        xml.rejectChar();
        // A missing "=" leaves hValue null so the key is stored as "", the form that
        // getPropertyFlag treats as true.
        hValue = null;					// "" not specified (null) vs ""
      } else
        hValue = unescape(xml.readParameter());	// value
      // valid key...-- else really bad xml
      if (hName != null)
      {
        if (!bCaseSensitive)
          hName = hName.toLowerCase();
        if (hValue != null) {
          // A repeated key overwrites the earlier value, so only the last one is kept.
          mProperties.put(hName, hValue);
          println("    Property: " + hName + " = " + hValue,
              bVerbose);
        }
        else
        {
          mProperties.put(hName, "");
          println("    Property: " + hName, bVerbose);
        }
      }
    }
    return(null);
  }

  //--------------------------------------------------------------------------
  // a value's &quot;, &lt; and &amp; read back as ", < and &; null stays null

  private static	String		unescape(String value)
  {
    if (value == null)
      return(null);
    return(value.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"));
  }

  public	boolean		hasProperty(String key)
  {
    return(mProperties.containsKey(key));
  }

  private		void		println(String aLine, boolean bVerbose)
  {
    if (bVerbose)
      System.out.println(aLine);
  }

}
