// Stand-in for GeckoLib's GeoBone: a bone of a baked model with its children and current transform (no cubes drawn).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.state.BoneSnapshot;

public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private BoneSnapshot initialSnapshot;
    private boolean hidden;
    private float rotX, rotY, rotZ;

    /**
     * The mirror, inflate and reset arguments are ignored here, while GeckoLib's bone keeps them.
     */
    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
        this.parent = parent;
        this.name = name;
        this.hidden = dontRender != null && dontRender;
    }

    public GeoBone getParent() { return parent; }

    public List<GeoBone> getChildBones() { return children; }

    @Override public String getName() { return name; }

    @Override public float getRotX() { return rotX; }

    @Override public float getRotY() { return rotY; }

    @Override public float getRotZ() { return rotZ; }

    @Override public void setRotX(float value) { rotX = value; }

    @Override public void setRotY(float value) { rotY = value; }

    @Override public void setRotZ(float value) { rotZ = value; }

    /**
     * Position setters drop their value in this stub, while GeckoLib's bone stores the position.
     */
    @Override public void setPosX(float value) {}

    @Override public void setPosY(float value) {}

    @Override public void setPosZ(float value) {}

    @Override public boolean isHidden() { return hidden; }

    @Override public void setHidden(boolean hidden) { this.hidden = hidden; }

    public void saveInitialSnapshot() {
        if (initialSnapshot == null) initialSnapshot = new BoneSnapshot(this);
    }

    @Override
    public BoneSnapshot getInitialSnapshot() {
        saveInitialSnapshot();
        return initialSnapshot;
    }
}
