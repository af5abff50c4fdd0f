/*
 * Pairs a package name with its signature hash as two public mutable strings.
 */
package com.misarel.plugin.db;

public class PackageInfo {
	/**包名和他的hash*/
	public String pkgname;
	public String sign;
}
