// Stand-in for GeckoLib's BoneSnapshot: a bone's rotation and offset at one moment.
package software.bernie.geckolib.core.state;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class BoneSnapshot {
    private final float rotX, rotY, rotZ, offsetX, offsetY, offsetZ;

    public BoneSnapshot(CoreGeoBone bone) {
        this.rotX = bone.getRotX();
        this.rotY = bone.getRotY();
        this.rotZ = bone.getRotZ();
        this.offsetX = bone.getPosX();
        this.offsetY = bone.getPosY();
        this.offsetZ = bone.getPosZ();
    }

    public float getRotX() { return rotX; }

    public float getRotY() { return rotY; }

    public float getRotZ() { return rotZ; }

    public float getOffsetX() { return offsetX; }

    public float getOffsetY() { return offsetY; }

    public float getOffsetZ() { return offsetZ; }
}
