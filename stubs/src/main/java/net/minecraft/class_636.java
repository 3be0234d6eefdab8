// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): the client's side of a player's clicks.
package net.minecraft;

public class class_636 {
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        return player.method_7287(entity, hand);
    }
}
