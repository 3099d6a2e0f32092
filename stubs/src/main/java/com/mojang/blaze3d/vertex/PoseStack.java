// Stand-in for PoseStack: transform calls that do nothing (nothing is drawn).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_85836_() {}

    public void pushPose() { m_85836_(); }

    public void m_85849_() {}

    public void popPose() { m_85849_(); }

    public void m_85841_(float x, float y, float z) {}

    public void scale(float x, float y, float z) { m_85841_(x, y, z); }

    public void m_252880_(float x, float y, float z) {}
}
