/*
 * Accepts error text from callers; its synchronized method body is empty.
 */
package com.galroza.foi.util;

public class ErrorLog {
	public synchronized void sendErrorLog(String errLog){
	}
	
}
