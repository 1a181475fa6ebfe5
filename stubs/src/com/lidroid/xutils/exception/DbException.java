/*
 * Small replacement written for this project (not the xUtils library): the checked exception
 * DbUtils throws when an SQL statement fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
