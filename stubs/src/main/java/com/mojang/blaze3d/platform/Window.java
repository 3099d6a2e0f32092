// Stand-in for com.mojang.blaze3d.platform.Window: skeleton.
package com.mojang.blaze3d.platform;


public class Window {
}
