// Stand-in for Minecraft's CommandBuildContext (the game is not served here); no command here reads registries.
package net.minecraft.commands;

public interface CommandBuildContext {
}
