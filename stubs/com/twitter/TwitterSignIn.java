package com.twitter;

/**
 * Stand-in for Twitter's sign-in service, which can't be had here: it sends nothing and accepts
 * the credentials it is given.
 */
public final class TwitterSignIn {

	private TwitterSignIn() {
	}

	/** Returns the screen name signed in. */
	public static String signIn(String username, String password) {
		return username;
	}
}
