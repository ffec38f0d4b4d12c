package com.bravoria.pjc.usecase;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.memsvc.PJCSecurityContext;

/** pjcmigrate, migrate_user: the user file's users are created, can sign on, and the file goes. */
public class MigrateUsersTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void createsUsersFromFile() throws Exception
	{
		File users = Files.createTempFile("users", ".txt").toFile();
		Files.write(users.toPath(), ("userid= joe;password= secret1;name= Joe;email= joe@example.org;phone= 555-0101;admin= false;active= true\n"
			+ "userid= ann;password= secret2;name= Ann;email= ann@example.org;phone= 555-0102;admin= true;active= true\n").getBytes());
		String res = new MigrateHttpUseCaseHandler().createUsersFromFile(new PJCSecurityContext("admin"), users.getPath());
		assertEquals("OK", res);
		assertFalse(users.exists());
		assertEquals("joe", new PJCSecurityContext("joe", "secret1").getPrincipal().getLogin());
		assertEquals("Ann", new PJCSecurityContext("ann", "secret2").getPrincipal().getFirstName());
	}
}
