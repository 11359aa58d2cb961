// Stand-in for Brigadier's CommandContext (not served here); written from its callers in this project.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> args;

	public CommandContext(S source, Map<String, Object> args) { this.source = source; this.args = args; }

	public S getSource() { return source; }

	public <V> V getArgument(String name, Class<V> clazz) {
		if (!clazz.isInstance(args.get(name))) throw new IllegalArgumentException("No " + clazz.getSimpleName() + " argument '" + name + "'");
		return clazz.cast(args.get(name));
	}
}
