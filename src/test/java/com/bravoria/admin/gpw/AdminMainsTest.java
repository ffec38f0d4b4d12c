package com.bravoria.admin.gpw;

import static org.junit.Assert.*;

import com.ellavia.memui.usecase.EmailValidation;
import com.ellavia.memui.usecase.MemuiPasswordPolicy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The command lines of 005: the password generator and the e-mail address validator's self-test. */
public class AdminMainsTest
{
	static String run(Runnable main) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void gpwPrintsAPronounceablePasswordThePolicyAccepts() throws Exception
	{
		String password = run(() -> Gpw.main(new String[0])).trim();
		assertTrue(password, password.matches("[a-z]{7}[0-9]"));
		GpwData data = new GpwData();
		for (int i = 0; i + 2 < 7; i++)
			assertTrue(password, data.get(password.charAt(i) - 'a', password.charAt(i + 1) - 'a', password.charAt(i + 2) - 'a') > 0);
		assertTrue(MemuiPasswordPolicy.validate(password));
	}

	@Test
	public void emailValidationSelfTestSortsTheAddresses() throws Exception
	{
		String out = run(() -> EmailValidation.main(new String[0]));
		assertTrue(out, out.contains("a@b.c is valid email address."));
		assertTrue(out, out.contains("a@b@.c is invalid email address."));
		assertTrue(out, out.contains("a@b.c..dd is invalid email address."));
		assertFalse(EmailValidation.validate("a@bcde"));
		assertTrue(EmailValidation.validate("abc@sample.example"));
	}
}
