package com.bravoria.rtml;

import com.bravoria.rtml.exception.RTMLInvalidDocumentException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/** 
 * <p>This class can be used to import and export RTML documents</p>
 */
public class RTMLDocumentFactory implements RTMLProperties
{
	
	/**
	* Returns the string representation of the document.  Actually all
	* this does is call document.toString().
	*@param document The document to export to a string.
	*@return The String of the document
	*/
	public String exportDocument(RTMLDocument document)
	{
		// Always writes the header and uses no indentation.
		return document.toString();
	}
	
	
	/**
	* Exports the document given an indent string.
	*@param document The document to export.
	*@param indent The indent string.
	*@return The string representation of the document.
	*/
	public String exportDocument(RTMLDocument document, String indent)
	{
		return document.toString(indent);
	}
	
	
	/**
	 * Imports a document.
	 * @param document The document to import. It can be a String or a StringReader.
	 * @return The resulting RTMLDocument.
	 * @exception java.io.IOException
	 * @exception com.bravoria.rtml.exception.RTMLInvalidDocumentException
	*/
	public RTMLDocument importDocument(Object document) throws RTMLInvalidDocumentException, IOException
	{
		String s;
		if (document instanceof StringReader)
		{
			// readLine drops line terminators, so a newline is appended after each line.
			BufferedReader bReader = new BufferedReader((StringReader)document);
			StringBuffer sBuffer = new StringBuffer();
			String line = bReader.readLine();
			while (line != null)
			{
				sBuffer.append(line).append('\n');
				line = bReader.readLine();
			}
			s = sBuffer.toString(); 
		}
		else if (document instanceof String)
		{
		  s = (String)document;
		}
		else
		{
			// Any other type, including null, is rejected here.
			throw new RTMLInvalidDocumentException("Unknown document format.");
		}
		return process(s);

	}

	
	/**
	* This function does all the processing of the document returning a documentTree
	*@param document The document String to process.
	*@return the processed document object.
	*/
	private RTMLDocument process(String document)
	{
		// A fresh processDocument is made for each call, so parse state never carries over between
		// imports.
		return new processDocument(document).process();
	} // End process
	
	
	/**
	 * This class is used to process the documentString.  It handles the tags in the document
	*/
	private class processDocument
	{

		private String document;
		/**
		 * beginPos and endPos are meant to mark the '<' and '>' of the current tag. endTag and
		 * emptyTag rely on them.
		 */
		private int currentPosition = 0;
		private int beginPos = 0;
		private int endPos = 0;
		private boolean processingComplete = false;
		private boolean eof;
		private RTMLDocument rtmldoc = null;
		/**
		 * This is the container that receives new nodes and properties. The rtml tag sets it to
		 * the document, node start tags move it down, and node end tags move it back up.
		 */
		private RTMLNodeParent parent = null;
		
		public processDocument(String document)
		{
			this.document = document;
		}
		
		
		/**
		 * This is the actual processing method for the document `document`
		 */
		public RTMLDocument process()
		{
			// Process document
			eof = currentPosition >= document.length();
			// The loop ends when a second rtml tag sets processingComplete, or when the position
			// reaches the end of the text.
			while (!processingComplete && !eof)
			{
				beginPos = document.indexOf('<', currentPosition);
				endPos = document.indexOf('>', beginPos + 1);
				if (beginPos < 0 || endPos < 0) break;
				String name = document.substring(beginPos + 1, endPos).replace('/', ' ').trim().split("\\s")[0].toLowerCase();
				if (name.equals("rtml")) processRtmlTag();
				else if (name.equals("node")) processNodeTag();
				else if (name.equals("text")) processTextTag();
				else if (name.equals("select")) processSelectTag();
				else if (name.equals("expand")) processExpandTag();
				else if (name.equals("tooltip")) processToolTipTag();
				else if (name.equals("open")) processOpenTag();
				else if (name.equals("expansionstate")) processExpansionStateTag();
				else if (name.equals("icon")) processIconTag();
				else if (name.equals("popup")) processPopupTag();
				else if (name.equals("property")) processPropertyTag();
				currentPosition = endPos + 1;
				eof = currentPosition >= document.length();
			}
			// Null if no rtml opening tag was processed.
			return rtmldoc;
		}

