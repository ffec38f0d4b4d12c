package com.bravoria.pjc.persist;

import com.bravoria.logging.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Stores the web service settings of the project console (report generation threshold,
 * artifact repository, web path, automated generation period and pages) as properties of
 * the default project in PROJECT_PROPERTIES.
 */
public class PjCWebServicesPersistAPI
{
	static Logger logger = Logger.getLogger("ProjectConsole");

	private static final String PROJECT_ID = "9";
	private static final String THRESHOLD = "ws_threshold";
	private static final String ARTIFACT_REPOSITORY = "ws_artifact_repository";
	private static final String WEB_PATH = "ws_web_path";
	private static final String GENERATION_PERIOD = "ws_generation_period";
	private static final String WHICH_PAGES = "ws_which_pages";

	private static final String SQL_SELECT = "select PROPERTYVALUE from PROJECT_PROPERTIES where PROJECTID = ? and PROPERTYID = ?";
	private static final String SQL_UPDATE = "update PROJECT_PROPERTIES set PROPERTYVALUE = ? where PROJECTID = ? and PROPERTYID = ?";
	private static final String SQL_INSERT = "insert into PROJECT_PROPERTIES(PROJECTID, PROPERTYID, PROPERTYVALUE) values(?, ?, ?)";

	private PJCDataSource dataSrc = new PJCDataSource();

	public PjCWebServicesPersistAPI()
	{
	}

	public boolean saveServerSettings(String threshold, String artifactRepository, String webPath)
	{
		return save(new String[] { THRESHOLD, ARTIFACT_REPOSITORY, WEB_PATH },
			new String[] { threshold, artifactRepository, webPath });
	}

	public boolean saveAutomatedGeneration(String generationPeriod, String whichPages)
	{
		return save(new String[] { GENERATION_PERIOD, WHICH_PAGES }, new String[] { generationPeriod, whichPages });
	}

	/** [0] threshold, [1] artifact repository, [2] web path; "" where none is stored. */
	public String[] getServerSettings()
	{
		return load(new String[] { THRESHOLD, ARTIFACT_REPOSITORY, WEB_PATH }, new String[] { "", "", "" });
	}

	/** [0] generation period ("" if none), [1] which pages ("All" if none). */
	public String[] getAutomatedGenerationSettings()
	{
		return load(new String[] { GENERATION_PERIOD, WHICH_PAGES }, new String[] { "", "All" });
	}

	private boolean save(String[] names, String[] values)
	{
		Connection con = null;
		try
		{
			con = dataSrc.getConnection();
			con.setAutoCommit(true);
			for (int i = 0; i < names.length; i++)
			{
				String value = (values[i] == null) ? "" : values[i];
				PreparedStatement ps = con.prepareStatement(SQL_UPDATE);
				ps.setString(1, value);
				ps.setString(2, PROJECT_ID);
				ps.setString(3, names[i]);
				int rows = ps.executeUpdate();
				ps.close();
				if (rows == 0)
				{
					ps = con.prepareStatement(SQL_INSERT);
					ps.setString(1, PROJECT_ID);
					ps.setString(2, names[i]);
					ps.setString(3, value);
					ps.executeUpdate();
					ps.close();
				}
			}
			return true;
		}
		catch (Exception e)
		{
			logger.severe("PjCWebServicesPersistAPI", "save", "Could not save the settings. ERROR: " + e.getMessage());
			return false;
		}
		finally
		{
			try
			{
				if (con != null)
					con.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	private String[] load(String[] names, String[] defaults)
	{
		String[] retVal = defaults.clone();
		Connection con = null;
		try
		{
			con = dataSrc.getConnection();
			for (int i = 0; i < names.length; i++)
			{
				PreparedStatement ps = con.prepareStatement(SQL_SELECT);
				ps.setString(1, PROJECT_ID);
				ps.setString(2, names[i]);
				ResultSet rs = ps.executeQuery();
				if (rs.next() && rs.getString(1) != null)
					retVal[i] = rs.getString(1);
				rs.close();
				ps.close();
			}
		}
		catch (Exception e)
		{
			logger.severe("PjCWebServicesPersistAPI", "load", "Could not read the settings. ERROR: " + e.getMessage());
		}
		finally
		{
			try
			{
				if (con != null)
					con.close();
			}
			catch (Exception e)
			{
			}
		}
		return retVal;
	}
}
