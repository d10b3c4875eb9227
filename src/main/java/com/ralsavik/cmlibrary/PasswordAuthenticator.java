/*
 * Authenticator that answers every challenge, whatever the host or scheme, with the one user name
 * and password given at construction; it acts only once installed, for example through
 * Authenticator.setDefault.
 */
package com.ralsavik.cmlibrary;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers HTTP authentication challenges with one user name and password.
 */
public class PasswordAuthenticator extends Authenticator {

	private final String user;
	private final String password;

	public PasswordAuthenticator(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password.toCharArray());
	}
}
