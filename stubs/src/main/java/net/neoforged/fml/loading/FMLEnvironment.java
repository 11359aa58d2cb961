// Stand-in for FML's FMLEnvironment (FML is not served here).
package net.neoforged.fml.loading;

public class FMLEnvironment {
	public static boolean production = true;
}
