/*
 * Tests mounting a tame pet on a player's shoulder by clicking it while the mount key is held.
 * Each test gets a new instance, so the constructor builds a fresh server, world, owner and client
 * connection for every test. The helpers load pets from saved data, hold items and click from the
 * client. Each click then runs the server and the client so that effects on both sides can be
 * asserted. Refusals are checked two ways: through the normal click, and by sending the mount
 * packet straight to the server.
 */
package com.pelnono.faunify.shoulder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.FaunifyTameableEntity;
import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.entity.client.shoulder.IShoulderDataHolder;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyKeybinds;
import com.pelnono.faunify.util.ShoulderMountPacket;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_634;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

class ShoulderMountTest {
    private final class_310 client;
    private final MinecraftServer server = startedServer();
    private final class_3218 world = server.method_30002();
    private final class_3222 owner = player("owner");
    /**
     * The player the client is joined as; pet() makes this player the owner, and hold() and
     * assertServerRefuses() act on it, so play() must run before pets are made for a new player.
     */
    private class_3222 playing;

    ShoulderMountTest() {
        client = class_310.method_1551();
        // A 13 by 13 floor at y 63 from -6 to 6, under the players at y 64 and under every pet
        // spawned at x from -3 to 3 and z 2.5.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) block(x, z, "minecraft:grass_block");
        // The key binding is static and mountKeyClick() only ever presses it, so it is released
        // here to keep one test's press from reaching the next.
        FaunifyKeybinds.SHOULDER_MOUNT.method_23481(false);
        play(owner);
    }

    /** The client joins the server as this player. */
    private void play(class_3222 player) {
        new class_634(client, server, player);
        playing = player;
    }

    private static MinecraftServer startedServer() {
        Launcher.start();
        return new MinecraftServer();
    }

    private void block(int x, int z, String id) {
        world.method_8501(new class_2338(x, 63, z), class_7923.field_41175.method_10223(new class_2960(id)).method_9564());
    }

