// Stand-in for Brigadier's StringArgumentType (not served here); written from its callers in this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
	private StringArgumentType() {}

	public static StringArgumentType word() { return new StringArgumentType(); }

	public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }

	public String parse(String token) throws CommandSyntaxException {
		if (!token.matches("[\\w.+-]+")) throw new CommandSyntaxException("Invalid word: " + token);
		return token;
	}
}
