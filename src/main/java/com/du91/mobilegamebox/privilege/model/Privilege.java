/*
 * Plain data row bound for each item of a privilege page reply.
 */
package com.du91.mobilegamebox.privilege.model;

/**
 * A member privilege and the level from which it is given.
 */
public class Privilege {
	public long id;
	public String name;
	public String description;
	public int level;
}
