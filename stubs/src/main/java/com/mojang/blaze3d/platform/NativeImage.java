// Stand-in for com.mojang.blaze3d.platform.NativeImage: skeleton.
package com.mojang.blaze3d.platform;


public class NativeImage implements AutoCloseable {
    public void close() {}
}