		/**
		 * Process the icon tag for the node.
		 */
		private void processIconTag()
		{
			if (!endTag())
			{
				int start = document.indexOf('<', endPos)+1;
				int end = document.indexOf('>', start);
				// Tag names are compared case-insensitively. "iconleaf" stores a single icon;
				// otherwise two icons are stored in a fixed order, whichever tag appears first.
				if (document.substring(start,end).toLowerCase().equals("iconleaf"))
				{
					start = end+1;
					end = document.indexOf('<', start);
					String[] list = {document.substring(start,end)}; 
					((RTMLNode)parent).setIcons(list);
					currentPosition = end+3;
					
				}
				else
				{
					int start2;
					int end2;
					if (document.substring(start,end).toLowerCase().equals("iconopen"))
					{
						start = end+1;
						end = document.indexOf('<', start);
						start2 = document.indexOf('>', document.indexOf('<', end+1))+1;
						end2 = document.indexOf('<', start2);
					}
					else
					{
						start2 = end+1;
						end2 = document.indexOf('<', start2);
					    start = document.indexOf('>', document.indexOf('<', end2+1))+1;
						end = document.indexOf('<', start);	
					}
					String[] list = {document.substring(start,end), document.substring(start2,end2)}; 
					((RTMLNode)parent).setIcons(list);
					currentPosition = end+3;
				}
			}
		}

		
		/**
		 * Process the popup tag for the node.
		 */
		private void processPopupTag()
		{
			if (!endTag())
			{
				// The text between the first and the last double quote of the tag is taken as the
				// popup ID.
				String tag = document.substring(beginPos, endPos);
				int start = tag.indexOf('"')+1;
				int end = tag.lastIndexOf('"');
				((RTMLNode)parent).setPopupID(tag.substring(start,end));
				// A self-closing popup tag has no menus to parse.
				if (!emptyTag()) 
				{
					start = document.indexOf("</popup>", endPos);
					new MenuProcessor(document.substring(endPos+1,start)).processMenus();
				}
				currentPosition = start+5;
			}
		}
		
		
		private class MenuProcessor
		{
			private String document;
			int currPos = 0;
			int len;
			int endpos;
			Vector menulist = new Vector();
			private boolean eos;
			public MenuProcessor(String doc)
			{
				document = doc;
				len = document.length();
			}
			
			public void processMenus()
			{
				eos = document.indexOf("<menu", endpos) < 0;
				while (!eos)
				{
					// Each pass handles one <menu>...</menu> block; 7 is the length of "</menu>".
					currPos = document.indexOf("<menu", endpos);
					endpos = document.indexOf("</menu>", currPos) + 7;
					processMenu(document.substring(currPos,endpos));
					// Parsing stops when no further menu tag follows.
					eos = document.indexOf("<menu", endpos) < 0;
				}
				((RTMLNode)parent).setMenus((menu[])menulist.toArray(new menu[0]));
			}
			
			public void processMenu(String tag)
			{
				int pos1 = tag.toLowerCase().indexOf("menuid")+8;
				int pos2 = tag.indexOf('\"', pos1);
				String menuId = tag.substring(pos1,pos2);

				pos1 = tag.indexOf('>', pos2);
				// A '/' directly after '>' means the menu has no child elements, so it keeps only
				// its ID.
				if (tag.charAt(pos1+1) == '/')
				{
					menu men = new menu();
					men.id = menuId;
					menulist.add(men);
					return;
				}
				else 
				{
					pos1 = tag.indexOf('<', pos2)+1;
					pos2 = tag.indexOf('>', pos1);
					String choice;
					String action;
					// menuaction and its sibling element may appear in either order; both branches
					// fill the same action and choice fields.
					if (tag.substring(pos1,pos2).toLowerCase().equals("menuaction"))
					{
					    pos1 = tag.indexOf('<', pos2);
						action = tag.substring(pos2+1,pos1);
						pos1 = tag.indexOf('<', pos1+1);
						pos1 = tag.indexOf('>', pos1) + 1;
						pos2 = tag.indexOf('<', pos1);
						choice = tag.substring(pos1,pos2);
					}
					else
					{
						pos1 = tag.indexOf('<', pos2);
						choice = tag.substring(pos2+1,pos1);
						pos1 = tag.indexOf('<', pos1+1);
						pos1 = tag.indexOf('>', pos1) + 1;
						pos2 = tag.indexOf('<', pos1);
						action = tag.substring(pos1,pos2);
					}
					menu men = new menu();
					men.id = menuId;
					men.action = action;
					men.choice = choice;
					menulist.add(men);
				}
				
			}
		}
		
		
		/**
		 * We have found an rtml opening tag.
		 */
		private void processRtmlTag()
		{
			// If the rtmLangDocument has not been instantiated do so now
			if (rtmldoc == null)
			{
				rtmldoc = new RTMLDocument();
				// The first rtml tag creates the document and makes it the parent. A later rtml
				// tag ends parsing.
				parent = rtmldoc;
			}
			else
			{
				processingComplete = true;
			}
		} // end processRtmlTag

		
		/**
		 * The node tag has just been found.  If this tag is a start tag a new
		 * node is added to the current parent and becomes the parent.  If this tag
		 * is an end tag then the parent of the current node becomes the parent.
		 */
		private void processNodeTag()
		{
			if (!endTag())
			{
				String tag = document.substring(beginPos, endPos);
				int start = tag.indexOf('"')+1;
				int end = tag.lastIndexOf('"');
				RTMLNode node = new RTMLNode();
				node.setID(tag.substring(start,end));
				try {
					// Add failures are swallowed. The node still becomes the parent, so the tags
					// that follow attach to it.
					parent.addNode(node);
				}
				catch (Exception R) {}
				parent = node;
			}
			else
			{
				// Casts the current parent to RTMLNode, so this branch expects to be inside a
				// node, not at the document level.
				parent = ((RTMLNode)parent).getParent();
			}
		}

		
		/**
		 * Process the text tag for the node.
		 */
		private void processTextTag()
		{
			if (!endTag())
			{
				int start = endPos+1;
				int end = document.indexOf('<', endPos+1); 
				((RTMLNode)parent).setText(document.substring(start,end));
				currentPosition = end+3;
			}
		}

		
		/**
		 * Process the expand tag for the node.
		 */
		private void processExpandTag()
		{
			if (!endTag())
			{
				if (!emptyTag()) 
				{
					int start = endPos+1;
					int end = document.indexOf('<', start);
					((RTMLNode)parent).setExpand(document.substring(start,end));
					currentPosition = end+3;
				}
			}
		}
		

