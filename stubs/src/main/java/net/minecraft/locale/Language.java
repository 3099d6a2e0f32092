// Stand-in for net.minecraft.locale.Language: skeleton.
package net.minecraft.locale;


public abstract class Language {
}
