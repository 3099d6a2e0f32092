// Stand-in for Minecraft's EntityDataSerializers: the serializer kinds the mods use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { };
}
