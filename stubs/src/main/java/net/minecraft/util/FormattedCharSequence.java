// Stand-in for net.minecraft.util.FormattedCharSequence: skeleton.
package net.minecraft.util;


public interface FormattedCharSequence {
}
