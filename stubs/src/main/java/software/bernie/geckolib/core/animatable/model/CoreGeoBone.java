// Stand-in for GeckoLib's CoreGeoBone: a model bone's name, rotation and visibility (positions are not kept).
package software.bernie.geckolib.core.animatable.model;

import software.bernie.geckolib.core.state.BoneSnapshot;

public interface CoreGeoBone {
    String getName();

    float getRotX();

    float getRotY();

    float getRotZ();

    void setRotX(float value);

    void setRotY(float value);

    void setRotZ(float value);

    void setPosX(float value);

    void setPosY(float value);

    void setPosZ(float value);

    boolean isHidden();

    void setHidden(boolean hidden);

    BoneSnapshot getInitialSnapshot();
}
