package com.bravoria.pjc.persist;

import com.bravoria.pjc.exception.DeleteException;
import com.bravoria.pjc.exception.InsertException;
import com.bravoria.pjc.exception.SelectException;
import com.bravoria.pjc.exception.UpdateException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Storage of projects and of the projects each user has opened, as used by
 * PJCProjectDelegate. A project is a Map of its attributes.
 */
public interface IPersistAPI
{
	public List selectAllProjects() throws SelectException;

	public List selectAllProjects(List projectIDs) throws SelectException;

	public String selectUserProjects(String login) throws SelectException;

	public Map selectProjectById(BigDecimal projectId) throws SelectException;

	public void deleteUserProject(String projectId, String login) throws InsertException;

	public boolean updateProject(BigDecimal projectID, Map projArtifact) throws UpdateException;

	public boolean insertProject(BigDecimal projectID, Map projArtifact) throws InsertException;

	public BigDecimal deleteProject(BigDecimal projectId) throws DeleteException;
}
