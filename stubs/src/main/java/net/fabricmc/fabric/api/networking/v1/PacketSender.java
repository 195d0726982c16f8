// Stand-in for Fabric API's PacketSender: what a connection event hands its listeners to reply with.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
