// Stand-in for net.minecraft.server.packs.resources.Resource: skeleton.
package net.minecraft.server.packs.resources;


public class Resource {
}
