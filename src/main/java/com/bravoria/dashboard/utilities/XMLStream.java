/*
 * Wraps a Reader as a character source with one character of pushback for the XML parser. getChar
 * hands back a pushed-back character first and otherwise reads the next one, while rejectChar
 * pushes back the last character taken from the Reader. Each read helper consumes what it needs
 * and pushes back the character that stopped it, so the next call starts on that character. A '\0'
 * result means the input has ended or a read failed.
 */
package com.bravoria.dashboard.utilities;

import java.io.IOException;
import java.io.Reader;

//------------------------------------------------------------------------
// This class reads a string one character at a time.
// It does contain information on which char is next and rejectChars (push)
//------------------------------------------------------------------------

public class XMLStream
{
  /**
   * '\0' means nothing is pushed back, so a NUL character in the input cannot be pushed back and
   * reads like end of input.
   */
  private char   mNextChar  = '\0';
  private char   mLastChar  = '\0';
  private Reader mInputFile = null;
  private boolean mbEOF      = false;

  public XMLStream(Reader aInputFile)
  {
    mInputFile = aInputFile;
  }

//------------------------------------------------------------------------

  public char   getChar()
  {
    int cTmp = '\0';

    if (mNextChar != '\0') {
      char rc = mNextChar;

      mNextChar = '\0';
      return(rc);
    }
    try
    {
      cTmp = mInputFile.read();
      // At end of input mLastChar becomes '\0', so a rejectChar after the end pushes nothing back.
      if (cTmp == -1) {
        mbEOF	   = true;
        mLastChar = '\0';
      }
      else
        mLastChar = (char)cTmp;

      return(mLastChar);
    }
    catch(IOException e)
    {
      System.out.println("**** End Of File ****");
      mbEOF	 = true;
    }
    return('\0');
  }

//------------------------------------------------------------------------

  public void   rejectChar()
  {
    // Only one character is held, so two rejects in a row still give back just that one character.
    mNextChar = mLastChar;
  }

//------------------------------------------------------------------------

  public char   getLastChar()
  {
    return(mLastChar);
  }

//------------------------------------------------------------------------

  public boolean isEOF()
  {
    return(mbEOF);
  }

//------------------------------------------------------------------------

  public void   skipWhitespace()
  {
    char cTmp;
    cTmp = getChar();
    while((Character.isWhitespace(cTmp)) && (cTmp != '\0'))
      cTmp = getChar();
    // The first non-whitespace character ends the loop and is pushed back for the next read.
    rejectChar();
  }

//------------------------------------------------------------------------

  public String readQuote()
  {
    return(readQuote(false));
  }

  public String readQuote(boolean bIncludeQuotes)
  {
    char	  	cTmp		= '\0';
    StringBuffer tmpString	= new StringBuffer();

    skipWhitespace();
    cTmp = getChar();
    if (cTmp != '"') {
      rejectChar();
      return(null);
    }

    if (bIncludeQuotes)
      tmpString.append('"');			// Save first quote

    // strip next quotes
    while ((cTmp = getChar()) != '"')
    {
      if (cTmp == '\0')
        break;
      tmpString.append(cTmp);
    }

    // last character null => -- always expecting one more quote
    if (cTmp != '"')
      return(null);
    if (bIncludeQuotes)
      tmpString.append(cTmp);		// Save last one too
    return(tmpString.toString());
  }

//------------------------------------------------------------------------

  public String readIdentifier()
  {
    char		  cTmp		  = '\0';
    StringBuffer tmpString  = new StringBuffer();

    skipWhitespace();
    cTmp = getChar();
    // For input abc=1 this returns "abc" and leaves '=' as the next character.
    if (!Character.isJavaIdentifierStart(cTmp)) {
      rejectChar();
      return(null);
    }
    tmpString.append(cTmp);

    cTmp = getChar();
    while((Character.isJavaIdentifierPart(cTmp)) && (cTmp != '>') && (cTmp != '/') && (cTmp != '\0'))
    {
      tmpString.append(cTmp);
      cTmp = getChar();
    }
    rejectChar();
    return(tmpString.toString());
  }

//------------------------------------------------------------------------

  public String readParameter()
  {
    char		  cTmp	      = '\0';
    StringBuffer tmpString  = new StringBuffer();

    // skip whitespace, if any...
    skipWhitespace();

    // a quoted value is read as a whole
    cTmp = getChar();
    // An unquoted value stops at whitespace, '>' or '/', so b=c/> gives "c", and an empty value
    // gives "".
    if (cTmp == '"')
    {
      rejectChar();
      return(readQuote());
    }

    // read up until whitespace char or > or / (or end of input)
    while ((!Character.isWhitespace(cTmp)) && (cTmp != '>') && (cTmp != '/') && (cTmp != '\0'))
    {
      tmpString.append(cTmp);
      cTmp = getChar();
    }
    rejectChar();
    return (tmpString.toString());
  }
}