    private class_3222 player(String name) {
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), name));
        player.method_5808(0.5, 64, 0.5, 0, 0);
        world.method_8649(player);
        return player;
    }

    /**
     * A grown pet of the playing player's at (x, 64, 2), loaded from saved data the way the game loads an entity, with
     * the dig and dust-bath cooldowns a new one starts with unless the data says otherwise.
     */
    @SuppressWarnings("unchecked")
    private <T extends FaunifyTameableEntity> T pet(class_1299<T> type, int x, Consumer<class_2487> data) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_1299.method_5890(type).toString());
        nbt.method_25927("Owner", playing.method_5667());
        // The cooldowns are written before the caller's data so that the caller can override them;
        // for example, DigCooldown 0 lets the weasel start digging.
        nbt.method_10569("DigCooldown", 600);
        nbt.method_10569("BathCooldown", 600);
        data.accept(nbt);
        // The unchecked cast rests on the "id" written above, which names the entity type asked
        // for.
        T pet = (T) class_1299.method_5892(nbt, world).orElseThrow();
        // The position is set after loading, so any position in the data is overwritten.
        pet.method_5808(x + 0.5, 64, 2.5, 0, 0);
        world.method_8649(pet);
        return pet;
    }

    private <T extends FaunifyTameableEntity> T pet(class_1299<T> type, int x) {
        return pet(type, x, nbt -> { });
    }

    /** The client's player right-clicks the client's copy of the entity; then both sides run a tick. */
    private class_1269 click(class_1297 entity) {
        client.method_1574();
        // The client acts on its own copy of the entity, which it finds by the server entity's
        // network id.
        class_1297 seen = client.field_1687.method_8469(entity.method_5628());
        class_1269 result = client.field_1761.method_2905(client.field_1724, seen, class_1268.field_5808);
        // The server tick handles what the click sent, and the client tick after it brings the
        // result back, so tests can check either side.
        server.method_3748(() -> true);
        client.method_1574();
        return result;
    }

    private class_1269 mountKeyClick(class_1297 entity) {
        // The key stays pressed after this, so later plain clicks in the same test are key clicks
        // too.
        FaunifyKeybinds.SHOULDER_MOUNT.method_23481(true);
        return click(entity);
    }

    private void hold(String item, int count) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(item)), count);
        // The stack goes in the main hand on both sides, the server's playing player and the
        // client's player; hold("minecraft:air", 0) empties the hand.
        playing.method_6122(class_1268.field_5808, stack);
        client.field_1724.method_6122(class_1268.field_5808, stack.method_7972());
    }

    private long refusalSounds() {
        // This counts every matching sound the world has recorded since the test began, so tests
        // compare it before and after a click rather than against zero when earlier refusals may
        // have played.
        return world.sounds.stream().filter(s -> s.sound() == class_3417.field_15008).count();
    }

    @Test
    void theOwnerHoldingTheKeyRightClicksTheirTameWeaselAndItRidesOnTheirShoulder() {
        WeaselEntity weasel = pet(FaunifyEntities.WEASEL, 1);

        assertEquals(class_1269.field_21466, mountKeyClick(weasel));

        // The mounted weasel has left the world; its type id and UUID are now held in the owner's
        // left-shoulder data, and the right shoulder stays empty.
        assertTrue(weasel.method_31481());
        assertEquals("faunify:weasel", owner.method_7356().method_10558("id"));
        assertEquals(weasel.method_5667(), owner.method_7356().method_25926("UUID"));
        assertTrue(owner.method_7308().method_33133());
        assertNull(client.field_1687.method_8469(weasel.method_5628()));
        assertEquals("faunify:weasel", client.field_1724.method_7356().method_10558("id"));
        for (int i = 0; i < 5; i++) client.method_1574();
        // After five more client ticks, the client's shoulder data has counted at least five for
        // the left pet.
        assertTrue(((IShoulderDataHolder) client.field_1724).faunify$getShoulderData().getLeftAge() >= 5);
        List<String> layers = new ArrayList<>();
        // Rendering the client's player records each layer it asks for and gives back a vertex
        // consumer that does nothing; the only layer used is the weasel texture drawn on the
        // shoulder.
        client.method_1561().method_3954(client.field_1724, 0, 0, 0, 0, 0, new class_4587(), layer -> {
            layers.add(layer.toString());
            return new class_4588() { };
        }, 0xF000F0);
        assertEquals(List.of("entity_cutout_no_cull[faunify:textures/entity/weasel.png]"), layers);
    }

    @Test
    void anAnimalNotEligibleIsRefusedAndKeepsItsNormalInteraction() {
        // The sand lies under the chinchilla spawned at x 1, so with BathCooldown 0 it can
        // dust-bathe there.
        block(1, 2, "minecraft:sand");
        WeaselEntity wild = pet(FaunifyEntities.WEASEL, -2, nbt -> nbt.method_10551("Owner"));
        WeaselEntity baby = pet(FaunifyEntities.WEASEL, -1, nbt -> nbt.method_10569("Age", -24000));
        WeaselEntity asleep = pet(FaunifyEntities.WEASEL, 0);
        asleep.method_18403(new class_2338(0, 64, 2));
        ChinchillaEntity bathing = pet(FaunifyEntities.CHINCHILLA, 1, nbt -> nbt.method_10569("BathCooldown", 0));
        WeaselEntity digging = pet(FaunifyEntities.WEASEL, 2, nbt -> nbt.method_10569("DigCooldown", 0));
        // The server runs up to 20 ticks and stops as soon as both the digging and the bathing pet
        // are busy.
        for (int i = 0; i < 20 && !(digging.isDigging() && bathing.isDustBathing()); i++) server.method_3748(() -> true);
        assertTrue(digging.isDigging() && bathing.isDustBathing());

        hold("minecraft:chicken", 64);
        assertServerRefuses(wild);
        mountKeyClick(wild);
        // When the mount is refused, the key click falls through to the normal interaction, which
        // for the wild weasel uses up one of the 64 chickens.
        assertEquals(63, playing.method_6047().method_7947(), "the wild weasel was fed");
        for (FaunifyTameableEntity pet : List.of(baby, asleep, bathing, digging)) {
            // With an empty hand, the owner's normal click makes the pet sit, showing the click
            // was not taken as a mount.
            hold("minecraft:air", 0);
            assertServerRefuses(pet);
            mountKeyClick(pet);
            assertTrue(pet.method_24345(), pet + " sits at its owner's click");
        }
        WeaselEntity owned = pet(FaunifyEntities.WEASEL, 3);
        // The stranger becomes the playing player, so the next assertServerRefuses() checks the
        // stranger's shoulder.
        play(player("stranger"));
        hold("minecraft:chicken", 64);
        assertServerRefuses(owned);
        mountKeyClick(owned);
        assertTrue(owned.method_6479(), "the stranger's chicken put the owner's weasel in love");
    }

    /** Asks the server for the mount straight, as a client without the checks would: the server refuses. */
    private void assertServerRefuses(FaunifyTameableEntity pet) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        ShoulderMountPacket.write(buf, pet.method_5628());
        // Sending the mount packet directly skips the client's own checks, so only the server's
        // checks decide the result.
        ClientPlayNetworking.send(ShoulderMountPacket.ID, buf);
        server.method_3748(() -> true);
        assertFalse(pet.method_31481(), pet + " stays in the world");
        assertTrue(playing.method_7356().method_33133());
    }

    @Test
    void withoutTheKeyOrWhileSneakingAClickOnTheirPetKeepsItsNormalInteraction() {
        WeaselEntity weasel = pet(FaunifyEntities.WEASEL, 1);
        click(weasel);
        assertTrue(weasel.method_24345());

        FaunifyKeybinds.SHOULDER_MOUNT.method_23481(true);
        // With the key held and the player sneaking, the click is still the normal one; it stands
        // the weasel back up from the sit caused by the plain click above.
        client.field_1724.method_5660(true);
        click(weasel);
        assertFalse(weasel.method_24345());
        assertFalse(weasel.method_31481());
        assertTrue(owner.method_7356().method_33133());
    }

    @Test
    void aWeaselOrAChinchillaTakesBothShouldersAndBlocksAnyOther() {
        // The fennec takes the owner's left shoulder, so the weasel, which needs both shoulders,
        // is refused with one sound.
        mountKeyClick(pet(FaunifyEntities.FENNEC, -3));
        WeaselEntity late = pet(FaunifyEntities.WEASEL, -2);
        mountKeyClick(late);
        assertFalse(late.method_31481(), "a weasel needs both shoulders free");
        assertEquals(1, refusalSounds());

        for (class_1299<? extends FaunifyTameableEntity> first : List.of(FaunifyEntities.WEASEL, FaunifyEntities.CHINCHILLA)) {
            class_3222 player = player("player");
            // A new player for each first pet starts with both shoulders empty.
            play(player);
            mountKeyClick(pet(first, 0));
            assertEquals(class_1299.method_5890(first).toString(), player.method_7356().method_10558("id"));
            for (class_1299<? extends FaunifyTameableEntity> other : List.of(FaunifyEntities.WEASEL, FaunifyEntities.CHINCHILLA, FaunifyEntities.FENNEC)) {
                long before = refusalSounds();
                FaunifyTameableEntity pet = pet(other, 2);
                mountKeyClick(pet);
                assertFalse(pet.method_31481(), other + " after " + first);
                assertTrue(player.method_7308().method_33133());
                // Exactly one refusal sound is expected per blocked pet.
                assertEquals(before + 1, refusalSounds());
                // Each candidate is spawned at x 2, and method_31472 is called on it before the
                // next type is tried there.
                pet.method_31472();
            }
        }
    }

    @Test
    void twoFennecsSitOneASideAndAThirdIsRefusedWithASound() {
        FaunifyTameableEntity left = pet(FaunifyEntities.FENNEC, -1), right = pet(FaunifyEntities.FENNEC, 0);
        FaunifyTameableEntity third = pet(FaunifyEntities.FENNEC, 1);
        mountKeyClick(left);
        mountKeyClick(right);
        // The first fennec goes on the left shoulder and the second on the right.
        assertEquals(left.method_5667(), owner.method_7356().method_25926("UUID"));
        assertEquals(right.method_5667(), owner.method_7308().method_25926("UUID"));
        assertEquals(0, refusalSounds());

        mountKeyClick(third);
        assertFalse(third.method_31481());
        assertEquals(1, refusalSounds());
    }
}
