// Stand-in for com.mojang.authlib.GameProfile: skeleton.
package com.mojang.authlib;


public class GameProfile {
}
