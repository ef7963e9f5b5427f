package com.bravirel.RJavaPlugin;

/**
 * constants for dir primitives
 * 
 */
@SuppressWarnings("nls")
public class RJavaConstants {

	/**
	 * These values are the preference-store keys; changing one loses settings already saved under
	 * the old key.
	 */
	public static final String R_HOME="R_HOME";
	public static final String JRI_DLL_DIR = "JRI_DLL_DIR";
	public static final String R_DLL_DIR = "R_BIN_DIR";
	public static final String JVM_DLL_DIR="JVM_DLL_DIR";
	public static final String PATH = "PATH";
	public static final String JRI_JAR_DIR = "JRI_JAR_DIR";; // location 
														// where RJava Jars are found
}
