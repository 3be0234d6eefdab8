/*
 * Hooks the mod's client-side visuals into Forge's MOD event bus; Forge fires each event and calls
 * the matching handler, so nothing here is called directly. Entity renderers and the quill model
 * layer are registered first. Shoulder feature layers are then attached to the player renderers
 * for both skin variants, key mappings are handed to FaunifyKeybinds, and block entity renderers
 * and bug net item properties are set up during client setup. Every entity and block entity type
 * is read through its registry holder's get(), so these handlers depend on the registries being
 * filled before their events fire.
 */
package com.pelnono.faunify;

import com.pelnono.faunify.blocks.entity.BugCatcherRenderer;
import com.pelnono.faunify.blocks.entity.InsectHabitatRenderer;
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
import com.pelnono.faunify.items.BugNetItem;
import com.pelnono.faunify.registry.FaunifyBlockEntities;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyKeybinds;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps these handlers from being registered on a dedicated server, where the client
 * rendering classes they reference are absent.
 */
@Mod.EventBusSubscriber(modid = "faunify", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Each entry maps one entity type to a constructor reference; Forge calls that factory later
     * with a renderer context, not during this method.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(FaunifyEntities.WEASEL.get(), WeaselRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.FENNEC.get(), FennecRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.CHINCHILLA.get(), ChinchillaRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.HEDGEHOG.get(), HedgehogRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.RINGTAIL.get(), RingtailCatRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.OPOSSUM.get(), OpossumRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.MOUSE.get(), MouseRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.SILKMOTH.get(), SilkMothRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.SILKWORM.get(), SilkwormRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.BEETLE.get(), BeetleRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.LADYBUG.get(), LadybugRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.WEEVIL.get(), WeevilRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.BEEFLY.get(), BeeflyRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.MANTIS.get(), MantisRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.DRAGONFLY.get(), DragonflyRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.LACEWING.get(), LacewingRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.STICKBUG.get(), StickbugRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.LEAFINSECT.get(), LeafInsectRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.GRASSHOPPER.get(), GrasshopperRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.MILLIPEDE_HEAD.get(), MillipedeHeadRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.MILLIPEDE_BODY.get(), MillipedeBodyRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.MILLIPEDE_TAIL.get(), MillipedeTailRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.ROLYPOLY.get(), RolyPolyRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.LEAFSHEEP.get(), LeafSheepRenderer::new);
        // Both dust powder projectiles reuse the stock ThrownItemRenderer, which draws the entity
        // as an item sprite, so no custom model or texture renderer is needed for them.
        event.registerEntityRenderer(FaunifyEntities.DUST_POWDER_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(FaunifyEntities.CHARGED_DUST_POWDER_PROJECTILE.get(), ThrownItemRenderer::new);
        // Of the three projectile types, only the quill gets its own renderer class.
        event.registerEntityRenderer(FaunifyEntities.QUILL_PROJECTILE.get(), QuillRenderer::new);
    }

    /**
     * Supplies QuillModel.createBodyLayer under QuillModel.LAYER_LOCATION; baking a model for that
     * location at runtime fails if no definition was registered for it.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(QuillModel.LAYER_LOCATION, QuillModel::createBodyLayer);
    }

    /**
     * Each player skin variant has its own PlayerRenderer, so the same shoulder layers must be
     * added to both "default" and "slim" or players with the other skin would not show them.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        addShoulderLayers(event, "default");
        addShoulderLayers(event, "slim");
    }

    /**
     * For one skin, passes three shoulder feature renderers (weasel, chinchilla, fennec) to
     * renderer.m_115326_. Each feature is given a freshly built animal renderer from the event
     * context, so the default and slim skins hold separate renderer instances.
     */
    @SuppressWarnings("unchecked")
    private static void addShoulderLayers(EntityRenderersEvent.AddLayers event, String skinName) {
        PlayerRenderer renderer = event.getSkin(skinName);
        // getSkin can return null for a skin name with no renderer; returning here lets the other
        // variant still get its layers.
        if (renderer == null) return;

        renderer.m_115326_(new WeaselShoulderFeatureRenderer<>(renderer, new WeaselRenderer(event.getContext())));
        renderer.m_115326_(new ChinchillaShoulderFeatureRenderer<>(renderer, new ChinchillaRenderer(event.getContext())));
        renderer.m_115326_(new FennecShoulderFeatureRenderer<>(renderer, new FennecRenderer(event.getContext())));
    }

    /**
     * Key mapping registration is delegated wholesale to FaunifyKeybinds.register with the same
     * event.
     */
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        FaunifyKeybinds.register(event);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers can run in parallel with other mods' setup, so the
        // registrations go through enqueueWork, which runs the lambda later on the main thread.
        event.enqueueWork(() -> {
            BugNetItem.registerItemProperties();
            // Binds the bug catcher and insect habitat block entity types to their renderer
            // constructors through BlockEntityRenderers.m_173590_.
            BlockEntityRenderers.m_173590_(
                    FaunifyBlockEntities.BUG_CATCHER.get(), BugCatcherRenderer::new);
            BlockEntityRenderers.m_173590_(
                    FaunifyBlockEntities.INSECT_HABITAT.get(), InsectHabitatRenderer::new);
        });
    }
}
