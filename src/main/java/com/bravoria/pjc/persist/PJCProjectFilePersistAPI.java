/*
 * Stores projects, user-to-project links and named counters as semicolon-separated text lines in
 * three flat files, and serves them through the IPersistAPI methods. Most public methods call a
 * static helper and rethrow any failure as an InsertException, SelectException or DeleteException.
 * Each helper opens its file with RandomAccessFile, reads the whole content into a String and
 * scans the lines with StringTokenizer. It then either returns a matching line or rewrites the
 * file from offset 0 with an edited buffer. Project lines read id;name;masterDb;description; and
 * user lines read login;projectId;projectId;... The instance holds no state; the files are the
 * only shared data, and each helper closes its file in a finally block.
 */
package com.bravoria.pjc.persist;

import com.bravoria.pjc.exception.DeleteException;
import com.bravoria.pjc.exception.InsertException;
import com.bravoria.pjc.exception.SelectException;
import com.bravoria.pjc.exception.UpdateException;

import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class PJCProjectFilePersistAPI
	implements IPersistAPI
{
	/**
	 * These are fixed absolute locations, and every helper reopens its file by this path on each
	 * call, so changing a constant moves that store for all methods at once.
	 */
	final public static String PROJECT_INFO_FILE = "D:\\jakarta-tomcat-4.0.2\\webapps\\websdk\\data\\projects.dat";
	final public static String PROJECT_USER_INFO_FILE = "D:\\jakarta-tomcat-4.0.2\\webapps\\websdk\\data\\userprojects.dat";
	final public static String SEQUENCE_FILE = "D:\\jakarta-tomcat-4.0.2\\webapps\\websdk\\data\\sequence.dat";

	//fields used to query from the file	
	final public static int NO_QUERY_ATTRIBUTE = 0;
    /**
     * The codes count up from 0: id is 1, name 2, master db 3 and description 4. The select
     * helpers switch on them, and any code without a case leaves the whole file text as the
     * result.
     */
    final public static int PROJECT_ID_ATTRIBUTE = NO_QUERY_ATTRIBUTE + 1;
    final public static int PROJECT_NAME_ATTRIBUTE = PROJECT_ID_ATTRIBUTE + 1;
    final public static int MASTER_DB_ATTRIBUTE = PROJECT_NAME_ATTRIBUTE + 1;
    final public static int PROJECT_DESC_ATTRIBUTE = MASTER_DB_ATTRIBUTE + 1;

	
	/**
	 * Deletes the project from the projects file.
	 * @param projectId represents the project id given to the project
	 */
	protected static String deleteFromProjectFile(String projectId)
	throws Exception
	{
		System.out.println("deleteFromProjectFile(): Entering.");
		RandomAccessFile projectFile = null;
		String result = null;		

		try
		{

			// Mode rw creates the file if it is absent, so an empty or new file gives no match and
			// ends in the DeleteException below.
			projectFile = new RandomAccessFile(PROJECT_INFO_FILE,"rw");

			// The whole file is read into memory, and intValue truncates any length above
			// Integer.MAX_VALUE.
			Long length = new Long(projectFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			projectFile.readFully(byteArr, 0, lLength);
			String str = new String(byteArr);

			System.out.println(str);

			StringBuffer buf = null;
			// Each token is one line without its newline, and StringTokenizer skips empty lines.
			// Matching on projectId + ';' keeps id 1 from matching the line for id 12.
			StringTokenizer st = new StringTokenizer(str, "\n");
			while(st.hasMoreTokens()) 
			{
				String token = st.nextToken();
				if(token.startsWith(projectId + ";"))
				{
					buf = new StringBuffer(str);
					// This is the line's offset in the full text: 0 when it is the first line,
					// otherwise just past the newline before it. The delete also removes one
					// character after the line, its newline. Example: in 1;a;m;d;\n2;b;n;e;\n,
					// deleting id 2 gives strNdx 9 and removes characters 9 to 17.
					int strNdx = str.startsWith(token) ? 0 : str.indexOf("\n" + token) + 1;					
					buf.delete(strNdx, strNdx + token.length() + 1);
					result = token;
					// The shorter text is written over the start of the file, and setLength cuts
					// off the old tail. That byte length equals buf.length() only while every
					// character encodes to one byte.
					projectFile.seek(0);
					projectFile.write(buf.toString().getBytes());
					projectFile.setLength(buf.length());
					break;
				}
			}

		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(projectFile != null)
			{
                projectFile.close();
			}
        }

		// This check runs after the finally block, so the file is already closed when a missing id
		// is reported. On success the removed line is returned without its newline.
		if(result == null)
			throw new DeleteException("Could not find the project to be deleted");

		System.out.println("deleteFromProjectFile(): Leaving.");
		return result;
	}

	protected static void deleteFromUserProjectFile(String projectId, String login)
	throws Exception
	{
		System.out.println("deleteFromUserProjectFile(): Entering.");
		RandomAccessFile userProjectFile = null;

		try
		{
			userProjectFile = new RandomAccessFile(PROJECT_USER_INFO_FILE,"rw");

			Long length = new Long(userProjectFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			userProjectFile.readFully(byteArr, 0, lLength);
			String str = new String(byteArr);

			StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
			while(recordSt.hasMoreTokens()) 
			{
				String record = recordSt.nextToken();
				// Only the first line for the login is examined, and the break below ends the scan
				// whether or not the project was listed. A missing login or project leaves the
				// file untouched and raises no error.
				if(record.startsWith(login + ";")) 
				{
					// The fields after the login are compared whole, so project 5 does not match
					// 15.
					StringTokenizer projectSt = new StringTokenizer(record, ";");
					projectSt.nextToken(); // skip the login
					while(projectSt.hasMoreTokens())
					{
						String project = projectSt.nextToken();
						if(project.equals(projectId)) 
						{
							StringBuffer buf = new StringBuffer(str);
							int strNdx = str.startsWith(record) ? 0 : str.indexOf("\n" + record) + 1;
							// This is the id's position inside the line, just past the ';' that
							// precedes it. Example: for bob;3;5; and id 5, indexOf gives 5, so
							// projNdx is 6, and deleting two characters leaves bob;3;.
							int projNdx = record.indexOf(";" + projectId + ";") + 1;

							buf.delete(strNdx + projNdx, strNdx + projNdx + projectId.length() + 1);//for ';'

							// The rewrite works as in the project file: overwrite from offset 0,
							// then truncate to the shorter length.
							userProjectFile.seek(0);
							userProjectFile.write(buf.toString().getBytes());
							userProjectFile.setLength(buf.length());

							break;
						}
					}
					break;
				}
			}

		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the user project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(userProjectFile != null)
			{
                userProjectFile.close();
			}
        }

		System.out.println("deleteFromUserProjectFile(): Leaving.");
	}

	/**
	 * @param projectId The id of the project to be removed from the user's projects
	 * @param login The login of the user whose project needs to be deleted
	 */
	public void deleteUserProject(String projectId, String login) throws InsertException
	{
		System.out.println("deleteUserProject(): Entering.");
		try
		{
			// Every failure from the helper, including I/O errors, is rethrown as a
			// DeleteException carrying the original message.
			deleteFromUserProjectFile(projectId, login);
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while deleting user project " + ex.getMessage());
			throw new DeleteException(ex.getMessage());        
        }
		System.out.println("deleteUserProject(): Leaving.");
	}

	/**
	 * @param keyName The type of sequence required for persistance
	 * @return The next sequence that needs to be used for identifying a entity in the store
	 */
	public String getNextSequence(String keyName) throws SelectException
	{
		System.out.println("getNextSequence(): Entering.");
		String value = null;
		try
		{
			// The helper returns the current counter value and stores that value plus one. A key
			// with no line yields an empty string, not an error.
			value = writeToSequenceFile(keyName);
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while getting next sequence " + ex.getMessage());
			throw new SelectException("Exception occured while getting next sequence " + ex.getMessage());        
        }

		System.out.println("getNextSequence(): Leaving.");
		return value;
	}

	/**
	 * @param projectId The id of the project that is associated with this user
	 * @param login The login of the user whose project needs to be inserted
	 * @return The user projects record after the insertion
	 */
	public String insertUserProject(String projectId, String login) throws InsertException
	{
		System.out.println("insertUserProject(): Entering.");
		String userProjects = null;
		try
		{
			// The result is the user's line after the change. For a new user it ends with a
			// newline; for an existing user it does not.
			userProjects = writeToUserProjectFile(projectId, login);
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while inserting project " + ex.getMessage());
			throw new InsertException(ex.getMessage());        
        }
		System.out.println("insertUserProject(): Leaving.");
		return userProjects;
	}

	public static void main(String[] args)
	{
		
	}
	/**
	 * @return The contents of the user project file
	 */
	public String selectAllUserProjects() throws SelectException
	{
		System.out.println("selectAllUserProjects(): Entering.");
		String projects = null;
		try
		{
			// NO_QUERY_ATTRIBUTE returns the entire user file text unparsed, and the empty value
			// is ignored.
			projects = selectFromUserProjectFile(NO_QUERY_ATTRIBUTE, "");
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting user projects " + ex.getMessage());
			throw new SelectException(ex.getMessage());        
        }

		System.out.println("selectAllUserProjects(): Leaving.");
		return projects;
	}

	/**
	 * Fetches the project information from the project file. If queryAttribute is NO_QUERY_ATTRIBUTE then the
	 * whole file content is returned. Else the matching record is returned.
     * @param queryAttribute represents the type of attribute to fetch
     * @param attributeValue represents the value of the attribute of the project. For instance if the 'queryAttribute'
     * represents project id, then the 'value' can be a project id value.
	 */
	protected static String selectFromProjectFile(int queryAttribute, String attributeValue)
	throws Exception
	{
		System.out.println("selectFromProjectFile(): Entering.");
		RandomAccessFile projectFile = null;
		String str = null;

		try
		{
			// Read-only mode makes a missing file throw FileNotFoundException instead of creating
			// the file.
			projectFile = new RandomAccessFile(PROJECT_INFO_FILE,"r");

			Long length = new Long(projectFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			projectFile.readFully(byteArr, 0, lLength);
			str = new String(byteArr);

			System.out.println(str);

			// An empty file returns an empty string for every query, because the switch is
			// skipped.
			if((str == null) || (str.equals("")))
			{
				System.out.println("No projects loaded yet");
			}
			else
			{
				// Only NO_QUERY_ATTRIBUTE and PROJECT_ID_ATTRIBUTE have cases here. The name,
				// master db and description codes skip the switch and return the whole file.
				switch(queryAttribute) 
				{
					case NO_QUERY_ATTRIBUTE :
					{
						break;
					}
					case PROJECT_ID_ATTRIBUTE :
					{
						StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
						while(recordSt.hasMoreTokens()) 
						{
							String record = recordSt.nextToken();
							// The id is the text before the first ';', and a line with no ';'
							// makes substring throw. If no line matches, str still holds the whole
							// file, and callers detect that by checking the prefix.
							int id = record.indexOf(";");
							String pId = record.substring(0, id);
							if(pId.equals(attributeValue)) 
							{
								str = record;
								break;
							}
						}
						break;
					}
				}//end of switch
			}
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting from the project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(projectFile != null)
			{
                projectFile.close();
			}
        }

		System.out.println("selectFromProjectFile(): Leaving.");
		return str;
	}

	/**
	 * Fetches the user project information from the user project file. If queryAttribute is NO_QUERY_ATTRIBUTE then
	 * the whole file content is returned. Else the matching record is returned.
     * @param queryAttribute represents the type of attribute to fetch
     * @param attributeValue The value of the attribute. For instance if the 'queryAttribute' represents project id,
     * then the value can be a project id value.
	 */
	protected static String selectFromUserProjectFile(int queryAttribute, String attributeValue)
	throws Exception
	{
		System.out.println("selectFromUserProjectFile(): Entering.");
		RandomAccessFile userProjectFile = null;
		String str = null;

		try
		{
			userProjectFile = new RandomAccessFile(PROJECT_USER_INFO_FILE,"r");

			Long length = new Long(userProjectFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			userProjectFile.readFully(byteArr, 0, lLength);
			str = new String(byteArr);

			System.out.println(str);

			// There is no empty-file branch here, but an empty file still returns an empty string,
			// since there are no lines to scan.
			switch(queryAttribute) 
			{
				case NO_QUERY_ATTRIBUTE :
					break;
				// Lines in this file start with the login, so this case compares the value with
				// the login field.
				case PROJECT_ID_ATTRIBUTE :
				{
					StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
					while(recordSt.hasMoreTokens()) 
					{
						String record = recordSt.nextToken();
						int id = record.indexOf(";");
						String pId = record.substring(0, id);
						if(pId.equals(attributeValue)) 
						{
							str = record;
							break;
						}
					}
					break;
				}
				// This has the same effect as the id case but uses startsWith, so a line with no
				// ';' simply fails to match instead of throwing.
				case PROJECT_NAME_ATTRIBUTE	:
				{
					StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
					while(recordSt.hasMoreTokens()) 
					{
						String record = recordSt.nextToken();
						if(record.startsWith(attributeValue + ";")) 
						{
							str = record;
							break;
						}
					}
					break;
				}
			}//end of switch
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting from the project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(userProjectFile != null)
			{
                userProjectFile.close();
			}
        }

		System.out.println("selectFromUserProjectFile(): Leaving.");
		return str;
	}

	/**
	 * @param login The login of the user
	 * @return The user projects record from the user project file
	 */
	public String selectUserProjects(String login) throws SelectException
	{
		System.out.println("selectUserProjects(): Entering.");
		RandomAccessFile userProjectFile = null;
		String result = null;

		try
		{
			// This returns null when no line starts with login + ';', unlike the select helpers,
			// which fall back to the whole file.
			userProjectFile = new RandomAccessFile(PROJECT_USER_INFO_FILE,"r");

			Long length = new Long(userProjectFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			userProjectFile.readFully(byteArr, 0, lLength);
			String str = new String(byteArr);

			StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
			while(recordSt.hasMoreTokens()) 
			{
				String record = recordSt.nextToken();
				if(record.startsWith(login + ";")) 
				{
					result = record;
					break;
				}
			}
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the user project file " + ex.getMessage());
			throw new SelectException(ex.getMessage());
        }
        finally 
		{
			try
            {
                // Close errors are swallowed so that a lookup that succeeded is still returned.
                if(userProjectFile != null)
				{
                    userProjectFile.close();
				}
            }
            catch(Exception ex)
            {
				;//ignore the exception
			}
        }

		System.out.println("selectUserProjects(): Leaving.");
		return result;
	}

	/**
	 * Appends a project record to the project file.
	 */
	protected static void writeToProjectFile(String projectArtifact)
	throws Exception
	{
		System.out.println("writeToProjectFile(): Entering.");
		RandomAccessFile projectFile = null;

		try
		{

			projectFile = new RandomAccessFile(PROJECT_INFO_FILE,"rw");
			// Seeking to the end makes each call an append, so the caller must supply the trailing
			// newline.
			projectFile.seek(projectFile.length());

			projectFile.write(projectArtifact.getBytes());
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(projectFile != null)
			{
                projectFile.close();
			}
        }

		System.out.println("writeToProjectFile(): Leaving.");
	}

	/**
	 * Returns the current value of the sequence and stores the incremented value in the sequence file.
	 */
	protected static String writeToSequenceFile(String keyAttribute)
	throws Exception
	{
		System.out.println("writeToSequenceFile(): Entering.");
		RandomAccessFile sequenceFile = null;
		String retValue = "";

		try
		{

			// Mode rw creates an empty sequence file if it is absent, and an empty file matches no
			// key.
			sequenceFile = new RandomAccessFile(SEQUENCE_FILE,"rw");

			Long length = new Long(sequenceFile.length());
			int lLength = length.intValue();
			byte []byteArr = new byte[lLength];

			sequenceFile.readFully(byteArr, 0, lLength);
			String str = new String(byteArr);

			StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
			while(recordSt.hasMoreTokens()) 
			{
				String record = recordSt.nextToken();
				if(record.startsWith(keyAttribute + ";")) 
				{
					// This offset is found the same way as in the delete helpers: 0 for the first
					// line, otherwise just past the preceding newline.
					int strNdx = str.startsWith(record) ? 0 : str.indexOf("\n" + record) + 1;
					int recNdx = record.indexOf(';');
					// The last character of the line is not part of the number. Example: for p;7;
					// the substring is 7, so 7 is returned. A non-numeric value throws
					// NumberFormatException.
					int value = Integer.parseInt(record.substring(recNdx + 1,record.length()-1));
					retValue = String.valueOf(value);

					StringBuffer buf = new StringBuffer(str);
					int n = record.length();
					// The replace covers all but the line's last character, so that character
					// stays. For p;7; the span p;7 becomes p;8, giving p;8;. When the number gains
					// a digit, as 9 does on becoming 10, the buffer grows by one and the write
					// covers it.
					buf.replace(strNdx, strNdx + n - 1,keyAttribute + ";" + ++value);
					sequenceFile.seek(0);
					sequenceFile.write(buf.toString().getBytes());
					sequenceFile.setLength(buf.length());

					break;
				}
			}
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the sequence file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(sequenceFile != null)
			{
                sequenceFile.close();
			}
        }

		System.out.println("writeToSequenceFile(): Leaving.");
		return retValue;
	}

	/**
	 * Writes to the user project file. This method writes if the user already has linked to a project before
	 * the existing record gets updated with the new project id
	 */
	protected static String writeToUserProjectFile(String projectId, String login)
	throws Exception
	{
		System.out.println("writeToUserProjectFile(): Entering.");
		RandomAccessFile userProjectFile = null;
		String result = null;

		try
		{

			userProjectFile = new RandomAccessFile(PROJECT_USER_INFO_FILE,"rw");

			Long length = new Long(userProjectFile.length());
			int lLength = length.intValue();

			boolean found = false;
			// An empty file skips the scan, and found stays false.
			if(lLength > 0) 
			{
				byte []byteArr = new byte[lLength];

				userProjectFile.readFully(byteArr, 0, lLength);
				String str = new String(byteArr);

				StringTokenizer recordSt = new StringTokenizer(str, "\n");                                                                                 
				while(recordSt.hasMoreTokens()) 
				{
					String record = recordSt.nextToken();
					if(record.startsWith(login + ";")) 
					{
						int strNdx = str.startsWith(record) ? 0 : str.indexOf("\n" + record) + 1;
						StringBuffer buf = new StringBuffer(str);
						int n = record.length();
						// The new id goes right after the line's last character, before its
						// newline. Example: bob;3;\n with id 5 becomes bob;3;5;\n.
						buf.insert(strNdx + record.length(), projectId + ";");

						// result is the edited line without its newline, with a length of the old
						// line plus the id plus one.
						result = buf.toString().substring(strNdx,strNdx + record.length() + projectId.length() + 1);

						// The text only grows, so overwriting from offset 0 needs no setLength.
						userProjectFile.seek(0);
						userProjectFile.write(buf.toString().getBytes());

						found = true;
						break;
					}
				}
			}

			if(!found) 
			{
				// a new record gets inserted
				result = login + ";" + projectId + ";" + "\n";
				// This write happens at the current pointer. That is the end of the file after
				// readFully, or offset 0 for an empty file, so it appends either way.
				userProjectFile.write(result.getBytes());
			}
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while writing to the user project file " + ex.getMessage());
			throw ex;        
        }
        finally 
		{
            if(userProjectFile != null)
			{
                userProjectFile.close();
			}
        }

		System.out.println("writeToUserProjectFile(): Leaving.");
		return result;
	}

	/**
	 * @param projectId The id of the project that should be deleted in the repository
	 */
	public java.math.BigDecimal deleteProject(java.math.BigDecimal projectId) throws DeleteException
	{
		System.out.println("deleteProject(): Entering.");
		String project = null;
		try
		{
			// The id is matched in its BigDecimal.toString form, the same form insertProject
			// writes, so 5 and 5.0 are different keys.
			project = deleteFromProjectFile(projectId.toString());
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while deleting project " + ex.getMessage());
			throw new DeleteException(ex.getMessage());        
        }
		System.out.println("deleteProject(): Leaving.");
		// the deleted record starts with "<id>;"
		return new BigDecimal(project.substring(0, project.indexOf(";")));
	}
	/**
	 * @param id The id to be assigned to the project to be persisted
	 * @param projectArtifact The project data represented as a map
	 * @return Returns true if the insertion was successful.
	 */
	public boolean insertProject(java.math.BigDecimal id, java.util.Map projectArtifact) throws InsertException
	{
		System.out.println("insertProject(): Entering.");
		boolean ret = false;
		StringBuffer projectStr = new StringBuffer("");

		// This builds id;name;masterDb;description; plus a newline, and a missing map key is
		// appended as the text null. Values must not contain ';' or a newline, because every
		// reader splits on them.
		projectStr.append(id);
		projectStr.append(";");
		projectStr.append(projectArtifact.get("project_name"));
		projectStr.append(";");
		projectStr.append(projectArtifact.get("master_db_id"));
		projectStr.append(";");
		projectStr.append(projectArtifact.get("project_description"));
		projectStr.append(";");

		projectStr.append("\n");

		try
		{
			// ret becomes true only after the append returns. Any failure is thrown as an
			// InsertException, so this method never returns false.
			writeToProjectFile(projectStr.toString());
			ret = true;
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while inserting project " + ex.getMessage());
			throw new InsertException(ex.getMessage());        
        }

		System.out.println("insertProject(): Leaving.");
		return ret;
	}
	/**
	 * @return java.util.List
	 */
	public java.util.List selectAllProjects() throws SelectException
	{
		System.out.println("selectAllProjects(): Entering.");
		List projectList = new ArrayList();

		try
		{
			// An empty file gives an empty string, and so an empty list.
			String projects = selectFromProjectFile(NO_QUERY_ATTRIBUTE, "");
			StringTokenizer recordSt = new StringTokenizer(projects, "\n");                                                                                 
			while(recordSt.hasMoreTokens()) 
			{
				String record = recordSt.nextToken();

				// StringTokenizer merges adjacent ';' characters, so an empty field shifts later
				// fields left. A line with fewer than four fields throws NoSuchElementException,
				// which is rethrown as a SelectException.
				StringTokenizer attributeSt = new StringTokenizer(record, ";");

				BigDecimal projectId = new BigDecimal(attributeSt.nextToken());
				String projectName = attributeSt.nextToken();
				String masterDBId = attributeSt.nextToken();
				String projectDesc = attributeSt.nextToken();

				Map projectArtifact = new HashMap();

				// PROJECTID holds a BigDecimal here, while the other keys hold the text as stored.
				projectArtifact.put("PROJECTID", projectId);
				projectArtifact.put("project_name", projectName);
				projectArtifact.put("master_db_id", masterDBId);
				projectArtifact.put("project_description", projectDesc);

				projectList.add(projectArtifact);
			}
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting projects " + ex.getMessage());
			throw new SelectException(ex.getMessage());        
        }
		System.out.println("selectAllProjects(): Leaving.");
		return projectList;
	}

	/**
	 * @param _projectIDs The project IDs to lookup and return 
	 * @return java.util.List
         */
	public java.util.List selectAllProjects(List _projectIDs) throws SelectException
	{
		// not implemented
		 System.out.println("selectAllProjects(): Entering.");
		 System.out.println("selectAllProjects(): Leaving.");
		 return null;
	}


	/**
	 * @param projectId The id of the project to be seleted from the store
	 */
	public java.util.Map selectProjectById(String projectId) throws SelectException
	{
		System.out.println("selectProjectById(): Entering.");
		Map projectArtifact = null;
		try
		{
			// When the id is absent, the helper returns the whole file, whose first line then
			// cannot start with id;. The prefix check turns that into a SelectException, which is
			// caught below and rethrown with the same message.
			String project = selectFromProjectFile(PROJECT_ID_ATTRIBUTE, projectId);
			if(!project.startsWith(projectId + ";"))
				throw new SelectException("Could not find the project " + projectId);
			StringTokenizer st = new StringTokenizer(project, ";");
			st.nextToken();
			String projectName = st.nextToken();
			String masterDBId = st.nextToken();
			String projectDesc = st.nextToken();

			projectArtifact = new HashMap();

			// Unlike in the BigDecimal overload, PROJECTID here keeps the String that was passed
			// in.
			projectArtifact.put("PROJECTID", projectId);
			projectArtifact.put("project_name", projectName);
			projectArtifact.put("project_description", projectDesc);
			projectArtifact.put("master_db_id", masterDBId);
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting projects " + ex.getMessage());
			throw new SelectException(ex.getMessage());        
        }
		System.out.println("selectProjectById(): Leaving.");
		return projectArtifact;
	}

	/**
	 * @param projectId The id of the project to be seleted from the store
	 */
	public java.util.Map selectProjectById(java.math.BigDecimal projectId) throws SelectException
	{
		System.out.println("selectProjectById(): Entering.");
		Map projectArtifact = null;
		try
		{
			String project = selectFromProjectFile(PROJECT_ID_ATTRIBUTE, projectId.toString());
			// projectId + ';' uses BigDecimal.toString, the same text that was passed to the
			// helper.
			if(!project.startsWith(projectId + ";"))
				throw new SelectException("Could not find the project " + projectId);
			StringTokenizer st = new StringTokenizer(project, ";");
			st.nextToken();
			String projectName = st.nextToken();
			String masterDBId = st.nextToken();
			String projectDesc = st.nextToken();

			projectArtifact = new HashMap();

			// PROJECTID is the BigDecimal argument itself, matching what selectAllProjects stores.
			projectArtifact.put("PROJECTID", projectId);
			projectArtifact.put("project_name", projectName);
			projectArtifact.put("project_description", projectDesc);
			projectArtifact.put("master_db_id", masterDBId);
		}
		catch(Exception ex) 
		{
            System.out.println("Exception occured while selecting projects " + ex.getMessage());
			throw new SelectException(ex.getMessage());        
        }
		System.out.println("selectProjectById(): Leaving.");
		return projectArtifact;
	}
	/**
	 * @param id
	 * @param projectArtifact
	 * @return Always false.
	 */
	public boolean updateProject(java.math.BigDecimal id, java.util.Map projectArtifact) throws UpdateException
	{
		// not implemented
		 System.out.println("updateProject(): Entering.");
		 System.out.println("updateProject(): Leaving.");
		 return false;
	}
}
