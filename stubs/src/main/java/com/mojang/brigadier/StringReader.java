// Stand-in for com.mojang.brigadier.StringReader: skeleton.
package com.mojang.brigadier;


public class StringReader {
}
