// Stand-in for Minecraft 1.20.1's render system: keeps the shader colour and texture last set.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static final float[] shaderColor = { 1, 1, 1, 1 };
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }
}
