package com.bravoria.dashboard.utilities;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
 * Counts source lines and comment lines in one file, reading it again whenever a count is
 * requested before any parse has been recorded or when forceParse is true.
 */
public class SLOCCounter {
	//
	// Class Attributes
	//
	// constants for languages
	public static final String JAVA = "Java";
	public static final String CPP = "C++";
	public static final String C = "C";

	// Class Attributes
	// instance variables
	private String fileName;
	private String language = null;
	private int SLOC = 0;
	private int commentCount = 0;

	private String startCommentBlock; // "/*"
	private String endCommentBlock; // "*/"
	private String SLOCTrigger; // end-of-statement marker, null for none
	private boolean parsed = false;
	private Vector commentDelimiters; // ";", "//"

	//
	// Public methods
	//
	public SLOCCounter() {
	}

	public SLOCCounter(String fileName) {
		this.fileName = fileName;
	}

	public int getSLOC() {
		return getSLOC(false);
	}

	/**
	 * A true forceParse always reads the file again, so the count reflects the file as it is now.
	 */
	public int getSLOC(boolean forceParse) {
		if (forceParse) {
			parse();
		} else {
			if (!parsed)
				parse();
		}
		return SLOC;
	}

	public int getCommentCount() {
		return getCommentCount(false);
	}

	public int getCommentCount(boolean forceParse) {
		if (forceParse) {
			parse();
		} else {
			if (!parsed)
				parse();
		}
		return commentCount;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		// Clears the parsed flag so the next count request reads the new file.
		parsed = false;
	}

	public String getFileName() {
		return fileName;
	}

	public void setLanguage(String languageName) {
		// The delimiter list is replaced on every call, so custom delimiters set earlier are lost.
		// Only "Java" (any case, spaces trimmed) fills it; any other name leaves it empty and
		// keeps the current block markers.
		commentDelimiters = new Vector();
		if (languageName.trim().equalsIgnoreCase(JAVA)) {
			startCommentBlock = "/*";
			endCommentBlock = "*/";
			SLOCTrigger = "//";
			commentDelimiters.addElement(";");
			commentDelimiters.addElement("//");
			SLOCTrigger = null;
		}
		language = languageName.trim();
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The delimiters must be set here or through setLanguage before counting, because parse walks
	 * this list on every non-blank line.
	 */
	public void setCommentDelimiters(Vector commentDelimiters) {
		this.commentDelimiters = commentDelimiters;
	}

	public Vector getCommentDelimiters() {
		return commentDelimiters;
	}

	public void setStartCommentBlock(String startCommentBlock) {
		this.startCommentBlock = startCommentBlock;
	}

	public void setEndCommentBlock(String endCommentBlock) {
		this.endCommentBlock = endCommentBlock;
	}

	public void setSLOCTrigger() {

	}

	//
	// Non Public methods
	//
	private void parse() {
		int blankLines = 0; // Blank Lines Counter
		int SLOC = 0; // Line of Code Counter
		int comments = 0; // Comment Counter
		boolean BlockComment1 = false; // Inside a multi-line comment block

		try {
			DashboardLog.println(3, "Counting lines in file: " + fileName);

			BufferedReader in = new BufferedReader(new FileReader(fileName));

			String str = ""; // Current Line
			String strTrim = ""; // Current Line Trimmed
			int intx; // Start of the code part of the line
			int intz; // End of the code part of the line, plus one
			int i; // iterator

			SLOC = 0; // Lines of Code Count

			boolean newSLOC;
			while ((str = in.readLine()) != null) {
				i = 0; // Start at the beginning and go to the end of the
						// commentDelimiters
				intx = 0; // Begin at offset=0 of each line
				intz = str.trim().length() + 1; // Init to grab all
				newSLOC = true; // this will be the new SLOC trigger boolean
								// starts out true
				strTrim = str.trim(); // handy place to place the trimmed
										// string

				// valid SLOC prerequisites - not a comment,
				// not a blank line
				if (strTrim.length() == 0) {
					newSLOC = false;
					// check to see if the line starts with a comment
					// delimiter
				} else {
					for (i = 0; i < commentDelimiters.size(); i++) {
						// A line is checked against every delimiter. A line matching two of them
						// adds two comments.
						if (strTrim.startsWith((String) commentDelimiters.elementAt(i))) {
							newSLOC = false;
							comments++;
						}
					} // for

					if (newSLOC && (startCommentBlock != null)) {
						if (strTrim.indexOf(startCommentBlock) != -1) {
							BlockComment1 = true;
							// find the position in the string where the
							// comment starts
							intz = strTrim.indexOf(startCommentBlock);
							comments++;
						}
					}

					// While inside a block comment, each line without the end marker counts as a
					// comment and never as code.
					if (BlockComment1) {
						// BlockComment1
						if (strTrim.indexOf(endCommentBlock) != -1) {
							BlockComment1 = false;
							intx = strTrim.indexOf(endCommentBlock);
							if (intz <= strTrim.length()) {
								// Opened on this line too: the code is what stands around the comment
								strTrim = (strTrim.substring(0, intz) + strTrim.substring(intx + endCommentBlock.length())).trim();
								newSLOC = strTrim.length() != 0;
								intx = 0;
							}
							intz = strTrim.length() + 1;
						} else {
							comments++;
							newSLOC = false;
						}
					}
				}

				// if still in a multi-line comment block, do nothing in
				// this iteration
				if (!BlockComment1) {
					// if no source code on this line, do nothing this iteration
					if (newSLOC) {
						// the code part must end with the SLOC trigger (if any);
						// a line ending with a closing brace is not counted
						if ((SLOCTrigger == null) || (strTrim.substring(intx, intz - 1).endsWith(SLOCTrigger))) {
							// Code parts ending in a closing brace are not counted, so a line
							// holding only "}" adds nothing.
							if (strTrim.substring(intx, intz - 1).endsWith("}")) {
								newSLOC = false;
							} else {
								SLOC++;
							}
						}
					}
				}
			} // while

		} // try
		catch (Exception e) {
			// Log Exception
			DashboardLog.println(1, "Exception caught processing file: " + fileName + " - " + e.getMessage());
		}
		// Results are stored even after a failure, so a missing file yields zero for both counts.
		this.SLOC = SLOC;
		this.commentCount = comments;
	}

}
