// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): the client's side of a player's clicks; an entity
// click is sent to the server, which has its player interact with its entity of that id, and runs on the client too.
package net.minecraft;

public class class_636 {
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        // Spectators are not given PASS here, unlike Minecraft.
        class_634 connection = class_310.method_1551() == null ? null : class_310.method_1551().method_1562();
        if (connection != null) connection.sendInteract(entity.method_5628(), hand);
        return player.method_7287(entity, hand);
    }
}
