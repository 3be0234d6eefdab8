// Stand-in for GeckoLib's GeoModel: names a model's resources, hands out its baked model and bones, and on each render
// runs the animatable's controllers, then the model's custom animations. A model or animation file missing from the
// resources fails as in GeckoLib; the files are not parsed: a model has no bones
// (a test may add one).
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> BAKED_MODELS = new HashMap<>();
    private BakedGeoModel currentModel;

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public class_1921 getRenderType(T animatable, class_2960 texture) {
        return class_1921.method_23578(texture);
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        requireResource(location, "Unable to find model");
        // Made empty on first request here; GeckoLib fills this cache from the model files at
        // reload.
        currentModel = BAKED_MODELS.computeIfAbsent(location, id -> new BakedGeoModel(new ArrayList<>()));
        return currentModel;
    }

    private static void requireResource(class_2960 location, String message) {
        if (GeoModel.class.getClassLoader().getResource("assets/" + location.method_12836() + "/" + location.method_12832()) == null)
            throw new IllegalStateException(location + ": " + message);
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        requireResource(getAnimationResource(animatable), "Unable to find animation.");
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        // Whole age only here, and 0 for non-entities; GeckoLib adds the frame's partial tick.
        double tick = animatable instanceof class_1297 entity ? entity.field_6012 : 0;
        for (AnimationController<T> controller : manager.getAnimationControllers().values())
            controller.process(animationState, tick);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
