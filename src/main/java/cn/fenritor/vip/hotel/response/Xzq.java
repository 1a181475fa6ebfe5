/*
 * Holds a private id and name, with no accessors.
 */
package cn.fenritor.vip.hotel.response;

public class Xzq {
	private String id;
	private String name;
}
