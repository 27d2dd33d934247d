// Stand-in for Mojang's Applicative (not available here): only the members the mod calls.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F, Mu> {
    <R> App<F, R> combine(Function<Object[], R> fn, List<App<F, ?>> parts);
}
