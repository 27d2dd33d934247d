// Stand-in for JEI's ISubtypeInterpreter (not available here): only the members the mod calls.
package mezz.jei.api.ingredients.subtypes;

import org.jspecify.annotations.Nullable;

public interface ISubtypeInterpreter<T> {
    @Nullable Object getSubtypeData(T ingredient, UidContext context);

    String getLegacyStringSubtypeInfo(T ingredient, UidContext context);
}
