/*
 * Registers, once at client start, everything the client needs to draw the mod's content: entity
 * renderers and a model layer, block entity renderers, particle factories, key binds, a bug net
 * model property, block render layers, two extra hand models and shoulder features on player
 * renderers. The client config is loaded before anything else, since renderers depend on it. No
 * state is kept in fields; each registry or event keeps what is handed to it. The shoulder
 * features reuse the weasel, chinchilla and fennec renderers by building new instances from each
 * renderer context they receive.
 */
package com.pelnono.faunify;

import com.pelnono.faunify.blocks.entity.BugCatcherRenderer;
import com.pelnono.faunify.blocks.entity.InsectHabitatRenderer;
import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.client.feature.ChinchillaShoulderFeatureRenderer;
import com.pelnono.faunify.entity.client.feature.FennecShoulderFeatureRenderer;
import com.pelnono.faunify.entity.client.feature.WeaselShoulderFeatureRenderer;
import com.pelnono.faunify.entity.client.model.QuillModel;
import com.pelnono.faunify.entity.client.render.BeeflyRenderer;
import com.pelnono.faunify.entity.client.render.BeetleRenderer;
import com.pelnono.faunify.entity.client.render.ChinchillaRenderer;
import com.pelnono.faunify.entity.client.render.DragonflyRenderer;
import com.pelnono.faunify.entity.client.render.FennecRenderer;
import com.pelnono.faunify.entity.client.render.GrasshopperRenderer;
import com.pelnono.faunify.entity.client.render.HedgehogRenderer;
import com.pelnono.faunify.entity.client.render.LacewingRenderer;
import com.pelnono.faunify.entity.client.render.LadybugRenderer;
import com.pelnono.faunify.entity.client.render.LeafInsectRenderer;
import com.pelnono.faunify.entity.client.render.LeafSheepRenderer;
import com.pelnono.faunify.entity.client.render.MantisRenderer;
import com.pelnono.faunify.entity.client.render.MillipedeBodyRenderer;
import com.pelnono.faunify.entity.client.render.MillipedeHeadRenderer;
import com.pelnono.faunify.entity.client.render.MillipedeTailRenderer;
import com.pelnono.faunify.entity.client.render.MouseRenderer;
import com.pelnono.faunify.entity.client.render.OpossumRenderer;
import com.pelnono.faunify.entity.client.render.QuillRenderer;
import com.pelnono.faunify.entity.client.render.RingtailCatRenderer;
import com.pelnono.faunify.entity.client.render.RolyPolyRenderer;
import com.pelnono.faunify.entity.client.render.SilkMothRenderer;
import com.pelnono.faunify.entity.client.render.SilkwormRenderer;
import com.pelnono.faunify.entity.client.render.StickbugRenderer;
import com.pelnono.faunify.entity.client.render.WeaselRenderer;
import com.pelnono.faunify.entity.client.render.WeevilRenderer;
import com.pelnono.faunify.registry.FaunifyBlockEntities;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyKeybinds;
import com.pelnono.faunify.registry.FaunifyParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_5616;
import net.minecraft.class_953;

