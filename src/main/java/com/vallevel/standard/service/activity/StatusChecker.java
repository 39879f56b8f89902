/*
 * Single-method contract for objects that report whether they are ready.
 */
package com.vallevel.standard.service.activity;

public interface StatusChecker {
	public boolean isReady();
}
