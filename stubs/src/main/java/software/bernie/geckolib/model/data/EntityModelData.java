// Stand-in for GeckoLib's EntityModelData: the entity's sitting, child, head yaw and pitch for one render pass.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
