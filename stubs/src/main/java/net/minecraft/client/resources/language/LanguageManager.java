// Stand-in for net.minecraft.client.resources.language.LanguageManager: skeleton.
package net.minecraft.client.resources.language;


public class LanguageManager {
}
