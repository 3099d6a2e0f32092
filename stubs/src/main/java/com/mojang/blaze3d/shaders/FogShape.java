// Stand-in for com.mojang.blaze3d.shaders.FogShape: skeleton.
package com.mojang.blaze3d.shaders;


public enum FogShape {
    SPHERE, CYLINDER;
}
