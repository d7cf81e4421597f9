/*
 * BANNER carries only a height, unlike the SDK's 320 by 50.
 */
package com.google.ads;

/**
 * Stand-in for the ad service's banner size (the ad SDK can't be had here). Only the size the
 * app asks for is defined.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
