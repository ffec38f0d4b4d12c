package com.ellavia.memui.servicecontroller;

import static org.junit.Assert.*;

import com.bravoria.admin.util.AdminArtifact;
import com.bravoria.pjc.memsvc.PjcTestDatabase;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactList;
import com.ellavia.infrastructure.domain.DuplicateMemberException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.artifact.Key;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Groups, membership and member artifacts through the membership service controller of memui. */
public class MembershipArtifactsTest
{
	private static CataPrincipal admin;

	@BeforeClass
	public static void database() throws Exception
	{
		PjcTestDatabase.create();
		admin = SecurityServices.getInstance().getWebsecCataPrincipal();
	}

	@AfterClass
	public static void release()
	{
		PjcTestDatabase.release();
	}

	private static ArtifactIdentifier group(PJCMembershipServiceController msc, String name) throws Exception
	{
		ISimpleArtifact group = msc.createArtifact(admin, 72);
		group.setAttribute(new Key("name"), name);
		group.setAttribute(new Key("description"), "quality");
		return msc.saveArtifact(admin, group);
	}

	@Test
	public void groupGetsMemberWhoRendersAsXml() throws Exception
	{
		PJCMembershipServiceController msc = PJCMembershipServiceLocator.getServiceInstance();
		ArtifactIdentifier testers = group(msc, "Testers");
		assertEquals("Testers", msc.getArtifact(admin, testers).getAttribute(new Key("name")));
		// keys 0 to 18 are reserved or seeded; a new group never takes one
		assertTrue(testers.getResourceID().intValue() > 18);

		ISimpleArtifact member = msc.getArtifact(admin, 71, "admin");
		msc.createArtifactAssociation(admin, testers, member.getID());
		SimpleArtifactList members = msc.findAssociatedArtifacts(admin, testers, 71);
		assertEquals(1, members.size());
		assertEquals("admin", ((ISimpleArtifact)members.get(0)).getAttribute(new Key("login")));

		String xml = new AdminArtifact("user", AdminArtifact.TYPE_USER, member).toXML();
		assertTrue(xml, xml.contains("<login>admin</login>"));
		assertTrue(xml, xml.contains("<resourceid>7</resourceid>"));
	}

	@Test
	public void duplicateGroupAndDuplicateMemberAreRefused() throws Exception
	{
		PJCMembershipServiceController msc = PJCMembershipServiceLocator.getServiceInstance();
		ArtifactIdentifier reviewers = group(msc, "Reviewers");
		try
		{
			group(msc, "Reviewers");
			fail("duplicate group saved");
		}
		catch (DuplicatedMemsvcArtifactException expected)
		{
		}
		ISimpleArtifact member = msc.getArtifact(admin, 71, "admin");
		msc.createArtifactAssociation(admin, reviewers, member.getID());
		try
		{
			msc.createArtifactAssociation(admin, reviewers, member.getID());
			fail("member added twice");
		}
		catch (DuplicateMemberException expected)
		{
		}
	}

	@Test
	public void approvingASuspendedMemberActivatesIt() throws Exception
	{
		PJCMembershipServiceController msc = PJCMembershipServiceLocator.getServiceInstance();
		UserManager users = SecurityServices.getInstance().getUserManager();
		User guest = users.findUser("guest");
		guest.userStatus = 2;
		users.updateUser(guest);
		msc.approveAritifact(admin, msc.getArtifact(admin, 71, "guest"));
		assertEquals(100, users.findUser("guest").userStatus);
	}
}
