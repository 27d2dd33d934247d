// Stand-in for Mojang's App (not available here): only the members the mod calls.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
