/*
 * Only stores the testing flag; no ad request is ever sent.
 */
package com.google.ads;

/**
 * Stand-in for the ad service's request (the ad SDK can't be had here).
 */
public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
