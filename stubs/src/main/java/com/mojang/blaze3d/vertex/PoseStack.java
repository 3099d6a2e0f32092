// Stand-in for com.mojang.blaze3d.vertex.PoseStack: skeleton.
package com.mojang.blaze3d.vertex;


public class PoseStack {
}
