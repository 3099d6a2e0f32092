// Stand-in for com.mojang.blaze3d.systems.RenderSystem: skeleton.
package com.mojang.blaze3d.systems;


public class RenderSystem {
}
