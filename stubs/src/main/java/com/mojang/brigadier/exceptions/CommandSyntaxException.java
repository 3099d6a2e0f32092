// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: skeleton.
package com.mojang.brigadier.exceptions;


public class CommandSyntaxException extends Exception {
}
