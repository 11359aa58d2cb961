// Stand-in for Brigadier's DoubleArgumentType (not served here); written from its callers in this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
	private final double min, max;

	private DoubleArgumentType(double min, double max) { this.min = min; this.max = max; }

	public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

	public static double getDouble(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Double.class); }

	/**
	 * Checks one whole space-split token here, while Brigadier reads the number from a
	 * StringReader over the command.
	 */
	public Double parse(String token) throws CommandSyntaxException {
		if (!token.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw new CommandSyntaxException("Expected double, found " + token);
		double value = Double.parseDouble(token);
		if (value < min || value > max) throw new CommandSyntaxException("Double must not be " + (value < min ? "less than " + min : "more than " + max) + ", found " + value);
		return value;
	}
}
