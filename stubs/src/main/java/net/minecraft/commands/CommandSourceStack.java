// Stand-in for Minecraft's CommandSourceStack (the game is not served here): a permission level and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
	private final int permissionLevel;
	private final Consumer<Component> output;

	public CommandSourceStack(int permissionLevel, Consumer<Component> output) {
		this.permissionLevel = permissionLevel;
		this.output = output;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		output.accept(message.get());
	}

	public void sendFailure(Component message) {
		output.accept(message.copy().withStyle(ChatFormatting.RED));
	}
}
