package com.mob.tools.log;

/**
 * Stand-in for MobTools' log setup (ShareSDK's helper library, not served by any registry), under
 * the obfuscated name the app calls it by. The stand-in has no log collection to set up.
 */
public class c {
	public static void a() {
	}
}