public class FaunifyClient implements ClientModInitializer {
    /**
     * Fabric runs this client entry point once; every call in it registers with a global registry
     * or event, so running it twice would register everything twice.
     */
    @Override
    public void onInitializeClient() {
        // The renderers read the phobia-friendly settings, so they are loaded first.
        FaunifyClientConfig.load();
        // Each entity type is paired with a renderer factory, not a renderer; the game calls the
        // factory later with a renderer context, so no renderer is built at this point.
        EntityRendererRegistry.register(FaunifyEntities.WEASEL, WeaselRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.FENNEC, FennecRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.CHINCHILLA, ChinchillaRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.HEDGEHOG, HedgehogRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.RINGTAIL, RingtailCatRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.OPOSSUM, OpossumRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.MOUSE, MouseRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.SILKMOTH, SilkMothRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.SILKWORM, SilkwormRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.BEETLE, BeetleRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.LADYBUG, LadybugRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.WEEVIL, WeevilRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.BEEFLY, BeeflyRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.MANTIS, MantisRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.DRAGONFLY, DragonflyRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.LACEWING, LacewingRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.STICKBUG, StickbugRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.LEAFINSECT, LeafInsectRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.GRASSHOPPER, GrasshopperRenderer::new);
        // The millipede is three entity types (head, body and tail), and each needs its own
        // renderer, or that segment has nothing to draw it with.
        EntityRendererRegistry.register(FaunifyEntities.MILLIPEDE_HEAD, MillipedeHeadRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.MILLIPEDE_BODY, MillipedeBodyRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.MILLIPEDE_TAIL, MillipedeTailRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.ROLYPOLY, RolyPolyRenderer::new);
        EntityRendererRegistry.register(FaunifyEntities.LEAFSHEEP, LeafSheepRenderer::new);
        // Both dust powder projectiles share the stock class_953 renderer instead of a custom one,
        // so they need no model layer of their own.
        EntityRendererRegistry.register(FaunifyEntities.DUST_POWDER_PROJECTILE, class_953::new);
        EntityRendererRegistry.register(FaunifyEntities.CHARGED_DUST_POWDER_PROJECTILE, class_953::new);


        EntityRendererRegistry.register(FaunifyEntities.QUILL_PROJECTILE, QuillRenderer::new);
        // The quill renderer depends on this layer, so QuillModel.createBodyLayer is registered as
        // the builder for QuillModel.LAYER_LOCATION alongside it.
        EntityModelLayerRegistry.registerModelLayer(QuillModel.LAYER_LOCATION, QuillModel::createBodyLayer);

        // Bug catchers and insect habitats get block entity renderers through class_5616, using
        // the same factory-reference pattern as the entities above.
        class_5616.method_32144(FaunifyBlockEntities.BUG_CATCHER, BugCatcherRenderer::new);
        class_5616.method_32144(FaunifyBlockEntities.INSECT_HABITAT, InsectHabitatRenderer::new);

        // Particle factories are client-only, so they are attached here rather than where the
        // particle types are defined.
        FaunifyParticles.registerFactories();

        FaunifyKeybinds.register();

        // Both helpers are below; they only fill maps and registries, so their order relative to
        // the calls around them does not change what gets registered.
        registerItemProperties();
        registerBlockRenderLayers();

        // ItemRendererMixin draws the blowpipe and bug net in hand with these 3D models, which no
        // item refers to, so they are loaded as extra models.
        ModelLoadingPlugin.register(context -> context.addModels(
            new class_1091("faunify", "blowpipe_3d", "inventory"),
            new class_1091("faunify", "bug_net_3d", "inventory")));

        // The callback fires for each living-entity renderer as it is built; only class_1007
        // renderers get the three shoulder features, and each feature receives its own new animal
        // renderer made from the same context so it can draw that animal on the shoulder.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new WeaselShoulderFeatureRenderer<>(playerRenderer, new WeaselRenderer(context)));
                registrationHelper.register(new ChinchillaShoulderFeatureRenderer<>(playerRenderer, new ChinchillaRenderer(context)));
                registrationHelper.register(new FennecShoulderFeatureRenderer<>(playerRenderer, new FennecRenderer(context)));
            }
        });

    }

    /**
     * Gives the bug net a faunify:has_entity model predicate so its item model overrides can
     * change its look once it holds a creature.
     */
    private void registerItemProperties() {
        class_5272.method_27879(FaunifyItems.BUG_NET,
            new class_2960("faunify", "has_entity"),
            (stack, world, entity, seed) -> {
                // Example: a net whose tag has a StoredEntity key yields 1.0F, and a fresh net
                // with no tag yields 0.0F; no value in between is ever returned.
                return hasStoredEntity(stack) ? 1.0F : 0.0F;
            });
    }

    /**
     * Puts all sixteen colours of bug catcher and insect habitat, plus silkworm eggs and the fur
     * block, in the layer returned by class_1921.method_23581 instead of the default one; a new
     * coloured variant needs its own line here or it falls back to the default layer.
     */
    private void registerBlockRenderLayers() {
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.WHITE_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.ORANGE_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.MAGENTA_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIGHT_BLUE_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.YELLOW_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIME_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.PINK_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.GRAY_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIGHT_GRAY_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.CYAN_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.PURPLE_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BLUE_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BROWN_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.GREEN_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.RED_BUG_CATCHER, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BLACK_BUG_CATCHER, class_1921.method_23581());

        // The habitats get the same layer as the catchers, listed in the same colour order.
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.WHITE_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.ORANGE_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.MAGENTA_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIGHT_BLUE_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.YELLOW_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIME_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.PINK_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.GRAY_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.LIGHT_GRAY_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.CYAN_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.PURPLE_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BLUE_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BROWN_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.GREEN_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.RED_INSECT_HABITAT, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.BLACK_INSECT_HABITAT, class_1921.method_23581());

        // These two blocks are not part of a colour set but use the same layer.
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.SILKWORM_EGGS, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(FaunifyBlocks.FUR_BLOCK, class_1921.method_23581());
    }

    /**
     * True only when the stack has a tag and that tag contains the StoredEntity key; because &&
     * short-circuits, the tag is read only after method_7985 reports one.
     */
    private static boolean hasStoredEntity(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10545("StoredEntity");
    }
}
