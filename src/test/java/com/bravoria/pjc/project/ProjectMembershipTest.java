package com.bravoria.pjc.project;

import static org.junit.Assert.*;

import com.bravoria.pjc.persist.PJCDataSource;
import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.bravoria.projsvc.api.ProjectRole;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemberIdentifier;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Projects and their members through the project service controller. */
public class ProjectMembershipTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		// the portal's database: PJCDataSource for the project rows and, without pjc.database, for memsvc too
		com.bravoria.pjc.PjcTestDatabase.init();
		System.clearProperty("pjc.database");
	}

	@Test
	public void createdProjectTakesAndLosesMembers() throws Exception
	{
		SecurityContext admin = SecurityServices.getInstance().getAuthenticationManager().getSecurityContext("admin");
		PJCProjectServiceController psc = (PJCProjectServiceController)PJCProjectServiceControllerLocator.getInstance();
		ISimpleArtifact project = new GroupArtifact();
		project.setAttribute(new Key("project_name"), "Apollo");
		project.setAttribute(new Key("project_description"), "moon");
		project.setAttribute(new Key("system_resource_id"), "db1");
		project = psc.createProject(admin, project);
		assertNotNull(project.getID().getResourceID());
		assertTrue(project.toXML().contains("<project_name> Apollo </project_name>"));

		User u = new User();
		u.login = "lee" + System.currentTimeMillis();
		u.password = "lee";
		u.org = "PJC";
		PersonKey lee = SecurityServices.getInstance().getUserManager().createUser(u);
		MemberIdentifier leeId = new MemberIdentifier(lee.getId());
		SecurityContext leeContext = SecurityServices.getInstance().getAuthenticationManager().login(u.login, "lee");
		assertTrue(psc.findMembers(admin, project.getID(), ProjectRole.PROJECT_MEMBER).isEmpty());
		assertTrue(SecurityServices.getInstance().getAllProjects(leeContext).isEmpty());
		assertTrue("a non-member lists no project", psc.findAllProjects(leeContext).isEmpty());

		psc.addMember(admin, project.getID(), leeId);
		assertEquals(leeId, psc.findMembers(admin, project.getID(), ProjectRole.PROJECT_MEMBER).get(0));
		assertEquals(project.getID().getResourceID(), SecurityServices.getInstance().getAllProjects(leeContext).get(0));
		assertEquals("Apollo", psc.getProject(admin, project.getID()).getAttribute(new Key("project_name")));

		psc.removeMember(admin, project.getID(), leeId);
		assertTrue(psc.findMembers(admin, project.getID(), ProjectRole.PROJECT_MEMBER).isEmpty());

		psc.addMember(admin, project.getID(), leeId);
		PJCProjectDelegate.getInstance().removeMember(admin, project.getID(), u.login);
		assertTrue(psc.findMembers(admin, project.getID(), ProjectRole.PROJECT_MEMBER).isEmpty());
	}

	@Test
	public void onlyAdministratorsLeadProjectsAndCreateThem() throws Exception
	{
		SecurityContext admin = SecurityServices.getInstance().getAuthenticationManager().getSecurityContext("admin");
		PJCProjectServiceController psc = (PJCProjectServiceController)PJCProjectServiceControllerLocator.getInstance();
		User u = new User();
		u.login = "kay" + System.currentTimeMillis();
		u.password = "kay";
		u.org = "PJC";
		PersonKey kay = SecurityServices.getInstance().getUserManager().createUser(u);
		MemberIdentifier kayId = new MemberIdentifier(kay.getId());
		SecurityContext kayContext = SecurityServices.getInstance().getAuthenticationManager().login(u.login, "kay");
		SecurityServices.addPrincipalToPM(kay.getId(), admin.getAccessControlManager());
		ArtifactIdentifier project9 = new SimpleArtifactIdentifier(new BigDecimal("9"), "PROJECT", "PROJECT");
		psc.addMember(admin, project9, kayId);

		MemberIdentifier adminId = new MemberIdentifier(admin.getPrincipal().getPersonKey().getId());
		assertEquals(Arrays.asList(ProjectRole.PROJECT_LEADER), psc.findRolesOfMember(admin, project9, adminId));
		assertEquals(Arrays.asList(ProjectRole.PROJECT_MEMBER), psc.findRolesOfMember(admin, project9, kayId));
		assertTrue(psc.findMembers(admin, project9, ProjectRole.PROJECT_MEMBER).contains(kayId));
		assertFalse(psc.findMembers(admin, project9, ProjectRole.PROJECT_LEADER).contains(kayId));

		assertTrue(psc.canCreateProject(admin));
		assertFalse(psc.canCreateProject(kayContext));
	}

	@Test
	public void aMembersTreeInOneProjectStaysWhenAddedToAnother() throws Exception
	{
		SecurityContext admin = SecurityServices.getInstance().getAuthenticationManager().getSecurityContext("admin");
		PJCProjectServiceController psc = (PJCProjectServiceController)PJCProjectServiceControllerLocator.getInstance();
		ISimpleArtifact project = new GroupArtifact();
		project.setAttribute(new Key("project_name"), "Gemini");
		project.setAttribute(new Key("project_description"), "two");
		project.setAttribute(new Key("system_resource_id"), "db1");
		project = psc.createProject(admin, project);
		User u = new User();
		u.login = "max" + System.currentTimeMillis();
		u.password = "max";
		u.org = "PJC";
		CataPrincipal max = admin.getAccessControlManager().getPrincipal(SecurityServices.getInstance().getUserManager().createUser(u));

		PJCProjectListenerProxy proxy = new PJCProjectListenerProxy();
		proxy.addMember(admin, new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"), "PROJECT", "PROJECT")), max);
		proxy.addMember(admin, project, max);
		assertEquals("9 " + project.getID().getResourceID() + " ", treeProjects(u.login));
	}

	@Test
	public void removingAMemberDropsThatMembersTree() throws Exception
	{
		SecurityContext admin = SecurityServices.getInstance().getAuthenticationManager().getSecurityContext("admin");
		User u = new User();
		u.login = "ned" + System.currentTimeMillis();
		u.password = "ned";
		u.org = "PJC";
		PersonKey ned = SecurityServices.getInstance().getUserManager().createUser(u);
		ISimpleArtifact project9 = new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"), "PROJECT", "PROJECT"));
		PJCProjectListenerProxy proxy = new PJCProjectListenerProxy();
		proxy.addMember(admin, project9, admin.getAccessControlManager().getPrincipal(ned));
		assertEquals("9 ", treeProjects(u.login));

		proxy.removeMember(admin, project9, new MemberIdentifier(ned.getId()), null);
		assertEquals("", treeProjects(u.login));
	}

	/** The projects, in order, that hold a tree of the login. */
	private static String treeProjects(String login) throws Exception
	{
		Connection c = new PJCDataSource().getConnection();
		try
		{
			PreparedStatement ps = c.prepareStatement("select PROJECTID from PROJECT_PROPERTIES where PROPERTYID = ? order by PROJECTID");
			ps.setString(1, login + "_rtml");
			ResultSet rs = ps.executeQuery();
			String projects = "";
			while (rs.next())
				projects += rs.getBigDecimal(1) + " ";
			rs.close();
			ps.close();
			return projects;
		}
		finally
		{
			c.close();
		}
	}
}
