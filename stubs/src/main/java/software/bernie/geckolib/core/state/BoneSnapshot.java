// Stand-in for GeckoLib's BoneSnapshot: a bone's rotation at one moment.
package software.bernie.geckolib.core.state;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Rotation only here; GeckoLib's snapshot also keeps position and scale.
 */
public class BoneSnapshot {
    private final float rotX, rotY, rotZ;

    public BoneSnapshot(CoreGeoBone bone) {
        this.rotX = bone.getRotX();
        this.rotY = bone.getRotY();
        this.rotZ = bone.getRotZ();
    }

    public float getRotX() { return rotX; }

    public float getRotY() { return rotY; }

    public float getRotZ() { return rotZ; }
}