		/**
		 * Process the select tag for the node.
		 */
		private void processSelectTag()
		{
			if (!endTag())
			{
				if (!emptyTag()) 
				{
					int start = endPos+1;
					int end = document.indexOf('<', start);
					((RTMLNode)parent).setSelect(document.substring(start,end));
					currentPosition = end+3;
				}
			}
		}
		
		
		/**
		 * Process the toolTip tag for the node.
		 */
		private void processToolTipTag()
		{
			if (!endTag())
			{
				if (!emptyTag()) 
				{
					int start = endPos+1;
					int end = document.indexOf('<', start);
					((RTMLNode)parent).setToolTip(document.substring(start,end));
					currentPosition = end+3;
				}
			}
		}

		
		/**
		 * Process the open tag for the node.
		 */
		private void processOpenTag()
		{
			if (!endTag()) 
			{
				if (!emptyTag()) 
				{
					int start = endPos+1;
					int end = document.indexOf('<', start);
					((RTMLNode)parent).setOpen(document.substring(start,end));
					currentPosition = end+3;
				}
			}
		}
		
		
		/**
		 * The property tag is used to define any user defined properties that are attached
		 */
		private void processPropertyTag()
		{
			int start = document.indexOf(' ', beginPos) + 1;
			int end = document.indexOf('=', start);
			String element = document.substring(start,end).toLowerCase();
			String name;
			String value;
			if (element.equals("name"))
			{
				// The next element must be value
				start = document.indexOf('"', beginPos) + 1;
				end = document.indexOf('"', start);
				name = document.substring(start,end);
				start = document.indexOf('"', end+1) + 1;
				end = document.indexOf('"', start);
				value = document.substring(start,end);
			}
			else
			{
				// The next element must be name
				start = document.indexOf('"', beginPos) + 1;
				end = document.indexOf('"', start);
				value = document.substring(start,end);
				start = document.indexOf('"', end+1) + 1;
				end = document.indexOf('"', start);
				name = document.substring(start,end);
			}
			// Just update the property tree;
			property[] props = parent.getProperties();
			// Null properties start a one-element array. Otherwise the array grows by one and
			// keeps its order: two existing properties give a length-3 array with the new one
			// last.
			if (props == null)
			{
				props = new property[1];
				props[0] = new property();
				props[0].name = name;
				props[0].value = value;
			}
			else
			{
				property[] propsTemp = new property[props.length+1];
				int len = props.length;
				// Copy across the current properties and append the new one to the list.
				for (int i = 0; i < len; i++)
				{
					propsTemp[i] = props[i];
				}
				propsTemp[len] = new property();
				propsTemp[len].name = name;
				propsTemp[len].value = value;
				props = propsTemp;
			}
			parent.setProperties(props);
			currentPosition = end+3;
		}
		
		private void processExpansionStateTag()
		{
			int start = document.indexOf('"', beginPos) + 1;
			int end = document.indexOf('"', start);
			((RTMLNode)parent).setExpansionState(document.substring(start,end));
			currentPosition = end;
		}

		/**
		 * Checks whether the current tag is an end tag.
		 * At the time of calling, the beginPos and endPos must indicate the 
		 * positions of the '<' and '>' characters.
		 * @return The result.
		 */
		private boolean endTag()
		{
			// beginPos+1 must lie inside the document text, or charAt throws.
			if (document.charAt(beginPos+1) == '/')
			{
				return true;
			}
			return false;
		}

		
		/**
		 * Checks whether the current tag is an empty tag.
		 * At the time of calling, the beginPos and endPos must indicate the 
		 * positions of the '<' and '>' characters.
		 * @return The result.
		 */
		private boolean emptyTag()
		{
			// "<x/>" counts as empty; "<x>" does not. endPos must be at least 1.
			if (document.charAt(endPos-1) == '/')
			{
				return true;
			}
			return false;
		}

		
	} // end processDocument class
	
	
	
	
} // End class
