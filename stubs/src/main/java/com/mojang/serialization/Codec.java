// Stand-in for DataFixerUpper's Codec: the type only (the mod names it, nothing encodes through it).
package com.mojang.serialization;

public interface Codec<A> {
}
