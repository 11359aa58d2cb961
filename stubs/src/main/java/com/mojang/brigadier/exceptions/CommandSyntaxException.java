// Stand-in for Brigadier's CommandSyntaxException (not served here); written from its callers in this project.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) { super(message); }
}
